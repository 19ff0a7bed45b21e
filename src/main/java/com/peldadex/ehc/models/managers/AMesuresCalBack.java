/*
 * Gives every MesuresCalBack method an empty body, so a listener can extend this class and
 * override only the events it handles while every other event is ignored. No field is stored and
 * no method returns a value, so the order in which events arrive means nothing to this class
 * itself.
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

/**
 * Adding a method to MesuresCalBack means adding an empty override here too, or this non-abstract
 * class no longer compiles.
 */
public class AMesuresCalBack implements MesuresCalBack {
    @Override
    public void onConnected(ProductStyle productType, BluetoothDevice device) {

    }

    @Override
    public void onConnecting(ProductStyle productType, BluetoothDevice device) {

    }

    @Override
    public void onDisConnected(ProductStyle productType) {

    }

    @Override
    public void ET_mesureResult(EarTemMesureResult earTemMesureResult) {

    }

    @Override
    public void ET_onDevicePoweroff() {

    }

    @Override
    public void ET_error(int code) {

    }

    @Override
    public void BPM_dynamicSystolicPressure(int pressure) {

    }

    @Override
    public void BPM_measureResult(BpmMesureResult bpmMesureResult) {

    }

    @Override
    public void BPM_measureError(String reason, int code) {

    }

    @Override
    public void SCALE_onReceiveMeasureResult(ScaleMeasureResult result) {

    }

    @Override
    public void SCALE_onWeightOverLoad() {

    }

    @Override
    public void SCALE_onReceiveHistoryRecord(ScaleMeasureResult result) {

    }

    @Override
    public void SCALE_onFatMeasureError(int errorCode) {

    }

    @Override
    public void SCALE_onHistoryDownloadDone() {

    }

    @Override
    public void SCALE_unitChange(String changedUnit) {

    }

    @Override
    public void SCALE_onLowPower() {

    }

    @Override
    public void SCALE_setUserInfoSuccess() {

    }

    @Override
    public void SCALE_receiveTime(long time) {

    }

    @Override
    public void SCALE_onScaleWake() {

    }

    @Override
    public void SCALE_onScaleSleep() {

    }

    @Override
    public void ThreeOne_mesureResult(ThreeOneMesureResultBean threeOneMesureResultBean) {

    }

    @Override
    public void ThreeOne_error(int code) {

    }

    @Override
    public void BO_mesureResult(BOMesureResultBean boMesureResultBean) {

    }

    @Override
    public void BO_mesureing(int time) {

    }

    @Override
    public void sysHistoryDataFinish() {

    }

    @Override
    public void Bra_setXlCycSuccess() {

    }

    @Override
    public void sleepInfo(SleepInfo sleepInfo) {

    }

    @Override
    public void getRealTimeData(WalkBean walkBean) {

    }

    @Override
    public void Bra_setUserSuccess() {

    }
    @Override
    public void SetBraTodayData(BraTodayData braTodayData) {

    }
    @Override
    public void getRealTimeXlData(RateBean xl_bean) {

    }
}
