package com.tordenix.rum.android.sdk.feature;

// Switches custom exceptions on and off.
public class CustomExceptionFeature {
    /**
     * Static switch, true at start, readable through isEnabled and writable directly by any
     * caller.
     */
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
