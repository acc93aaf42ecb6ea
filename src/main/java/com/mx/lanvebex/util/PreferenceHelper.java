/*
 * Reads and writes single int values by file name and key, with each file opened private to the
 * app.
 */
package com.mx.lanvebex.util;

import android.content.Context;

/**
 * Int values kept in a named SharedPreferences file.
 */
public class PreferenceHelper {

    public static int get(Context context, String file, String key, int defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void put(Context context, String file, String key, int value) {
        // apply writes to disk in the background, yet a get straight afterwards already sees the
        // new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
