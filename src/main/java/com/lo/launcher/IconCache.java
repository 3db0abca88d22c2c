package com.lo.launcher;

import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

final class IconCache {
    private final PackageManager pm;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<>();

    IconCache(Context context) {
        pm = context.getPackageManager();
    }

    String getTitle(ComponentName cn) {
        try {
            return pm.getActivityInfo(cn, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return cn.getClassName();
        }
    }

    synchronized Bitmap getIcon(ComponentName cn) {
        return icons.computeIfAbsent(cn, k -> {
            Drawable d;
            try {
                d = pm.getActivityIcon(k);
            } catch (Exception e) {
                d = pm.getDefaultActivityIcon();
            }
            Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, 96, 96);
            d.draw(new Canvas(icon));
            return icon;
        });
    }
}
