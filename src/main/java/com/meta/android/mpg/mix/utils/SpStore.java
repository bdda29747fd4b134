/*
 * Reads and writes strings in one private preferences file. put uses apply, which writes to disk
 * in the background, while a get right after still sees the new value from memory.
 */
package com.meta.android.mpg.mix.utils;

import android.content.Context;

/**
 * The SDK's key-value store: one SharedPreferences file.
 */
public final class SpStore {
    private static final String FILE = "mpg_sdk";

    private SpStore() {
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String def) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
    }
}
