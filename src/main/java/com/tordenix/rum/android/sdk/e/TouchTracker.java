/*
 * Turns a finger lift into an "action" event: it builds a tap attribute map holding the tracker's
 * view name and the touch coordinates, then hands it to EventReporter.
 */
package com.tordenix.rum.android.sdk.e;

import android.view.MotionEvent;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.time.TimeUtils;

import java.util.AbstractMap;

import maps.BoundedMap;

/**
 * Tracks the taps on one screen.
 */
public class TouchTracker {
    public final String viewName;

    public TouchTracker(String viewName) {
        this.viewName = viewName;
    }

    // Reports a tap when the finger lifts; other actions are ignored.
    public static void onTouchEvent(TouchTracker tracker, MotionEvent event) {
        // getActionMasked strips the pointer index, so only ACTION_UP counts; moves and cancelled
        // gestures produce nothing.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        // A bound of 0 means the map never evicts, so every attribute is kept in insertion order.
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "action");
        attrs.put("action.type", "tap");
        attrs.put("action.name", tracker.viewName);
        attrs.put("action.x", event.getX());
        attrs.put("action.y", event.getY());
        EventReporter.report("action", attrs);
    }
}
