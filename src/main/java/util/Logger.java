/*
 * Each method makes one Timber call: e logs a message at error level, error and logError a
 * throwable at error level, info and debug log messages, and warning logs a throwable.
 */
package util;

import timber.log.Timber;

/**
 * Static logging shortcuts over Timber.
 */
public final class Logger {

    private Logger() {
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void warning(Throwable error) {
        Timber.w(error);
    }

    public static void error(Throwable error) {
        Timber.e(error);
    }

    public static void logError(Throwable error) {
        Timber.e(error);
    }
}
