/*
 * Reports native crash dumps found in a "breakpad" folder under the app's files directory. start
 * puts a CallbackRunnable on a single-thread executor whose threads come from CrashThreadFactory.
 * collectDumps lists the folder twice with NativeCrashFileFilter, deletes the first set and, when
 * the second set is non-empty, queues a DispatchRunnable with it on the same executor. reportDumps
 * sends one "native_crash" event per file and deletes each file after its event.
 */
package com.tordenix.rum.capture.nativecrash;

import android.content.Context;

import app.callbacks.CallbackRunnable;
import app.callbacks.CrashThreadFactory;
import app.callbacks.DispatchRunnable;
import app.callbacks.NativeCrashFileFilter;
import app.callbacks.NativeCrashHandler;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.log.Logger;
import com.tordenix.rum.android.sdk.time.TimeUtils;

import java.io.File;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import maps.BoundedMap;

/**
 * Reports the minidumps left in the app's breakpad directory, one event each, and clears it.
 */
public class CaptureNativeCrashService {
    private static final String TAG = "CaptureNativeCrash";
    public final File dumpDir;
    /**
     * One worker thread makes queued tasks run one at a time in submission order, so a dispatch
     * queued by collectDumps runs after it returns.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new CrashThreadFactory());

    public CaptureNativeCrashService(Context context) {
        dumpDir = new File(context.getFilesDir(), "breakpad");
        // Creates the folder and any missing parents up front, so later listings find it.
        dumpDir.mkdirs();
    }

    public void start() {
        executor.execute(new CallbackRunnable(0, this));
    }

    // Deletes what is not a minidump and hands the minidumps on to be reported.
    public static void collectDumps(CaptureNativeCrashService service) {
        File[] others = service.dumpDir.listFiles(new NativeCrashFileFilter(1));
        // listFiles returns null when the path is not a readable directory, hence the null checks.
        if (others != null) {
            for (File file : others) {
                file.delete();
            }
        }
        File[] dumps = service.dumpDir.listFiles(new NativeCrashFileFilter(0));
        if (dumps != null && dumps.length > 0) {
            // Arrays.asList gives a fixed-size list backed by the array.
            service.executor.execute(new DispatchRunnable(0, service, Arrays.asList(dumps)));
        }
    }

    public static void reportDumps(CaptureNativeCrashService service, List files) {
        for (Object item : files) {
            File file = (File) item;
            AbstractMap attrs = new BoundedMap(0);
            attrs.put("timestamp", TimeUtils.currentTimestamp());
            attrs.put("event_type", "exception");
            attrs.put("exception.escaped", false);
            attrs.put("exception.type", "crash");
            attrs.put("exception.subtype", "native");
            attrs.put("exception.name", file.getName());
            EventReporter.report("native_crash", attrs);
            // Deleting after the report keeps the same dump from being reported on a later run.
            file.delete();
        }
    }

    /**
     * Names the thread, marks it daemon so it does not keep the process alive, and installs a
     * NativeCrashHandler for uncaught errors.
     */
    public static Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "native-crash");
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler(new NativeCrashHandler());
        return thread;
    }

    public static void uncaughtException(Thread thread, Throwable throwable) {
        Logger.error(TAG, "uncaught on %s: %s", thread.getName(), throwable);
    }
}
