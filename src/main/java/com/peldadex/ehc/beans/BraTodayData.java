/*
 * Holds one day of bracelet readings for display: step rows, heart samples with summary values,
 * and the last sleep with its totals and bounds. Every field is public and filled in by callers.
 */
package com.peldadex.ehc.beans;

import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手环今天的数据：步数、心率、睡眠
 */
public class BraTodayData {
    public ArrayList<StepOneHourInfoAdapterBean> list1 = new ArrayList<>();// 每6小时的步数
    public List<RateBean> list2 = new ArrayList<>();// 心率，timeLong 为当天0点起的秒数
    public List<SleepUnit> list3 = new ArrayList<>();// 最后一次睡眠

    /**
     * These stay 0 unless a caller sets them; nothing here derives them from list2.
     */
    public int maxHeart, minHeart, avgHeart;

    public int deepSleepTotal, shallowSleepTotal, sleeplessnessTotal;// 分钟
    public long starSleepTime, endSleepTime;// 毫秒，0 表示没有睡眠

    /**
     * Prints every field, with each list shown through its elements' own toString.
     */
    @Override
    public String toString() {
        return "BraTodayData{" +
                "list1=" + list1 +
                ", list2=" + list2 +
                ", list3=" + list3 +
                ", maxHeart=" + maxHeart +
                ", minHeart=" + minHeart +
                ", avgHeart=" + avgHeart +
                ", deepSleepTotal=" + deepSleepTotal +
                ", shallowSleepTotal=" + shallowSleepTotal +
                ", sleeplessnessTotal=" + sleeplessnessTotal +
                ", starSleepTime=" + starSleepTime +
                ", endSleepTime=" + endSleepTime +
                '}';
    }
}
