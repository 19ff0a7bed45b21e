package com.peldadex.btcomlib.models.bluetooth.interfaces;

/**
 * Events of a scale firmware upgrade, including the reported versions.
 */
public interface IOtaUpdateCallback {

    void onOtaUpgradeReady(int code);

    void onUpgradeResponse(int responseStartIndex, boolean isAgree);

    void onReceiveSha256Pkg(int responsePkgIndex);

    void onUpgradeResult(int isSuccess, int reason);

    void onGotScaleVersion(int cpu, int buletooth, int product_type, int renserve);

}
