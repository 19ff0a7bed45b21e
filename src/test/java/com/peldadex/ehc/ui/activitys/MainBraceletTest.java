/*
 * Drives MainActivity under Robolectric against a local StandInServer and a BraceletStandIn. setUp
 * registers a user through EhcNetUtils, stores the id and auth key where the activity reads them,
 * then builds the activity. Server replies arrive on real threads, while main-looper work only
 * runs when the test idles the looper. The helpers await, settle and until therefore alternate
 * short real sleeps with looper idling, so tests poll through them instead of asserting straight
 * after an action. The bracelet tests seed readings with keep, connect through connectAndSync, and
 * then check screen text, BraDb rows, the frames the app wrote to the bracelet, and what the
 * server returns.
 */
package com.peldadex.ehc.ui.activitys;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetBra;
import com.peldadex.ehc.models.http.response.RegisterBT;
import com.peldadex.ehc.models.http.response.others.GetNewestBraHeartTime_R;
import com.peldadex.standins.BraceletStandIn;
import com.peldadex.standins.StandInServer;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity for a signed-in user: the drawer, the Bluetooth prompt and toast, back to exit; and
 * the bracelet tab (7) with the bracelet stand-in in range: the connect chain (clock, user, history
 * sync into BraDb), today's three pages, live data, the heart-rate period and the upload of steps,
 * heart and sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBraceletTest {
    private StandInServer server;
    private ActivityController<MainActivity> main;
    private BraceletStandIn bracelet;
    private String authKey;
    /**
     * Fixed once per test, so the seeded hours, the expected day and the clock assertion all
     * derive from the same instant.
     */
    private final long now = System.currentTimeMillis();
    /**
     * The current hour in the same four two-digit-field form that historyRequests writes into
     * asked; the sync test compares the two at its end.
     */
    private final String hour = TimeUtils.formatTime17(now);

    /**
     * Records one HttpResponse callback and ignores ok and des, so a failed call still sets
     * called. called is volatile because the callback may run on a network thread while await
     * polls on the test thread.
     */
    static class Got<T> implements HttpResponse<T> {
        volatile boolean called;
        T t;

        @Override
        public void result(boolean ok, String des, T t, String s) {
            this.t = t;
            called = true;
        }
    }

    /**
     * Polls for up to 5 s of real time and idles the main looper on each turn in case the reply is
     * delivered through it. On timeout it returns t unchanged, which is null if the callback never
     * ran, instead of failing.
     */
    private static <T> T await(Got<T> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!got.called && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return got.t;
    }

    /** Real time for the network threads, device time on the main looper. */
    private static void settle(long ms) throws InterruptedException {
        // Each step advances 100 ms of looper time for 5 ms of real sleep, and ms is rounded up to
        // whole steps. For example, settle(500) runs 5 steps, about 25 ms real, and settle(50)
        // still runs one full 100 ms step.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Checks done before each 100 ms settle and fails with "timed out" if done is still false
     * after ms of device time. For example, a limit of 20000 allows 200 settles, about 1 s of real
     * sleeping plus whatever each idle runs.
     */
    private static void until(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            settle(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Registers a fresh user on the server and keeps its auth key, which the tests also use
        // for direct API calls.
        Got<RegisterBT> reg = new Got<>();
        EhcNetUtils.getInstance().registerUserBT(this, "13800000000", "a@example.com", "1", "1985-03-04", "170", "62.0", "400", "1.0", "8", "EHC", "md5", reg);
        authKey = await(reg).resultMessage.authkey;
        // as LoginActivity stores a signed-in user
        UserSpUtil.writeInt("ehc_id", 8);
        UserSpUtil.writeString("authKey", authKey);
        // The bracelet starts out of range, and tests call comeInRange when they want the connect
        // chain to begin.
        bracelet = new BraceletStandIn("liny8", "00:11:22:33:44:08");
        // setup runs create through resume, so the activity is showing before any test step.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the activity's start-up requests and posted tasks run before a test inspects it.
        settle(500);
    }

    @Test
    public void drawerOpensAndItsItemsStartTheirScreens() throws Exception {
        main.get().findViewById(R.id.top_left_iv).performClick();
        View screen = main.get().getWindow().getDecorView();
        for (int frame = 0; frame < 10; frame++) { // the drawer slides in as the screen is drawn
            settle(50);
            // Each pass draws the whole window into a throwaway bitmap of its size, which is how
            // the loop moves the slide forward between settles.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        DrawerLayout drawerLayout = main.get().findViewById(R.id.drawer_layout);
        ViewGroup drawer = main.get().findViewById(R.id.m_left_ll);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        // Each pair is the drawer item's string id and the MODIFY_ value that ModifyInfoActivity
        // must receive under KEY.
        int[][] items = {{R.string.xingbie, ModifyInfoActivity.MODIFY_SEX}, {R.string.chshny, ModifyInfoActivity.MODIFY_BIRTHDAY},
                {R.string.str_Stature, ModifyInfoActivity.MODIFY_Height}, {R.string.tizhong, ModifyInfoActivity.MODIFY_Weight},
                {R.string.shhshzh, ModifyInfoActivity.MODIFY_SHH_TIME_SET}, {R.string.str_About, ModifyInfoActivity.About}};
        for (int[] item : items) {
            clickText(drawer, main.get().getString(item[0]));
            // getNextStartedActivity consumes the intent, so each item is checked against its own
            // click. A click that starts nothing leaves started null and fails the test.
            Intent started = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(ModifyInfoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(item[1], started.getIntExtra(ModifyInfoActivity.KEY, -1));
        }
    }

    @Test
    public void bluetoothOffPromptsThenToastsWhenTurnedOff() throws Exception {
        // the adapter is off when the screen starts (setUp)
        Intent prompt = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        bracelet.comeInRange(); // turns Bluetooth on
        // The STATE_OFF broadcast is sent by hand, and the toast asserted below is the activity's
        // reaction to it.
        main.get().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        settle(100);
        assertEquals(main.get().getString(R.string.close_blue_tip), toast());
    }

    @Test
    public void backOnceWarnsTwiceExits() {
        main.get().onBackPressed();
        assertEquals(main.get().getString(R.string.Touch_again_to_exit), toast());
        // Turns System.exit into a SecurityException so the second press can be checked for status
        // 0 without ending the JVM. checkPermission is overridden to allow everything else, and
        // the previous manager is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Runs straight after the first press, with no device time passing between the two.
            main.get().onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.stop();
    }

    /**
     * Assumes every child of group is a TextView. It clicks each child whose text matches exactly,
     * so every duplicate is clicked and a missing text clicks nothing.
     */
    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView item = (TextView) group.getChildAt(i);
            if (item.getText().toString().equals(text)) item.performClick();
        }
    }

    /** ToastUtil's toast shows its text in its own TextView. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /**
     * Set as a side effect of historyRequests, and stays null until a history request frame has
     * been seen.
     */
    private String asked;

    /** The history requests (02 08 YY MM DD HH) written so far; the hour of the last in asked. */
    private int historyRequests() {
        // Scans bracelet.written in write order and counts each frame whose second byte is 0x08,
        // so asked ends on the last one. For example, bytes 02 08 01 02 03 04 give "01020304".
        int n = 0;
        for (byte[] f : bracelet.written) {
            if (f[1] == 0x08) {
                n++;
                asked = String.format("%02d%02d%02d%02d", f[2], f[3], f[4], f[5]);
            }
        }
        return n;
    }

    /**
     * Wraps InterruptedException so the method can be called inside a BooleanSupplier passed to
     * until.
     */
    private String newestHeart() {
        Got<GetNewestBraHeartTime_R> newest = new Got<>();
        EhcNetUtils.getInstance().getNewestBraHeartTime(this, authKey, newest);
        try {
            return await(newest).resultData.getTime();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tab 7, the bracelet in range, until the history sync's dialog has come and gone. */
    private void connectAndSync() throws InterruptedException {
        // Tab 7 is pressed before the bracelet comes in range, so the connect chain starts with
        // the bracelet tab showing.
        main.get().findViewById(R.id.m_7_tv).performClick();
        bracelet.comeInRange();
        // Waits up to 20 s of device time for a dialog to show, then checks that its text is the
        // data-sync message.
        until(() -> ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog sync = ShadowDialog.getLatestDialog();
        assertEquals(main.get().getString(R.string.sysDataing), ((TextView) sync.findViewById(R.id.laoding_tv)).getText().toString());
        // The sync gets up to 90 s of device time to close its dialog.
        until(() -> !sync.isShowing(), 90000);
    }

    @Test
    public void syncShowsTodayThenUploadsAndNextSyncStartsAtNewestHeart() throws Exception {
        String today = TimeUtils.formatTime14(now);
        String yesterday = TimeUtils.formatTime14(now - 86400000L);
        // steps an hour ago (the current hour's show live), hearts this hour, sleep ended today
        String hourBefore = TimeUtils.formatTime17(now - 3600000L);
        // Six rows are kept in all, which is the BraDb row count asserted after the sync.
        bracelet.keep(hourBefore + "0", 500, 0);
        bracelet.keep(hour + "0", 0, 0, 70, 74, 0, 72);
        bracelet.keep(yesterday + "2340", 0, 17);
        bracelet.keep(yesterday + "2350", 0, 19);
        bracelet.keep(today + "0010", 0, 20);
        bracelet.keep(today + "0020", 0, 21);
        connectAndSync();
        // The connect chain has set the bracelet's clock to today and written the user's height,
        // weight and sex as registered in setUp.
        assertTrue(bracelet.clock.startsWith(TimeUtils.formatTime14(now)));
        assertEquals(170, bracelet.height);
        assertEquals(62, bracelet.weight);
        assertEquals(1, bracelet.sex);
        assertEquals(6, new Select().from(BraDb.class).queryList().size());

        // The non-zero heart readings kept this hour are 70, 74 and 72, so max is 74, min is 70
        // and the average is (70+74+72)/3 = 72.
        until(() -> text(R.id.xl_max_tv).equals("74"), 3000);
        assertEquals("70", text(R.id.xl_min_tv));
        assertEquals("72", text(R.id.xl_avg_tv));
        ListView steps = main.get().findViewById(R.id.fragment_bushu_lv);
        if (!hour.endsWith("00")) { // today's list starts empty at midnight
            View row = steps.getAdapter().getView(0, null, steps);
            assertEquals("500steps", ((TextView) row.findViewById(R.id.item_shh_bushu_tv)).getText().toString());
        }
        assertEquals("50%", text(R.id.sl_qx_p_tv));
        assertEquals("25%", text(R.id.sl_sm_p_tv));

        // The uploads come after the sync, so the test polls the server until a newest heart time
        // exists.
        until(() -> !newestHeart().isEmpty(), 5000);
        // The expected time is the start of the current hour plus 450000 ms, that is 7.5 minutes,
        // formatted with formatTime1.
        assertEquals(TimeUtils.formatTime1(TimeUtils.parseFormatter17Time(hour).getTime() + 450000), newestHeart());
        Got<GetBra> page = new Got<>();
        EhcNetUtils.getInstance().getBraPage(this, authKey, 1, 10, page);
        // Sums every day on the first page of ten: the steps must total the 500 kept an hour ago,
        // and sleepTime must add up to 20.
        int totalSteps = 0;
        float sleep = 0;
        for (GetBra.ResultDataBean.DataListBean day : await(page).resultData.dataList) {
            totalSteps += day.totalSteps;
            sleep += day.sleepTime;
        }
        assertEquals(500, totalSteps);
        assertEquals(20f, sleep, 0);

        // signed in again on a phone without the rows: only the hour of the newest heart is asked
        bracelet.leaveRange();
        // One second of device time lets the app see the disconnect before the local rows are
        // deleted.
        settle(1000);
        Delete.table(BraDb.class);
        // Counts the requests made by the first sync, so the reconnect's requests are measured
        // from there.
        int before = historyRequests();
        bracelet.comeInRange();
        until(() -> historyRequests() > before, 30000);
        // Three more seconds of device time confirm that no second history request follows the
        // first.
        settle(3000);
        assertEquals(before + 1, historyRequests());
        assertEquals(hour, asked);
    }

    @Test
    public void liveStepsHeartRateAndPeriodFromSettings() throws Exception {
        bracelet.keep(hour + "0", 0, 0, 70); // a row this hour: a reconnect asks only this hour
        connectAndSync();
        // The value the bracelet reports must reach bra_bsh_tv, and a later change must show there
        // within 2 s of device time.
        bracelet.steps = 1234;
        until(() -> text(R.id.bra_bsh_tv).equals("1234"), 5000);
        bracelet.steps = 1300;
        settle(2000);
        assertEquals("1300", text(R.id.bra_bsh_tv));

        bracelet.heartRate = 81;
        ((ViewPager) main.get().findViewById(R.id.bra_f_vp)).setCurrentItem(1);
        until(() -> text(R.id.xl_rate_tv).equals("81"), 5000);

        // the drawer's bracelet settings: 30 minutes, done, back to the main screen
        main.get().findViewById(R.id.top_left_iv).performClick();
        clickText(main.get().findViewById(R.id.m_left_ll), main.get().getString(R.string.shhshzh));
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ModifyInfoActivity.MODIFY_SHH_TIME_SET, settings.getIntExtra(ModifyInfoActivity.KEY, -1));
        // MainActivity is paused while ModifyInfoActivity runs and resumed after it is destroyed.
        // The bracelet's heartCycle is then polled for up to 90 s of device time until it reads
        // 30.
        main.pause();
        ActivityController<ModifyInfoActivity> modify = Robolectric.buildActivity(ModifyInfoActivity.class, settings).setup();
        // shhset_cb6_30m chooses 30 minutes, and m_righttitle_tv confirms the choice.
        modify.get().findViewById(R.id.shhset_cb6_30m).performClick();
        modify.get().findViewById(R.id.m_righttitle_tv).performClick();
        modify.pause().stop().destroy();
        main.resume();
        until(() -> bracelet.heartCycle == 30, 90000);
    }
}
