package com.lo.launcher;

import android.content.Context;
import android.graphics.*;

/** An icon over its shadow, tinted when asked. */
final class IconStyler {
    static Bitmap createIcon(Context context, Bitmap icon, boolean tinted, float shadowRadius) {
        int pad = (int) Math.ceil(shadowRadius);
        Bitmap result = Bitmap.createBitmap(icon.getWidth() + 2 * pad, icon.getHeight() + 2 * pad,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        if (pad > 0)
            paint.setMaskFilter(new BlurMaskFilter(pad, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(icon.extractAlpha(), pad, pad, paint);
        paint = new Paint();
        if (tinted)
            paint.setColorFilter(new PorterDuffColorFilter(0x6033B5E5, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(icon, pad, pad, paint);
        return result;
    }
}
