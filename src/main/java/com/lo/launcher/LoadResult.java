/*
 * Holds two mutable lists, shortcut items and desktop items, that callers fill in place.
 */
package com.lo.launcher;

import java.util.ArrayList;

final class LoadResult {
    final ArrayList<ShortcutItemInfo> items = new ArrayList<>();
    final ArrayList<ItemInfo> desktopItems = new ArrayList<>();
}
