/*
 * Checks ScaleManager against a ScaleStandIn the way the app's callers use it. A test connects,
 * answers each result by acking and sending the user profile, and records callback names in order.
 * JUnit builds a new instance per test, so the got list, the device object and the manager are new
 * in each, while the user comes from ScaleUser.getUser(). The tests cover overload and fat-error
 * handling, and an OTA update fed from a zip added as an asset path. They also cover reconnection
 * driven through BlueBackRunService, and the static BMI grader and unit conversion.
 */
package com.peldadex.btcomlib.models.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.blueservices.BlueBackRunService;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.standins.ScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.peldadex.btcomlib.models.bluetooth.BlueLinkTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The body-fat scale through ScaleManager, answered the way EhcManager answers it, with its
 * stand-in in range.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleTest {
    private final List<String> got = new ArrayList<>();
    private final ScaleStandIn scale = new ScaleStandIn("00:00:00:00:0C:06");
    private final ScaleManager manager = new ScaleManager(RuntimeEnvironment.getApplication());
    private final ScaleUser user = ScaleUser.getUser();
    /**
     * Last result received, kept so a test can inspect fields the got list does not record.
     */
    private ScaleMeasureResult result;

    /**
     * Sets the user profile before connecting and installs the measure callback only after the
     * link is asserted up. A result is answered in the app's order: ack the measurement, copy the
     * measured resistance and weight into the user, then send the user info, whose success comes
     * back as "user".
     */
    private void connectAsEhcManager() {
        user.setBtId("0000ABCD");
        user.setSex(0);
        user.setAge(30);
        user.setHeight(175);
        user.setWeight(60f);
        scale.comeInRange();
        manager.connectDevice(scale.device());
        idle(0);
        assertTrue(manager.isConnect());
        manager.setmIMeasureResultCallback(new IScaleMeasureCallback() {
            public void onReceiveMeasureResult(ScaleMeasureResult r) {
                result = r;
                got.add("result " + r.weight);
                manager.sendMesureDataACK();
                user.setImpedance(r.getResistance());
                user.setWeight(r.getWeight());
                manager.sendUserInfo(user);
            }

            public void onReceiveHistoryRecord(ScaleMeasureResult r) {
            }

            public void onHistoryDownloadDone() {
            }

            public void onFatMeasureError(int errorNo) {
                got.add("fat error " + errorNo);
            }

            public void onWeightOverLoad() {
                got.add("overload");
            }

            public void onLowPower() {
            }

            public void onScaleSleep() {
            }

            public void onScaleWake() {
            }

            public void receiveTime(long dateTime) {
            }

            public void unitChange(String unitName) {
            }

            public void setUserInfoSuccess() {
                got.add("user");
            }
        });
    }

    @Test
    public void overloadGivesNoResultAndFatErrorOnlyTheWeight() {
        connectAsEhcManager();
        // The first weighing brings only the overload callback and no result. The second brings
        // fat error 1 before its result, and since sendUserInfo follows that result, "user" comes
        // last.
        scale.weigh(200f, 500);
        scale.weigh(60.5f, 500);
        idle(1000);
        assertEquals(Arrays.asList("overload", "fat error 1", "result 60.5", "user"), got);
        // A fat error still delivers the weight, with mesureCode left at -1.
        assertEquals(-1, result.mesureCode);
    }

    @Test
    public void otaSendsScaleFirmwareThenBluetoothFirmware() throws Exception {
        // lengths that are no multiple of 16: each last packet is padded with FF, not the bytes before
        byte[] scaleFirmware = new byte[40];
        byte[] bleFirmware = new byte[20];
        // One loop of 40 fills both arrays, so indices 20 to 39 wrap onto bleFirmware and
        // overwrite the first pass. For example, bleFirmware[0] ends as (byte)(0xF0 - 20), which
        // is 0xDC.
        for (int i = 0; i < 40; i++) {
            scaleFirmware[i] = (byte) i;
            bleFirmware[i % 20] = (byte) (0xF0 - i);
        }
        // the two firmware files as assets (the repo has none)
        File zip = File.createTempFile("firmware", ".zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            // Entries sit under assets/ so that, once the zip is added as an asset path, the
            // update code can open the two files by name.
            z.putNextEntry(new ZipEntry("assets/OTA_S_LX_20180621.bin"));
            z.write(scaleFirmware);
            z.putNextEntry(new ZipEntry("assets/BLE_OTA_LX_lnv_.bin"));
            z.write(bleFirmware);
        }
        AssetManager assets = CommonLib.APPContext.getResources().getAssets();
        // addAssetPath is invoked by reflection on the AssetManager of CommonLib.APPContext before
        // connecting, so the files are readable when the update starts.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        connectAsEhcManager();
        manager.getScaleOtaUpdate().startOtaUpdate();
        idle(5000);
        // Expected bytes: 40 rounds up to 48, three 16-byte packets, and 20 rounds up to 32, two
        // packets, with the tail filled with 0xFF.
        byte[] scaleSent = Arrays.copyOf(scaleFirmware, 48);
        byte[] bleSent = Arrays.copyOf(bleFirmware, 32);
        Arrays.fill(scaleSent, 40, 48, (byte) 0xFF);
        Arrays.fill(bleSent, 20, 32, (byte) 0xFF);
        // The device object keeps what it received per firmware slot; the test expects the scale
        // image in slot 2 and the Bluetooth image in slot 1.
        assertArrayEquals(scaleSent, scale.firmware[2].toByteArray());
        assertArrayEquals(bleSent, scale.firmware[1].toByteArray());
        // Success is read from the text view of the most recent toast.
        assertEquals("蓝牙固件--升级成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void serviceReconnectsTheBondedScale() throws Exception {
        scale.comeInRange();
        // bound as a caller binds it: the manifest names the service
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BlueBackRunService.class);
        // Resolving the intent through the package manager takes the service class name from the
        // manifest, so the test needs the declaration to resolve to a Service class.
        String declared = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0).serviceInfo.name;
        // The binder from onBind is cast to MyBinder, which hands back the service instance
        // itself.
        BlueBackRunService service = ((BlueBackRunService.MyBinder) Robolectric.buildService(
                Class.forName(declared).asSubclass(Service.class), bind).create().get().onBind(bind)).getServiceInstance();
        // With no bonded address set, startScaleConnect leaves the scale unconnected even though
        // it is in range.
        service.startScaleConnect();
        idle(0);
        assertFalse(scale.isConnected());
        // Once the bonded address is the scale's, the same call connects within 1000 ms.
        service.getScaleManage().setBondDeviceAddress(scale.address);
        service.startScaleConnect();
        idle(1000);
        assertTrue(service.getScaleManage().isConnect());
        // Dropping and restoring range, then waiting 6000 ms, checks that the link comes back
        // without another startScaleConnect call.
        scale.leaveRange();
        scale.comeInRange();
        idle(6000);
        assertTrue(service.getScaleManage().isConnect());
        // each link asks for the version
        assertEquals(2, scale.written.size());
    }

    @Test
    public void bmiGradesStayWithinTheirFourLevels() {
        // Steps fall between 18.4 and 18.5, between 23.94 and 23.96, and between 27.9 and 27.96.
        // The values 0 and 60 stay at the ends, 0 and 3.
        float[] bmi = {0f, 18.4f, 18.5f, 23.94f, 23.96f, 27.9f, 27.96f, 60f};
        int[] level = {0, 0, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < bmi.length; i++) {
            assertEquals("bmi " + bmi[i], level[i], ScaleManager.getBMILevel(bmi[i]));
        }
        assertEquals("Normal", ScaleManager.getBMIDesc(23.94f));
        // 10 kg must give about 22.05 lb, within 0.01.
        assertEquals(22.05f, ScaleManager.kg2lb(10f), 0.01f);
    }
}
