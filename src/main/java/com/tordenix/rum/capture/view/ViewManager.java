/*
 * Process-wide singleton that pairs onViewResumed and onViewPaused calls by key. Resume stores the
 * name, type and a monotonic start; pause removes the entry and reports a "view" event with the
 * elapsed milliseconds. Both methods synchronize on the instance.
 */
package com.tordenix.rum.capture.view;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.time.TimeUtils;
import com.tordenix.rum.android.sdk.util.CommonUtils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import maps.BoundedMap;

/**
 * Times each view from resume to pause, matched by its key, and reports how long it was shown.
 */
public class ViewManager {
    private final Map<String, Object[]> resumed = new HashMap<>();

    public static class InstanceHolder {
        public static final ViewManager INSTANCE = new ViewManager();
    }

    public static ViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void onViewResumed(String name, String type, String key) {
        // A second resume with the same key restarts the timer and replaces the name and type.
        resumed.put(key, new Object[]{name, type, CommonUtils.now()});
    }

    public synchronized void onViewPaused(String key) {
        Object[] view = resumed.remove(key);
        // A pause without a matching resume, or a repeated pause, reports nothing.
        if (view == null) {
            return;
        }
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "view");
        attrs.put("view.name", view[0]);
        attrs.put("view.type", view[1]);
        // Example: resumed at 1,000,000,000 ns and paused at 3,500,000,000 ns gives 2500 ms.
        attrs.put("view.duration", (CommonUtils.now() - (Long) view[2]) / 1000 / 1000);
        EventReporter.report("view", attrs);
    }
}
