/*
 * Shared helpers: a monotonic nanosecond clock for measuring durations and a shallow copy of a map
 * into a JSONObject.
 */
package com.tordenix.rum.android.sdk.util;

import android.os.SystemClock;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    // Monotonic time in nanoseconds, for durations.
    public static long now() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /**
     * Null for null; JSONObject.put rejects NaN and infinite numbers with JSONException.
     */
    public static JSONObject toJson(Map<String, Object> map) throws JSONException {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Values go in as they are; a null value removes the key rather than storing JSON
            // null, and nested maps are not converted.
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
