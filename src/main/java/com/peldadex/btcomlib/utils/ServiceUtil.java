package com.peldadex.btcomlib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {
    /**
     * Reports whether a service with exactly this full class name appears among the first 100
     * running services. It returns false when the ActivityManager is unavailable or there is no
     * match.
     */
    public static boolean isRunning(Context context, String serviceClassname) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(100);
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos){
                String servicename = serviceInfo.service.getClassName();
                if (serviceClassname.equals(servicename)){
                    return true;
                }
            }
        }
        return false;
    }
}
