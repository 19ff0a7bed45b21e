/*
 * Reports whether a network is connected and starts the library's OkGo requests: a form POST of
 * one blood pressure reading, and a file download. Responses go to the given callbacks. The tag is
 * passed to OkGo, which can cancel requests by that tag.
 */
package com.peldadex.btcomlib.models.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.UserSpUtil;

/**
 * Network state and the library's own requests (the blood pressure upload to HttpsUrl's server,
 * file downloads).
 */
public class NetUtils {
    private static NetUtils instance;

    private NetUtils() {
    }

    /**
     * The null check is repeated inside the lock, so two threads that both saw null create only
     * one instance.
     */
    public static NetUtils getInstance() {
        if (instance == null) {
            synchronized (NetUtils.class) {
                if (instance == null) {
                    instance = new NetUtils();
                }
            }
        }
        return instance;
    }

    /** True when a network is connected. */
    public static boolean available() {
        ConnectivityManager cm = (ConnectivityManager) CommonLib.APPContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Uploads one blood pressure reading of the signed-in user (form POST). */
    public void uploadBloodPressureDate(Object tag, int systolic, int diastolic, int pulse, String testTime, HttpResponse<BaseResponse> callback) {
        HttpParams params = new HttpParams();
        // The user id comes from the user's preferences and is "" when none is stored.
        params.put(IHttpRequestField.USER_ID, UserSpUtil.readString("USER_ID"));
        params.put(IHttpRequestField.systolic, systolic);
        params.put(IHttpRequestField.diastolic, diastolic);
        params.put(IHttpRequestField.pulse, pulse);
        params.put(IHttpRequestField.testDate, testTime);
        // The body is handed to MyStringCallback together with BaseResponse.class, for the
        // callback's parsed result.
        OkGo.post(HttpsUrl.upLoadBloodPressDatas).tag(tag).params(params).execute(new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /** Downloads url into the callback's file. */
    public void getFileDownLoad(Object tag, String url, FileCallback callback) {
        OkGo.get(url).tag(tag).execute(callback);
    }
}
