package androidx.fragment.app;

import activity.HostActivity;

// A fragment-hosting activity.
public class FragmentActivity extends HostActivity {}
