package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;

/**
 * Ear thermometer events, delivered on the main thread.
 */
public interface EarTemperatureMesureResult {

    /**
     * One reading per call; temperature is in °C.
     */
    void mesureResult(EarTemMesureResult result);

    void error(int errorCode);

    void onDevicePoweroff();
}
