/*
 * Static helpers that start activities and parse stored component lists. openUrl and handlePackage
 * call startActivity directly, so an intent that no activity handles throws
 * ActivityNotFoundException to the caller. launchPackage does nothing when the package has no
 * launch intent.
 */
package com.lo.launcher.util;

import android.content.*;
import android.net.Uri;

import java.util.ArrayList;

public final class AppUtils {
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static ArrayList<ComponentName> parseComponentList(String list) {
        ArrayList<ComponentName> result = new ArrayList<>();
        // A null list gives no pieces. String.split drops trailing empty pieces, so "a/b.C;d/e.F;"
        // yields two names.
        for (String name : list == null ? new String[0] : list.split(";")) {
            // A piece without '/' unflattens to null and is skipped, so junk entries never reach
            // the result.
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (cn != null)
                result.add(cn);
        }
        return result;
    }

    public static void launchPackage(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null)
            context.startActivity(intent);
    }

    public static void handlePackage(Context context, String pkg) {
        // Targets the home-category activity of that package only, bringing an existing instance
        // to the front instead of stacking a new one.
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
