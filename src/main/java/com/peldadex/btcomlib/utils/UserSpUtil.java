/*
 * Typed reads, writes and removal of the user's values in the private preferences file user_sp.
 * This file is separate from app_sp, so removing keys here leaves the app-wide values untouched.
 * apply updates the in-memory values at once, so a read right after a write in the same process
 * sees the new value, while the disk write finishes in the background.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldadex.btcomlib.CommonLib;

/**
 * The logged-in user's preferences, kept apart from the app-wide ones (SpUtil).
 */
public class UserSpUtil {

    private static final String NAME = "user_sp";

    private static SharedPreferences sp() {
        return CommonLib.APPContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String readString(String key) {
        // A missing key reads as "", so an absent value and a stored empty string look the same.
        return readString(key, "");
    }

    public static String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int readInt(String key) {
        // A missing key reads as 0.
        return readInt(key, 0);
    }

    public static int readInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static float readFloat(String key) {
        // A missing key reads as 0f.
        return readFloat(key, 0);
    }

    public static float readFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static long readLong(String key) {
        // A missing key reads as 0L, the same as a stored 0.
        return sp().getLong(key, 0);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void writeString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void writeInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void writeFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static void writeLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void writeBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * After removal, the readers return their default values again.
     */
    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
