/*
 * Callback reporting an update's start, indexed progress, intermediate result and final outcome.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

public interface IScaleUpdateCallback {

    void onStart();

    void onProgress(int index, int total, int indexNow);

    void updateResult(int result, int end);

    void finish(int result, String desc);

}
