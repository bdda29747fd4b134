/*
 * Every level writes under the MPG tag; d puts its own tag first and prints the parts as an array,
 * as StatHelper does with an event and its params.
 */
package com.meta.android.mpg.mix.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's log, over android.util.Log under one tag.
 */
public final class Log2 {
    private static final String TAG = "MPG";

    private Log2() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, Object... parts) {
        Log.d(TAG, tag + " " + Arrays.toString(parts));
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
