/*
 * Drives EarTemperatureManager against an EarThermometerStandIn under Robolectric, and also checks
 * the static grading methods. The connect helper builds a manager and brings the device in range.
 * It then installs two callbacks that append to the shared got and results lists, connects, and
 * asserts that the link is up. The device tests act on the device, wait with idle and compare what
 * the lists gathered. The grading test calls the level, description and error-text methods with no
 * device at all.
 */
package com.peldadex.btcomlib.models.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.EarTemperatureManager;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.standins.EarThermometerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.peldadex.btcomlib.models.bluetooth.BlueLinkTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ear thermometer through EarTemperatureManager, with its stand-in in range; then the graders
 * the tab, history and trend screens index colours with.
 */
@RunWith(RobolectricTestRunner.class)
public class EarThermometerTest {
    /**
     * Event names in arrival order; powerOffEndsTheLink expects the power-off callback to land
     * before the disconnect one.
     */
    private final List<String> got = new ArrayList<>();
    /**
     * Every reading passed to mesureResult is kept here, so a repeated delivery would show up as a
     * second entry.
     */
    private final List<EarTemMesureResult> results = new ArrayList<>();

    /**
     * Installs both callbacks before connectDevice so nothing the link reports after connecting is
     * missed, and returns only once isConnect() is true.
     */
    private EarTemperatureManager connect(EarThermometerStandIn device) {
        EarTemperatureManager manager = new EarTemperatureManager(RuntimeEnvironment.getApplication());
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
        // no ACK: the thermometer sends its reading again
        manager.setEarTemperatureMeasureCallback(new EarTemperatureMesureResult() {
            @Override
            public void mesureResult(EarTemMesureResult result) {
                results.add(result);
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void onDevicePoweroff() {
                got.add("power off");
            }
        });
        manager.connectDevice(device.device());
        idle(0);
        assertTrue(manager.isConnect());
        return manager;
    }

    @Test
    public void powerOffEndsTheLink() {
        EarThermometerStandIn thermometer = new EarThermometerStandIn("00:00:00:00:0E:01");
        EarTemperatureManager manager = connect(thermometer);
        // After powerOff, 200 ms of idling must bring both callbacks, power-off first, and leave
        // isConnect() false.
        thermometer.powerOff();
        idle(200);
        assertEquals(Arrays.asList("power off", "lost"), got);
        assertFalse(manager.isConnect());
    }

    @Test
    public void repeatedReadingWithinTwoSecondsIsDropped() {
        EarThermometerStandIn thermometer = new EarThermometerStandIn("00:00:00:00:0E:02");
        connect(thermometer);
        // The raw value 369 is expected back as 36.9. No ACK is sent, so the device repeats the
        // reading, but 1500 ms stays inside the two-second window and only one result may be kept.
        thermometer.measure(369);
        idle(1500);
        assertFalse(thermometer.acked);
        assertEquals(1, results.size());
        assertEquals(36.9f, results.get(0).temperature, 0f);
    }

    @Test
    public void levelsStayWithinZeroToFiveAndNameTheirRange() {
        // Pairs each temperature with its expected level, so the steps sit at 36.0, 37.3, 38.1,
        // 39.1 and 41.1. For example, 37.2 is still 1 and 37.3 is 2, while 20 and 45 stay at the
        // ends, 0 and 5.
        float[] t = {20f, 35.9f, 36.0f, 37.2f, 37.3f, 38.0f, 38.1f, 39.0f, 39.1f, 41.0f, 41.1f, 45f};
        int[] level = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        for (int i = 0; i < t.length; i++) {
            assertEquals("" + t[i], level[i], EarTemperatureManager.getResultLevel(t[i]));
        }
        // a trend average between two tenths
        assertEquals(1, EarTemperatureManager.getResultLevel(37.25f));
        // Descriptions and error texts are matched as exact English strings, so any change of
        // wording breaks these asserts.
        assertEquals("Low fever", EarTemperatureManager.getResultDesc(37.3f));
        assertEquals("Very high fever", EarTemperatureManager.getResultDesc(41.1f));
        assertEquals("Temperature below the measuring range. Please measure again.", EarTemperatureManager.getErrorCodeDesc(1));
        assertEquals("Measurement failed. Please measure again.", EarTemperatureManager.getErrorCodeDesc(7));
    }
}
