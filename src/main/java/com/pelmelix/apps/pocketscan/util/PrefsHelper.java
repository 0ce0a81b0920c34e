/*
 * Reads and writes single values in one private shared-preferences file named PREFS, with a typed
 * setter and getter for each of String, boolean, int and long. Every call looks the file up again
 * from the given context, so callers need no setup.
 */
package com.pelmelix.apps.pocketscan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static void putString(String key, String value, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS",Context.MODE_PRIVATE);
        // commit() writes to disk before returning; its success flag is not used.
        p.edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS",Context.MODE_PRIVATE);
        p.edit().putBoolean(key,value).commit();
    }

    public static void putInt(String key, int value, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // Each setter opens its own editor, so separate calls are never batched together.
        p.edit().putInt(key,value).commit();
    }

    public static void putLong(String key, long value, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        p.edit().putLong(key,value).commit();
    }

    public static String getString(String key, String defaultVal, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // The default is returned when the key is absent; a key stored under another type makes
        // the typed getter throw ClassCastException.
        return p.getString(key,defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return p.getBoolean(key,defaultVal);
    }

    public static int getInt(String key, int defaultVal, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return p.getInt(key,defaultVal);
    }

    public static long getLong(String key, long defaultVal, Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return p.getLong(key,defaultVal);
    }
}
