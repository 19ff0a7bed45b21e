package com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;

/**
 * Blood pressure meter events, delivered on the main thread.
 */
public interface BPMMeasureCallback {

    /**
     * Cuff pressure (mmHg) while measuring.
     */
    void dynamicSystolicPressure(int value);

    /**
     * @param connectName the Bluetooth name of the meter, which picks the table for errorType
     * @param errorType   the meter's error code, as sent
     */
    void measureError(String connectName, int errorType);

    /**
     * The finished reading. Its testTime is the phone's time when the frame was parsed.
     */
    void measureResult(BpmMesureResult mesureResult);
}
