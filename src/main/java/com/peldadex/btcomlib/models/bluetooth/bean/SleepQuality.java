/*
 * The three sleep states that a SleepUnit's quality can take.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

public enum SleepQuality {
    DeepSleep,
    ShallowSleep,
    Sleeplessness
}
