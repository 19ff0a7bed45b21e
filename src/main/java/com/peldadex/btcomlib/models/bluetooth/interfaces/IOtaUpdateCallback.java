/*
 * Callback for an upgrade exchange: readiness code, per-index responses, acknowledged hash
 * packages, the final result, and four version numbers.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

public interface IOtaUpdateCallback {

    void onOtaUpgradeReady(int code);

    void onUpgradeResponse(int responseStartIndex, boolean isAgree);

    void onReceiveSha256Pkg(int responsePkgIndex);

    void onUpgradeResult(int result, int type);

    void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer);

}
