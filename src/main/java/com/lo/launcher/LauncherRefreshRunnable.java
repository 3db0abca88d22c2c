/*
 * Runnable whose only work is calling launcher.showTeachingView(), so that call can be posted and
 * run later.
 */
package com.lo.launcher;

final class LauncherRefreshRunnable implements Runnable {
    final Launcher launcher;
    LauncherRefreshRunnable(Launcher launcherActivity) {
        launcher = launcherActivity;
    }

    @Override
    public final void run() {
        launcher.showTeachingView();
    }
}
