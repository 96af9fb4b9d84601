package com.tordenix.rum.android.sdk.feature;

// Switches custom logs on and off.
public class CustomLogFeature {
    /**
     * Public static flag defaulting to true; isEnabled simply returns its current value.
     */
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
