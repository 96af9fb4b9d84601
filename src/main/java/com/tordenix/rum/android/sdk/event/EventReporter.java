/*
 * Global in-memory event sink: each report appends a name and attribute pair to a synchronized
 * list and logs it at debug level.
 */
package com.tordenix.rum.android.sdk.event;

import app.types.Pair;

import com.tordenix.rum.android.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Collects every reported event as a Pair of name and attributes, oldest first.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";
    /**
     * The list is never trimmed here; iterating it from another thread needs a synchronized block
     * on the list itself.
     */
    public static final List events = Collections.synchronizedList(new ArrayList());

    public static void report(String name, Map attributes) {
        events.add(new Pair(name, attributes));
        Logger.debug(TAG, "report %s: %s", name, attributes);
    }
}
