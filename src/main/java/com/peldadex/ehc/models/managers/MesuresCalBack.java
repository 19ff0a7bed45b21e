/*
 * Declares the callbacks through which connection changes and measurement events from several
 * kinds of Bluetooth health devices reach a listener. Methods are grouped by prefix, matching the
 * result types they carry from the ear-temperature, blood-pressure, scale, three-in-one,
 * blood-oxygen and bracelet packages, while the connection methods take a ProductStyle to say
 * which kind of device changed. An implementer must supply every method; AMesuresCalBack gives
 * empty ones so callers can override selectively.
 */
package com.peldadex.ehc.models.managers;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepInfo;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.ehc.beans.BraTodayData;

public interface MesuresCalBack {
    void onConnected(ProductStyle productType, BluetoothDevice device);

    void onConnecting(ProductStyle productType, BluetoothDevice device);

    /**
     * Disconnection reports only the product type, with no BluetoothDevice, unlike the two calls
     * above.
     */
    void onDisConnected(ProductStyle productType);


    void ET_mesureResult(EarTemMesureResult earTemMesureResult);

    void ET_onDevicePoweroff();

    void ET_error(int code);



    void BPM_dynamicSystolicPressure(int pressure);

    void BPM_measureResult(BpmMesureResult bpmMesureResult);

    void BPM_measureError(String reason, int code);


    /**
     * The scale reports both errors and state changes as separate no-argument or int calls rather
     * than one status value.
     */
    void SCALE_onReceiveMeasureResult(ScaleMeasureResult result);

    void SCALE_onWeightOverLoad();

    /**
     * Uses the same ScaleMeasureResult type as live results, so only the method called
     * distinguishes a stored record from a new one.
     */
    void SCALE_onReceiveHistoryRecord(ScaleMeasureResult result);

    void SCALE_onFatMeasureError(int errorCode);

    void SCALE_onHistoryDownloadDone();

    void SCALE_unitChange(String changedUnit);

    void SCALE_onLowPower();

    void SCALE_setUserInfoSuccess();

    void SCALE_receiveTime(long time);

    void SCALE_onScaleWake();

    void SCALE_onScaleSleep();


    void ThreeOne_mesureResult(ThreeOneMesureResultBean threeOneMesureResultBean);

    void ThreeOne_error(int code);


    void BO_mesureResult(BOMesureResultBean boMesureResultBean);

    void BO_mesureing(int time);

    void sysHistoryDataFinish();

    void Bra_setUserSuccess();
    void Bra_setXlCycSuccess();
    void sleepInfo(SleepInfo sleepInfo);
    void getRealTimeData(WalkBean walkBean);
    void getRealTimeXlData(RateBean xl_bean);
    /**
     * Unlike the other methods, this one takes a BraTodayData from this app's own beans package
     * rather than a type from the Bluetooth library.
     */
    void SetBraTodayData(BraTodayData braTodayData);
}
