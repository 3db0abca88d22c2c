/*
 * Writes a bitmap as PNG to the given path. The stream closes even if compression throws, and
 * failures to open or write surface as IOException. PNG is lossless, so the 100 quality hint has
 * no effect.
 */
package com.lo.loscreenshot.util;

import android.graphics.Bitmap;

import java.io.*;

public final class ScreenshotSaver {
    public static void save(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
