/*
 * Stores one sleep segment entirely as strings, exactly as they are passed to the constructor.
 * Nothing is parsed or validated, so callers decide the time format and the sleepType codes.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

public class SleepArrayInfo {
    public String startTime;
    public String endTime;
    public String sleepType;
    public String time;
    public String affiliationDate;

    public SleepArrayInfo(String startTime, String endTime, String sleepType, String time, String affiliationDate) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepType = sleepType;
        this.time = time;
        this.affiliationDate = affiliationDate;
    }
}
