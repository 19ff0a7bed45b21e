/*
 * A stored blood-oxygen reading. The full constructor derives mesureTimeStr from the same
 * timestamp through TimeUtils.formatTime1, so both time fields name one moment. The empty
 * constructor is the one the table adapter uses when it builds rows from the database.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean;

import com.peldadex.btcomlib.utils.TimeUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class BOMesureResultBean extends BaseModel {
    /**
     * The field stays 0 until the row is inserted; the table adapter then writes the new id back.
     */
    public long id;// 主鍵Id，用来更新或者删除
    public String authKey;// 后台返回的授权码
    public int bloodOxygen;// 血氧
    public int pulse;// 脉搏
    public long mesureTimeLong;// 测试时间
    public String mesureTimeStr;// 测试时间

    public BOMesureResultBean() {
    }

    public BOMesureResultBean(int bloodOxygen, int pulse, long mesureTimeLong) {
        this.bloodOxygen = bloodOxygen;
        this.pulse = pulse;
        this.mesureTimeLong = mesureTimeLong;
        this.mesureTimeStr = TimeUtils.formatTime1(mesureTimeLong);
    }

    @Override
    public String toString() {
        return "BOMesureResultBean{" +
                "id=" + id +
                ", authKey='" + authKey + '\'' +
                ", bloodOxygen=" + bloodOxygen +
                ", pulse=" + pulse +
                ", mesureTimeLong=" + mesureTimeLong +
                ", mesureTimeStr='" + mesureTimeStr + '\'' +
                '}';
    }
}
