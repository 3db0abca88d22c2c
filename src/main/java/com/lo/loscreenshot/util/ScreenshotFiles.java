/*
 * Returns a path such as Pictures/Screenshots/Screenshot_<millis>.png in public external storage,
 * creating the folder first; it only builds the path and writes no file.
 */
package com.lo.loscreenshot.util;

import android.os.Environment;

import java.io.File;

public final class ScreenshotFiles {
    public static String newFilePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Screenshots");
        dir.mkdirs();
        return new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png").getPath();
    }
}
