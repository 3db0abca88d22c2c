/*
 * Exposes two static flags, isCapturing and isRunning, that code in the process reads and writes
 * directly. onBind returns null, so clients that bind receive no interface.
 */
package com.lo.loscreenshot.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class ScreenShotService extends Service {
    public static boolean isCapturing;
    public static boolean isRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
