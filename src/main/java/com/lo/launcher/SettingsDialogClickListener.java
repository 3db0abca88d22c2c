/*
 * Dialog button handler that opens the common preferences screen through CommonPrefActivity.start,
 * whatever button was pressed.
 */
package com.lo.launcher;

import android.content.DialogInterface;

import com.lo.launcher.setting.pref.CommonPrefActivity;

final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    SettingsDialogClickListener(Launcher context) {
        launcher = context;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonPrefActivity.start(launcher);
    }
}
