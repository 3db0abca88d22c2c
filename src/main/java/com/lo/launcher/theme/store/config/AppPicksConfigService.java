/*
 * Reads app_picks_show_icon from the default preferences, returning true when the key was never
 * written.
 */
package com.lo.launcher.theme.store.config;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppPicksConfigService {
    public static boolean shouldShowIcon(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("app_picks_show_icon", true);
    }
}
