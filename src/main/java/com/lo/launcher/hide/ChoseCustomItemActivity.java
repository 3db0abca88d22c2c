/*
 * Reuses the inherited app chooser and saves the checked components as the tools items before the
 * parent's done handling runs.
 */
package com.lo.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;

import com.lo.launcher.ChoseAppsActivity;
import com.lo.launcher.setting.data.SettingData;

import java.util.ArrayList;

public final class ChoseCustomItemActivity extends ChoseAppsActivity {
    public static void start(Activity activity, ArrayList<ComponentName> chosen, String title) {
        // This subclass, the chosen list, the title and 0 go to the inherited start, so the
        // chooser opens as this class.
        start(activity, ChoseCustomItemActivity.class, chosen, title, 0);
    }

    @Override
    protected void onDone(ArrayList<ComponentName> checked) {
        // The list is stored as flattened names, each followed by ';'. For example, one checked
        // app gives "com.a/com.a.Main;".
        SettingData.setToolsItems(this, checked);
        super.onDone(checked);
    }
}
