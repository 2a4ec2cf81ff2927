/*
 * Thin wrappers over android.util.Log: a throwable goes out as a warning under one fixed tag, and
 * a message goes out as info under the caller's tag, formatted first when arguments are given.
 */
package cn.syrerel.platform.util;

import android.util.Log;

/**
 * The SDK's log lines, written through android.util.Log.
 */
public final class LogUtil {
    private static final String TAG = "98platform";

    private LogUtil() {
    }

    public static void log(Throwable error) {
        Log.w(TAG, error);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
