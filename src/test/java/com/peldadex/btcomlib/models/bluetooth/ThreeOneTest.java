/*
 * Exercises ThreeOneManager and its parser ThreeOneBytesAnalysis through one recorder that turns
 * results into "product:value" and errors into "error code". The connected helper wires the
 * manager as the app does, calling clear() on a THREE_IN_ONE disconnect, and returns it only once
 * connected. One test drops the link in the middle of a frame, and another feeds raw byte arrays
 * straight to the parser. The last checks the static glucose, uric acid and cholesterol graders at
 * their boundaries.
 */
package com.peldadex.btcomlib.models.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneBytesAnalysis;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.standins.ThreeOneStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.peldadex.btcomlib.models.bluetooth.BlueLinkTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThreeOneTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();

    /**
     * Shared by the manager and the bare parser. Every result must carry a time of four-digit
     * year, month and day, then hours, minutes and seconds, or the assertion inside the callback
     * fails the test.
     */
    private final ThreeOneMesureResult recorder = new ThreeOneMesureResult() {
        @Override
        public void mesureResult(ThreeOneMesureResultBean r) {
            assertTrue(r.mesureTimeStr.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            got.add(r.product + ":" + r.mesureValue);
        }

        @Override
        public void error(int code) {
            got.add("error " + code);
        }
    };

    /** Wired as EhcManager wires it: the measure callback, and clear() when the link is lost. */
    private ThreeOneManager connected(final ThreeOneStandIn meter) {
        final ThreeOneManager manager = new ThreeOneManager(context);
        manager.setThreeOneMeasureCallback(recorder);
        manager.setBlueConnectStationCallback(new IConnectStationCallback() {
            @Override
            public void onConnecting(ProductStyle style, BluetoothDevice d) {
            }

            @Override
            public void onConnected(ProductStyle style, BluetoothDevice d) {
            }

            @Override
            public void onDisConnected(ProductStyle style) {
                // Only a three-in-one disconnect clears the manager, and that is what discards
                // bytes left from a half-received frame before the next link.
                if (style == ProductStyle.THREE_IN_ONE) {
                    manager.clear();
                }
            }
        });
        meter.comeInRange();
        manager.connectDevice(meter.device());
        idle(0);
        assertTrue(manager.isConnect());
        return manager;
    }

    @Test
    public void linkLostMidFrameDropsTheUnfinishedBytes() {
        ThreeOneStandIn meter = new ThreeOneStandIn("00:00:00:00:0D:02");
        ThreeOneManager manager = connected(meter);
        // Product 1 is measured, but the link is lost before its frame completes. The expected
        // list holds only the second reading, so none of these bytes may survive the reconnect.
        meter.measure(1, 7.2f);
        idle(0); // only the header arrived
        meter.leaveRange();
        idle(100);
        meter.comeInRange();
        // The same manager is reused after reconnecting, so whatever parse state it had must
        // already have been reset by clear().
        manager.connectDevice(meter.device());
        idle(0);
        meter.measure(3, 6.01f);
        idle(100);
        assertEquals(Arrays.asList("3:6.01"), got);
    }

    @Test
    public void parserSkipsNoiseAndBadChecksumsAndReadsBackToBackFrames() {
        // Used with no manager or device: bytes go in through resultAnalysis and come out through
        // the recorder.
        ThreeOneBytesAnalysis parser = new ThreeOneBytesAnalysis();
        parser.setThreeOneMeasureCallback(recorder);
        // The marked frames, one with a bad checksum and one with an unknown product, must reach
        // the recorder as nothing. After the second call the list must hold exactly three entries,
        // in order.
        parser.resultAnalysis(new byte[]{0x00, (byte) 0xAA, 0x55, 0x05, 0x01, 0x01, 0x00, 0x38, 0x00, // bad cs
                (byte) 0xAA, 0x55, 0x05, 0x01, 0x01, 0x00, 0x38, 0x3F,
                (byte) 0xAA, 0x55, 0x05, 0x01, 0x09, 0x00, 0x38, 0x47, // unknown product
                (byte) 0xAA, 0x55, 0x03, 0x02, 0x02, 0x07, (byte) 0xAA});
        parser.resultAnalysis(new byte[]{0x55, 0x05, 0x01, 0x02, 0x01, 0x64, 0x6D});
        idle(0);
        assertEquals(Arrays.asList("1:5.6", "error 2", "2:356.0"), got);
    }

    @Test
    public void gradersKeepTheirBoundariesAndRanges() {
        // glucose: 0 normal, 1 high, 2 low, 3 very high; any non-zero status is after a meal
        int[] fasting = {ThreeOneManager.computerBGResult(0, 3.8f), ThreeOneManager.computerBGResult(0, 3.9f),
                ThreeOneManager.computerBGResult(0, 6.1f), ThreeOneManager.computerBGResult(0, 6.2f),
                ThreeOneManager.computerBGResult(0, 7.0f)};
        // Fasting: 3.8 is low, 3.9 and 6.1 are normal, 6.2 is high and 7.0 is very high.
        assertEquals("[2, 0, 0, 1, 3]", Arrays.toString(fasting));
        // Status 1 and 2 give the same after-meal grades: 7.8 is still normal, 7.9 high, 11.1 very
        // high and 3.8 low.
        for (int status = 1; status <= 2; status++) {
            int[] meal = {ThreeOneManager.computerBGResult(status, 7.8f), ThreeOneManager.computerBGResult(status, 7.9f),
                    ThreeOneManager.computerBGResult(status, 11.1f), ThreeOneManager.computerBGResult(status, 3.8f)};
            assertEquals("[0, 1, 3, 2]", Arrays.toString(meal));
        }
        assertEquals("Low", ThreeOneManager.computerBGResultDesc(2));
        // uric acid, only 0..1: sex 0 male
        assertEquals(0, ThreeOneManager.computerUAHResult(0, 30, 420));
        assertEquals(1, ThreeOneManager.computerUAHResult(0, 30, 421));
        assertEquals(1, ThreeOneManager.computerUAHResult(1, 30, 361));
        assertEquals(0, ThreeOneManager.computerUAHResult(1, 60, 434));
        assertEquals(1, ThreeOneManager.computerUAHResult(0, 60, 477));
        assertEquals(0, ThreeOneManager.computerUAHResult(1, 30, 0));
        assertEquals("High", ThreeOneManager.computerUAResultDesc(1));
        // cholesterol, only 0..2
        assertEquals(0, ThreeOneManager.computerTZHHResult(2.79f));
        assertEquals(1, ThreeOneManager.computerTZHHResult(2.8f));
        assertEquals(1, ThreeOneManager.computerTZHHResult(5.19f));
        assertEquals(2, ThreeOneManager.computerTZHHResult(5.2f));
        assertEquals(2, ThreeOneManager.computerTZHHResult(65f));
        assertEquals("Normal", ThreeOneManager.computerTZHHResultDesc(1));
    }
}
