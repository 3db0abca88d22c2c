/*
 * Robolectric tests that drive the launcher end to end. Helpers install fake apps into the shadow
 * package manager, start the Launcher with AsyncTask work run inline, send broadcasts, idle the
 * main looper and read titles back out of the view tree. Tests seed preferences or saved items
 * before start(), and call start() again to check what persists. Activity results are passed by
 * hand: next() pops the launcher's next request, open() builds that activity, and receiveResult
 * feeds its result back.
 */
package com.lo.launcher;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.*;
import android.preference.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import com.lo.launcher.hide.ChoseCustomItemActivity;
import com.lo.launcher.locker.UnlockPatternActivity;
import com.lo.launcher.setting.pref.CommonPrefActivity;
import com.lo.loscreenshot.service.ScreenShotService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

/**
 * WallpaperShadow is installed for every test, so WallpaperManager.getDrawable reads the static
 * bitmap a test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherTest.WallpaperShadow.class)
public class LauncherTest {
    /** The device's wallpaper service (Robolectric's own shadow fails at SDK 35). */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the shadow instance sees what a test assigned; tests reset it to null after
         * use.
         */
        static Bitmap wallpaper;

        @Implementation
        protected BitmapDrawable getDrawable() {
            // Returns no drawable while no bitmap is set, which lets tests cover a device without
            // a wallpaper.
            return wallpaper == null ? null : new BitmapDrawable(wallpaper);
        }
    }

    /**
     * Equals the component that install("com.a", ...) creates, because install names the activity
     * pkg + ".Main".
     */
    static final ComponentName ALPHA = new ComponentName("com.a", "com.a.Main");
    /**
     * Holds the most recently started launcher; each start() replaces it, and next() reads from
     * it.
     */
    static ActivityController<Launcher> controller;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /**
     * Registers an activity pkg + ".Main" with a MAIN/LAUNCHER filter, so queries for launchable
     * apps find it. For example, install("com.b", "Bravo", -1) yields com.b/com.b.Main labeled
     * Bravo. The tests pass -1 or ApplicationInfo.CATEGORY_GAME as the category.
     */
    static ComponentName install(String pkg, String label, int category) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        // Installing the same component twice reuses and updates its ActivityInfo.
        ActivityInfo ai = pm.addActivityIfNotPresent(cn);
        ai.nonLocalizedLabel = label;
        ai.applicationInfo.category = category;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    static Launcher start() {
        // AsyncTask work then runs on the calling thread, so it finishes before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        // Idles the main looper, so work posted during startup runs before the test asserts.
        send(null);
        return controller.get();
    }

    /** Extras are name, value pairs; a null action sends nothing. */
    static void send(String action, Object... extras) {
        if (action != null) {
            Bundle bundle = new Bundle();
            // Extras must come in pairs; an odd count would index past the end of the array.
            for (int i = 0; i < extras.length; i += 2)
                bundle.putObject((String) extras[i], extras[i + 1]);
            // An action without a dot gets the launcher prefix, so "ACTION_ALL_APPS" becomes
            // com.lo.launcher.ACTION_ALL_APPS, while framework actions pass through unchanged.
            app().sendBroadcast(new Intent(action.contains(".") ? action : "com.lo.launcher." + action).putExtras(bundle));
        }
        // Idling runs the receivers and everything they posted, even when no intent is sent.
        ShadowLooper.idleMainLooper();
    }

    static void awaitRefresh() throws InterruptedException {
        // Joins every thread named LauncherRefresh, then idles so the results they posted are
        // applied. When no such thread exists, it only idles.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("LauncherRefresh"))
                thread.join();
        send(null);
    }

    static <T extends ItemInfo> T saved(T item, String title, String action) {
        item.title = title;
        if (action != null)
            ((ShortcutItemInfo) item).intent = new Intent(action, Uri.parse("http://s"));
        LauncherModel.addItemToDatabase(app(), item, -100, 1, 0, 0);
        return item;
    }

    /**
     * Collects BubbleTextViews depth-first in child order; titles follows the same order, which
     * lets item match indexes.
     */
    static List<BubbleTextView> items(View view) {
        List<BubbleTextView> items = new ArrayList<>();
        if (view instanceof BubbleTextView)
            items.add((BubbleTextView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                items.addAll(items(((ViewGroup) view).getChildAt(i)));
        return items;
    }

    static List<String> titles(View group) {
        List<String> titles = new ArrayList<>();
        items(group).forEach(view -> titles.add(view.getText().toString()));
        return titles;
    }

    static BubbleTextView item(View group, String title) {
        // A missing title gives index -1, so get throws and the test fails at this point.
        return items(group).get(titles(group).indexOf(title));
    }

    static List<String> folder(String title) {
        // The workspace item with that title must be a FolderIcon; its folder's item titles are
        // returned.
        return titles(((FolderIcon) item(Launcher.workspace, title)).folder);
    }

    static List<Integer> ints(String... keys) {
        List<Integer> values = new ArrayList<>();
        // Keys that were never written read as 0.
        for (String key : keys)
            values.add(prefs().getInt(key, 0));
        return values;
    }

    static <T> ArrayList<T> list(T... values) {
        return new ArrayList<>(asList(values));
    }

    static Intent next() {
        // Pops the request, so each call returns the following one. When nothing is pending the
        // result is null and reading intent throws.
        return shadowOf(controller.get()).getNextStartedActivityForResult().intent;
    }

    static View open(Class<? extends Activity> type) {
        // Builds the requested activity from the popped intent, runs setup and returns the root
        // view of its content.
        return ((ViewGroup) Robolectric.buildActivity(type, next()).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    static void clickDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        send(null);
    }

    @Test
    public void startShowsAppsAndSavedDesktopItems() {
        install("com.b", "Bravo", -1);
        Launcher launcher = start();
        // The app's own "Launcher" entry is expected after Bravo.
        assertEquals(asList("Bravo", "Launcher"), titles(launcher.allAppsView));
        // Saved after the first start, so only the second start() can show it, on workspace page
        // 1.
        saved(new ShortcutItemInfo(install("com.a", "Alpha", -1), launcher.iconCache), "Alpha", null);
        saved(new FolderInfo(), "Box", null);
        start();
        assertEquals(asList("Alpha", "Box"), titles(Launcher.workspace.getChildAt(1)));
    }

    @Test
    public void drawerFoldersGroupsAndVisibility() throws Exception {
        ComponentName bravo = install("com.b", "Bravo", -1);
        FolderInfo box = saved(new FolderInfo(), "Box", null);
        Launcher launcher = start();
        // ALPHA is never installed in this test, and the null entry sits between the two
        // components; the folder is still expected to appear as "One".
        send("ACTION_DRAWER_ADD_FOLDER_EVENT", "intent_key_apps", list(ALPHA, null, bravo), "intent_key_title", "One");
        // A list holding only null, with no title, is expected to add no folder.
        send("ACTION_DRAWER_ADD_FOLDER_EVENT", "intent_key_apps", list((ComponentName) null));
        assertEquals(asList("One", "Launcher"), titles(launcher.allAppsView));
        // This refresh flag is followed by awaitRefresh, because "Two" is only expected once the
        // refresh thread has finished.
        send("ACTION_DRAWER_ADD_FOLDER_EVENT", "intent_key_apps", list(bravo), "intent_key_title", "Two",
                "extra_refresh_allapps_view", true);
        awaitRefresh();
        assertEquals(asList("One", "Two", "Launcher"), titles(launcher.allAppsView));
        // Folder ids travel as ints, with one content list per id at the same position; the
        // restart below expects Box to hold Bravo.
        send("ACTION_HIDE_APPS_CHANGE", "extra_hide_apps_change_folder_ids", list((int) box.id),
                "extra_hide_apps_change_folder_contents", list(list(bravo)));
        // commit writes synchronously, so the groups are stored before the broadcast is handled.
        prefs().edit().putString("drawer_groups", "Work;Play").commit();
        send("ACTION_GROUPS_CHANGE");
        // "Work;Play" splits into two groups, so two tabs are expected.
        assertEquals(2, launcher.groupTabs.getChildCount());
        send("ACTION_ALL_APPS");
        assertFalse(Launcher.workspace.isShown());
        launcher.onBackPressed();
        assertTrue(Launcher.workspace.isShown());
        start();
        assertEquals(asList("Bravo"), folder("Box"));
    }

    @Test
    public void gamesClicksPackageChangesAndPages() throws Exception {
        install("com.g", "Golf", ApplicationInfo.CATEGORY_GAME);
        install("com.a", "Alpha", -1);
        // Both ids are stored, the second being the saved Games folder's id, so the game check has
        // a desktop folder to fill.
        prefs().edit().putString("game_folder_ids", "9;" + saved(new FolderInfo(), "Games", null).id).commit();
        Launcher launcher = start();
        send("CHECK_GAME_UPDATE_ACTION");
        // Only Golf was installed with the game category, so the Games folder holds Golf alone.
        assertEquals(asList("Golf"), folder("Games"));
        item(launcher.allAppsView, "Alpha").performClick();
        item(launcher.allAppsView, "Alpha").performClick();
        item(Launcher.workspace, "Games").performClick();
        // The first launch request comes from the first click on Alpha.
        assertEquals(ALPHA, next().getComponent());
        for (String action : asList(Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED)) {
            app().sendBroadcast(new Intent(action, Uri.parse("package:com.b")));
            awaitRefresh();
        }
        // Worked expectation: two clicks on one app give open_app_times 2 and open_app_number 1;
        // the one folder click gives 1; the add and remove broadcasts for com.b give 1 install and
        // 1 uninstall.
        assertEquals(asList(2, 1, 1, 1, 1), ints("open_app_times", "open_app_number", "open_folder_count",
                "install_app_number", "uninstall_app_number"));
        assertEquals(asList("Golf"), folder("Games"));
        PageCellLayout page = (PageCellLayout) Launcher.workspace.getChildAt(1);
        page.setOnKeyListener((v, keyCode, event) -> true);
        // The key listener set just above is cleared, so the key event below must go unhandled.
        page.clearKeyListeners();
        page.reset();
        assertFalse(page.getItemCount() > 0 || page.dispatchKeyEvent(new KeyEvent(0, 29)));
    }

    static void addWidget(ComponentName provider) {
        // Every call asks for the same spot on screen 1, at cell {1, 0} with span {2, 1}.
        send("ACTION_ADD_CUSTOM_WIDGET_EVENT", "extra_widget_componentname", provider, "extra_widget_screen", 1L,
                "extra_widget_cell", new int[] {1, 0}, "extra_widget_span", new int[] {2, 1});
    }

    @Test
    public void customWidgetsAreAddedAndGestureWidgetsRemoved() {
        // clock is an installed activity, not a widget provider; only provider is registered with
        // the widget manager.
        ComponentName clock = install("com.w", "Clock", -1), provider = new ComponentName("com.w", "W");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        widgets.addInstalledProvider(info);
        // Stored as component:id entries, each ending in ';', including a junk entry without '/'.
        prefs().edit().putString("KEY_GESTURE_WIDGET_CN_ID", "a/b:5;c/d:6;junk;").commit();
        Launcher launcher = start();
        addWidget(clock);
        addWidget(provider);
        // Adding an activity instead of a provider is expected to launch that activity.
        assertEquals(clock, next().getComponent());
        // Binding is not yet allowed, so the provider is expected to produce a bind request.
        Intent bind = next();
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_CANCELED, null);
        addWidget(provider);
        // The same bind request is answered with OK after a cancel and a retry.
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK, null);
        // With binding allowed, the next add is expected to place a host view directly at child 1
        // of page 1.
        widgets.setAllowedToBindAppWidgets(true);
        addWidget(provider);
        assertTrue(launcher.customWidgetAdded
                && ((ViewGroup) Launcher.workspace.getChildAt(1)).getChildAt(1) instanceof AppWidgetHostView);
        send("ACTION_GESTURE_COVER_WIDGET_EVENT", "extra_widget_componentname", new ComponentName("a", "b"));
        // Removing a/b is expected to leave only "c/d:6;", with the junk entry gone and id 6 kept.
        assertEquals("c/d:6;", prefs().getString("KEY_GESTURE_WIDGET_CN_ID", null));
        assertEquals(asList(6), launcher.gestureWidgetIds);
    }

    @Test
    public void screensChooseAppsUnlockGuestModeAndSetUnread() {
        install("com.a", "Alpha", -1);
        RoboCursor calls = new RoboCursor();
        // Two rows in the call log, so the missed-call count expected on Alpha is 2.
        calls.setResults(new Object[2][]);
        shadowOf(app().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
        // Missed calls are shown on Alpha because the target points at ALPHA.
        prefs().edit().putString("missed_call_target", ALPHA.flattenToString()).commit();
        Launcher launcher = start();
        send("ACTION_TOUCHER_ADD_FAVORITE_APPS", "extra_toucher_add_favorite_apps_strings", ALPHA.flattenToString());
        Intent request = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        ListView list = (ListView) open(ChoseAppsActivity.class);
        list.getAdapter().getView(2, null, list).performClick();
        // -1 is Activity.RESULT_OK, and the chooser's own result intent is passed back to the
        // launcher.
        shadowOf(launcher).receiveResult(request, -1, shadowOf((Activity) list.getContext()).getResultIntent());
        // The saved list uses the component-list format, with each flattened name followed by ';'.
        assertEquals(ALPHA.flattenToString() + ";", prefs().getString("favorite_apps", null));
        send("ACTION_LOTOOL_SELECT");
        list = (ListView) open(ChoseCustomItemActivity.class);
        list.setItemChecked(0, true);
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(ALPHA.flattenToString() + ";", prefs().getString("tools_items", null));
        CommonPrefActivity settings = Robolectric.setupActivity(CommonPrefActivity.class);
        ((SwitchPreference) settings.findPreference("pref_more_missed_call_count_string")).setChecked(true);
        ((EditTextPreference) settings.findPreference("pref_unlock_pattern")).setText("42");
        send(null);
        BubbleTextView alpha = item(launcher.allAppsView, "Alpha");
        assertEquals(2, alpha.unreadCount);
        // After the count is cleared by hand, the per-app broadcast is expected to restore it from
        // the call log.
        alpha.setUnreadCount(0);
        send("ACTION_UNREAD_UPDATE_APP", "extra_app_componentname", ALPHA.flattenToString());
        assertEquals(2, alpha.unreadCount);
        ShadowFingerprintManager fingerprints = Shadow.extract(app().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // Hardware plus one enrolled print satisfy the activity's fingerprint check.
        fingerprints.setDefaultFingerprints(1);
        send("ACTION_UNLOCK_GUEST_MODE");
        View field = open(UnlockPatternActivity.class);
        fingerprints.authenticationSucceeds();
        // -1 is RESULT_OK, set through the fingerprint path with no digits typed.
        assertEquals(-1, shadowOf((Activity) field.getContext()).getResultCode());
        prefs().edit().putBoolean("pref_fingerprint_disabled", true).commit();
        send("ACTION_UNLOCK_GUEST_MODE");
        // Peeked rather than popped, so open() below can still pop the same request.
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).peekNextStartedActivityForResult();
        field = open(UnlockPatternActivity.class);
        ((EditText) field).setText("42");
        ((EditText) field).onEditorAction(0);
        shadowOf(launcher).receiveResult(unlock.intent, shadowOf((Activity) field.getContext()).getResultCode(), null);
        // With fingerprints disabled, the expected request code is 1106; the matching digits "42"
        // then turn guest mode on.
        assertTrue(unlock.requestCode == 1106 && prefs().getBoolean("guest_mode", false));
        // With no pattern stored, the unlock broadcast is expected to enable guest mode without
        // asking.
        prefs().edit().remove("pref_unlock_pattern").putBoolean("guest_mode", false).commit();
        send("ACTION_UNLOCK_GUEST_MODE");
        assertTrue(prefs().getBoolean("guest_mode", false));
    }

    @Test
    public void statusBroadcastsAndStoreIcons() {
        // Seeded before start so the first layout already uses this colour and scale.
        prefs().edit().putInt("wallpaper_color", 0x123456).putFloat("desktop_icon_scale", 0.5f).commit();
        saved(new ShortcutItemInfo(), "Alpha", Intent.ACTION_MAIN);
        saved(new ShortcutItemInfo(), "Store", "com.lo.launcher.THEME_STORE");
        Launcher launcher = start();
        TextView plain = item(Launcher.workspace, "Alpha"), store = item(Launcher.workspace, "Store");
        send(Intent.ACTION_WALLPAPER_CHANGED);
        // After a wallpaper change, the text colour of a plain shortcut is expected to become
        // 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, plain.getCurrentTextColor());
        prefs().edit().putBoolean("theme_store_show_icon", false).commit();
        send("ACTION_LO_THEME_ICON_CHANGE");
        Drawable storeIcon = store.getCompoundDrawables()[1];
        // Once the store icon is switched off, its drawable is expected to be 52 wide.
        assertEquals(52, storeIcon.getIntrinsicWidth());
        send("ACTION_LO_THEME_ICON_CHANGE");
        // A repeated change is expected to keep the same drawable instance.
        assertSame(storeIcon, store.getCompoundDrawables()[1]);
        send("ACTION_TOUCHER_CHANGE_BRIGHTNESS", "extra_change_brightness_progress", 100);
        send("ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS", "extra_change_brightness_progress", 51);
        // The system setting is expected to hold exactly the progress 100 sent with the broadcast.
        assertEquals(100, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // 51 / 255 = 0.2 is expected as the window override.
        assertEquals(0.2f, launcher.getWindow().getAttributes().screenBrightness, 0.001f);
        send("ACTION_APPLY_THEME", "EXTRA_THEME_PKG", "com.t", "EXTRA_THEME_NAME", "Dark");
        send("ACTION_KIDZONE_ACTIVITY");
        assertTrue(launcher.inKidZone && "Dark".equals(prefs().getString("theme_name", null)));
        send("ACTION_KIDZONE_FINISH");
        send("ACTION_UPDATA_BATMOBIAD");
        // With ad_enabled unset, the update broadcast is expected to leave no ad object.
        assertFalse(launcher.inKidZone || launcher.batMobiAd != null);
        prefs().edit().putBoolean("ad_enabled", true).commit();
        send("ACTION_UPDATA_BATMOBIAD");
        Object ad = launcher.batMobiAd;
        send("ACTION_UPDATA_BATMOBIAD");
        // Once enabled, a second update is expected to reuse the same ad object.
        assertTrue(ad != null && ad == launcher.batMobiAd);
        send("ACTION_HIDE_LAUNCHER_VIEW");
        assertFalse(launcher.launcherView.isShown());
        controller.pause().resume();
        // Pausing and resuming is expected to show the launcher view again.
        assertTrue(launcher.launcherView.isShown());
        send("ACTION_ACTIVITY_BATTERY_SAVER");
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, next().getAction());
    }

    @Test
    public void searchDialogsTeachingStatsAndScreenshot() {
        saved(new ShortcutItemInfo(), "Store", "com.lo.launcher.APP_PICKS");
        Launcher launcher = start();
        // The first start is expected to show a dialog whose confirm button opens the settings
        // screen.
        clickDialog();
        assertEquals(CommonPrefActivity.class.getName(), next().getComponent().getClassName());
        send("ACTION_SHOW_TEACHING_VIEW");
        item(Launcher.workspace, "Store").performClick();
        clickDialog();
        // Confirming the dialog for the Store shortcut is expected to open the shortcut's data
        // URI.
        assertEquals(Uri.parse("http://s"), next().getData());
        launcher.onSearchRequested();
        clickDialog();
        // The first search is expected to ask in a dialog, then start an activity.
        assertNotNull(next());
        launcher.onSearchRequested();
        controller.pause().resume();
        install("com.google.android.googlequicksearchbox", "Google", -1);
        launcher.onSearchRequested();
        // Once the search box app is installed, search is expected to go straight to its action.
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH", next().getAction());
        int today = prefs().getInt("last_stats_day", 0);
        // today % 365 + 1 never equals today; for example, 364 gives 365 and 365 gives 1. So the
        // stats run sees a new day.
        prefs().edit().putInt("open_app_times", 5).putInt("last_stats_day", today % 365 + 1).commit();
        launcher.statsRunnable.run();
        // On a new day the counter is expected to reset to 0 and the stored day to return to
        // today.
        assertEquals(asList(0, today), ints("open_app_times", "last_stats_day"));
        assertTrue(launcher.statsHandler.hasCallbacks(launcher.statsRunnable));
        ScreenShotService.isRunning = true;
        send("ACTION_SCREEN_SHOT_MYACTIVITY_EVENT");
        // Without a wallpaper, the screenshot event is expected to clear the running flag.
        assertFalse(ScreenShotService.isRunning);
        WallpaperShadow.wallpaper = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        send("ACTION_SCREEN_SHOT_MYACTIVITY_EVENT");
        WallpaperShadow.wallpaper = null;
        // Only the event with a wallpaper is expected to write a file.
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory("Pictures"), "Screenshots").list().length);
        // Both screenshot events are expected to send the dismiss broadcast, one each.
        assertEquals(2, shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> i.getAction().equals("com.lo.loscreenshot.ACTION_PROGRESSBAR_DISMISS")).count());
    }
}
