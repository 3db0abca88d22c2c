package com.lo.launcher;

final class Folder extends CellLayout {
    private final FolderInfo info;

    Folder(Launcher launcher, FolderInfo folderInfo) {
        super(launcher);
        info = folderInfo;
        refresh();
    }

    void refresh() {
        removeAllViews();
        for (ShortcutItemInfo item : info.contents)
            addView(((Launcher) getContext()).createItemView(item));
    }
}
