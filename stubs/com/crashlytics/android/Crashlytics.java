package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash-report service: the report is written to the log, nothing is sent.
 */
public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
