/*
 * Reports one "view.lifecycle" event per call, tagging the activity name and the state string
 * passed in; the caller chooses the state names and the order of calls.
 */
package com.tordenix.rum.capture.activity;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.time.TimeUtils;

import java.util.AbstractMap;

import maps.BoundedMap;

public class CaptureActivityLifecycleService {

    // Reports one lifecycle state of an activity.
    public static void reportLifecycle(String activityName, String state) {
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "view");
        attrs.put("view.type", "activity");
        attrs.put("view.name", activityName);
        attrs.put("view.lifecycle", state);
        EventReporter.report("view.lifecycle", attrs);
    }
}
