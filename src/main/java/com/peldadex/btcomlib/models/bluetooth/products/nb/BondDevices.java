/*
 * Row model for the `BondDevices` table, saved and loaded through DBFlow's BaseModel, with its
 * column mapping done by BondDevices_Table.
 */
package com.peldadex.btcomlib.models.bluetooth.products.nb;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BondDevices extends BaseModel {
    /**
     * id is the autoincrement primary key filled in on insert, while _id is a separate ordinary
     * integer column.
     */
    public long id;
    public int type;
    public int _id;
    public String create_time;
    public String device_id;
    public String sn_number;
    public String user_id;

    @Override
    public String toString() {
        return "BondDevices{" +
                "id=" + id +
                ", type=" + type +
                ", _id=" + _id +
                ", create_time='" + create_time + '\'' +
                ", device_id='" + device_id + '\'' +
                ", sn_number='" + sn_number + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
