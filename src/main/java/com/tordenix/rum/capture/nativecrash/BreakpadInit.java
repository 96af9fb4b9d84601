package com.tordenix.rum.capture.nativecrash;

import java.io.File;

/**
 * Tells minidumps from the other files in the dump directory.
 */
public class BreakpadInit {

    public static boolean b(File dir, String name) {
        return name.endsWith(".dmp");
    }

    public static boolean a(File dir, String name) {
        return !b(dir, name);
    }
}
