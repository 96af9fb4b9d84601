/*
 * Process-wide holder for a properties map reached through Holder.INSTANCE; the map is kept by
 * reference and is null until setProperties runs.
 */
package com.tordenix.rum.android.sdk.config;

import java.util.Map;

/**
 * Holds the app's global properties that custom events and logs carry.
 */
public class RumConfig {
    private Map<String, Object> properties;

    /**
     * The instance is created when Holder is first used, which the JVM does once and
     * thread-safely.
     */
    public static class Holder {
        public static final RumConfig INSTANCE = new RumConfig();

        public static RumConfig get() {
            return INSTANCE;
        }
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
