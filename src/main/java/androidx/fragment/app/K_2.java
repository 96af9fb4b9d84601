package androidx.fragment.app;

import activity.HostActivity;

// A fragment-hosting activity.
public class K_2 extends HostActivity {}
