/*
 * Drives MainActivity's device tabs end to end under Robolectric: each test registers a user with
 * the StandInServer, stores the returned authKey as the signed-in user, and opens the activity. It
 * then clicks a tab, brings a device object into range and makes it measure. The test checks the
 * tab's cells, title and toasts, and reads the uploaded records back through EhcNetUtils. Timing
 * comes from settle, which advances real time for network threads and looper time for device
 * traffic together, while await polls a Got callback holder until the response arrives.
 */
package com.peldadex.ehc.ui.activitys;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOManager;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.EarTemperatureManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetBC;
import com.peldadex.ehc.models.http.response.GetBG;
import com.peldadex.ehc.models.http.response.GetBO;
import com.peldadex.ehc.models.http.response.GetBP;
import com.peldadex.ehc.models.http.response.GetCholesterol;
import com.peldadex.ehc.models.http.response.GetTemperature;
import com.peldadex.ehc.models.http.response.GetUA;
import com.peldadex.ehc.models.http.response.RegisterBT;
import com.peldadex.standins.BpmStandIn;
import com.peldadex.standins.DeviceStandIn;
import com.peldadex.standins.EarThermometerStandIn;
import com.peldadex.standins.ScaleStandIn;
import com.peldadex.standins.SpO2StandIn;
import com.peldadex.standins.StandInServer;
import com.peldadex.standins.ThreeOneStandIn;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device tabs of MainActivity, signed in as LoginActivity leaves it, each with its device
 * stand-in in range: the result on the tab, its level, and its upload to the data API.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabsTest {
    /**
     * The same client the app uses; the tests call it directly to register the user and to read
     * back the pages the app uploaded, so assertions see what actually reached the data API.
     */
    private final EhcNetUtils net = EhcNetUtils.getInstance();
    /**
     * Started anew in each signIn and stopped in tearDown, so records from one test never show up
     * in another's pages.
     */
    private StandInServer server;
    private ActivityController<MainActivity> main;
    /**
     * Returned by registration; used both to query the pages and to check which user a cached
     * offline result belongs to.
     */
    private String authKey;

    /**
     * Records the last HttpResponse callback so a test can wait for it; the status flag,
     * description and fourth argument are ignored.
     */
    static class Got<T> implements HttpResponse<T> {
        /**
         * Volatile because the callback may run on a different thread from the polling loop in
         * await; writing t before setting called means a reader who sees called true also sees t.
         */
        volatile boolean called;
        T t;

        @Override
        public void result(boolean ok, String des, T t, String s) {
            this.t = t;
            called = true;
        }
    }

    /**
     * Polls at most 500 times with 10 ms sleeps (about 5 s), idling the main looper each pass so
     * callbacks posted there can run; if the callback never comes, t is still null when returned.
     */
    private static <T> T await(Got<T> got) throws InterruptedException {
        for (int i = 0; i < 500 && !got.called; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return got.t;
    }

    /** Real time for the network threads, and the same time on the main looper for the devices. */
    private static void settle(long ms) throws InterruptedException {
        // Each pass sleeps 25 ms but advances the looper 100 ms, so settle(7000) runs 70 passes,
        // about 1.75 s real, and any ms that is not a multiple of 100 rounds up (settle(50) is one
        // pass).
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A user the data API knows, signed in as LoginActivity stores it; MainActivity on tab 0. */
    private void signIn(String birthday) throws Exception {
        // Must come before the registration call, since the request goes to this server and its
        // key is what the rest of the test queries with.
        server = StandInServer.start();
        Got<RegisterBT> reg = new Got<>();
        net.registerUserBT(this, "13800000000", "a@example.com", "1", birthday, "175", "70.0", "400", "1.0", "7", "EHC", "md5", reg);
        // The birthday passed in decides the user's age, which the under-eighteen scale test
        // depends on; the height 175 is what the BMI of 23.0 is computed from.
        authKey = await(reg).resultMessage.authkey;
        // Both values are written before the activity is built so MainActivity finds a signed-in
        // user at setup.
        UserSpUtil.writeInt("ehc_id", 7);
        UserSpUtil.writeString("authKey", authKey);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the activity's startup network calls and looper work finish before a test starts
        // clicking.
        settle(500);
    }

    /**
     * Clicks the tab before the device appears, then allows 7 s of looper time for scan and
     * connection; the assertion fails the test early if the link never forms.
     */
    private <T extends DeviceStandIn> T inRange(int tab, T device) throws Exception {
        main.get().findViewById(tab).performClick();
        device.comeInRange();
        settle(7000);
        assertTrue(device.isConnected());
        return device;
    }

    @After
    public void tearDown() {
        // Walks the activity back through pause, stop and destroy before the server goes away, so
        // nothing in the activity is torn down while still pointing at a live server.
        main.pause().stop().destroy();
        server.stop();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private String cell(int id) {
        // Each result cell is a container; its displayed value is the cb5_title2 child, so the
        // same lookup works for every cell id.
        return ((TextView) main.get().findViewById(id).findViewById(R.id.cb5_title2)).getText().toString();
    }

    private static String toast() {
        // Assumes the latest toast's view is a TextView; throws if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void bloodPressureShownLevelledUploaded_errorToastFromItsModelsTable() throws Exception {
        signIn("1985-03-04");
        BpmStandIn bpm = inRange(R.id.m_0_tv, new BpmStandIn("eBlood-Pressure", "00:11:22:33:44:01"));
        // Systolic 128, diastolic 82, pulse 71, checked below on the bpm2, bpm1 and bpm3 cells
        // respectively.
        bpm.measure(128, 82, 71);
        settle(100);
        assertEquals("42", cell(R.id.cb5_bpm2)); // the cuff pressure while it measures
        // After the final reading the cells hold the finished values and the device has received
        // its acknowledgement.
        settle(3000);
        assertTrue(bpm.acked);
        assertEquals("128", cell(R.id.cb5_bpm2));
        assertEquals("82", cell(R.id.cb5_bpm1));
        assertEquals("71", cell(R.id.cb5_bpm3));
        assertEquals(BpmManager.getMesureResultDesc(128, 82), text(R.id.m_title_tv));
        Got<GetBP> page = new Got<>();
        net.getBloodPressurePage(this, authKey, 1, 10, page);
        // The newest record is first on page 1, so its systolic value must match the one just
        // measured.
        assertEquals(128, await(page).resultData.dataList.get(0).systolic);

        // The expected toast text comes from the same lookup the app uses, so only the error code
        // is fixed here.
        bpm.fail(1);
        settle(500);
        assertEquals(BpmManager.getErrorInfoDesc(1), toast());
    }

    @Test
    public void bloodOxygenShownLevelledUploaded() throws Exception {
        signIn("1985-03-04");
        SpO2StandIn spo2 = inRange(R.id.m_1_tv, new SpO2StandIn("00:11:22:33:44:02"));
        spo2.measure(93, 75);
        settle(100);
        assertEquals("93", cell(R.id.cb5_bo1)); // the oxygen while it measures, before the pulse
        // The pulse cell reads 0 until the final result arrives.
        assertEquals("0", cell(R.id.cb5_bo2));
        settle(3000);
        assertEquals("93", cell(R.id.cb5_bo1));
        assertEquals("75", cell(R.id.cb5_bo2));
        assertEquals(BOManager.getBOLevelDesc(93), text(R.id.m_title_tv));
        Got<GetBO> page = new Got<>();
        net.getBloodOxygenPage(this, authKey, 1, 10, page);
        assertEquals(75, await(page).resultData.dataList.get(0).pulse);
    }

    @Test
    public void earTemperatureShownLevelledUploaded_errorToast() throws Exception {
        signIn("1985-03-04");
        EarThermometerStandIn ear = inRange(R.id.m_2_tv, new EarThermometerStandIn("00:11:22:33:44:03"));
        // The value is in tenths of a degree: 381 is shown as 38.1.
        ear.measure(381);
        settle(2000);
        assertTrue(ear.acked);
        assertEquals("38.1", cell(R.id.cb5_et));
        assertEquals(EarTemperatureManager.getResultDesc(38.1f), text(R.id.m_title_tv));
        Got<GetTemperature> page = new Got<>();
        net.getTemperaturePage(this, authKey, 1, 10, page);
        assertEquals(1, await(page).resultData.dataList.size());

        ear.error(2);
        settle(500);
        assertEquals(EarTemperatureManager.getErrorCodeDesc(2), toast());
    }

    /** The user turns the glucose tab's meal-time wheel to row (0 fasting, 1 after meal) and presses the button. */
    private void pickMealTime(int row, int button) throws InterruptedException {
        // Clicking the meal-time label opens the dialog that holds the wheel and the select and
        // cancel buttons.
        main.get().findViewById(R.id.bg_time_tv).performClick();
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheelView_dialog);
        // Lets the dialog lay out so the wheel has a height before it is used for scrolling.
        settle(100);
        // A row is taken as a third of the wheel's height: with a height of 300, row 1 scrolls to
        // 100 and row 0 to 0.
        wheel.scrollTo(0, row * wheel.getHeight() / 3);
        long now = SystemClock.uptimeMillis();
        // The ACTION_UP makes the wheel settle on the row it was scrolled to; the 300 ms settle
        // after it gives that time to finish before the button is pressed.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The meal type picked on the glucose tab goes up with the reading. */
    @Test
    public void glucoseAfterMealUploadedWithItsMealType_errorResetsTheTab() throws Exception {
        signIn("1985-03-04");
        ThreeOneStandIn meter = inRange(R.id.m_3_tv, new ThreeOneStandIn("00:11:22:33:44:04"));
        pickMealTime(1, R.id.tv_select);
        assertEquals(str(R.string.canhuo), text(R.id.bg_time_tv));

        // Kind 1 is the reading this tab shows on its glucose cell; 7.5 appears as "7.5".
        meter.measure(1, 7.5f);
        settle(1000);
        assertEquals("7.5", cell(R.id.cb5_bg));
        assertEquals(ThreeOneManager.computerBGResultDesc(0), text(R.id.m_title_tv));
        Got<GetBG> page = new Got<>();
        net.getBloodSugarPage(this, authKey, 1, 10, page);
        // The record's type reflects the after-meal pick made before measuring.
        assertEquals(3, await(page).resultData.dataList.get(0).type);
        // turning the wheel back to fasting and cancelling keeps after meal for the next reading
        pickMealTime(0, R.id.tv_cancle);
        settle(300);
        meter.measure(1, 7.5f);
        settle(1000);
        // The label still shows after meal because cancel discards the wheel's new row.
        assertEquals(str(R.string.canhuo), text(R.id.bg_time_tv));
        assertEquals(ThreeOneManager.computerBGResultDesc(0), text(R.id.m_title_tv));

        // On a meter error the tab shows the error toast and resets the glucose cell to 0.
        meter.fail(2);
        settle(500);
        assertEquals(str(R.string.cljggg), toast());
        assertEquals("0", cell(R.id.cb5_bg));
    }

    @Test
    public void uricAcidAndCholesterolShownAndUploaded() throws Exception {
        signIn("1985-03-04");
        ThreeOneStandIn meter = inRange(R.id.m_4_tv, new ThreeOneStandIn("00:11:22:33:44:05"));
        // Kind 2 is shown on the uric-acid cell; after the tab switch below, kind 3 is shown on
        // the cholesterol cell, with no new connection wait, so the same link serves both tabs.
        meter.measure(2, 450);
        settle(1000);
        assertEquals("450", cell(R.id.cb5_ua));
        assertEquals(ThreeOneManager.computerUAResultDesc(1), text(R.id.m_title_tv));
        main.get().findViewById(R.id.m_5_tv).performClick();
        meter.measure(3, 4.5f);
        settle(1000);
        assertEquals("4.5", cell(R.id.cb5_tch));
        assertEquals(ThreeOneManager.computerTZHHResultDesc(1), text(R.id.m_title_tv));
        Got<GetUA> ua = new Got<>();
        net.getUAPage(this, authKey, 1, 10, ua);
        // Each kind goes to its own page, so each holds exactly one record.
        assertEquals(1, await(ua).resultData.dataList.size());
        Got<GetCholesterol> tch = new Got<>();
        net.getCholesterolPage(this, authKey, 1, 10, tch);
        assertEquals(1, await(tch).resultData.dataList.size());
    }

    @Test
    public void scaleFatError_syncsUserAndClock_showsNineCells_uploads_downloadsHistoryAfterSleep() throws Exception {
        signIn("1985-03-04");
        ScaleStandIn scale = inRange(R.id.m_6_tv, new ScaleStandIn("00:11:22:33:44:06"));
        // The first weighing happens before any user sync, and the assertions expect the fat-error
        // toast with the weight cell left at 0.
        scale.weigh(70.5f, 500);
        settle(1000);
        assertEquals(str(R.string.mesure_fat_error_tip), toast());
        assertEquals("0", cell(R.id.cb5_s_weight));
        scale.wake();
        settle(1000);
        // After wake, the user id the scale holds must equal the stored BT_ID read as hexadecimal.
        assertEquals(Long.parseLong(UserSpUtil.readString("BT_ID"), 16), scale.userId);
        assertEquals(30, scale.sleepSeconds);
        scale.weigh(70.5f, 500);
        settle(1000);
        assertTrue(scale.acked);
        assertEquals("70.5", cell(R.id.cb5_s_weight));
        // BMI is 70.5 / 1.75² = 23.02, shown as 23.0.
        assertEquals("23.0", cell(R.id.cb5_s_bmi));
        assertEquals("1599", cell(R.id.cb5_s_bmr));
        assertEquals(ScaleManager.getBMIDesc(23.0f), text(R.id.m_title_tv));
        Got<GetBC> page = new Got<>();
        net.getBodyCompositionPage(this, authKey, 1, 10, page);
        assertEquals(1, await(page).resultData.dataList.size());

        // weighed an hour ago while the phone was away: downloaded once it sleeps, and uploaded
        scale.keep(71f, 480, new SimpleDateFormat("yyMMddHHmm", Locale.US).format(new Date(System.currentTimeMillis() - 3600000)));
        scale.sleep();
        settle(1000);
        // The final frame written to the scale once it sleeps must be exactly these bytes.
        byte[] last = scale.written.get(scale.written.size() - 1);
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x02, (byte) 0x9B, 0x01}, last);
        int records = 0;
        // Polls up to 100 times until both the live and the downloaded record are on the page,
        // since the download and its upload finish at no fixed time.
        for (int i = 0; i < 100 && records < 2; i++) {
            settle(100);
            Got<GetBC> both = new Got<>();
            net.getBodyCompositionPage(this, authKey, 1, 10, both);
            records = await(both).resultData.dataList.size();
        }
        assertEquals(2, records);
    }

    /** Under 18 only weight and BMI are shown; the unit follows the scale's. */
    @Test
    public void scaleUnderEighteenInPounds() throws Exception {
        signIn("2015-03-04");
        ScaleStandIn scale = inRange(R.id.m_6_tv, new ScaleStandIn("00:11:22:33:44:07") {
            @Override
            protected void send(byte[] frame) {
                // Only frames of 27 bytes are altered, with byte 4 set to 1; the assertions expect
                // this to switch the app to pounds.
                if (frame.length == 27) {
                    frame[4] = 1;
                }
                super.send(frame);
            }
        });
        scale.weigh(40f, 500);
        settle(1000);
        assertEquals(str(R.string.select_age_tip), toast());
        // 40 kg × 2.2046 = 88.18, shown as 88.2; fat stays 0 for a user under 18.
        assertEquals("88.2", cell(R.id.cb5_s_weight));
        assertEquals("0", cell(R.id.cb5_s_fat));
        assertFalse(UserSpUtil.readBoolean("IS_KG_MODEL", true));
    }

    /** A result taken with the server down is kept in the DB, uploaded by UpLoadUtil later, then deleted. */
    @Test
    public void uploadFailedOfflineIsCachedThenRetriedAndDeleted() throws Exception {
        signIn("1985-03-04");
        BpmStandIn bpm = inRange(R.id.m_0_tv, new BpmStandIn("eBlood-Pressure", "00:11:22:33:44:08"));
        String host = System.getProperty("okgo.host");
        // Nothing listens on port 1 of the loopback address, so the upload fails and the result is
        // kept in the database instead.
        System.setProperty("okgo.host", "http://127.0.0.1:1");
        bpm.measure(118, 76, 66);
        settle(2000);
        // Exactly one cached record is expected, carrying the signed-in user's authKey.
        BpmMesureResult cached = new Select().from(BpmMesureResult.class).where().querySingle();
        assertNotNull(cached);
        assertEquals(authKey, cached.authKey);

        // Restoring the host and then allowing 6 s of looper time gives the periodic retry a
        // chance to upload and delete the cached row.
        System.setProperty("okgo.host", host);
        settle(6000);
        Got<GetBP> page = new Got<>();
        net.getBloodPressurePage(this, authKey, 1, 10, page);
        assertEquals(118, await(page).resultData.dataList.get(0).systolic);
        assertNull(new Select().from(BpmMesureResult.class).where().querySingle());
    }

    /** EhcManager's periodic check rescans and reconnects a device that comes back after the link was lost. */
    @Test
    public void lostDeviceIsReconnectedWhenBackInRange() throws Exception {
        signIn("1985-03-04");
        EarThermometerStandIn ear = inRange(R.id.m_2_tv, new EarThermometerStandIn("00:11:22:33:44:09"));
        ear.leaveRange();
        // 8 s of looper time lets the lost link be noticed before reconnection is checked.
        settle(8000);
        assertFalse(ear.isConnected());
        ear.comeInRange();
        settle(8000);
        assertTrue(ear.isConnected());
        // 366 in tenths is shown as 36.6, proving the reconnected link carries readings again.
        ear.measure(366);
        settle(1000);
        assertEquals("36.6", cell(R.id.cb5_et));
    }
}
