package com.lo.launcher;

import java.util.ArrayList;

final class FolderInfo extends ItemInfo {
    final ArrayList<ShortcutItemInfo> contents = new ArrayList<>();
    boolean isGameFolder;

    void add(ShortcutItemInfo item) {
        contents.add(item);
    }
}
