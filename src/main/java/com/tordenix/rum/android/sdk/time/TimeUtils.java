/*
 * Wall-clock source for event timestamps; unlike CommonUtils.now it jumps when the device clock
 * changes.
 */
package com.tordenix.rum.android.sdk.time;

public class TimeUtils {

    // Wall-clock time in milliseconds, the timestamp every event carries.
    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }
}
