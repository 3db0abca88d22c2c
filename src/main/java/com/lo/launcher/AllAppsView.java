package com.lo.launcher;

import android.content.ComponentName;

import java.util.*;

/** The drawer: pages of 16 items, the drawer folders first. */
final class AllAppsView extends PagedView {
    private final ArrayList<ShortcutItemInfo> apps = new ArrayList<>();

    AllAppsView(Launcher launcher) {
        super(launcher);
    }

    void setApps(List<ShortcutItemInfo> list) {
        apps.clear();
        apps.addAll(list);
        refreshView();
    }

    void updateApps(List<ComponentName> updated, List<ComponentName> removed) {
        apps.removeIf(app -> removed.contains(app.intent.getComponent()));
        refreshView();
    }

    void refreshView() {
        removeAllViews();
        ArrayList<ItemInfo> shown = new ArrayList<>(LauncherModel.drawerFolders.values());
        HashSet<ComponentName> inFolders = new HashSet<>();
        for (FolderInfo folder : LauncherModel.drawerFolders.values())
            for (ShortcutItemInfo item : folder.contents)
                inFolders.add(item.intent.getComponent());
        for (ShortcutItemInfo app : apps)
            if (!inFolders.contains(app.intent.getComponent()))
                shown.add(app);
        PageCellLayout page = null;
        for (int i = 0; i < shown.size(); i++) {
            if (i % 16 == 0) {
                page = new PageCellLayout(getContext(), this, "drawer");
                addView(page);
            }
            page.addView(((Launcher) getContext()).createItemView(shown.get(i)));
        }
    }
}
