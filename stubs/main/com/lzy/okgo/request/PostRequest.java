/*
 * Stands in for OkGo 2.x's PostRequest: a POST with a JSON body (upJson), form fields (params) or
 * an empty body, handed on to OkHttp by execute.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String url;
    private Object tag;
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    public PostRequest params(HttpParams params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        body = form.build();
        return this;
    }

    public <T> void execute(AbsCallback<T> callback) {
        OkGo.getInstance().enqueue(new Request.Builder().url(OkGo.resolve(url)).tag(tag).post(body).build(), callback);
    }
}
