/*
 * Stands in for OkGo 2.x's callback base (com.lzy.okgo.callback): turns an OkHttp response into the
 * result the subclass wants; onSuccess, onError and downloadProgress run on the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Runs on OkHttp's thread: reads the (successful) response into the result. */
    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** The request failed, the answer was not 2xx, or reading it failed. response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
