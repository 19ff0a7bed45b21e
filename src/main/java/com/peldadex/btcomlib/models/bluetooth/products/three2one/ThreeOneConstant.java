package com.peldadex.btcomlib.models.bluetooth.products.three2one;

public interface ThreeOneConstant {
    /**
     * Service and characteristic UUIDs use the standard Bluetooth base UUID with 16-bit short ids.
     */
    String ThreeOne_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * fff3 is passed as the write characteristic, and fff4 as the one whose notifications are
     * read.
     */
    String ThreeOne_WRITE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb";
    String ThreeOne_READ_UUID1 = "0000fff4-0000-1000-8000-00805f9b34fb";

    /**
     * Products carried in the result frame; the same numbers go into ThreeOneMesureResultBean.product.
     */
    int PRODUCT_BG = 1;//血糖
    int PRODUCT_UA = 2;//尿酸
    int PRODUCT_TCH = 3;//总胆固醇
}
