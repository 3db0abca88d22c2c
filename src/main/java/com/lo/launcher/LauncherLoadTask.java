/*
 * Runs the launcher's data loading off the main thread: doInBackground fills a new LoadResult
 * through prepareLoadResult, and onPostExecute publishes it to the static Launcher.loadResult
 * before calling onLoadResultReady.
 */
package com.lo.launcher;

import android.os.AsyncTask;

final class LauncherLoadTask extends AsyncTask<Object, Object, LoadResult> {
    final Launcher launcher;
    LauncherLoadTask(Launcher launcherActivity) {
        launcher = launcherActivity;
    }
    
    protected final LoadResult doInBackground(Object[] params) {
        LoadResult result = new LoadResult();
        launcher.prepareLoadResult(result);
        return result;
    }

    protected final void onPostExecute(LoadResult result) {
        Launcher.loadResult = result;
        launcher.onLoadResultReady();
    }
}
