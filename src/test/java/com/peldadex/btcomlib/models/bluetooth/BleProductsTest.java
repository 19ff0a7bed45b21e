/*
 * Drives each health device's manager end to end under Robolectric: the connect helper brings the
 * device in range, links it and asserts the link, then each device test registers the product
 * callback, triggers readings on the device object and runs the main looper with idle. Both the
 * connection callback and the product callbacks append to got, so its order is what the assertions
 * compare. Blood pressure grading is checked through static calls without a device.
 */
package com.peldadex.btcomlib.models.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOBytesAnalysis;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOManager;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces.BPMMeasureCallback;
import com.peldadex.btcomlib.models.bluetooth.products.hrscale.HRScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.hrscale.interfaces.HRIScaleMeasureCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.TemperatureManager;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.bean.DateTime;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.interfaces.I_T_MeasureCallback;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.Temperature2Manager;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces.Temperature2MesureResult;
import com.peldadex.standins.BelterTpStandIn;
import com.peldadex.standins.BpmStandIn;
import com.peldadex.standins.DeviceStandIn;
import com.peldadex.standins.HrScaleStandIn;
import com.peldadex.standins.KsBt1StandIn;
import com.peldadex.standins.SpO2StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.peldadex.btcomlib.models.bluetooth.BlueLinkTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each product through its manager, with its stand-in in range.
 */
