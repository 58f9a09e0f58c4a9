package logging;

import android.util.Log;

/** Thin wrapper over android.util.Log. */
public final class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
