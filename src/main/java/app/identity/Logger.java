package app.identity;

import android.util.Log;

import java.util.Locale;

/**
 * Writes formatted lines to the Android log under one tag.
 */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Logs String.format(fmt, args) at info level.
     */
    public void info(String fmt, Object... args) {
        Log.i(tag, String.format(Locale.US, fmt, args));
    }

    /**
     * Logs String.format(fmt, args) at error level.
     */
    public void error(String fmt, Object... args) {
        Log.e(tag, String.format(Locale.US, fmt, args));
    }
}
