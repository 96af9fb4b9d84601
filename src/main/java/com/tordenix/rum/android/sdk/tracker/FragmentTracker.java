/*
 * Measures how long a fragment takes from pre-attach to view creation. Pre-attach stores a
 * monotonic start per context and key, view creation removes it and reports a "view.load" event in
 * milliseconds, and destruction drops every start for that context. All three methods synchronize
 * on the tracker.
 */
package com.tordenix.rum.android.sdk.tracker;

import android.content.Context;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.time.TimeUtils;
import com.tordenix.rum.android.sdk.util.CommonUtils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import maps.BoundedMap;

/**
 * Remembers, per context, when each fragment key was pre-attached, and reports its view load time.
 */
public class FragmentTracker {
    /**
     * Weak keys let a context be garbage-collected while its entries remain; its inner map goes
     * with it.
     */
    private final WeakHashMap<Context, Map> preAttachTimes = new WeakHashMap<>();

    public synchronized void onFragmentPreAttached(Context context, String key) {
        Map times = preAttachTimes.get(context);
        if (times == null) {
            times = new HashMap();
            preAttachTimes.put(context, times);
        }
        // A second pre-attach for the same key replaces the earlier start time.
        times.put(key, CommonUtils.now());
    }

    public synchronized void onFragmentViewCreated(Context context, String key) {
        Map times = preAttachTimes.get(context);
        // Removing the start means each pre-attach yields at most one report, and a view created
        // without one is ignored.
        Long start = times == null ? null : (Long) times.remove(key);
        if (start == null) {
            return;
        }
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "view");
        attrs.put("view.type", "fragment");
        attrs.put("view.name", key);
        // Nanoseconds to milliseconds: a 45,000,000 ns gap gives 45.
        attrs.put("view.loading_time", (CommonUtils.now() - start) / 1000 / 1000);
        EventReporter.report("view.load", attrs);
    }

    public synchronized void onFragmentDestroyed(Context context) {
        preAttachTimes.remove(context);
    }
}
