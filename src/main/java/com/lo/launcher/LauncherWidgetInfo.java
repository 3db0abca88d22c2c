package com.lo.launcher;

import android.appwidget.AppWidgetProviderInfo;

final class LauncherWidgetInfo extends ItemInfo {
    final AppWidgetProviderInfo providerInfo;
    int appWidgetId = -1;
    int[] span;

    LauncherWidgetInfo(AppWidgetProviderInfo info) {
        providerInfo = info;
    }
}
