package com.tordenix.rum.android.sdk.feature;

// Switches custom events on and off.
public class CustomEventFeature {
    /**
     * Static flag, true by default, that any code can flip; isEnabled reads it without
     * synchronization.
     */
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
