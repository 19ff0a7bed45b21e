package com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;

/**
 * Replies of the bracelet, delivered on the main thread.
 */
public interface BraceletMesureResult {
    //同步时间成功
    void sysTimeSuccess();

    //设置用户信息成功
    void setUserInfoSuccess();

    //设置心率周期成功
    void setXlCycSuccess();

    //历史数据同步完(已存入BraDb)
    void sysHistoryDataFinish();

    //实时步数、距离(米)、卡路里
    void getRealTimeData(WalkBean obj);

    //实时心率,station 1 为测得的心率
    void getRealTimeXlData(RateBean obj);
}
