/*
 * Reads and writes app-wide values in the private preferences file app_sp. apply updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldadex.btcomlib.CommonLib;

/**
 * App-wide preferences, kept apart from the user's own (UserSpUtil).
 */
public class SpUtil {

    private static final String NAME = "app_sp";

    private static SharedPreferences sp() {
        return CommonLib.APPContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void writeString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static long readLong(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return sp().getLong(key, 0);
    }

    public static void writeLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
