/*
 * Two name filters shaped like FilenameFilter.accept; the directory is ignored and only a
 * case-sensitive ".dmp" suffix decides, so crash.DMP is not a minidump.
 */
package com.tordenix.rum.capture.nativecrash;

import java.io.File;

/**
 * Tells minidumps from the other files in the dump directory.
 */
public class BreakpadInit {

    public static boolean isMinidump(File dir, String name) {
        return name.endsWith(".dmp");
    }

    public static boolean isNotMinidump(File dir, String name) {
        return !isMinidump(dir, name);
    }
}
