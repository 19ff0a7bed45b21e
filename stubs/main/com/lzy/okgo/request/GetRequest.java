/*
 * Stands in for OkGo 2.x's GetRequest: a GET handed on to OkHttp by execute.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Request;

public class GetRequest {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public <T> void execute(AbsCallback<T> callback) {
        OkGo.getInstance().enqueue(new Request.Builder().url(OkGo.resolve(url)).tag(tag).get().build(), callback);
    }
}
