/*
 * Holds one temperature reading as a row model for the ORM, keeping its time both as a number and
 * as formatted text. TemMesureResult2_Table maps these fields to table columns and back.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean;

import com.peldadex.btcomlib.utils.TimeUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class TemMesureResult2 extends BaseModel {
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
     * 体温
     */
    public float temperature;

    public TemMesureResult2() {
    }

    /**
     * Sets only the time, the reading and the text derived from the time. id stays 0 until a save
     * writes back the generated key, and authKey and comType stay at their defaults until the
     * caller sets them.
     */
    public TemMesureResult2(long measureTime, float temperature) {
        this.measureTime = measureTime;
        this.temperature = temperature;
        measureTimeStr = TimeUtils.formatTime1(measureTime);
    }

    @Override
    public String toString() {
        return "TemMesureResult2{" +
                "id=" + id +
                ", measureTime=" + measureTime +
                ", measureTimeStr='" + measureTimeStr + '\'' +
                ", authKey='" + authKey + '\'' +
                ", com=" + comType +
                ", temperature=" + temperature +
                '}';
    }
}
