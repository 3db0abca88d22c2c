/*
 * Shows the preference screen built from common_prefs and listens on the same preferences it
 * edits. Any changed key that starts with pref_more_ sends the launcher's unread-update broadcast;
 * other keys, such as the unlock pattern, are only stored.
 */
package com.lo.launcher.setting.pref;

import android.content.*;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lo.launcher.R;

/** The launcher's settings; a change to an unread switch makes the launcher count again. */
public final class CommonPrefActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CommonPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.common_prefs);
        // The listener is registered after the screen is built, so later edits reach
        // onSharedPreferenceChanged.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // For example, toggling pref_more_missed_call_count_string matches and sends the
        // broadcast.
        if (key.startsWith("pref_more_"))
            sendBroadcast(new Intent("com.lo.launcher.ACTION_UPDATE_UNREAD"));
    }
}
