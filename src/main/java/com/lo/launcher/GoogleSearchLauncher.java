/*
 * Search action that, on the first search, shows a notice dialog and leaves the real launch to
 * that dialog's confirm button; on later searches it launches at once. The launch sends a search
 * intent when the package manager returns a launch intent for the search package, and otherwise
 * falls back to the system's global search activity. The static Launcher.googleSearchLaunched flag
 * records that a search activity was started and is shared with the launcher. Any exception during
 * the launch is caught and the call simply returns.
 */
package com.lo.launcher;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lo.launcher.setting.data.SettingData;

final class GoogleSearchLauncher implements SearchAction {
    final Launcher launcher;
    GoogleSearchLauncher(Launcher launcherActivity) {
        launcher = launcherActivity;
    }

    @Override
    public final void performSearch() {
        if (SettingData
                .isFirstGoogleSearch(launcher)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    launcher, R.style.HoloLightAlertDialog);
            // setCancelable(false) keeps back presses and outside taps from dismissing the notice,
            // so only the button closes it; the shown dialog is kept in
            // launcher.googleNoticeDialog.
            builder.setTitle(R.string.notice)
                    .setMessage(R.string.open_google_first_time_message)
                    .setPositiveButton(R.string.got_it,
                            new GoogleSearchDialogClickListener(this))
                    .setCancelable(false);
            launcher.googleNoticeDialog = builder.show();
            launcher.onGoogleNoticeShown();
        } else {
            launchGoogleSearch();
        }
    }
    
    final void launchGoogleSearch() {
        try {
            Intent intent = launcher.getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
            // The looked-up launch intent is used only to test that the package can be launched;
            // it is then replaced by a new intent that carries the package's search action.
            if (intent != null) {
                intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    launcher.startActivity(intent);
                    Launcher.googleSearchLaunched = true;
                } catch (Exception e) {
                }
            }

            // Fall back to the system's global search activity
            if (!Launcher.googleSearchLaunched) {
                SearchManager searchManager =
                        (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
                ComponentName searchActivity = searchManager.getGlobalSearchActivity();
                Intent intent2 = new Intent();
                intent2.setComponent(searchActivity);
                launcher.startActivity(intent2);
                Launcher.googleSearchLaunched = true;
            }
        } catch (Exception e) {
        }
    }
}
