package com.peldadex.btcomlib.models.bluetooth.products.temperature.bean;

/**
 * The thermometer's clock as it reports it.
 */
public class DateTime {
    /**
     * Plain public fields with no range checks; each holds whatever value is set.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public int second;
}
