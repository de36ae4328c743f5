/*
 * Stand-in for the maker's base library (com.hlcjr.base): logging.
 */
package com.hlcjr.base.util.log;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
