/*
 * Callback contract through which scale code reports measurement data, device status and
 * connection lifecycle events, one method per event, with connection events carrying the
 * ProductStyle and, except on disconnection, the BluetoothDevice involved.
 */
package com.peldadex.btcomlib.models.bluetooth.products.hrscale.interfaces;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

public interface HRIScaleMeasureCallback {
    void onHistoryDownloadDone();

    void onReceiveMeasureResult(ScaleMeasureResult result);

    void onFatMeasureError(int code);

    void onWeightOverLoad(); //如果体重有溢出情况,做操作

    void receiveTime(long timestamp);

    void setUserInfoSuccess();

    void onLowPower();

    void unitChange(String unit);

    void onConnecting(ProductStyle style, BluetoothDevice devices);

    void onConnected(ProductStyle style, BluetoothDevice devices);

    void onDisConnected(ProductStyle style);

    void onScaleSleep();

    void onScaleWake();
}
