package com.lo.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class FastBitmapDrawable extends BitmapDrawable {
    FastBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }
}
