package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;

/**
 * Blood oxygen events, delivered on the main thread.
 */
public interface BOMesureResult {

    /**
     * Live SpO2 while the pulse is still being measured.
     */
    void mesureing(int spo2);

    /**
     * The finished measurement, delivered on the main thread like mesureing.
     */
    void mesureResult(BOMesureResultBean resultBean);
}
