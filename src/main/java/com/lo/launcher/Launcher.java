package com.lo.launcher;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.preference.PreferenceManager;
import android.provider.*;
import android.view.*;
import android.widget.*;

import com.lo.launcher.setting.data.SettingData;
import com.lo.launcher.theme.store.config.AppPicksConfigService;
import com.lo.launcher.theme.store.config.ThemeConfigService;
import com.lo.launcher.util.AppUtils;
import com.lo.launcher.util.EventLogger;

import java.text.DateFormat;
import java.util.*;

/** The home screen: a date over the desktop pages, and the app drawer with its group tabs. */
public final class Launcher extends Activity implements View.OnClickListener {
    private static final String ACTIONS = "ACTION_DRAWER_ADD_FOLDER_EVENT ACTION_TOUCHER_ADD_FAVORITE_APPS"
            + " ACTION_TOUCHER_CHANGE_BRIGHTNESS ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS ACTION_HIDE_APPS_CHANGE"
            + " ACTION_GESTURE_COVER_WIDGET_EVENT ACTION_ADD_CUSTOM_WIDGET_EVENT ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"
            + " ACTION_APPLY_THEME ACTION_KIDZONE_ACTIVITY ACTION_KIDZONE_FINISH ACTION_UNLOCK_GUEST_MODE"
            + " ACTION_HIDE_LAUNCHER_VIEW ACTION_ACTIVITY_BATTERY_SAVER ACTION_UPDATE_UNREAD ACTION_UNREAD_UPDATE_APP"
            + " ACTION_LO_THEME_ICON_CHANGE ACTION_LO_PICKS_ICON_CHANGE ACTION_LOTOOL_SELECT ACTION_GROUPS_CHANGE"
            + " ACTION_ALL_APPS ACTION_SHOW_TEACHING_VIEW ACTION_UPDATA_BATMOBIAD CHECK_GAME_UPDATE_ACTION"
            + " UPDATA_GAME_FOLDER_ACTION";
    static Workspace workspace;
    static HashMap<Long, FolderInfo> folders;
    static LoadResult loadResult;
    static boolean googleSearchLaunched, missedCallEnabled, unreadSmsEnabled, showThemeIcon, showAppsIcon;
    static String missedCallTarget, unreadSmsTarget;
    static ArrayList<String> currentGroups;
    static boolean groupsChanged;

