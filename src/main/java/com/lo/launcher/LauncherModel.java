package com.lo.launcher;

import android.appwidget.*;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.database.sqlite.*;

import com.lo.launcher.setting.data.SettingData;

import java.net.URISyntaxException;
import java.util.*;

/** The items in launcher.db (itemType 0 shortcut, 2 folder, 4 widget), and what is loaded from it. */
final class LauncherModel {
    static final long CONTAINER_DRAWER = -101L;
    static final HashMap<Long, FolderInfo> folders = new HashMap<>();
    static final HashMap<Long, FolderInfo> drawerFolders = new HashMap<>();
    static final HashMap<String, List<AppWidgetProviderInfo>> widgetsByPackage = new HashMap<>();
    LoadResult appList;

    static List<ResolveInfo> queryApps(Context context) {
        return context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    }

    private static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("launcher.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY, itemType INTEGER, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, title TEXT, intent TEXT, appWidgetId INTEGER)");
        return db;
    }

    static void addItemToDatabase(Context context, ItemInfo item, long container, int screen, int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put("itemType", item instanceof FolderInfo ? 2 : item instanceof LauncherWidgetInfo ? 4 : 0);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("title", item.title);
        if (item instanceof ShortcutItemInfo)
            values.put("intent", ((ShortcutItemInfo) item).intent.toUri(0));
        else if (item instanceof LauncherWidgetInfo)
            values.put("appWidgetId", ((LauncherWidgetInfo) item).appWidgetId);
        try (SQLiteDatabase db = open(context)) {
            item.id = db.insert("favorites", null, values);
        }
    }

    static void deleteFolderContents(Context context, long folderId) {
        try (SQLiteDatabase db = open(context)) {
            db.delete("favorites", "container = ?", new String[] {String.valueOf(folderId)});
        }
    }

    static FolderInfo getFolderById(long id) {
        return folders.get(id);
    }

    static void loadItems(Context context, LoadResult result) {
        long[] gameIds = SettingData.getGameFolderIds(context);
        folders.clear();
        drawerFolders.clear();
        try (SQLiteDatabase db = open(context);
             Cursor c = db.query("favorites", null, "itemType != ?", new String[] {"4"}, null, null, "_id")) {
            while (c.moveToNext()) {
                ItemInfo item;
                long id = c.getLong(0);
                if (c.getInt(1) == 2) {
                    FolderInfo folder = new FolderInfo();
                    for (long gameId : gameIds)
                        folder.isGameFolder |= gameId == id;
                    folders.put(id, folder);
                    if (c.getLong(2) == CONTAINER_DRAWER)
                        drawerFolders.put(id, folder);
                    item = folder;
                } else {
                    ShortcutItemInfo shortcut = new ShortcutItemInfo();
                    try {
                        shortcut.intent = Intent.parseUri(c.getString(7), 0);
                    } catch (URISyntaxException e) {
                        continue;
                    }
                    FolderInfo folder = folders.get(c.getLong(2));
                    if (folder != null)
                        folder.add(shortcut);
                    item = shortcut;
                }
                item.id = id;
                item.container = c.getLong(2);
                item.screen = c.getInt(3);
                item.cellX = c.getInt(4);
                item.cellY = c.getInt(5);
                item.title = c.getString(6);
                if (item.container == -100L)
                    result.desktopItems.add(item);
            }
        }
        widgetsByPackage.clear();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders())
            widgetsByPackage.computeIfAbsent(info.provider.getPackageName(), k -> new ArrayList<>()).add(info);
    }

    static void checkGameUpdate(Context context) {
        FolderInfo target = null;
        HashSet<ComponentName> inFolders = new HashSet<>();
        for (long id : SettingData.getGameFolderIds(context)) {
            FolderInfo folder = folders.get(id);
            if (folder != null && folder.isGameFolder) {
                target = folder;
                for (ShortcutItemInfo item : folder.contents)
                    inFolders.add(item.intent.getComponent());
            }
        }
        if (target == null)
            return;
        IconCache iconCache = new IconCache(context);
        for (ResolveInfo ri : queryApps(context)) {
            ActivityInfo ai = ri.activityInfo;
            ComponentName cn = new ComponentName(ai.packageName, ai.name);
            if (ai.applicationInfo.category == ApplicationInfo.CATEGORY_GAME && inFolders.add(cn)) {
                ShortcutItemInfo item = new ShortcutItemInfo(cn, iconCache);
                addItemToDatabase(context, item, target.id, 0, 0, target.contents.size());
                target.add(item);
            }
        }
        context.sendBroadcast(new Intent("com.lo.launcher.UPDATA_GAME_FOLDER_ACTION"));
    }
}
