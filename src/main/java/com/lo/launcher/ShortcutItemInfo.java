/*
 * Holds a launchable intent plus the title inherited from ItemInfo. The component constructor
 * builds a MAIN/LAUNCHER intent that starts a new task or resets the app's existing one, and takes
 * its title from IconCache. getIcon looks the icon up by the intent's component.
 */
package com.lo.launcher;

import android.content.*;
import android.graphics.Bitmap;

class ShortcutItemInfo extends ItemInfo {
    Intent intent;

    /**
     * Leaves intent null, so callers must set it before getIcon is called.
     */
    ShortcutItemInfo() {
    }

    ShortcutItemInfo(ComponentName cn, IconCache iconCache) {
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        title = iconCache.getTitle(cn);
    }

    Bitmap getIcon(IconCache iconCache) {
        return iconCache.getIcon(intent.getComponent());
    }
}
