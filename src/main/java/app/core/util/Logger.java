package app.core.util;

import android.util.Log;

/**
 * The app's one log front: info lines through log, debug lines through debug.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
