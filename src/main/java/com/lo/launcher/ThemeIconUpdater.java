/*
 * Redraws the store shortcut icons inside one container. Each child tagged with a ShortcutItemInfo
 * whose intent matches the mode gets a rebuilt icon bitmap as its top drawable. Mode "THEME"
 * matches theme shortcuts, "APPS" matches app-picks shortcuts, and any other mode matches nothing.
 * The tinted flag is passed unchanged to IconStyler.
 */
package com.lo.launcher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lo.launcher.setting.data.SettingData;
import com.lo.launcher.util.BitmapUtils;

final class ThemeIconUpdater implements Runnable {
    final Launcher launcher;
    private final boolean tinted;
    private final String iconMode;
    private final ViewGroup container;

    ThemeIconUpdater(final Launcher launcherActivity,
                             ViewGroup cont, String mode, boolean isTinted) {
        launcher = launcherActivity;
        container = cont;
        iconMode = mode;
        tinted = isTinted;
    }

    @Override
    public final void run() {
        final int size = container.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = container.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof ShortcutItemInfo) {
                ShortcutItemInfo info = (ShortcutItemInfo) tag;
                boolean matches = TextUtils.equals(iconMode, "THEME") ? Launcher.isThemeShortcut(info.intent) : TextUtils.equals(iconMode, "APPS") ? Launcher.isAppPicksShortcut(info.intent) : false;
                if (matches) {
                    BubbleTextView textView = (BubbleTextView) view;
                    // Desktop icons use their own scale
                    float scale = 1.0F;
                    if (info.container == -100L)
                        scale = SettingData.getDesktopIconScale(launcher);
                    // The raw icon is scaled first and the shadow radius is multiplied by the same
                    // scale, e.g. a scale of 1.2 with a radius of 5 gives a shadow of 6.
                    Bitmap iconBmp = BitmapUtils.scale(info.getIcon(launcher.iconCache), scale);
                    final float shadowRadius = SettingData.getShadowRadius(launcher);
                    Bitmap iconBitmap = IconStyler.createIcon(launcher,
                            iconBmp, tinted, scale * shadowRadius);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(iconBitmap), null, null);
                }
            }
        }
    }
}
