package com.peldadex.btcomlib;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.peldadex.ehc.EHC_APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    public static class OrderActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int loadLayoutById() {
            calls.add("layout");
            return R.layout.loadingdialog_ly;
        }

        @Override
        protected void initView() {
            calls.add(findViewById(R.id.laoding_tv) != null ? "initView with views" : "initView");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected boolean isOpenBlueStationListener() {
            return true;
        }

        @Override
        protected void bluetoothStationReceive(Intent intent, String action) {
            calls.add(action + ":" + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));
        }
    }

    public static class OtherActivity extends OrderActivity {
    }

    @Test
    public void appStartsAndStoresItsOpenTime() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EHC_APP);
        assertNotNull(CommonLib.APPContext);
        assertTrue(SpUtil.readLong("OPEN_APP_TIME") > 0);
    }

    @Test
    public void prefsGiveDefaultsAndRoundTrip() {
        assertEquals("", UserSpUtil.readString("authKey"));
        assertEquals(0, UserSpUtil.readInt("SEX"));
        assertEquals(0f, UserSpUtil.readFloat("WEIGHT"), 0);
        assertTrue(UserSpUtil.readBoolean("IS_KG_MODEL", true));
        assertEquals(null, SpUtil.readString("BPM_BOND_DEVICE_ADDRESS", null));
        UserSpUtil.writeString("authKey", "k1");
        UserSpUtil.writeFloat("WEIGHT", 62.5f);
        SpUtil.writeString("BPM_BOND_DEVICE_ADDRESS", "AA:BB");
        assertEquals("k1", UserSpUtil.readString("authKey"));
        assertEquals(62.5f, UserSpUtil.readFloat("WEIGHT"), 0);
        assertEquals("AA:BB", SpUtil.readString("BPM_BOND_DEVICE_ADDRESS", null));
        // the two stores keep apart
        assertEquals("", UserSpUtil.readString("BPM_BOND_DEVICE_ADDRESS"));
        UserSpUtil.remove("authKey");
        assertEquals("", UserSpUtil.readString("authKey"));
    }

    @Test
    public void baseActivityRunsItsHooksInOrderAndHandsOnBluetoothState() {
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertEquals("[layout, initView with views, initData]", activity.calls.toString());
        Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        activity.sendBroadcast(off);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(BluetoothAdapter.ACTION_STATE_CHANGED + ":" + BluetoothAdapter.STATE_OFF, activity.calls.get(3));
    }

    @Test
    public void closeActivityFinishesByClassNameOnly() {
        ActivityController<OrderActivity> order = Robolectric.buildActivity(OrderActivity.class).setup();
        ActivityController<OtherActivity> other = Robolectric.buildActivity(OtherActivity.class).setup();
        ActivityManagers.getInstance().closeActivity("OtherActivity");
        assertTrue(other.get().isFinishing());
        assertFalse(order.get().isFinishing());
    }

    @Test
    public void scaleUserFrameAndBtId() {
        assertEquals("4E72A001", ScaleUser.toBtId("" + (10000000000000L + 1)));
        assertEquals("0", ScaleUser.toBtId(""));
        ScaleUser user = new ScaleUser();
        user.setBtId("0102A0FF");
        user.setSex(1);
        user.setAge(30);
        user.setHeight(170);
        user.setWeight(62.5f);
        user.setImpedance(500);
        user.setKgModel(false);
        byte[] frame = user.buildScaleUserData();
        assertArrayEquals(new byte[]{(byte) 0xAB, 14, (byte) 0x9A, 0x01, 0x02, (byte) 0xA0, (byte) 0xFF,
                1, 30, (byte) 170, (byte) 0x71, 0x02, (byte) 0xF4, 0x01, 1, 0}, frame);
        assertEquals(frame.length - 2, frame[1]);
    }
}
