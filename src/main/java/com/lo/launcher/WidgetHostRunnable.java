/*
 * Deferred completion of a widget add. It reads the container and screen from
 * launcher.pendingAddInfo and the widget info from launcher.pendingWidgetInfo when it runs, not
 * when it is built. completeAddAppWidget runs before finishPendingAdd, and a nonzero visible flag
 * is passed as true.
 */
package com.lo.launcher;

import android.appwidget.AppWidgetHostView;

final class WidgetHostRunnable implements Runnable {
    private final AppWidgetHostView hostView;
    private final int widgetId;
    private final int visibleFlag;
    final Launcher launcher;
    WidgetHostRunnable(Launcher launcherActivity,
                               int id, AppWidgetHostView hostView, int visible) {
        launcher = launcherActivity;
        widgetId = id;
        this.hostView = hostView;
        visibleFlag = visible;
    }

    @Override
    public final void run() {
        launcher.completeAddAppWidget(widgetId,
                        launcher.pendingAddInfo.container, launcher.pendingAddInfo.screen, hostView,
                        launcher.pendingWidgetInfo);
        launcher.finishPendingAdd(visibleFlag != 0, false);
    }
}
