package com.lo.ad;

import android.content.Context;

/** Stand-in for the ad network, not rebuilt here: an ad is a plain object. */
public final class AdLoader {
    public static Object load(Context context) {
        return new Object();
    }
}
