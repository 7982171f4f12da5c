/*
 * Thin wrappers that send debug and info lines to Logcat under the given tag.
 */
package ren.common;

import android.util.Log;

public class LogTM {
    public static void L(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void I(String tag, String msg) {
        Log.i(tag, msg);
    }
}
