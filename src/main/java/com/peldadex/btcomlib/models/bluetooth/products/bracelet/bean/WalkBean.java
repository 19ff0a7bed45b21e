/*
 * Holds step, distance and calorie figures for one time point. A separate set of hour-level fields
 * serves hour-based charts.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

import com.peldadex.btcomlib.utils.TimeUtils;

public class WalkBean {
    public long timeLong;
    public String timeStr;
    public int steps;
    public float distance;
    public float calories;

    /**
     * 小时（一间步数    x轴小时）
     */
    public int houreSteps;
    public float houreDistance;
    public float houreCalories;

    /**
     * Use this setter rather than assigning timeLong directly, because it also recomputes timeStr
     * with TimeUtils.formatTime1. timeStr stays null until this is called.
     */
    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
        this.timeStr = TimeUtils.formatTime1(timeLong);
    }

    @Override
    public String toString() {
        return "WalkBean{" +
                "timeLong=" + timeLong +
                ", timeStr='" + timeStr + '\'' +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", houreSteps=" + houreSteps +
                ", houreDistance=" + houreDistance +
                ", houreCalories=" + houreCalories +
                '}';
    }
}
