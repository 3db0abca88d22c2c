/*
 * Writes an event to logcat at info level, using the category as the tag.
 */
package com.lo.launcher.util;

import android.util.Log;

public final class EventLogger {
    public static void log(String category, String event) {
        Log.i(category, event);
    }
}