@RunWith(RobolectricTestRunner.class)
public class BleProductsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared log in arrival order; the connection callback adds "lost" here too, so a drop shows
     * up among product events.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Every device test relies on this order: the device is in range before connectDevice, and the
     * connection callback is set first so a later drop is logged. idle(0) runs the queued connect
     * steps before isConnect is asserted.
     */
    private void connect(BaseManager manager, DeviceStandIn device) {
        device.comeInRange();
        manager.setBlueConnectStationCallback(new IConnectStationCallback() {
            @Override
            public void onConnecting(ProductStyle style, BluetoothDevice d) {
            }

            @Override
            public void onConnected(ProductStyle style, BluetoothDevice d) {
            }

            @Override
            public void onDisConnected(ProductStyle style) {
                got.add("lost");
            }
        });
        manager.connectDevice(device.device());
        idle(0);
        assertTrue(manager.isConnect());
    }

    @Test
    public void bpmLivePressureResultAndError() {
        BpmStandIn meter = new BpmStandIn("Belter_BT", "00:00:00:00:0C:01");
        BpmManager manager = new BpmManager(context);
        connect(manager, meter);
        // The connect name set here is what measureError reports back, as the last assertion
        // expects.
        manager.setConnectName(meter.name);
        // One-element arrays let the anonymous callbacks hand results back to the test method,
        // since captured locals must be final.
        final BpmMesureResult[] result = new BpmMesureResult[1];
        manager.setBpmMeasureCallback(new BPMMeasureCallback() {
            @Override
            public void dynamicSystolicPressure(int value) {
                got.add("" + value);
            }

            @Override
            public void measureError(String connectName, int errorType) {
                got.add(connectName + " error " + errorType);
            }

            @Override
            public void measureResult(BpmMesureResult mesureResult) {
                result[0] = mesureResult;
            }
        });
        meter.measure(128, 84, 72);
        // The live systolic values 42, 85 and 128 climb to the final systolic before
        // measureResult; idle(2000) advances time so every queued step of the measurement is
        // delivered.
        idle(2000);
        assertEquals(Arrays.asList("42", "85", "128"), got);
        assertEquals(128, result[0].systolicPressure);
        assertEquals(84, result[0].diastolicPressure);
        assertEquals(72, result[0].pulse);
        assertTrue(result[0].testTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The acknowledgement is sent only after the result, and meter.acked confirms the write
        // reached the device.
        manager.sendAeceiveSuccessACK();
        idle(0);
        assertTrue(meter.acked);

        meter.fail(3);
        idle(0);
        // Index 3 because the three live values already fill indexes 0 to 2.
        assertEquals("Belter_BT error 3", got.get(3));
    }

    @Test
    public void bpmGradeIsTheHigherOfSystolicAndDiastolic() {
        // 130/102 gives level 5 and the grade 2 description, so the diastolic value decides it;
        // 150/112 rises to level 6.
        assertEquals(5, BpmManager.getMesureResultLevel(130, 102));
        assertEquals(6, BpmManager.getMesureResultLevel(150, 112));
        assertEquals(context.getString(R.string.Grade_2_hypertension), BpmManager.getMesureResultDesc(130, 102));
        assertEquals(context.getString(R.string.Grade_3_hypertension), BpmManager.getMesureResultDesc(165, 115));
    }

    @Test
    public void spo2LiveValueThenResult() {
        SpO2StandIn oximeter = new SpO2StandIn("00:00:00:00:0C:02");
        oximeter.measure(97, 150); // a pulse above 127
        BOManager manager = new BOManager(context);
        connect(manager, oximeter);
        final BOMesureResultBean[] result = new BOMesureResultBean[1];
        BOMesureResult callback = new BOMesureResult() {
            @Override
            public void mesureing(int spo2) {
                got.add("live " + spo2);
            }

            @Override
            public void mesureResult(BOMesureResultBean resultBean) {
                result[0] = resultBean;
            }
        };
        manager.setBoMeasureCallback(callback);
        // The start command goes only after the callback is set, so both live values and the
        // result are caught.
        manager.starSendCmd();
        idle(3000);
        // Two live reports of 97 arrive before the final result within the 3000 ms window.
        assertEquals(Arrays.asList("live 97", "live 97"), got);
        assertEquals(97, result[0].bloodOxygen);
        // 150 does not fit a signed Java byte, where it would read as -106, so this checks the
        // pulse is read unsigned.
        assertEquals(150, result[0].pulse);
        assertTrue(result[0].mesureTimeStr.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // a 4-byte frame whose header and checksum pass holds no pulse: dropped
        BOBytesAnalysis analysis = new BOBytesAnalysis();
        analysis.setBoMeasureCallback(callback);
        analysis.resultAnalysis(new byte[]{0x55, (byte) 0xAA, 0x04, 0x04});
        idle(0);
        // Still two entries: the short frame raised neither callback.
        assertEquals(2, got.size());
    }

    @Test
    public void ksBt1ClockTemperatureAndHistory() {
        KsBt1StandIn thermometer = new KsBt1StandIn("00:00:00:00:0C:03");
        thermometer.measure(365); // taken while away: kept as history
        TemperatureManager manager = new TemperatureManager(context);
        connect(manager, thermometer);
        final DateTime[] clock = new DateTime[1];
        // The callback is registered after connecting; the 365 taken earlier is not reported live
        // and only comes back through getHistory.
        manager.setmIMeasureResultCallback(new I_T_MeasureCallback() {
            @Override
            public void timeOutOfSync() {
                got.add("clock out of sync");
            }

            @Override
            public void noHistoryData() {
                got.add("no more history");
            }

            @Override
            public void deviceTime(DateTime dt) {
                clock[0] = dt;
            }

            @Override
            public void clearAllHistoryDataFinish() {
            }

            @Override
            public void temperture(int ten) {
                got.add("" + ten);
            }
        });
        // its clock was never set: it says so before the reading
        thermometer.measure(370);
        idle(0);
        assertEquals(Arrays.asList("clock out of sync", "370"), got);
        // Cleared so the history assertion below sees only what follows the clock sync.
        got.clear();
        manager.syncSystemClock();
        idle(0);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), clock[0].year);
        // Calendar.MONTH counts from 0, while the month in DateTime counts from 1.
        assertEquals(now.get(Calendar.MONTH) + 1, clock[0].month);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), clock[0].day);

        // A1 00 .. 01 80: its byte sum passes -128, which the checksum must truncate
        thermometer.measure(384);
        idle(0);
        // idle(300) gives the history replies time, and noHistoryData closes the list after the
        // stored reading.
        manager.getHistory();
        idle(300);
        // The 370 read while connected is not returned by getHistory; only 365, read while away,
        // is.
        assertEquals(Arrays.asList("384", "365", "no more history"), got);
    }

    @Test
    public void belterTpUnitResultHistoryAndPowerOff() {
        BelterTpStandIn thermometer = new BelterTpStandIn("00:00:00:00:0C:04");
        Temperature2Manager manager = new Temperature2Manager(context);
        connect(manager, thermometer);
        manager.setTemperature2MeasureCallback(new Temperature2MesureResult() {
            @Override
            public void setUnitSuccess() {
                got.add("unit");
            }

            @Override
            public void getHisDataFinish() {
                got.add("history done");
            }

            @Override
            public void getVersion(int version) {
            }

            @Override
            public void onDevicePoweroff() {
                got.add("power off");
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void mesureHisResult(TemMesureResult2His result) {
                got.add("history " + result.currentNum + "/" + result.totalNum + " " + result.temperature);
            }

            @Override
            public void mesureResult(TemMesureResult2 result) {
                got.add("reading " + result.temperature);
            }
        });
        // setUnitF is confirmed both by setUnitSuccess and by the device's fahrenheit flag.
        manager.setUnitF();
        idle(0);
        assertTrue(thermometer.fahrenheit);
        // 369 arrives as reading 36.9, tenths of a degree divided by ten.
        thermometer.measure(369);
        idle(0);
        // idle(500) leaves time for the acknowledgement write to reach the device.
        manager.sendReceiveSuccessACK();
        idle(500);
        assertTrue(thermometer.acked);
        thermometer.keep(372);
        thermometer.keep(368);
        // Two kept readings come back numbered 1/2 and 2/2, then getHisDataFinish.
        thermometer.sendHistory();
        idle(0);
        thermometer.powerOff();
        // onDevicePoweroff arrives first, then the connection callback's "lost", and the manager
        // reports no link.
        idle(200);
        assertEquals(Arrays.asList("unit", "reading 36.9", "history 1/2 37.2", "history 2/2 36.8", "history done",
                "power off", "lost"), got);
        assertFalse(manager.isConnect());
    }

    @Test
    public void hrScaleTakesTheUserThenMeasures() {
        HrScaleStandIn scale = new HrScaleStandIn("00:00:00:00:0C:05");
        HRScaleManager manager = new HRScaleManager(context);
        connect(manager, scale);
        final ScaleMeasureResult[] result = new ScaleMeasureResult[1];
        manager.setIMeasureResultCallback(new HRIScaleMeasureCallback() {
            @Override
            public void onHistoryDownloadDone() {
            }

            @Override
            public void onReceiveMeasureResult(ScaleMeasureResult r) {
                result[0] = r;
            }

            @Override
            public void onFatMeasureError(int code) {
                got.add("fat error " + code);
            }

            @Override
            public void onWeightOverLoad() {
            }

            @Override
            public void receiveTime(long timestamp) {
            }

            @Override
            public void setUserInfoSuccess() {
                got.add("user taken");
            }

            @Override
            public void onLowPower() {
            }

            @Override
            public void unitChange(String unit) {
            }

            @Override
            public void onConnecting(ProductStyle style, BluetoothDevice devices) {
            }

            @Override
            public void onConnected(ProductStyle style, BluetoothDevice devices) {
            }

            @Override
            public void onDisConnected(ProductStyle style) {
            }

            @Override
            public void onScaleSleep() {
            }

            @Override
            public void onScaleWake() {
            }
        });
        ScaleUser user = ScaleUser.getUser();
        user.setBtId("0000ABCD");
        user.setSex(0);
        user.setAge(30);
        user.setHeight(175);
        user.setWeight(70f);
        // The user must be confirmed before weighing; got holding only "user taken" also shows no
        // fat error was reported.
        manager.sendUserInfo(user);
        idle(0);
        scale.weigh(70.0f, 500);
        idle(0);
        assertEquals(Arrays.asList("user taken"), got);
        assertEquals(70.0f, result[0].weight, 0.001f);
        assertEquals(500f, result[0].resistance, 0.001f);
        // BMI 22.9 is 70 / (1.75 × 1.75) = 22.857 to one decimal.
        assertEquals(22.9f, result[0].bmi, 0.001f);
        assertEquals(18.1f, result[0].fat, 0.001f);
        assertEquals("kg", result[0].weightUnit);
        // The btId comes from the user sent before weighing.
        assertEquals("0000ABCD", result[0].btId);
        assertEquals(0, result[0].mesureCode);
        // Acknowledging the measurement is a write the device has seen after idle(300).
        manager.sendMesureDataACK();
        idle(300);
        assertTrue(scale.acked);
    }
}
