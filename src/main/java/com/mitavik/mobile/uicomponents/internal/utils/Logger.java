/*
 * Forwards debug and info messages to android.util.Log, but only while the static sIsLogEnabled
 * flag is true. The flag starts out false.
 */
package com.mitavik.mobile.uicomponents.internal.utils;

import android.util.Log;

public class Logger {

    private static boolean sIsLogEnabled = false;

    public static void d(String tag, String message) {
        if (sIsLogEnabled) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (sIsLogEnabled) {
            Log.i(tag, message);
        }
    }
}
