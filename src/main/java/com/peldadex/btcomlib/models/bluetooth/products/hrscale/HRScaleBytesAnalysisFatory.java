/*
 * Lets the HR scale reuse the body-fat scale parser. Its setter wraps an HR scale callback in the
 * parser's own callback type and forwards every event except single history records. Frames are
 * therefore decoded by the inherited code, and the events reach the HR callback on the main
 * thread.
 */
package com.peldadex.btcomlib.models.bluetooth.products.hrscale;

import com.peldadex.btcomlib.models.bluetooth.products.hrscale.interfaces.HRIScaleMeasureCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleBytesAnalysisFatory;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;

/**
 * Function:负责解析体脂秤上传的数据包 (frames listed in HRScaleManager); they are frames of the
 * body-fat scale, so its parser reads them and its events go on to the HR scale's callback.
 */
public class HRScaleBytesAnalysisFatory extends ScaleBytesAnalysisFatory {

    /**
     * This is an overload, not an override: the parameter type differs, so which setter runs
     * depends on the declared type of the argument. The HR callback is captured here, and the base
     * parser only ever sees the wrapper.
     */
    public void setmIMeasureResultCallback(final HRIScaleMeasureCallback mIMeasureResultCallback) {
        setmIMeasureResultCallback(new IScaleMeasureCallback() {
            @Override
            public void onReceiveMeasureResult(ScaleMeasureResult result) {
                // The same object is passed on, so the HR callback receives a ScaleMeasureResult,
                // not an HRScaleMeasureResult.
                mIMeasureResultCallback.onReceiveMeasureResult(result);
            }

            // History records stop here, yet onHistoryDownloadDone still reaches the HR callback,
            // so it sees the end of a download without its records.
            @Override
            public void onReceiveHistoryRecord(ScaleMeasureResult result) {
            }

            @Override
            public void onHistoryDownloadDone() {
                mIMeasureResultCallback.onHistoryDownloadDone();
            }

            @Override
            public void onFatMeasureError(int errorNo) {
                mIMeasureResultCallback.onFatMeasureError(errorNo);
            }

            @Override
            public void onWeightOverLoad() {
                mIMeasureResultCallback.onWeightOverLoad();
            }

            @Override
            public void onLowPower() {
                mIMeasureResultCallback.onLowPower();
            }

            @Override
            public void onScaleSleep() {
                mIMeasureResultCallback.onScaleSleep();
            }

            @Override
            public void onScaleWake() {
                mIMeasureResultCallback.onScaleWake();
            }

            @Override
            public void receiveTime(long dateTime) {
                mIMeasureResultCallback.receiveTime(dateTime);
            }

            @Override
            public void unitChange(String unitName) {
                mIMeasureResultCallback.unitChange(unitName);
            }

            @Override
            public void setUserInfoSuccess() {
                mIMeasureResultCallback.setUserInfoSuccess();
            }
        });
    }
}
