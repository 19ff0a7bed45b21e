/*
 * Adapts an OkGo string callback to HttpResponse. On success, the body is parsed with Gson into
 * classOfT and reported together with the raw text. On failure, the HTTP status code as text takes
 * the place of the body.
 */
package com.peldadex.btcomlib.models.https;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.GsonUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MyStringCallback<T> extends StringCallback {

    private Class<T> classOfT;

    private HttpResponse<T> httpResponse;

    public MyStringCallback(HttpResponse<T> httpResponse, Class<T> classOfT) {
        super();
        this.classOfT = classOfT;
        this.httpResponse = httpResponse;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        T t = GsonUtils.getInstance().fromJson(s, classOfT);
        // A null parse result is reported as a request that succeeded but failed to parse, and the
        // raw body is still passed on.
        if (t != null) {
            httpResponse.result(true, "请求成功,解析成功", t, s);
        } else {
            httpResponse.result(false, "请求成功，解析失败", null, s);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // response is null when no reply arrived, and then the last argument is an empty string;
        // otherwise it is the status code as text, for example "404".
        httpResponse.result(false, "请求失败", null, response != null ? response.code() + "" : "");
    }

}
