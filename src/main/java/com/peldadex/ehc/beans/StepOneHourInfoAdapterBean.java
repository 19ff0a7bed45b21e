/*
 * One row of today's step list: a period label with its steps, distance and calories, and a
 * toString that lists all four fields.
 */
package com.peldadex.ehc.beans;

/**
 * 手环今天某个时间段的步数（一行）
 */
public class StepOneHourInfoAdapterBean {
    public String time;// 时间段，例如 "5-14 6:00 - 12:00"
    public int steps;// 步数
    public float distances;// 距离，单位米
    public int carul;// 卡路里 kcal

    @Override
    public String toString() {
        return "StepOneHourInfoAdapterBean{" +
                "time='" + time + '\'' +
                ", steps=" + steps +
                ", distances=" + distances +
                ", carul=" + carul +
                '}';
    }
}
