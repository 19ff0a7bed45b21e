package com.peldadex.btcomlib.models.https.interfaces;

/**
 * Result of a request, delivered on the main thread. On success t is the parsed body and
 * responseStr the raw body; on failure t is null and responseStr the HTTP code (or "").
 */
public interface HttpResponse<T> {
    /**
     * Check isRequestSuccess before using t, which is null on failure.
     */
    void result(boolean isRequestSuccess, String requestDes, T t, String responseStr);
}
