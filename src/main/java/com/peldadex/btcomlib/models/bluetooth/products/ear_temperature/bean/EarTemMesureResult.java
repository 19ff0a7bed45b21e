/*
 * A DBFlow model for one ear thermometer reading. The two-argument constructor takes the
 * measurement time in epoch milliseconds and the temperature, and derives the display string from
 * the time. The empty constructor is the one the table adapter uses before it fills the fields
 * from a cursor.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean;

import com.peldadex.btcomlib.utils.TimeUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One ear temperature reading; kept in the EarTemMesureResult table while its upload waits.
 */
public class EarTemMesureResult extends BaseModel {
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
     * 体温 °C
     */
    public float temperature;

    public EarTemMesureResult() {
    }

    public EarTemMesureResult(long measureTime, float temperature) {
        this.measureTime = measureTime;
        this.temperature = temperature;
        // The text is derived only here, so assigning measureTime later does not refresh it.
        measureTimeStr = TimeUtils.formatTime1(measureTime);
    }

    @Override
    public String toString() {
        return "EarTemMesureResult{" +
                "id=" + id +
                ", measureTime=" + measureTime +
                ", measureTimeStr='" + measureTimeStr + '\'' +
                ", authKey='" + authKey + '\'' +
                ", temperature=" + temperature +
                '}';
    }
}
