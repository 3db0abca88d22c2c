/*
 * Handles the confirm button of the first-time search notice: it clears the first-search flag so
 * the notice does not come back, tells the launcher it was confirmed, then starts the search.
 */
package com.lo.launcher;

import android.content.DialogInterface;

import com.lo.launcher.setting.data.SettingData;

final class GoogleSearchDialogClickListener implements DialogInterface.OnClickListener {
    final GoogleSearchLauncher parent;
    GoogleSearchDialogClickListener(GoogleSearchLauncher googleSearchLauncher) {
        parent = googleSearchLauncher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingData.clearFirstGoogleSearch(parent.launcher);
        parent.launcher.onGoogleNoticeConfirmed();
        parent.launchGoogleSearch();
    }
}
