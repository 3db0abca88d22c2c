package com.lo.launcher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.lo.loscreenshot.HidenActivity;
import com.lo.loscreenshot.service.ScreenShotService;
import com.lo.loscreenshot.util.ScreenshotFiles;
import com.lo.loscreenshot.util.ScreenshotSaver;

    /**
     * Builds a screenshot by drawing the launcher window over the slice of wallpaper behind the
     * current page, then saves it.
     */
    final class ScreenshotTask implements Runnable {
        final Launcher launcher;
        ScreenshotTask(Launcher launcherActivity) {
            launcher = launcherActivity;
        }

        @Override
        public final void run() {
            Intent myActivity = new Intent(launcher,
                    HidenActivity.class);
            launcher.startActivity(myActivity);
            try {
                Bitmap bMap = null;
                launcher.getWindow().getDecorView()
                        .setDrawingCacheEnabled(true);
                bMap = launcher.getWindow().getDecorView()
                        .getDrawingCache();
                Rect frame = new Rect();
                launcher.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                // The top of the visible frame is the status bar height, and that strip is cut off
                // the window capture.
                int statusBarHeight = frame.top;
                int odd_width1 = bMap.getWidth();
                int odd_height1 = bMap.getHeight();
                int temp_height = odd_height1 - statusBarHeight;
                bMap = Bitmap.createBitmap(bMap, 0, statusBarHeight,
                        odd_width1, temp_height);

                // Cut the part of the wallpaper behind the current page
                Bitmap bitmap = ((BitmapDrawable) WallpaperManager
                        .getInstance(launcher).getDrawable()).getBitmap();
                int count = Launcher.workspace.getPageCount();
                // This is the wallpaper offset per page, computed with integer division. For
                // example, a 1440 px wallpaper, a 720 px capture and 5 pages give 720 / 4 = 180,
                // so page 2 starts at x = 360.
                float spaceWidth = (bitmap.getWidth() - bMap.getWidth())
                        / Math.max(count - 1, 1);
                int widthAfter = bMap.getWidth();
                int heighAfter;
                // When the crop, which starts at statusBarHeight, would pass the wallpaper's
                // bottom, its height is reduced so it still fits.
                if (bMap.getHeight() + statusBarHeight > bitmap.getHeight()) {
                    heighAfter = bitmap.getHeight() - statusBarHeight;
                } else {
                    heighAfter = bMap.getHeight();
                }
                int start = (int) (spaceWidth * launcher.getCurrentPage());
                bitmap = Bitmap.createBitmap(bitmap, start,
                        statusBarHeight, widthAfter, heighAfter);
                Bitmap bitmap1 = null;
                if (bitmap != null) {
                    odd_width1 = bitmap.getWidth();
                    odd_height1 = bitmap.getHeight();
                    int width1 = bMap.getWidth();
                    int height1 = bMap.getHeight();
                    int width2;
                    int height2;

                    // Draw the screen capture centered over the wallpaper
                    bitmap1 = Bitmap.createBitmap(odd_width1,
                            odd_height1, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap1);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    // These are the centring offsets; a capture the same size as the wallpaper
                    // slice is drawn at 0,0.
                    width2 = (odd_width1 - width1) / 2;
                    height2 = (odd_height1 - height1) / 2;
                    canvas.drawBitmap(bMap, (float) width2,
                            (float) height2, null);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();
                }
    
                new ScreenshotSaver();
                ScreenshotSaver.save(bitmap1, ScreenshotFiles.newFilePath());
                launcher.getWindow().getDecorView()
                        .setDrawingCacheEnabled(false);
            } catch (Exception e) {
                ScreenShotService.isCapturing = false;
                e.printStackTrace();
                ScreenShotService.isRunning = false;
            }
            launcher
                    .sendBroadcast(new Intent(
                            "com.lo.loscreenshot.ACTION_PROGRESSBAR_DISMISS"));
        }
    }
