package de.belvivel.log;

import android.util.Log;

/**
 * Static logger of the old app. A message with arguments is a String.format pattern; without
 * arguments it is printed as it is. Everything goes to android.util.Log under the tag "Ln".
 */
public final class Ln {

    private static final String TAG = "Ln";

    private Ln() {
    }

    public static int d(Object message, Object... args) {
        return Log.d(TAG, format(message, args));
    }

    public static int d(Throwable error, Object message, Object... args) {
        return Log.d(TAG, format(message, args), error);
    }

    public static int i(Object message, Object... args) {
        return Log.i(TAG, format(message, args));
    }

    public static int e(Object message, Object... args) {
        return Log.e(TAG, format(message, args));
    }

    public static int e(Throwable error) {
        return Log.e(TAG, Log.getStackTraceString(error));
    }

    public static int e(Throwable error, Object message, Object... args) {
        return Log.e(TAG, format(message, args), error);
    }

    private static String format(Object message, Object... args) {
        String text = String.valueOf(message);
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
