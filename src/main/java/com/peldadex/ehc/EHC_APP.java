/*
 * Initializes the common library with the app context and an ID, then saves the launch time in
 * milliseconds under OPEN_APP_TIME.
 */
package com.peldadex.ehc;

import android.app.Application;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.utils.SpUtil;

public class EHC_APP extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CommonLib.init(EHC_APP.this, "YOUR_BUGLY_APP_ID");
        //记录启动app的时间
        SpUtil.writeLong("OPEN_APP_TIME", System.currentTimeMillis());
    }
}
