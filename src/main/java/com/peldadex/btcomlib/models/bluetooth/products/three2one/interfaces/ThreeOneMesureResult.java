/*
 * A callback for a measurement: mesureResult delivers a finished result bean, and error delivers
 * an integer code.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;

public interface ThreeOneMesureResult {

    /**
     * 测量结果回调
     */
    public void mesureResult(ThreeOneMesureResultBean threeOneMesureResultBean);

    public void error(int code);
}
