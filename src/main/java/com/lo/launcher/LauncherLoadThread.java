/*
 * Named worker thread that passes the LoadResult given at construction to
 * launcher.processLoadResult, so the processing runs off the thread that starts it.
 */
package com.lo.launcher;

final class LauncherLoadThread extends Thread {
    final Launcher launcher;
    private final LoadResult data;
    LauncherLoadThread(Launcher launcherActivity, String name, LoadResult result) {
        super(name);
        launcher = launcherActivity;
        data = result;
    }
    
    @Override
    public final void run() {
        launcher.processLoadResult(data);
    }
}
