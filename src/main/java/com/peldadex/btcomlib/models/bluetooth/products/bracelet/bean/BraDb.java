/*
 * Holds one row of bracelet activity stored through DBFlow: a step count and heart-rate values
 * tied to a timestamp. BraDb_Table maps each public field to a column of the same name.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BraDb extends BaseModel {
    public static final String TAG = "BraDb";

    /**
     * Auto-increment primary key. It stays 0 until the row is inserted, and then the adapter
     * writes the assigned key back here.
     */
    public long  id;
    public long timeStr;
    public long dateType;//1:天  2:周  3:年
    public String affiliationDate;
    public int step;
    public int heart;//这一时间点的心率值，每5分钟一个值，updateType为1（一天看）
    public int heart1;//心率范围最大
    public int heart2;//心率范围最小
    public int heart3;//心率范围平均

    @Override
    public String toString() {
        return "BraDb{" +
                "id=" + id +
                ", timeStr=" + timeStr +
                ", dateType=" + dateType +
                ", affiliationDate='" + affiliationDate + '\'' +
                ", step=" + step +
                ", heart=" + heart +
                ", heart1=" + heart1 +
                ", heart2=" + heart2 +
                ", heart3=" + heart3 +
                '}';
    }
}
