/*
 * Records app launch timing and turns it into "app.start" events. One shared instance holds two
 * timestamps. markCodeStartTime stamps codeStartTime, and recordColdStart stores the cold-start
 * value. uploadColdStart reports a cold launch only when both values are positive, then clears the
 * cold value; uploadHotStart works from its own arguments instead. Each report goes through
 * reportAppState, which builds the attribute map with the current session id and hands it to
 * EventReporter.
 */
package com.tordenix.rum.capture.core.application;

import app.callbacks.LinkedCache;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.log.Logger;
import com.tordenix.rum.android.sdk.session.SessionManager;
import com.tordenix.rum.android.sdk.time.TimeUtils;
import com.tordenix.rum.android.sdk.util.CommonUtils;

import java.util.AbstractMap;

public class AppStartCounter {

    public static final String TAG = "AppStartCounter";
    public long coldStartTime = 0L;
    public long codeStartTime = 0L;

    public AppStartCounter() {
    }

    /**
     * The nested holder builds its static instance during class initialization, which the JVM
     * performs once, on first use of InstanceHolder.
     */
    public static class InstanceHolder {
        public static final AppStartCounter INSTANCE = new AppStartCounter();

        public static AppStartCounter get() {
            return INSTANCE;
        }
    }

    public static AppStartCounter getInstance() {
        return InstanceHolder.get();
    }

    public void recordColdStart(long time) {
        coldStartTime = time;
        Logger.debug(TAG, "coldStart: %d", time);
    }

    public void uploadColdStart() {
        // Both values must be recorded; after resetCodeStartTime, nothing is sent.
        if (coldStartTime > 0 && codeStartTime > 0) {
            Logger.debug(TAG, "coldStartUpload: %d", coldStartTime);
            // The value is divided by one million, e.g. 2,350,000,000 becomes 2350. Zeroing
            // coldStartTime afterwards makes repeat calls do nothing until recordColdStart runs
            // again.
            reportAppState("cold_launch", coldStartTime / 1000 / 1000, null);
            coldStartTime = 0;
        }
    }

    public void reportAppState(String appState, Long launchTime, Boolean isPreLaunch) {
        // The session id is read at report time, so the event belongs to whatever session is
        // current then.
        String sessionId = SessionManager.sessionId;
        AbstractMap map = new LinkedCache();
        map.put("timestamp", TimeUtils.currentTimestamp());
        map.put("session.id", sessionId);
        map.put("event_type", "application");
        map.put("application.state", appState);
        map.put("application.duration", launchTime);
        EventReporter.report("app.start", map);
    }

    /**
     * The parameter codeStartTime shadows the field, so the field is neither read nor reset here.
     * hotStartTime only has to be positive, and the duration sent is the parameter divided by one
     * million.
     */
    public void uploadHotStart(long codeStartTime, long hotStartTime) {
        if (codeStartTime > 0 && hotStartTime > 0) {
            Logger.debug(TAG, "hotStartUpload: %d", codeStartTime);
            reportAppState("hot_launch", codeStartTime / 1000 / 1000, null);
        }
    }

    public long getCodeStartTime() {
        return codeStartTime;
    }

    public void markCodeStartTime() {
        this.codeStartTime = CommonUtils.now();
        Logger.debug(TAG, "markCodeStartTimeLine");
    }

    public void resetCodeStartTime() {
        this.codeStartTime = 0L;
        Logger.debug(TAG, "resetCodeStartTimeline");
    }
}
