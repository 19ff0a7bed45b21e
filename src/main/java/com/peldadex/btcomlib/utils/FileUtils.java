package com.peldadex.btcomlib.utils;

import android.os.Environment;

import com.peldadex.btcomlib.CommonLib;

public class FileUtils {

    /**
     * The external storage root without a trailing "/"; the app's own files folder when no card
     * is mounted.
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Callers get a different folder once the card is gone. Files written earlier stay on the
        // card.
        return CommonLib.APPContext.getFilesDir().getAbsolutePath();
    }
}
