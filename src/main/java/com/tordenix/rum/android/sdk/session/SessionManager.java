/*
 * Holds the process session id in a public static field that other code may reassign.
 */
package com.tordenix.rum.android.sdk.session;

import java.util.UUID;

public class SessionManager {

    // One random id for the whole process, made when the class loads.
    public static String sessionId = UUID.randomUUID().toString();
}
