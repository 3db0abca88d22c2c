/*
 * Dialog button handler that, when built with option type 1, opens the stored URL through
 * AppUtils.openUrl; any other type makes a click do nothing, whichever button was pressed.
 */
package com.lo.launcher;

import android.content.DialogInterface;

import com.lo.launcher.util.AppUtils;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    private final String value;
    private final int type;
    ConfirmClickListener(Launcher launcherActivity, int optionType, String url) {
        launcher = launcherActivity;
        type = optionType;
        value = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (type == 1) {
            AppUtils.openUrl(launcher, value);
        }
    }
}
