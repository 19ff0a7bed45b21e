package com.peldadex.btcomlib.utils;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Dark status-bar icons on systems that have their own window flag for it; elsewhere it does
 * nothing.
 */
public class StatusbarColorUtils {

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both fields are looked up by name. Where either is missing, the exception is caught
            // and the window is left as it was.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            flags.setAccessible(true);
            // This is a static field, hence null as the object.
            int bit = darkFlag.getInt(null);
            int value = flags.getInt(lp);
            flags.setInt(lp, dark ? value | bit : value & ~bit);
            // The changed attributes take effect only once they are set back on the window.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            // not such a system
        }
    }
}
