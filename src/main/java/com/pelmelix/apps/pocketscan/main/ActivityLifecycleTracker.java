/*
 * Counts started activities so that the app log stays open exactly while at least one activity is
 * started. Only onActivityStarted and onActivityStopped act; the other callbacks are empty.
 */
package com.pelmelix.apps.pocketscan.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelmelix.apps.pocketscan.util.AppLogger;

/**
 * Counts the started activities: the log file is opened when the first one starts and closed
 * when the last one stops.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    final PocketScanApp app;
    private int startedActivities = 0;

    ActivityLifecycleTracker(final PocketScanApp app) {
        this.app = app;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so only the step from 0 to 1 opens the log.
        // Android starts a new activity before it stops the old one, so moving between activities
        // keeps the count above zero.
        if (startedActivities++ == 0) {
            AppLogger.initLogFile();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count, so the log closes only on the step from 1 to 0.
        if (--startedActivities == 0) {
            AppLogger.closeLog();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
