/*
 * Detects a blocked main thread with a background watchdog. start launches a daemon thread that
 * sleeps timeoutMs and calls check. check reports an "anr" event if the previous tick went
 * unanswered, then clears responded and posts a new CallbackRunnable to the main looper. responded
 * turns true only through markResponded, so each tick gets one sleep period to be answered.
 */
package com.tordenix.rum.capture.anr;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CallbackRunnable;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.time.TimeUtils;

import java.util.AbstractMap;
import java.util.Arrays;

import maps.BoundedMap;

/**
 * Watches the main thread: a tick posted to it that is not answered within one pass is an ANR.
 */
public class CaptureANRService {
    private final long timeoutMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true so the first check never reports; volatile because the watchdog thread reads
     * what the main thread writes.
     */
    private volatile boolean responded = true;

    public CaptureANRService(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void check() {
        if (!responded) {
            AbstractMap attrs = new BoundedMap(0);
            attrs.put("timestamp", TimeUtils.currentTimestamp());
            attrs.put("event_type", "exception");
            attrs.put("exception.escaped", false);
            attrs.put("exception.type", "anr");
            // Captures the main thread's stack at detection time; a stall lasting several periods
            // is reported again on each check.
            attrs.put("exception.stack", Arrays.toString(Looper.getMainLooper().getThread().getStackTrace()));
            EventReporter.report("anr", attrs);
        }
        // Cleared before posting, so an answer to this tick can only come after it is posted.
        responded = false;
        handler.post(new CallbackRunnable(9, this));
    }

    // The main thread's answer to the last tick.
    public void markResponded() {
        responded = true;
    }

    public void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(timeoutMs);
                        check();
                    }
                } catch (InterruptedException e) {
                    // The watchdog stops when interrupted.
                }
            }
        }, "anr-watchdog");
        // Daemon, so the endless loop does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }
}
