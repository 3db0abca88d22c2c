/*
 * Reads and writes the launcher's settings, daily counters and saved lists in the app's default
 * shared preferences through small typed helpers. Setters use apply(), so the in-memory value
 * changes at once and the write to disk follows later. Component lists are stored as flattened
 * names, each followed by ';', and are parsed by AppUtils.parseComponentList. Id and group lists
 * are split on ';' by TextUtils.split. Target-app getters return the stored choice, or else the
 * app that handles a fixed intent.
 */
package com.lo.launcher.setting.data;

import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lo.launcher.util.AppUtils;

import java.util.*;

/** The launcher's settings and counters. */
public final class SettingData {
    /**
     * Preferences are fetched again on every call; no instance is cached here.
     */
    private static SharedPreferences prefs(Context context) { return PreferenceManager.getDefaultSharedPreferences(context); }
    /**
     * A key that was never written reads as 0.
     */
    private static int getInt(Context context, String key) { return prefs(context).getInt(key, 0); }
    private static void putInt(Context context, String key, int value) { prefs(context).edit().putInt(key, value).apply(); }
    private static void putString(Context context, String key, String value) { prefs(context).edit().putString(key, value).apply(); }
    private static void putBoolean(Context context, String key, boolean value) { prefs(context).edit().putBoolean(key, value).apply(); }

    /**
     * For example, [a/b.C, d/e.F] is stored as "a/b.C;d/e.F;", and an empty list is stored as the
     * empty string.
     */
    private static void putComponents(Context context, String key, List<ComponentName> components) {
        StringBuilder list = new StringBuilder();
        for (ComponentName cn : components)
            list.append(cn.flattenToString()).append(';');
        putString(context, key, list.toString());
    }

    /**
     * A stored string always wins. Otherwise the default is the launch activity of the package
     * whose activity resolves the intent, flattened to a string. It is null when nothing resolves
     * or that package has no launch intent. The default is computed on every call, even when a
     * value is stored.
     */
    private static String getTargetApp(Context context, String key, Intent intent) {
        PackageManager pm = context.getPackageManager();
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        Intent launch = ri == null ? null : pm.getLaunchIntentForPackage(ri.activityInfo.packageName);
        return prefs(context).getString(key, launch == null ? null : launch.getComponent().flattenToString());
    }

    /**
     * Defaults to -1 rather than 0, so a day that was never recorded differs from any stored day.
     */
    public static int getLastStatsDay(Context context) { return prefs(context).getInt("last_stats_day", -1); }
    public static void setLastStatsDay(Context context, int day) { putInt(context, "last_stats_day", day); }
    public static int getOpenAppNumber(Context context) { return getInt(context, "open_app_number"); }
    public static void setOpenAppNumber(Context context, int number) { putInt(context, "open_app_number", number); }
    public static String getOpenAppList(Context context) { return prefs(context).getString("open_app_list", ""); }
    public static void setOpenAppList(Context context, String list) { putString(context, "open_app_list", list); }
    public static int getOpenAppTimes(Context context) { return getInt(context, "open_app_times"); }
    public static void setOpenAppTimes(Context context, int times) { putInt(context, "open_app_times", times); }
    public static int getInstallAppNumber(Context context) { return getInt(context, "install_app_number"); }
    public static void setInstallAppNumber(Context context, int number) { putInt(context, "install_app_number", number); }
    public static int getUninstallAppNumber(Context context) { return getInt(context, "uninstall_app_number"); }
    public static void setUninstallAppNumber(Context context, int number) { putInt(context, "uninstall_app_number", number); }
    public static int getOpenFolderCount(Context context) { return getInt(context, "open_folder_count"); }
    public static void setOpenFolderCount(Context context, int count) { putInt(context, "open_folder_count", count); }
    public static boolean isFirstGoogleSearch(Context context) { return prefs(context).getBoolean("first_google_search", true); }
    public static void clearFirstGoogleSearch(Context context) { putBoolean(context, "first_google_search", false); }
    public static int getWallpaperColor(Context context) { return prefs(context).getInt("wallpaper_color", 16777215); }
    public static void setWallpaperColor(Context context, int color) { putInt(context, "wallpaper_color", color); }
    public static void setThemePackage(Context context, String pkg) { putString(context, "theme_package", pkg); }
    public static void setThemeName(Context context, String name) { putString(context, "theme_name", name); }
    /**
     * Null when no pattern has been set.
     */
    public static String getUnlockPattern(Context context) { return prefs(context).getString("pref_unlock_pattern", null); }
    public static boolean isFingerprintDisabled(Context context) { return prefs(context).getBoolean("pref_fingerprint_disabled", false); }
    /**
     * The caller supplies the key; each switch is off until it is written.
     */
    public static boolean isUnreadCountEnabled(Context context, String key) { return prefs(context).getBoolean(key, false); }
    /**
     * Defaults to the app that handles ACTION_DIAL.
     */
    public static String getMissedCallTarget(Context context) { return getTargetApp(context, "missed_call_target", new Intent(Intent.ACTION_DIAL)); }

    public static String getUnreadSmsTarget(Context context) {
        // The smsto: URI carries no address, so any messaging app that accepts it can resolve.
        return getTargetApp(context, "unread_sms_target",
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
    }
    /**
     * An absent key yields null, which parses to an empty list.
     */
    public static ArrayList<ComponentName> getToolsItems(Context context) { return AppUtils.parseComponentList(prefs(context).getString("tools_items", null)); }
    public static void setToolsItems(Context context, List<ComponentName> items) { putComponents(context, "tools_items", items); }
    public static void setFavoriteApps(Context context, List<ComponentName> apps) { putComponents(context, "favorite_apps", apps); }

    public static long[] getGameFolderIds(Context context) {
        // An unset key gives an empty array. TextUtils.split keeps empty pieces, so "9;12" gives
        // [9, 12], while a trailing ';' or a non-number makes parseLong throw
        // NumberFormatException.
        String[] ids = TextUtils.split(prefs(context).getString("game_folder_ids", ""), ";");
        long[] result = new long[ids.length];
        for (int i = 0; i < ids.length; i++)
            result[i] = Long.parseLong(ids[i]);
        return result;
    }
    /**
     * 1.0 means unscaled icons until something writes the key.
     */
    public static float getDesktopIconScale(Context context) { return prefs(context).getFloat("desktop_icon_scale", 1.0f); }
    public static float getShadowRadius(Context context) { return prefs(context).getFloat("shadow_radius", 4f); }

    public static ArrayList<String> getDrawerGroups(Context context) {
        // Returns a mutable copy. For example, "Work;Play" gives [Work, Play], and an unset key
        // gives an empty list.
        return new ArrayList<>(Arrays.asList(
                TextUtils.split(prefs(context).getString("drawer_groups", ""), ";")));
    }
    public static boolean isTeachingShown(Context context) { return prefs(context).getBoolean("teaching_shown", false); }
    public static void setTeachingShown(Context context) { putBoolean(context, "teaching_shown", true); }
    public static void setGuestMode(Context context, boolean on) { putBoolean(context, "guest_mode", on); }
}