    IconCache iconCache;
    AllAppsView allAppsView;
    GroupTabs groupTabs;
    LauncherModel allAppsModel;
    FrameLayout launcherView;
    final ArrayList<Integer> gestureWidgetIds = new ArrayList<>();
    int[] pendingCell;
    ItemInfo pendingAddInfo;
    LauncherWidgetInfo pendingWidgetInfo;
    boolean customWidgetAdded, inKidZone;
    Object batMobiAd;
    final Handler statsHandler = new Handler(Looper.getMainLooper());
    Runnable statsRunnable;
    AlertDialog googleNoticeDialog;
    private TextView dateView;
    private LinearLayout drawer;
    private AppWidgetHost appWidgetHost;
    private SearchAction searchAction;
    private LauncherActionReceiver actionReceiver;
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
                SettingData.setInstallAppNumber(context, SettingData.getInstallAppNumber(context) + 1);
            else
                SettingData.setUninstallAppNumber(context, SettingData.getUninstallAppNumber(context) + 1);
            refreshAllAppsView();
        }
    };

    static boolean isThemeShortcut(Intent intent) {
        return "com.lo.launcher.THEME_STORE".equals(intent.getAction());
    }

    static boolean isAppPicksShortcut(Intent intent) {
        return "com.lo.launcher.APP_PICKS".equals(intent.getAction());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateView = new TextView(this);
        workspace = new Workspace(this);
        groupTabs = new GroupTabs(this);
        allAppsView = new AllAppsView(this);
        drawer = new LinearLayout(this);
        drawer.setOrientation(LinearLayout.VERTICAL);
        drawer.addView(groupTabs);
        drawer.addView(allAppsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        drawer.setVisibility(View.GONE);
        launcherView = new FrameLayout(this);
        launcherView.addView(workspace);
        launcherView.addView(dateView);
        launcherView.addView(drawer);
        setContentView(launcherView);

        iconCache = new IconCache(this);
        allAppsModel = new LauncherModel();
        appWidgetHost = new AppWidgetHost(this, 1024);
        searchAction = new GoogleSearchLauncher(this);
        showThemeIcon = ThemeConfigService.shouldShowIcon(this);
        showAppsIcon = AppPicksConfigService.shouldShowIcon(this);
        currentGroups = loadCurrentGroups();
        groupTabs.reloadTabs();

        actionReceiver = new LauncherActionReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        for (String action : ACTIONS.split(" "))
            filter.addAction("com.lo.launcher." + action);
        registerReceiver(actionReceiver, filter, RECEIVER_NOT_EXPORTED);
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter, RECEIVER_NOT_EXPORTED);

        for (String entry : PreferenceManager.getDefaultSharedPreferences(this)
                .getString("KEY_GESTURE_WIDGET_CN_ID", "").split(";")) {
            String[] pair = entry.split(":");
            if (pair.length == 2)
                gestureWidgetIds.add(Integer.valueOf(pair[1]));
        }
        sendBroadcast(new Intent("com.lo.launcher.ACTION_UPDATE_UNREAD"));
        new LauncherLoadTask(this).execute();
        statsRunnable = new DailyStatsRunnable(this);
        statsHandler.post(statsRunnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        appWidgetHost.stopListening();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        launcherView.setVisibility(View.VISIBLE);
        googleSearchLaunched = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(actionReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawer.getVisibility() == View.VISIBLE)
            showWorkspace();
    }

    @Override
    public boolean onSearchRequested() {
        searchAction.performSearch();
        return true;
    }

    void prepareLoadResult(LoadResult result) {
        for (ResolveInfo ri : LauncherModel.queryApps(this))
            result.items.add(new ShortcutItemInfo(
                    new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name), iconCache));
        Collections.sort(result.items, (a, b) -> a.title.compareToIgnoreCase(b.title));
        LauncherModel.loadItems(this, result);
    }

    void processLoadResult(LoadResult data) {
        prepareLoadResult(data);
        runOnUiThread(() -> {
            loadResult = data;
            onLoadResultReady();
        });
    }

    void refreshAllAppsView() {
        new LauncherLoadThread(this, "LauncherRefresh", new LoadResult()).start();
    }

    void onLoadResultReady() {
        allAppsModel.appList = loadResult;
        folders = LauncherModel.folders;
        ArrayList<View> views = workspace.getItemViews();
        for (int i = 0; i < workspace.getPageCount(); i++)
            ((PageCellLayout) workspace.getChildAt(i)).reset();
        for (View view : views)
            if (view instanceof AppWidgetHostView)
                ((ViewGroup) workspace.getChildAt(((ItemInfo) view.getTag()).screen)).addView(view);
        for (ItemInfo info : loadResult.desktopItems)
            ((ViewGroup) workspace.getChildAt(info.screen)).addView(createItemView(info),
                    new GridLayout.LayoutParams(GridLayout.spec(info.cellY), GridLayout.spec(info.cellX)));
        onWallpaperChanged();
        allAppsView.setApps(loadResult.items);
        updateUnreadCounts();
        if (!SettingData.isTeachingShown(this))
            statsHandler.post(new LauncherRefreshRunnable(this));
    }

    View createItemView(ItemInfo info) {
        if (info instanceof FolderInfo)
            return new FolderIcon(this, (FolderInfo) info);
        return new BubbleTextView(this, info,
                new FastBitmapDrawable(((ShortcutItemInfo) info).getIcon(iconCache)));
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutItemInfo) {
            Intent intent = ((ShortcutItemInfo) tag).intent;
            if (isThemeShortcut(intent) || isAppPicksShortcut(intent)) {
                new AlertDialog.Builder(this).setMessage(R.string.open_store_message)
                        .setPositiveButton(android.R.string.ok,
                                new ConfirmClickListener(this, 1, intent.getDataString())).show();
                return;
            }
            startActivity(intent);
            SettingData.setOpenAppTimes(this, SettingData.getOpenAppTimes(this) + 1);
            String list = SettingData.getOpenAppList(this);
            if (!AppUtils.parseComponentList(list).contains(intent.getComponent())) {
                list += intent.getComponent().flattenToString() + ";";
                SettingData.setOpenAppList(this, list);
            }
            SettingData.setOpenAppNumber(this, AppUtils.parseComponentList(list).size());
        } else if (tag instanceof FolderInfo) {
            Folder folder = ((FolderIcon) v).folder;
            if (folder.getParent() != null)
                ((ViewGroup) folder.getParent()).removeView(folder);
            new AlertDialog.Builder(this).setTitle(((FolderInfo) tag).title).setView(folder).show();
            SettingData.setOpenFolderCount(this, SettingData.getOpenFolderCount(this) + 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == RESULT_OK;
        if (requestCode == 51 && ok) {
            SettingData.setFavoriteApps(this,
                    data.<ComponentName>getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS));
        } else if (requestCode == 11 && pendingWidgetInfo != null) {
            int id = pendingWidgetInfo.appWidgetId;
            if (ok) {
                statsHandler.post(new WidgetHostRunnable(this, id,
                        appWidgetHost.createView(this, id, pendingWidgetInfo.providerInfo), 1));
            } else {
                appWidgetHost.deleteAppWidgetId(id);
                statsHandler.post(new VisibilityRunnable(this, 0));
            }
        } else if ((requestCode == 1105 || requestCode == 1106) && ok) {
            enterGuestMode();
        }
    }

    FolderInfo createFolder(String title) {
        FolderInfo info = new FolderInfo();
        info.title = title;
        LauncherModel.addItemToDatabase(this, info, LauncherModel.CONTAINER_DRAWER, 0, 0, 0);
        LauncherModel.folders.put(info.id, info);
        return info;
    }

    void updateFolderContents(FolderInfo info, List<ComponentName> apps, boolean animate) {
        LauncherModel.deleteFolderContents(this, info.id);
        info.contents.clear();
        for (ComponentName cn : apps) {
            ShortcutItemInfo item = new ShortcutItemInfo(cn, iconCache);
            LauncherModel.addItemToDatabase(this, item, info.id, 0, 0, info.contents.size());
            info.add(item);
        }
        View view = workspace.getViewForFolder(info);
        if (view instanceof FolderIcon)
            ((FolderIcon) view).folder.refresh();
        allAppsView.refreshView();
    }

    void onWallpaperChanged() {
        int color = 0xFF000000 | SettingData.getWallpaperColor(this);
        for (View view : workspace.getItemViews())
            if (view instanceof TextView)
                ((TextView) view).setTextColor(color);
    }

    AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    void prepareAddWidget() {
        customWidgetAdded = false;
        pendingAddInfo = null;
    }

    void addAppWidget(LauncherWidgetInfo info, long container, long screen, int[] cell, int[] span) {
        info.container = container;
        info.screen = (int) screen;
        info.span = span;
        int id = info.appWidgetId = appWidgetHost.allocateAppWidgetId();
        pendingAddInfo = pendingWidgetInfo = info;
        ComponentName provider = info.providerInfo.provider;
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(id, provider))
            new WidgetHostRunnable(this, id, appWidgetHost.createView(this, id, info.providerInfo), 1).run();
        else
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider), 11);
    }

    void completeAddAppWidget(int id, long container, long screen, AppWidgetHostView hostView,
                              LauncherWidgetInfo info) {
        info.appWidgetId = id;
        LauncherModel.addItemToDatabase(this, info, container, (int) screen, pendingCell[0], pendingCell[1]);
        hostView.setTag(info);
        ((ViewGroup) workspace.getChildAt((int) screen)).addView(hostView, new GridLayout.LayoutParams(
                GridLayout.spec(info.cellY, info.span[1]), GridLayout.spec(info.cellX, info.span[0])));
        customWidgetAdded = true;
    }

    void finishPendingAdd(boolean showWorkspace, boolean animated) {
        pendingAddInfo = null;
        pendingWidgetInfo = null;
        if (showWorkspace)
            showWorkspace();
    }

    void takeScreenshot() {
        statsHandler.post(new ScreenshotTask(this));
    }

    int getCurrentPage() {
        return workspace.getCurrentPage();
    }

    void enterGuestMode() {
        SettingData.setGuestMode(this, true);
        Toast.makeText(this, R.string.guest_mode_on, Toast.LENGTH_SHORT).show();
    }

    void hideLauncherView() {
        showWorkspace();
    }

    void showBatterySaver() {
        startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
    }

    void updateUnreadCounts() {
        updateAppUnread(missedCallTarget);
        updateAppUnread(unreadSmsTarget);
    }

    void updateAppUnread(String component) {
        if (component == null)
            return;
        int count = 0;
        if (missedCallEnabled && component.equals(missedCallTarget))
            count = count(CallLog.Calls.CONTENT_URI, "type = ? AND new = ?", "" + CallLog.Calls.MISSED_TYPE, "1");
        else if (unreadSmsEnabled && component.equals(unreadSmsTarget))
            count = count(Uri.parse("content://sms/inbox"), "read = ?", "0");
        ComponentName target = ComponentName.unflattenFromString(component);
        ArrayList<View> views = workspace.getItemViews();
        views.addAll(allAppsView.getItemViews());
        for (View view : views)
            if (view.getTag() instanceof ShortcutItemInfo
                    && target.equals(((ShortcutItemInfo) view.getTag()).intent.getComponent()))
                ((BubbleTextView) view).setUnreadCount(count);
    }

    private int count(Uri uri, String selection, String... args) {
        try (Cursor cursor = getContentResolver().query(uri, null, selection, args, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    void updateStoreIcons(boolean show, String mode) {
        for (int i = 0; i < workspace.getPageCount(); i++)
            statsHandler.post(new ThemeIconUpdater(this, (ViewGroup) workspace.getChildAt(i), mode, show));
    }

    ArrayList<String> loadCurrentGroups() {
        return SettingData.getDrawerGroups(this);
    }

    void showAppsView(boolean animated, ViewMode mode, boolean b) {
        drawer.setVisibility(View.VISIBLE);
        workspace.setVisibility(View.INVISIBLE);
    }

    private void showWorkspace() {
        drawer.setVisibility(View.GONE);
        workspace.setVisibility(View.VISIBLE);
    }

    void showTeachingView() {
        new AlertDialog.Builder(this).setMessage(R.string.teaching_message)
                .setPositiveButton(R.string.settings, new SettingsDialogClickListener(this)).show();
        SettingData.setTeachingShown(this);
    }

    void updateDate(Calendar calendar) {
        dateView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime()));
    }

    void onGoogleNoticeShown() {
        EventLogger.log("Search", "googleNoticeShown");
    }

    void onGoogleNoticeConfirmed() {
        googleNoticeDialog = null;
    }
}
