/*
 * Holds one stored temperature reading as a DBFlow model; TMesureResult_Table maps each public
 * field to a column of the same name.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class TMesureResult extends BaseModel
{

    public static final String TAG = "TMesureResult";

    /**
     * Auto-increment primary key. It stays 0 until the first insert writes the new row id back,
     * and the adapter's exists() treats 0 as not stored.
     */
    public long id;

    public long userID;

    public String authKey;

    public float mesureValue;

    public String testTime;

    public TMesureResult()
    {
    }


    @Override
    public String toString()
    {
        // authKey is left out of the text.
        return "TMesureResult{" +
                "id=" + id +
                ", userID=" + userID +
                ", mesureValue=" + mesureValue +
                ", testTime='" + testTime + '\'' +
                '}';
    }
}
