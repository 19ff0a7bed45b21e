/*
 * Pairs a heart-rate reading with its timestamp. The constructor also fills timeStr through
 * TimeUtils.formatTime1, so the string matches the timeLong passed in. Assigning timeLong directly
 * later does not refresh timeStr, and station stays 0 until it is set.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

import com.peldadex.btcomlib.utils.TimeUtils;

public class RateBean {
    public long timeLong;
    public String timeStr;
    public int rate;
    public int station;

    public RateBean(long timeLong, int rate) {
        this.timeLong = timeLong;
        this.rate = rate;
        this.timeStr = TimeUtils.formatTime1(timeLong);
    }

    public void setStation(int station) {
        this.station = station;
    }

    @Override
    public String toString() {
        return "RateBean{" +
                "timeLong=" + timeLong +
                ", timeStr='" + timeStr + '\'' +
                ", rate=" + rate +
                ", station=" + station +
                '}';
    }
}
