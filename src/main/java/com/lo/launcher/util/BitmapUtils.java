/*
 * Returns a filtered copy scaled by a factor, rounding each side and keeping it at least one
 * pixel. For example, 100×50 at 0.5 gives 50×25, and 100 at 0.004 rounds to 0 and then becomes 1,
 * since createScaledBitmap rejects zero sizes.
 */
package com.lo.launcher.util;

import android.graphics.Bitmap;

public final class BitmapUtils {
    public static Bitmap scale(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
