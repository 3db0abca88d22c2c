package com.lo.ad;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

/** Stand-in for the ad network, not rebuilt here: ads are on when "ad_enabled" is; updates are logged. */
public final class BatMobiAdService {
    public static boolean isAdEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ad_enabled", false);
    }

    public static void updateAd(Context context, Object ad) {
        Log.i("BatMobiAdService", "updateAd " + ad);
    }
}
