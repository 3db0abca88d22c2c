/*
 * Broadcast receiver that turns the launcher's action broadcasts into calls on the Launcher
 * activity it holds. Each action string selects one branch: some change model data such as new
 * drawer folders, folder contents or gesture widget ids; some copy settings into static Launcher
 * fields and refresh views; others only open an activity or forward to a launcher method. State is
 * shared through static fields of Launcher and LauncherModel and through SettingData, so a
 * branch's effect often shows up only when other launcher code next reads those fields.
 */
package com.lo.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.lo.ad.AdLoader;
import com.lo.ad.BatMobiAdService;
import com.lo.launcher.hide.ChoseCustomItemActivity;
import com.lo.launcher.locker.UnlockPatternActivity;
import com.lo.launcher.setting.data.SettingData;
import com.lo.launcher.theme.store.config.AppPicksConfigService;
import com.lo.launcher.theme.store.config.ThemeConfigService;
import com.lo.launcher.util.AppUtils;
import com.lo.launcher.util.EventLogger;
import com.lo.slidingmenu.BrightnessUtils;

import java.util.ArrayList;
import java.util.List;

final class LauncherActionReceiver extends BroadcastReceiver {
    final Launcher launcher;
    LauncherActionReceiver(Launcher launcherActivity) {
        launcher = launcherActivity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored outright.
        if (intent == null) {
            return;
        }
        
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, so this first test does not throw when the
        // intent has no action.
        if (TextUtils.equals(action, "com.lo.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            // components holds the chosen apps; null entries are skipped, so count can be smaller
            // than the list's size.
            ArrayList<ComponentName> components = intent
                    .getParcelableArrayListExtra("intent_key_apps");
            String title = intent.getStringExtra("intent_key_title");

            ArrayList<ShortcutItemInfo> items = new ArrayList<ShortcutItemInfo>();
            for (ComponentName cn : components) {
                if (cn != null) {
                    items.add(new ShortcutItemInfo(cn, launcher.iconCache));
                }
            }

            int count = items.size();
            // No folder is created when no valid component remains.
            if (count > 0) {
                final FolderInfo folderInfo = launcher.createFolder(title);

                // The folder grid gets wider as more apps are added
                int pagingLimitNum = 4;
                if (count < 5)
                    pagingLimitNum = 2;
                else if (count < 10)
                    pagingLimitNum = 3;
                // Items fill rows of pagingLimitNum: screen is i / limit and cell is i % limit;
                // e.g. 4 apps with limit 2 go to (0,0), (0,1), (1,0), (1,1), and with 12 apps and
                // limit 4 the tenth item (i = 9) goes to screen 2, cell 1.
                for (int i = 0; i < count; i++) {
                    int screen = i / pagingLimitNum;
                    int cell = i % pagingLimitNum;
                    ShortcutItemInfo itemInfo = items.get(i);
                    // Each item is stored with the folder id as its container and also added to
                    // the in-memory folder, so the database and the model hold the same contents.
                    LauncherModel.addItemToDatabase(launcher, itemInfo,
                            folderInfo.id, 0, screen, cell);

                    folderInfo.add(itemInfo);
                }

                // Registering here puts the folder in the map that DailyStatsRunnable uses to
                // count drawer folders.
                LauncherModel.drawerFolders.put(folderInfo.id, folderInfo);

                // A full refresh rebuilds the all-apps view; otherwise only the folder's
                // components are updated, with an empty list as the second argument.
                boolean refreshAllApps = intent.getBooleanExtra(
                        "extra_refresh_allapps_view", false);
                if (refreshAllApps) {
                    launcher.refreshAllAppsView();
                } else {
                    launcher.allAppsView.updateApps(components,
                            new ArrayList<ComponentName>());
                }
            }
        } else if (action.equals("com.lo.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
            // The extra is a string that AppUtils.parseComponentList turns into a component list
            // for the app chooser, opened with the favorites title and code 51.
            String apps = intent
                    .getStringExtra("extra_toucher_add_favorite_apps_strings");
            
            ChoseAppsActivity.start(launcher, AppUtils
                    .parseComponentList(apps), launcher.getString(R.string.sidebar_favorite_app_title),
                    51);
        } else if (action.equals("com.lo.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
            // Both brightness actions read the same progress extra and pass -1 when it is absent;
            // this one sets the brightness, the next one updates it.
            BrightnessUtils
                    .setBrightness(intent.getIntExtra("extra_change_brightness_progress", -1), launcher);
        } else if (action.equals("com.lo.launcher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
            BrightnessUtils
                    .updateBrightness(intent.getIntExtra("extra_change_brightness_progress", -1), launcher);
        } else if (action.equals("com.lo.launcher.ACTION_HIDE_APPS_CHANGE")) {
            ArrayList<Integer> folderIds = intent
                    .getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
            // folderIds and the contents extra are parallel lists: entry i of the contents is the
            // new content for folder id i, so both must have the same order and at least as many
            // contents as ids.
            if (folderIds != null && folderIds.size() != 0) {
                ArrayList folderContents = intent
                        .getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                for (int i = 0; i < folderIds.size(); i++) {
                    FolderInfo foInfo = LauncherModel.getFolderById(folderIds
                            .get(i));
                    // Each folder is updated with false as the third argument.
                    launcher.updateFolderContents(foInfo, (List) folderContents.get(i), false);
                }
            }
        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            // The stored wallpaper color is reset to a fixed value before the launcher handles the
            // change.
            SettingData.setWallpaperColor(launcher, 16777215);
            launcher.onWallpaperChanged();
        } else if (action.equals("com.lo.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
            ComponentName cn = intent
                    .getParcelableExtra("extra_widget_componentname");
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(launcher);
            String list = sp.getString("KEY_GESTURE_WIDGET_CN_ID", "");
            String cnstr = cn.flattenToString();
            // indexOf is only a quick substring test; the exact match is made per entry below, so
            // a substring hit on another component rewrites the list unchanged.
            if (list.indexOf(cnstr) >= 0) {
                // Entries are stored as "component:widgetId;"
                StringBuilder nlist = new StringBuilder();
                // Example: with "a/B:5;c/D:7;" and component a/B, widget id 5 is deleted from the
                // host and from gestureWidgetIds and the list becomes "c/D:7;"; entries that do
                // not split into exactly two parts are dropped from the rewritten list.
                for (String item : list.split(";")) {
                    String[] pairs = item.split(":");
                    if (pairs.length != 2)
                        continue;
                    if (!pairs[0].equals(cnstr)) {
                        nlist.append(item).append(";");
                    } else {
                        int wid = Integer.parseInt(pairs[1]);
                        launcher.getAppWidgetHost().deleteAppWidgetId(wid);
                        // The id is boxed so it is removed as a value rather than taken as a list
                        // index.
                        launcher.gestureWidgetIds.remove(Integer.valueOf(wid));
                    }
                }
                // commit writes the preference synchronously before onReceive returns.
                sp.edit().putString("KEY_GESTURE_WIDGET_CN_ID", nlist.toString())
                        .commit();
            }
        } else if (action.equals("com.lo.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
            ComponentName component = intent
                    .getParcelableExtra("extra_widget_componentname");
            if (component != null) {
                // Widgets are looked up by package and then matched on the full provider
                // component; the break means only the first match is used.
                List<AppWidgetProviderInfo> widgets = LauncherModel.widgetsByPackage
                        .get(component.getPackageName());
                if (widgets != null) {
                    for (AppWidgetProviderInfo appWidgetProviderInfo : widgets) {
                        if (!TextUtils.equals(component.toString(),
                                appWidgetProviderInfo.provider.toString()))
                            continue;
                        LauncherWidgetInfo widgetInfo = new LauncherWidgetInfo(
                                appWidgetProviderInfo);
                        // Screen, cell and span come from the sender; the widget is added only
                        // when screen is not -1 and both cell and span have two values, e.g. cell
                        // {0,1} with span {2,2}.
                        long screen = intent.getLongExtra(
                                "extra_widget_screen", -1);
                        int[] cell = intent
                                .getIntArrayExtra("extra_widget_cell");
                        int[] span = intent.getIntArrayExtra("extra_widget_span");
                        if (screen != -1 && span.length == 2 && cell.length == 2) {
                            // Order matters here: the add is prepared, the pending cell is
                            // recorded, and only then is addAppWidget called.
                            launcher.prepareAddWidget();
                            launcher.pendingCell = cell;
                            launcher.addAppWidget(widgetInfo,
                                    -100L, screen, cell, span);
                        }
                        break;
                    }
                }
                // When customWidgetAdded is false after the lookup, for example because no
                // provider matched or the extras were rejected, the widget's app is launched
                // instead.
                if (!launcher.customWidgetAdded) {
                    AppUtils.launchPackage(launcher,
                            component.getPackageName());
                }
            }
        } else if (action.equals("com.lo.launcher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT")) {
            launcher.takeScreenshot();
        } else if (action.equals("com.lo.launcher.ACTION_APPLY_THEME")) {
            String name = intent.getStringExtra("EXTRA_THEME_PKG");
            String label = intent.getStringExtra("EXTRA_THEME_NAME");
            SettingData.setThemePackage(launcher, name);
            SettingData.setThemeName(launcher, label);
        } else if (action.equals("com.lo.launcher.ACTION_KIDZONE_ACTIVITY")) {
            launcher.inKidZone = true;
        } else if (action.equals("com.lo.launcher.ACTION_KIDZONE_FINISH")) {
            launcher.inKidZone = false;
        } else if (action.equals("com.lo.launcher.ACTION_UNLOCK_GUEST_MODE")) {
            AppUtils.handlePackage(launcher, "com.lo.launcher");
            String patternPassword = SettingData
                    .getUnlockPattern(launcher);
            // A null or empty pattern enters guest mode directly; otherwise the unlock screen
            // opens with code 1106 when fingerprint is disabled and 1105 when it is not.
            if (patternPassword == null || patternPassword.isEmpty()) {
                launcher.enterGuestMode();
                EventLogger.log("Sidebar", "guestModeClickNotSetPassword");
            } else {
                if (SettingData.isFingerprintDisabled(launcher)) {
                    UnlockPatternActivity.start(launcher,
                            1106,
                            null, null);
                } else {
                    UnlockPatternActivity.start(
                            launcher,
                            1105,
                            null, null);
                }
                EventLogger.log("Sidebar", "guestModeClickHasSetPassword");
            }
        } else if (action.equals("com.lo.launcher.ACTION_HIDE_LAUNCHER_VIEW")) {
            launcher.hideLauncherView();
            launcher.launcherView.setVisibility(View.INVISIBLE);
        } else if (action.equals("com.lo.launcher.ACTION_ACTIVITY_BATTERY_SAVER")) {
            launcher.showBatterySaver();
        } else if (action.equals("com.lo.launcher.ACTION_UPDATE_UNREAD")) {
            // Both unread-count switches and targets are re-read into Launcher's static fields
            // before recounting, so updateUnreadCounts sees the new settings.
            Launcher.missedCallEnabled = SettingData.isUnreadCountEnabled(launcher,
                    "pref_more_missed_call_count_string");
            Launcher.missedCallTarget = SettingData.getMissedCallTarget(launcher);
            Launcher.unreadSmsEnabled = SettingData.isUnreadCountEnabled(launcher,
                    "pref_more_unread_sms_count_string");
            Launcher.unreadSmsTarget = SettingData.getUnreadSmsTarget(launcher);
            launcher.updateUnreadCounts();
        } else if (action.equals("com.lo.launcher.ACTION_UNREAD_UPDATE_APP")) {
            String cmpt = intent.getStringExtra("extra_app_componentname");
            launcher.updateAppUnread(cmpt);
        } else if (action.equals("com.lo.launcher.ACTION_LO_THEME_ICON_CHANGE")) {
            // Store icons are redrawn only when the shown state really changes; "THEME" and "APPS"
            // are the mode strings ThemeIconUpdater matches on.
            boolean newState = ThemeConfigService
                    .shouldShowIcon(launcher);
            if(Launcher.showThemeIcon != newState){
                Launcher.showThemeIcon = newState;
                launcher.updateStoreIcons(Launcher.showThemeIcon, "THEME");
            }
        } else if (action.equals("com.lo.launcher.ACTION_LO_PICKS_ICON_CHANGE")) {
            boolean newState = AppPicksConfigService
                    .shouldShowIcon(launcher);
            if(Launcher.showAppsIcon != newState){
                Launcher.showAppsIcon = newState;
                launcher.updateStoreIcons(Launcher.showAppsIcon, "APPS");
            }
        } else if (action.equals("com.lo.launcher.ACTION_LOTOOL_SELECT")) {
            ChoseCustomItemActivity
                    .start(launcher, SettingData
                            .getToolsItems(launcher), launcher.getString(R.string.lo_tools_title));
        } else if (action.equals("com.lo.launcher.ACTION_GROUPS_CHANGE")) {
            // Skipped when the group tabs or the all-apps view does not exist yet; the new groups
            // and the changed flag are set before the tabs reload, and the view gets a copy of the
            // model's app list, then returns to page 0 and redraws.
            if (launcher.groupTabs != null && launcher.allAppsView != null) {
                Launcher.currentGroups = launcher.loadCurrentGroups();
                Launcher.groupsChanged = true;
                launcher.groupTabs.reloadTabs();
                launcher.allAppsView.setApps(new ArrayList(
                        launcher.allAppsModel.appList.items));
                launcher.allAppsView.scrollToPage(0, 0, true);
                launcher.allAppsView.refreshView();
            }
        } else if (action.equals("com.lo.launcher.ACTION_ALL_APPS")) {
            launcher.showAppsView(true, ViewMode.Applications, true);
        } else if (action.equals("com.lo.launcher.ACTION_SHOW_TEACHING_VIEW")) {
            launcher.showTeachingView();
        } else if (action.equals("com.lo.launcher.ACTION_UPDATA_BATMOBIAD")) {
            // Nothing happens while ads are disabled; the ad is loaded only once, and later
            // broadcasts just update the stored one.
            if (BatMobiAdService
                    .isAdEnabled(launcher.getApplicationContext())) {
                if (launcher.batMobiAd == null)
                    launcher.batMobiAd = AdLoader
                            .load(launcher.getApplicationContext());
                BatMobiAdService.updateAd(launcher
                        .getApplicationContext(), launcher.batMobiAd);
            }
        } else if (action.equals("com.lo.launcher.CHECK_GAME_UPDATE_ACTION")) {
            LauncherModel.checkGameUpdate(launcher.getApplicationContext());
        } else if (action.equals("com.lo.launcher.UPDATA_GAME_FOLDER_ACTION")) {
            // Refresh the folder views of the stored game folders
            long[] foIds = SettingData.getGameFolderIds(launcher
                    .getApplicationContext());
            // A folder is refreshed only if its id is still in Launcher.folders, it is marked as a
            // game folder and its workspace view is a FolderIcon; nothing runs while either static
            // field is null.
            if (foIds.length > 0) {
                if (Launcher.folders != null && Launcher.workspace != null) {
                    for (int i = 0; i < foIds.length; i++) {
                        long id = foIds[i];
                        FolderInfo foInfo = Launcher.folders
                                .get(id);
                        if (foInfo != null && foInfo.isGameFolder) {
                            View v = Launcher.workspace.getViewForFolder(foInfo);
                            if (v instanceof FolderIcon) {
                                ((FolderIcon) v).folder
                                        .refresh();
                            }
                        }
                    }
                }
            }
        }
    }
}
