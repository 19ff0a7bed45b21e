package com.peldadex.btcomlib;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Entry point of the library: the application calls init once from its onCreate.
 */
public class CommonLib {

    /**
     * The application context, set by init before anything else uses it.
     */
    public static Context APPContext;

    /**
     * @param buglyAppId the crash-report app id; crash reporting is not part of this build
     */
    public static void init(Application app, String buglyAppId) {
        // Set first because ToastUtil, FlowManager and BaseActivity.getString_ all read
        // CommonLib.APPContext. The application context is kept, not the Application, so it lives
        // as long as the process.
        APPContext = app.getApplicationContext();
        ToastUtil.init(APPContext);
        OkGo.init(app);
        FlowManager.init(APPContext);
        LogUtils.i("CommonLib", "init, bugly app id " + buglyAppId);
    }
}
