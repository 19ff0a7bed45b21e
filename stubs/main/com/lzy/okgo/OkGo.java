/*
 * Stands in for the OkGo 2.x HTTP library (com.lzy.okgo), which is not served here. Only the members
 * the code calls are written; requests are handed on to OkHttp 3 and answered on the main thread.
 * Setting: the Java system property "okgo.host" (e.g. "http://127.0.0.1:8080"). When it is set,
 * every request goes to that host instead of the one in its URL; path and query are kept.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    public static final String HOST_PROPERTY = "okgo.host";

    private static OkGo instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkGo() {
    }

    /** Sets up the http client; called once from the application start. */
    public static void init(Application app) {
        instance = new OkGo();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            throw new IllegalStateException("OkGo.init(Application) has not been called");
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** Stops every queued or running call with this tag; a stopped call reports nothing. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** The url, moved to the host named by "okgo.host" when that is set. */
    public static HttpUrl resolve(String url) {
        HttpUrl target = HttpUrl.get(url);
        // Unlike this stub, the OkGo library itself reads no such property and sends each request
        // to the host named in its URL.
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return target;
        }
        HttpUrl to = HttpUrl.get(host);
        return target.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public void runOnMain(Runnable runnable) {
        delivery.post(runnable);
    }

    public <T> void enqueue(Request request, final AbsCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, response, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final T result = callback.convertResponse(response);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) callback.onSuccess(result, call, response);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) callback.onError(call, response, e);
            }
        });
    }
}
