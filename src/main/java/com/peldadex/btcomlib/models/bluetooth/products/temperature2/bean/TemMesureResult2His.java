/*
 * Holds one temperature record from the history data as a row model, with the same fields as
 * TemMesureResult2 plus its position in the batch (currentNum of totalNum).
 * TemMesureResult2His_Table stores these rows in their own table.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean;

import com.peldadex.btcomlib.utils.TimeUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 历史数据
 */
public class TemMesureResult2His extends BaseModel {
    public static final String TAG = "TemMesureResult2";
    /**
     * 主键
     */
    public long id;
    /**
     * 测量时间
     */
    public long measureTime;
    /**
     * 测量时间 字符串表示
     */
    public String measureTimeStr;
    public String authKey;
    /**
     * 存在 "com" 列中
     */
    public int comType;
    /**
     * 当前记录序号
     */
    public int currentNum;
    /**
     * 记录总数量
     */
    public int totalNum;
    /**
     * 体温
     */
    public float temperature;

    public TemMesureResult2His() {
    }

    /**
     * Sets the time, the reading and measureTimeStr, which TimeUtils.formatTime1 derives from the
     * time. id, authKey, comType, currentNum and totalNum keep their defaults (0 or null) until
     * the caller sets them or a row is loaded.
     */
    public TemMesureResult2His(long measureTime, float temperature) {
        this.measureTime = measureTime;
        this.temperature = temperature;
        measureTimeStr = TimeUtils.formatTime1(measureTime);
    }

    @Override
    public String toString() {
        return "TemMesureResult2His{" +
                "id=" + id +
                ", measureTime=" + measureTime +
                ", measureTimeStr='" + measureTimeStr + '\'' +
                ", authKey='" + authKey + '\'' +
                ", com=" + comType +
                ", currentNum=" + currentNum +
                ", totalNum=" + totalNum +
                ", temperature=" + temperature +
                '}';
    }
}
