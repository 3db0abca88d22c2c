/*
 * Runs periodically to spot a change of day and, on a new day, logs the stored usage counters as
 * research events and resets them to zero. Each run refreshes the launcher's date, compares
 * today's day of year with the last saved stats day in SettingData, and then posts
 * launcher.statsRunnable again on launcher.statsHandler. The report-and-reset work and the day
 * bookkeeping all go through SettingData, so the counters it clears are the ones other launcher
 * code increments.
 */
package com.lo.launcher;

import com.lo.launcher.setting.data.SettingData;
import com.lo.launcher.util.EventLogger;

import java.util.Calendar;

final class DailyStatsRunnable implements Runnable{
    final Launcher launcher;
    DailyStatsRunnable(Launcher launcherActivity){
        launcher = launcherActivity;
    }
    @Override
    public final void run() {
        Calendar calendar = Calendar.getInstance();
        launcher.updateDate(calendar);
        int todayDate = calendar.get(Calendar.DAY_OF_YEAR);
        int savedDate = SettingData
                .getLastStatsDay(launcher);
        // -1 means no stats day has been stored yet, so the first run only records today and
        // neither logs nor resets any counter.
        if (savedDate == -1) {
            SettingData.setLastStatsDay(
                    launcher, todayDate);
        } else if (todayDate != savedDate) {
            // A new day: report yesterday's counters and reset them
            SettingData.setLastStatsDay(
                    launcher, todayDate);
            int number = SettingData
                    .getOpenAppNumber(launcher);
            EventLogger.log("Research", "openAppNumber: "
                    + number);
            // The open-app list is cleared together with its count, so both start empty for the
            // new day.
            SettingData.setOpenAppList(
                    launcher, "");
            SettingData.setOpenAppNumber(
                    launcher, 0);
            int times = SettingData
                    .getOpenAppTimes(launcher);
            EventLogger.log("Research", "openAppTimes: "
                    + times);
            SettingData.setOpenAppTimes(
                    launcher, 0);
            int install = SettingData
                    .getInstallAppNumber(launcher);
            EventLogger.log("Research",
                    "installAppNumber: "
                            + install);
            SettingData.setInstallAppNumber(
                    launcher, 0);
            int uninstall = SettingData
                    .getUninstallAppNumber(launcher);
            EventLogger.log("Research",
                    "unInstallAppNumber: "
                            + uninstall);
            SettingData.setUninstallAppNumber(
                    launcher, 0);
            int openFolder = SettingData
                    .getOpenFolderCount(launcher);
            EventLogger.log("Research_EveryDay",
                    "openFolder: " + openFolder);
            SettingData.setOpenFolderCount(
                    launcher, 0);
            // The desk count is derived by subtraction, e.g. 7 folders in total with 2 in the
            // drawer logs 5.
            EventLogger.log("Research_EveryDay",
                    "DeskFolderNumber: "
                            + (LauncherModel.folders
                                    .size() - LauncherModel.drawerFolders
                                    .size()));
            EventLogger.log("Research_EveryDay",
                    "DrawerFolderNumber: "
                            + LauncherModel.drawerFolders
                                    .size());
        }
        // Reached on every path, including the first run; 10800000 ms is three hours, so a new day
        // is noticed within about three hours of it starting.
        launcher.statsHandler.postDelayed(launcher.statsRunnable,
                10800000L);
    }
}
