/*
 * Checks the shared Bluetooth plumbing the product managers rely on: a scan with a time limit,
 * connecting and the first write, reporting a lost link versus a requested close, and pacing of
 * queued writes. The static idle helper, which the other bluetooth tests import, advances the
 * Robolectric main looper so posted delays and callbacks run in virtual time.
 */
package com.peldadex.btcomlib.models.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.peldadex.btcomlib.models.bluetooth.base.BlueScan;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IScanCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOManager;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.standins.BpmStandIn;
import com.peldadex.standins.SpO2StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlueLinkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * Advances the main looper's clock by millis and runs each task that falls due; idle(0) runs
     * only what is due now. Delays posted by the code under test are reached this way, not by
     * sleeping.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Logs each connection event with the product style and, where given, the device name into
     * events.
     */
    private IConnectStationCallback recorder() {
        return new IConnectStationCallback() {
            @Override
            public void onConnecting(ProductStyle style, BluetoothDevice device) {
                events.add("connecting " + style + " " + device.getName());
            }

            @Override
            public void onConnected(ProductStyle style, BluetoothDevice device) {
                events.add("connected " + style + " " + device.getName());
            }

            @Override
            public void onDisConnected(ProductStyle style) {
                events.add("lost " + style);
            }
        };
    }

    @Test
    public void scanFindsTheDeviceByNameAndEndsOnTime() {
        BpmStandIn meter = new BpmStandIn("eBlood-Pressure", "00:00:00:00:0B:01");
        meter.comeInRange();
        BlueScan scan = new BlueScan(context);
        scan.startScanBluetoothDevices(new IScanCallback() {
            @Override
            public void beforeScan() {
                events.add("before");
            }

            @Override
            public void scanOneDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Only the first sighting of each device name is kept, so repeat reports during
                // the scan do not change the list.
                if (!events.contains(device.getName())) {
                    events.add(device.getName());
                }
            }

            @Override
            public void overScan() {
                events.add("over");
            }
        });
        // The flag is set as soon as the scan starts, before any looper time passes.
        assertTrue(scan.isScaningFlag);
        idle(2000);
        assertEquals(Arrays.asList("before", "eBlood-Pressure"), events);
        // The scan ends on its own within 12 s of looper time, calling overScan once and clearing
        // the flag.
        idle(10000);
        assertEquals(Arrays.asList("before", "eBlood-Pressure", "over"), events);
        assertFalse(scan.isScaningFlag);
    }

    @Test
    public void connectsOnceWritesCanGo() {
        SpO2StandIn oximeter = new SpO2StandIn("00:00:00:00:0B:02");
        oximeter.comeInRange();
        final BOManager manager = new BOManager(context);
        // Before a link exists addSendMsg refuses the message.
        assertFalse(manager.addSendMsg(new SendMessage()));
        manager.setBlueConnectStationCallback(new IConnectStationCallback() {
            @Override
            public void onConnecting(ProductStyle style, BluetoothDevice device) {
                events.add("connecting " + style);
            }

            @Override
            public void onConnected(ProductStyle style, BluetoothDevice device) {
                // as EhcManager does: the start command goes at once
                events.add("connected " + style + " " + device.getName());
                // starSendCmd runs inside onConnected, so the write count below shows writes are
                // accepted as soon as the connected callback fires.
                manager.starSendCmd();
            }

            @Override
            public void onDisConnected(ProductStyle style) {
                events.add("lost " + style);
            }
        });
        manager.connectDevice(oximeter.address);
        idle(0);
        assertEquals(Arrays.asList("connecting BLOODOXYGEN", "connected BLOODOXYGEN iChoice"), events);
        assertTrue(manager.isConnect());
        assertEquals(1, oximeter.written.size());
        assertEquals((byte) 0xB1, oximeter.written.get(0)[3]);
    }

    @Test
    public void lostLinkIsReportedButAClosedOneIsNot() {
        BpmStandIn meter = new BpmStandIn("eBlood-Pressure", "00:00:00:00:0B:03");
        meter.comeInRange();
        BpmManager manager = new BpmManager(context);
        manager.setBlueConnectStationCallback(recorder());
        manager.connectDevice(meter.device());
        idle(0);
        meter.leaveRange();
        idle(0);
        // A drop the manager did not ask for reaches onDisConnected and clears isConnect.
        assertEquals(Arrays.asList("connecting BPM eBlood-Pressure", "connected BPM eBlood-Pressure", "lost BPM"), events);
        assertFalse(manager.isConnect());

        events.clear();
        meter.comeInRange();
        // The same manager connects again after a drop.
        manager.connectDevice(meter.device());
        idle(0);
        manager.disConnect();
        idle(0);
        // An explicit disConnect() closes both ends without calling onDisConnected.
        assertEquals(Arrays.asList("connecting BPM eBlood-Pressure", "connected BPM eBlood-Pressure"), events);
        assertFalse(manager.isConnect());
        assertFalse(meter.isConnected());
    }

    @Test
    public void writesArePacedAndSentBeforeAClose() {
        BpmStandIn meter = new BpmStandIn("eBlood-Pressure", "00:00:00:00:0B:04");
        meter.comeInRange();
        BpmManager manager = new BpmManager(context);
        manager.connectDevice(meter.device());
        idle(0);
        for (int i = 0; i < 3; i++) {
            // Each acknowledgement is accepted into the queue while connected.
            assertTrue(manager.sendAeceiveSuccessACK());
        }
        idle(0);
        assertEquals(1, meter.written.size());
        idle(299);
        // Queued writes leave one per 300 ms: the second is still waiting at 299 ms and goes at
        // 300.
        assertEquals(1, meter.written.size());
        idle(1);
        assertEquals(2, meter.written.size());

        // disConnect(true): what is queued still goes, then the link closes
        manager.sendAeceiveSuccessACK();
        manager.disConnect(true);
        // disConnect(true) does not close at once; the link stays up while the queue drains.
        assertTrue(manager.isConnect());
        idle(1000);
        // Two sent earlier, plus the one still queued and the new one, gives 4, and only then does
        // the link close.
        assertEquals(4, meter.written.size());
        assertFalse(manager.isConnect());
        assertFalse(meter.isConnected());
    }
}
