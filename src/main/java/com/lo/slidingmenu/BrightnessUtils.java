/*
 * setBrightness changes the system-wide setting, which needs permission to write system settings.
 * updateBrightness only overrides the current activity's window.
 */
package com.lo.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/** Screen brightness from 0 to 255; -1 stands for automatic. */
public final class BrightnessUtils {
    public static void setBrightness(int progress, Context context) {
        // -1 switches to automatic mode and leaves the stored level untouched. Any other value
        // sets manual mode first, so the level written next takes effect.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, progress == -1
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (progress != -1)
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
    }

    public static void updateBrightness(int progress, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // For example, 51 gives 51 / 255 = 0.2. -1 sets BRIGHTNESS_OVERRIDE_NONE, which hands
        // control back to the system setting.
        lp.screenBrightness = progress == -1 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : progress / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
