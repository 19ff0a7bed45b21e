/*
 * One sleep segment pairing a duration with a quality. percentage is a separate field left for
 * callers to fill.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

public class SleepUnit {

    /**
     * The constructor always overwrites this default with its argument, which may be null.
     */
    public  SleepQuality sleepQuality=SleepQuality.DeepSleep;
    public long duration;
    /**
     * Not set by the constructor, so it stays 0.0 until assigned.
     */
    public double percentage;

    public SleepUnit(long duration, SleepQuality sleepQuality) {
        this.duration = duration;
        this.sleepQuality = sleepQuality;
    }

    @Override
    public String toString() {
        return "SleepUnit{" +
                "duration=" + duration +
                ", sleepQuality=" + sleepQuality +
                ", percentage=" + percentage +
                '}';
    }
}
