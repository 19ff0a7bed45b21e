/*
 * Holds one stored blood pressure reading whose public fields map column for column onto the
 * BpmMesureResult table; toString prints every field except authKey.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BpmMesureResult extends BaseModel {
    public static final String TAG = "BpmMesureResult";
    /**
     * Zero until saved; the table adapter writes the auto-increment row id back here after an
     * insert.
     */
    public long id;
    public long userID;
    public String authKey;
    public int mesureUnit;
    public int mesureStation;
    public int systolicPressure;//高压
    public int diastolicPressure;//低压
    public int pulse;
    public String testTime;

    @Override
    public String toString() {
        return "BpmMesureResult{" +
                "id=" + id +
                ", userID=" + userID +
                ", mesureUnit=" + mesureUnit +
                ", mesureStation=" + mesureStation +
                ", systolicPressure=" + systolicPressure +
                ", diastolicPressure=" + diastolicPressure +
                ", pulse=" + pulse +
                ", testTime='" + testTime + '\'' +
                '}';
    }
}
