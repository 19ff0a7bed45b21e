/*
 * A stored record of one measurement result. Extending BaseModel lets DBFlow save, update and
 * delete it through the adapter ThreeOneMesureResultBean_Table, which maps each public field to a
 * column.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.bean;

import com.peldadex.btcomlib.utils.TimeUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ThreeOneMesureResultBean extends BaseModel {
    public static final String TAG = "ThreeOneMesureResultBean";
    /**
     * Stays 0 until an insert through the adapter's AutoIncrementModelSaver writes the generated
     * key back through updateAutoIncrement.
     */
    public long id;// 主鍵Id，用来更新或者删除
    public String authKey;// 后台返回的授权码
    public int product;// 产品型号
    /**
     * The field initializer sets 1, so the no-argument constructor used by newInstance keeps 1
     * until loadFromCursor overwrites it.
     */
    public int type = 1;// 类型
    public float mesureValue;// 测试的结果值
    public long mesureTimeLong;// 测试时间
    public String mesureTimeStr;// 测试时间

    public ThreeOneMesureResultBean() {
    }

    public ThreeOneMesureResultBean(int product, float mesureValue, long mesureTimeLong) {
        this.product = product;
        this.mesureValue = mesureValue;
        this.mesureTimeLong = mesureTimeLong;
        // The text form is derived only here, so changing mesureTimeLong later does not update
        // mesureTimeStr.
        this.mesureTimeStr = TimeUtils.formatTime1(mesureTimeLong);
    }

    @Override
    public String toString() {
        return "ThreeOneMesureResultBean{" +
                "id=" + id +
                ", authKey='" + authKey + '\'' +
                ", product=" + product +
                ", type=" + type +
                ", mesureValue=" + mesureValue +
                ", mesureTimeLong=" + mesureTimeLong +
                ", mesureTimeStr='" + mesureTimeStr + '\'' +
                '}';
    }
}
