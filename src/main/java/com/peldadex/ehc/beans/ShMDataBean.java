/*
 * Carries sleep trend data: summary values in minutes and one entry per night, with its total,
 * labels and sleep units.
 */
package com.peldadex.ehc.beans;

import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠趋势：统计值（分钟）和每晚的数据
 */
public class ShMDataBean {
    public int maxSm, minSm, avgSm, newestSm;
    public List<ShMDataBean_In> list = new ArrayList<>();

    public static class ShMDataBean_In {
        public int sleepTimeSum;
        public String timeParam, startTime, endTime;
        public List<SleepUnit> datas = new ArrayList<>();
    }
}
