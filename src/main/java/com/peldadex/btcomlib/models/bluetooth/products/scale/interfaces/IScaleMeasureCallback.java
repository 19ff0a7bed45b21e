/*
 * Declares the callbacks through which a scale reports live measurements, history records, the end
 * of a history download, body-fat error codes, overload, low power, sleep, wake, the device time,
 * unit changes and a successful user-info write.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

public interface IScaleMeasureCallback {
    /**
     * 接收测量结果回调
     */
    void onReceiveMeasureResult(ScaleMeasureResult result);

    /**
     * 接收历史数据
     */
    void onReceiveHistoryRecord(ScaleMeasureResult result);

    /**
     * 下载历史数据完成
     */
    void onHistoryDownloadDone();


    /**
     * 体脂测量结果返回错误回调
     */
    void onFatMeasureError(int errorNo);

    /**
     * 体重超载
     */
    void onWeightOverLoad();

    /**
     * 低电压待机
     */
    void onLowPower();

    /**
     * 休眠
     */
    void onScaleSleep();

    void onScaleWake();

    void receiveTime(long dateTime);

    void unitChange(String unitName);

    void setUserInfoSuccess();
}
