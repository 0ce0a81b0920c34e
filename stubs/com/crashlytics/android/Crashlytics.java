// Stand-in for com.crashlytics.android.Crashlytics (crash reporting, not served): messages go
// to android.util.Log instead of a crash report.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    private static Crashlytics instance;

    public Crashlytics() {
        instance = this;
    }

    // The kit last made (and handed to Fabric.with), or null before that.
    public static Crashlytics getInstance() {
        return instance;
    }

    public String getVersion() {
        return "stand-in";
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
