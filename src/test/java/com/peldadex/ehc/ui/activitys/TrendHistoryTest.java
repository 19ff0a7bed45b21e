/*
 * Seeds a StandInServer with measurements through EhcNetUtils uploads, then opens TrendActivity,
 * HistoryActivity and CeShiActivity under Robolectric. It checks the rows, chart axes, range
 * controls and list paging that these screens build from the server's replies. signIn registers a
 * new user before each test and stores the auth key where the screens read it. Replies come on
 * network threads, so until alternates short real sleeps with main-looper idling. pickRange,
 * pickDate, drag and scrollToEnd feed the screens clicks and touch events the way a user would.
 * The expected strings are the screens' English texts and labels.
 */
package com.peldadex.ehc.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepArrayInfo;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.ehc.CeShiActivity;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.RegisterBT;
import com.peldadex.standins.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trend screen (TrendActivity, from MainActivity's title), history (HistoryActivity, from the
 * trend's top_right_iv) and the CeShiActivity test screen, on data uploaded through EhcNetUtils to
 * the data API stand-in as the app uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendHistoryTest {
    private StandInServer server;
    private final EhcNetUtils net = EhcNetUtils.getInstance();
    private String authKey;

    /**
     * Fails the test inside the callback when ok is false, with des as the message. t is volatile
     * because it is set on a network thread and polled from the test thread.
     */
    private static class Got<T> implements HttpResponse<T> {
        volatile T t;

        @Override
        public void result(boolean ok, String des, T t, String s) {
            assertTrue(des, ok);
            this.t = t;
        }
    }

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        Got<RegisterBT> reg = new Got<>();
        net.registerUserBT(this, "13800000000", "a@example.com", "1", "1990-02-03", "170", "62.0", "400", "1.0", "7", "EHC", "md5", reg);
        // Polls until the registration reply has set t; a failed reply fails inside Got instead.
        until(() -> reg.t != null);
        // as ModifyAddInfo_Fragment.saveUserData stores it
        UserSpUtil.writeString("authKey", reg.t.resultMessage.authkey);
        authKey = reg.t.resultMessage.authkey;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails as soon as 8 s of real time pass without done holding. Each turn sleeps 10 ms and
     * advances the looper 10 ms, so device time keeps pace with real time.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Sends one upload with a fresh Got, waits for its reply and requires resultCode 1, reporting
     * resultMessage otherwise. The seeding loops call it once per record, so each record is stored
     * before the next one is sent.
     */
    private void seed(Consumer<HttpResponse<BaseResponse>> upload) throws InterruptedException {
        Got<BaseResponse> got = new Got<>();
        upload.accept(got);
        until(() -> got.t != null);
        assertEquals(got.t.resultMessage, 1, got.t.resultCode);
    }

    /** Opens the screen; its first frame is laid out before onResume asks the server (a server is slower than a frame). */
    private static Activity open(Class<? extends Activity> cls, String key, int value) {
        return open(cls, new Intent().putExtra(key, value));
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        // Runs create, start, postCreate and visible, gives the looper 100 ms, and only then
        // resumes and returns the activity.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return c.resume().get();
    }

    /** The texts of a CombinView8 row (title1..title4). */
    private static String row(View root, int cb8) {
        View v = root.findViewById(cb8);
        int[] ids = {R.id.cb8_title1, R.id.cb8_title2, R.id.cb8_title3, R.id.cb8_title4};
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) v.findViewById(id)).getText()).append(id == ids[3] ? "" : " ");
        return s.toString();
    }

    private static String row(Activity a, int cb8) {
        return row(a.getWindow().getDecorView(), cb8);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The range wheel (topTime_lefttype_cb9): the user turns it to row (0 day .. 3 year) and presses OK. */
    private static void pickRange(Activity a, int row) {
        a.findViewById(R.id.topTime_lefttype_cb9).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out before its wheel is touched.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View wheel = d.findViewById(R.id.wheelView_dialog);
        if (row >= 0) {
            // Scrolls by row rows of 40 dp each, then sends ACTION_UP so the wheel settles on that
            // row. A negative row skips this and confirms whatever the wheel already shows.
            wheel.scrollTo(0, row * DipUtil.dip2px(a, 40));
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        d.findViewById(R.id.tv_select).performClick();
    }

    /** Drags a date wheel by rows (down picks earlier entries). */
    private static void drag(View wheel, int rows) {
        // Treats one row as a fifth of the wheel's height and drags from the centre. For example,
        // with a height of 500 and 2 rows the pointer moves from y 250 to 450; a negative count
        // drags up and picks later entries.
        float y = wheel.getHeight() / 2f, to = y + rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** The date (topTime_right1_cb9): the picker opens on today; the user turns year, month and day. */
    private static void pickDate(Activity a, int year, int month, int day) {
        a.findViewById(R.id.topTime_right1_cb9).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Calendar now = Calendar.getInstance();
        // The picker starts on today, so each wheel is dragged by the gap between today's field
        // and the wanted one. Month adds one because Calendar.MONTH counts from 0, so picking May
        // while the current month is July drags the month wheel by 7-5 = 2 rows.
        drag(d.findViewById(R.id.year_pv), now.get(Calendar.YEAR) - year);
        drag(d.findViewById(R.id.month_pv), now.get(Calendar.MONTH) + 1 - month);
        drag(d.findViewById(R.id.day_pv), now.get(Calendar.DAY_OF_MONTH) - day);
        d.findViewById(R.id.tv_select).performClick();
    }

    @Test
    public void bloodPressureByDayWeekMonthAndYear() throws Exception {
        // Each triple goes to upLoadBloodPressure in order, with the third value being the pulse,
        // and is paired by index with the times in at.
        int[][] bp = {{130, 85, 72}, {118, 76, 66}, {140, 90, 80}, {100, 60, 60}, {150, 95, 90}};
        String[] at = {"2019-05-14 08:00:00", "2019-05-14 20:00:00", "2019-05-16 09:00:00", "2019-05-30 09:00:00", "2019-08-01 09:00:00"};
        for (int i = 0; i < bp.length; i++) {
            int[] r = bp[i];
            String t = at[i];
            seed(cb -> net.upLoadBloodPressure(this, authKey, r[0], r[1], r[2], t, cb));
        }
        Activity a = open(TrendActivity.class, TrendActivity.KEY, TrendActivity.Trend_XUEYA);
        ChartView3 chart = a.findViewById(R.id.trend_xy_ssy_chartview3);
        assertEquals("Blood pressure trend", text(a, R.id.m_title_tv));

        pickDate(a, 2019, 5, 14);
        // The day view holds only the first two readings: systolic 118 and 130 average 124, and
        // pulse 66 and 72 average 69.
        until(() -> row(a, R.id.xy_shsy_cb8).equals("Systolic 118 130 124"));
        assertEquals("Pulse 66 72 69", row(a, R.id.xy_maibo_cb8));
        assertEquals(Arrays.asList("08:00:00", "20:00:00"), chart.getxValue());
        assertEquals(130f, chart.getValue().get("08:00:00"), 0);

        pickRange(a, 1);
        // The week view adds the 140 from two days later, giving an average of 388/3 = 129.3,
        // shown as 129. The chart has one point per day, with the first day at (130+118)/2 = 124.
        until(() -> row(a, R.id.xy_shsy_cb8).equals("Systolic 118 140 129"));
        assertEquals("Week", text(a.findViewById(R.id.topTime_lefttype_cb9), R.id.cb9_title1_tv));
        assertEquals("5/20/19", text(a.findViewById(R.id.topTime_right2_cb9), R.id.cb9_title1_tv));
        assertEquals(Arrays.asList("5-14", "5-16"), chart.getxValue());
        assertEquals(124f, chart.getValue().get("5-14"), 0);

        pickRange(a, 2);
        // The month view adds the later reading of 100, giving min 100, max 140 and an average of
        // 488/4 = 122. The x labels are the weeks of the month that hold data.
        until(() -> row(a, R.id.xy_shsy_cb8).equals("Systolic 100 140 122"));
        assertEquals("5/19", text(a.findViewById(R.id.topTime_right1_cb9), R.id.cb9_title1_tv));
        assertEquals(Arrays.asList("Week 2", "Week 3", "Week 5"), chart.getxValue());

        pickRange(a, 3);
        // The year view adds the August reading, giving 638/5 = 127.6, shown as 128. The May point
        // is the 122 average of its four readings.
        until(() -> row(a, R.id.xy_shsy_cb8).equals("Systolic 100 150 128"));
        assertEquals(Arrays.asList("May", "Aug"), chart.getxValue());
        assertEquals(122f, chart.getValue().get("May"), 0);
    }

    @Test
    public void everyOtherDeviceShowsItsDay() throws Exception {
        // Every reading is stamped today at 08:00 or 09:00, so each screen's default day view
        // holds both.
        String day = TimeUtils.formatTime3(System.currentTimeMillis());
        String t1 = day + " 08:00:00", t2 = day + " 09:00:00";
        seed(cb -> net.upLoadBloodOxygen(this, authKey, 97, 70, t1, cb));
        seed(cb -> net.upLoadBloodOxygen(this, authKey, 95, 80, t2, cb));
        seed(cb -> net.upLoadTemperature(this, authKey, 36.5f, t1, cb));
        seed(cb -> net.upLoadTemperature(this, authKey, 37.1f, t2, cb));
        seed(cb -> net.upLoadBloodSugar(this, authKey, 5.5f, 1, t1, cb));
        seed(cb -> net.upLoadBloodSugar(this, authKey, 7.5f, 3, t2, cb));
        seed(cb -> net.upLoadUa(this, authKey, 300, t1, cb));
        seed(cb -> net.upLoadUa(this, authKey, 400, t2, cb));
        seed(cb -> net.upLoadCholesterol(this, authKey, 4.5f, t1, cb));
        seed(cb -> net.upLoadCholesterol(this, authKey, 5.5f, t2, cb));
        seed(cb -> net.upLoadBodyComposition(this, authKey, 62f, 20f, 55f, 1500, 8f, 45f, 2.5f, 21.5f, 18f, t1, cb));
        seed(cb -> net.upLoadBodyComposition(this, authKey, 64f, 22f, 53f, 1520, 9f, 46f, 2.5f, 22.1f, 18f, t2, cb));

        // Each entry holds the TrendActivity key, the id of the CombinView8 row, its expected min,
        // max and average text, and the id of the chart that must show two x values.
        Object[][] screens = {
                {TrendActivity.Trend_XUEYANG, R.id.xueyang_xy_cb8, "SpO2 95 97 96", R.id.trend_xy_xy_chartview3},
                {TrendActivity.Trend_TIWEN, R.id.tw_tw_cb8, "Temperature 36.5 37.1 36.8", R.id.trend_tw_tw_chartview3},
                {TrendActivity.Trend_XUETANG, R.id.xt_cb8, "Blood glucose 5.5 7.5 6.5", R.id.xt_chartview3},
                {TrendActivity.Trend_NIAOSUAN, R.id.ns_cb8, "Uric acid 300 400 350", R.id.trend_ns_chartview3},
                {TrendActivity.Trend_ZONGDANGUCHUN, R.id.zdgch_cb8, "Total cholesterol 4.5 5.5 5.0", R.id.zdgch_chartview3},
        };
        // After the loop this holds the chart of the last screen in the list.
        ChartView3 chart = null;
        for (Object[] s : screens) {
            Activity a = open(TrendActivity.class, TrendActivity.KEY, (Integer) s[0]);
            until(() -> row(a, (Integer) s[1]).equals(s[2]));
            chart = a.findViewById((Integer) s[3]);
            assertEquals(2, chart.getxValue().size());
        }
        // the last, cholesterol, has its axis in mmol/L, so 5.5 stands well off the chart's floor
        List<Float> ticks = chart.getyValue();
        // Requires 5.5 to exceed 30% of the top y tick, so the axis top must be below about 18.3.
        assertTrue(ticks.toString(), 5.5f / ticks.get(ticks.size() - 1) > 0.3f);

        Activity scale = open(TrendActivity.class, TrendActivity.KEY, TrendActivity.Trend_TIZHICHENG);
        RecyclerView list = scale.findViewById(R.id.scale_rv);
        // The body composition screen lists its rows in a RecyclerView. The first row shows weight
        // 62.0 and 64.0 from the two uploads, with 63.0 as their average.
        until(() -> list.getChildCount() > 0 && row(list.getChildAt(0), R.id.trendscalefragment_cb8).equals("Weight 62.0 64.0 63.0"));
        assertEquals(2, ((ChartView3) scale.findViewById(R.id.scale_weight_chartview3)).getxValue().size());
    }

    @Test
    public void braceletStepsHeartAndSleepPages() throws Exception {
        String day = TimeUtils.formatTime3(System.currentTimeMillis());
        // Two hourly walk records of 500 and 1500 steps give the row 500 1500 1000, and cb8_title5
        // shows their total of 2000.
        List<WalkBean> walks = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            WalkBean w = new WalkBean();
            w.timeStr = day + (i == 0 ? " 08:00:00" : " 09:00:00");
            w.houreSteps = 500 + 1000 * i;
            w.houreDistance = 0.35f + 0.7f * i;
            w.houreCalories = 20 + 40 * i;
            walks.add(w);
        }
        seed(cb -> net.upLoadStepsDistanceCariliLv(this, authKey, walks, cb));
        long eight = TimeUtils.parseFormatter1Time(day + " 08:00:00").getTime();
        // Two heart readings ten minutes apart from 08:00, 70 and 90, which average 80.
        seed(cb -> net.upLoadXinLv(this, authKey, Arrays.asList(new RateBean(eight, 70), new RateBean(eight + 600000, 90)), cb));
        // Three segments run from 01:00 to 05:30. The 4h:0min total equals the two two-hour
        // segments and leaves out the third segment's half hour, while the card's end time of
        // 05:30 includes it.
        seed(cb -> net.upLoadShuiMian(this, authKey, Arrays.asList(
                new SleepArrayInfo(day + " 01:00:00", day + " 03:00:00", "1", day + " 01:00:00", day),
                new SleepArrayInfo(day + " 03:00:00", day + " 05:00:00", "2", day + " 03:00:00", day),
                new SleepArrayInfo(day + " 05:00:00", day + " 05:30:00", "0", day + " 05:00:00", day)), cb));

        Activity a = open(TrendActivity.class, TrendActivity.KEY, TrendActivity.Trend_BRA);
        until(() -> row(a, R.id.bra_dl_bushu_cb8).equals("Steps 500 1500 1000"));
        assertEquals("2000", text(a.findViewById(R.id.bra_dl_bushu_cb8), R.id.cb8_title5));
        assertEquals(Arrays.asList("08:00:00", "09:00:00"), ((ChartView3) a.findViewById(R.id.dl_steps_chartview3)).getxValue());

        ViewPager pages = a.findViewById(R.id.trend_bra_vp);
        // Pages 1 and 2 of trend_bra_vp are checked as heart rate and sleep, and the title follows
        // the page.
        pages.setCurrentItem(1);
        until(() -> row(a, R.id.bra_xl_cb8).equals("Heart rate 70 90 80"));
        assertEquals("Heart rate trend", text(a, R.id.m_title_tv));

        pages.setCurrentItem(2);
        until(() -> row(a, R.id.shm_cb8).equals("Sleep 4h:0min 4h:0min 4h:0min"));
        View night = a.findViewById(R.id.shm_cb11_01);
        assertEquals("Sleep duration: 4h:0min", text(night, R.id.cb11_t1));
        assertEquals("01:00 " + day + " 05:30", text(night, R.id.cb11_t2) + " " + text(night, R.id.cb11_t3) + " " + text(night, R.id.cb11_t4));
    }

    @Test
    public void braPageWithoutMonthTakesOkAsDay() throws Exception {
        Activity a = open(TrendActivity.class, TrendActivity.KEY, TrendActivity.Trend_BRA);
        View range = a.findViewById(R.id.topTime_lefttype_cb9);
        // Month is chosen on the steps page, and moving to the heart page is expected to reset the
        // range label to Day.
        pickRange(a, 2);
        assertEquals("Month", text(range, R.id.cb9_title1_tv));
        ((ViewPager) a.findViewById(R.id.trend_bra_vp)).setCurrentItem(1);
        assertEquals("Day", text(range, R.id.cb9_title1_tv));
        // the heart page offers day and week; OK without turning the wheel keeps day
        pickRange(a, -1);
        assertEquals("Day", text(range, R.id.cb9_title1_tv));
    }

    @Test
    public void historyPagesOnScrollToTheEnd() throws Exception {
        // Twelve readings one minute apart, with systolic 110 to 121. The list shows the newest,
        // 121, first, and its first page holds ten rows.
        for (int i = 0; i < 12; i++) {
            String t = String.format("2019-05-14 08:%02d:00", i);
            int sys = 110 + i;
            seed(cb -> net.upLoadBloodPressure(this, authKey, sys, 70, 60, t, cb));
        }
        Activity trend = open(TrendActivity.class, TrendActivity.KEY, TrendActivity.Trend_XUEYA);
        trend.findViewById(R.id.top_right_iv).performClick();
        Intent started = shadowOf(trend).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
        Activity a = open(HistoryActivity.class, started);
        assertEquals("Blood pressure list", text(a, R.id.m_title_tv));
        ListView list = a.findViewById(R.id.history_lv);
        until(() -> list.getAdapter().getCount() == 11); // ten rows and the footer
        assertEquals("121", text(list.getAdapter().getView(0, null, list), R.id.item_xy_ssy_tv));
        View footer = list.getAdapter().getView(10, null, list);
        TextView noMore = footer.findViewById(R.id.no_data_tv);

        // offline the next page does not load, so it is the one asked for once back online
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the first scroll loads nothing; the saved info is restored before
        // the next scroll.
        shadowOf(cm).setActiveNetworkInfo(null);
        scrollToEnd(list);
        shadowOf(cm).setActiveNetworkInfo(network);
        Thread.sleep(3100); // load more waits 3 s between pages
        scrollToEnd(list);
        // The second page holds the remaining two readings, giving 12 rows plus the footer.
        until(() -> list.getAdapter().getCount() == 13);
        assertEquals(View.INVISIBLE, footer.getVisibility());
        Thread.sleep(3100); // load more waits 3 s between pages
        scrollToEnd(list);
        // A third scroll finds no more records, so the footer turns visible with "No more" and the
        // count stays at 13.
        until(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals("No more", noMore.getText().toString());
        assertEquals(13, list.getAdapter().getCount());
    }

    /** The user drags the list up slowly and lets go. */
    private static void scrollToEnd(ListView list) {
        // Starts 5 px above the bottom and moves up 100 px per step over 40 steps, 1 s apart in
        // event time and 4000 px in all, before releasing. idle then runs whatever the scroll
        // posted.
        float x = list.getWidth() / 2f, y = list.getHeight() - 5f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 41000L, MotionEvent.ACTION_UP, x, y - 4000, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void historyWithoutRecordsShowsTheEmptyState() throws Exception {
        // Key 8 opens the exercise list, as the title asserted below confirms, and the new user
        // has no records, so the empty layout should appear.
        Activity a = open(HistoryActivity.class, HistoryActivity.KEY, 8);
        View empty = a.findViewById(R.id.no_history_ly);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Exercise list", text(a, R.id.m_title_tv));
        assertEquals("No records", text(empty, R.id.no_data_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.toptitle_buttom_line_view).getVisibility());
    }

    /**
     * Collects every CommonEventBus posted while it is registered; its handler is public, as
     * EventBus requires of subscriber methods.
     */
    public static class Heard {
        final List<CommonEventBus> events = new ArrayList<>();

        @Subscribe
        public void on(CommonEventBus event) {
            events.add(event);
        }
    }

    @Test
    public void ceShiScreenOpensAndItsSyncPlanAsksForTheDialog() {
        Activity a = Robolectric.buildActivity(CeShiActivity.class).setup().get();
        // The Test button is found as the second child of the chart view's parent, not by id.
        View button = ((android.view.ViewGroup) a.findViewById(R.id.xLOneDayChartView01).getParent()).getChildAt(1);
        assertEquals("Test", ((TextView) button).getText().toString());
        assertTrue(button.performClick());

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // The subscriber is registered only around the call, so only events delivered during
        // ceShiMeth are counted. Exactly one is expected, addressed to MainActivity with cmd 1.
        try {
            CeShiActivity.ceshiMeth("");
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        assertEquals(1, heard.events.size());
        assertEquals("MainActivity", heard.events.get(0).whichReceive);
        assertEquals(1, heard.events.get(0).cmd);
    }
}
