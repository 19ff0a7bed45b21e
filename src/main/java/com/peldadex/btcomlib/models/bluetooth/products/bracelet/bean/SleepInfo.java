/*
 * Groups a sleep summary: minute totals for each stage plus a list of SleepInfoArray segments,
 * each with start, end, duration and a stage code. The list starts empty rather than null, so
 * callers can add to it directly. No code here checks that the stage totals add up to
 * sleepTotalTime.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠对象
 */
public class SleepInfo {
    public int sleepTotalTime;//总睡眠时间 (分钟)
    public int sleepLightTime;//浅睡时间
    public int sleepAwakeTime;//清醒时间
    public int sleepDeepTime;//深睡时间
    public List<SleepInfoArray> list=new ArrayList<>();

    @Override
    public String toString() {
        return "SleepInfo{" +
                "sleepTotalTime=" + sleepTotalTime +
                ", sleepLightTime=" + sleepLightTime +
                ", sleepAwakeTime=" + sleepAwakeTime +
                ", sleepDeepTime=" + sleepDeepTime +
                ", list=" + list +
                '}';
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing SleepInfo instance, as
     * in info.new SleepInfoArray().
     */
    public class SleepInfoArray {
        public int startTime;// 开始时间
        public int sleepstatus;//(0 入睡(浅睡) 1:深睡 2:清醒)
        public int endTime;//结束时间
        public int holdTime;//持续时间
        @Override
        public String toString() {
            return "SleepInfoArray{" +
                    "startTime=" + startTime +
                    ", sleepstatus=" + sleepstatus +
                    ", endTime=" + endTime +
                    ", holdTime=" + holdTime +
                    '}';
        }
    }
}
