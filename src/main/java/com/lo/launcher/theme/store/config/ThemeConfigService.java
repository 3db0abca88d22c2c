package com.lo.launcher.theme.store.config;

import android.content.Context;
import android.preference.PreferenceManager;

/** Whether the store's shortcut shows, as its config stored it. */
public final class ThemeConfigService {
    /**
     * Returns true until something writes false under theme_store_show_icon.
     */
    public static boolean shouldShowIcon(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("theme_store_show_icon", true);
    }
}
