/*
 * Takes a launcher screenshot that includes the wallpaper. It starts a helper activity, grabs the
 * window's decor view from its drawing cache, drops the status bar rows, cuts the part of the
 * wallpaper behind the current workspace page, draws the capture centered over that part and saves
 * the result to a new screenshot file path. On any exception it clears the ScreenShotService
 * capturing and running flags. In every case it then broadcasts the progress-dismiss action.
 */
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
                launcher.getWindow().getDecorView()
                        .setDrawingCacheEnabled(true);
                Bitmap capture = launcher.getWindow().getDecorView()
                        .getDrawingCache();
                Rect frame = new Rect();
                launcher.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                // frame.top is where the visible frame starts, and only rows below it are kept,
                // e.g. a 1920-row cache with top 72 keeps 1848 rows.
                int statusBarHeight = frame.top;
                int width = capture.getWidth();
                int height = capture.getHeight();
                capture = Bitmap.createBitmap(capture, 0, statusBarHeight,
                        width, height - statusBarHeight);

                // Cut the part of the wallpaper behind the current page
                Bitmap bitmap = ((BitmapDrawable) WallpaperManager
                        .getInstance(launcher).getDrawable()).getBitmap();
                int count = Launcher.workspace.getPageCount();
                // Integer division gives the wallpaper step per page, e.g. wallpaper 2160 wide,
                // capture 1080 wide and 5 pages give (2160 - 1080) / 4 = 270, so page 2 starts at
                // x 540; max(count - 1, 1) avoids dividing by zero with a single page.
                float spaceWidth = (bitmap.getWidth() - capture.getWidth())
                        / Math.max(count - 1, 1);
                int widthAfter = capture.getWidth();
                int heightAfter;
                // When the crop, which starts at statusBarHeight, would pass the wallpaper's
                // bottom, its height is reduced so it still fits.
                if (capture.getHeight() + statusBarHeight > bitmap.getHeight()) {
                    // Example: a capture of 1848 rows with top 72 on a 1900-row wallpaper gives
                    // 1848 + 72 > 1900, so the height becomes 1828.
                    heightAfter = bitmap.getHeight() - statusBarHeight;
                } else {
                    heightAfter = capture.getHeight();
                }
                int start = (int) (spaceWidth * launcher.getCurrentPage());
                bitmap = Bitmap.createBitmap(bitmap, start,
                        statusBarHeight, widthAfter, heightAfter);
                Bitmap screenshot = null;
                if (bitmap != null) {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();

                    // Draw the screen capture centered over the wallpaper
                    screenshot = Bitmap.createBitmap(width,
                            height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(screenshot);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    // The slice has the capture's width, so the horizontal offset is 0 and only
                    // the vertical offset depends on the height chosen above.
                    canvas.drawBitmap(capture, (width - capture.getWidth()) / 2,
                            (height - capture.getHeight()) / 2, null);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();
                }
    
                ScreenshotSaver.save(screenshot, ScreenshotFiles.newFilePath());
                launcher.getWindow().getDecorView()
                        .setDrawingCacheEnabled(false);
            } catch (Exception e) {
                ScreenShotService.isCapturing = false;
                e.printStackTrace();
                ScreenShotService.isRunning = false;
            }
            // Sent outside the try, so the progress indicator is dismissed after success and after
            // failure alike.
            launcher
                    .sendBroadcast(new Intent(
                            "com.lo.loscreenshot.ACTION_PROGRESSBAR_DISMISS"));
        }
    }
