/*
 * Installs two apps, starts the launcher, sends each broadcast named in the comma-separated
 * actions system property, and prints the titles on the desktop and in the drawer.
 */
package com.lo.launcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The README's start example. */
public class LauncherStart extends LauncherTest {
    @Test
    public void example() {
        // Android log output goes to standard output, next to the printed titles.
        ShadowLog.stream = System.out;
        install("com.example.notes", "Notes", -1);
        install("com.example.chess", "Chess", 0);
        Launcher launcher = start();
        // An unset property gives "", which splits to one empty piece and is sent as null, so only
        // the looper idles. For example, -Dactions=ACTION_ALL_APPS sends
        // com.lo.launcher.ACTION_ALL_APPS.
        for (String action : System.getProperty("actions", "").split(","))
            send(action.isEmpty() ? null : action);
        System.out.println("Desktop: " + titles(Launcher.workspace) + "\nDrawer: " + titles(launcher.allAppsView));
    }
}
