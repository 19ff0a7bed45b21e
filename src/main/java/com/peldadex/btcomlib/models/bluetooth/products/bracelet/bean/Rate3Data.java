/*
 * Holds one heart-rate point for charting and has no logic of its own. Which value fields carry
 * data depends on the view type noted beside each field, and any field never set keeps Java's
 * default of 0.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

public class Rate3Data {
    public long timeLong;
    public int rate;//心率  当前时间点一次的心率   updateType为1（一天看）
    public int maxRate;//心率最高值    updateType为2（周y轴数据）
    public int minRate;//心率最小值    updateType为2（周y轴数据）
    public int avgRate;//心率平均值   updateType为2（周看）
    @Override
    public String toString() {
        return "Rate3Data{" +
                "timeLong=" + timeLong +
                ", rate=" + rate +
                ", maxRate=" + maxRate +
                ", minRate=" + minRate +
                ", avgRate=" + avgRate +
                '}';
    }
}
