package com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His;

/**
 * Thermometer events, delivered on the main thread.
 */
public interface Temperature2MesureResult {

    /**
     * The device reports these events through separate methods; errorCode is passed on unchanged.
     */
    void setUnitSuccess();

    /**
     * The history records have all been sent.
     */
    void getHisDataFinish();

    void getVersion(int version);

    void onDevicePoweroff();

    void error(int errorCode);

    /**
     * Called once per history record; getHisDataFinish follows after the last one.
     */
    void mesureHisResult(TemMesureResult2His result);

    void mesureResult(TemMesureResult2 result);
}
