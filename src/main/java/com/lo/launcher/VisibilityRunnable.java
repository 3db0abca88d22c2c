/*
 * Deferred launcher.finishPendingAdd call: a nonzero constructor flag passes true, zero passes
 * false, and the second argument is always false.
 */
package com.lo.launcher;

final class VisibilityRunnable implements Runnable {
    final Launcher launcher;
    private final int visible;
    VisibilityRunnable(Launcher launcherActivity, int isVisible) {
        launcher = launcherActivity;
        visible = isVisible;
    }

    @Override
    public final void run() {
        launcher.finishPendingAdd(visible != 0, false);
    }
}
