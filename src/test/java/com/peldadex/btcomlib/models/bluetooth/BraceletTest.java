/*
 * Runs the bracelet through the chain its callbacks set up: on connect the clock is synced,
 * sysTimeSuccess sends the user, setUserInfoSuccess asks for history from newestHeartTime, and
 * sysHistoryDataFinish ends it. History requests are read back from the frames written to the
 * band, stored rows from the BraDb table, and messages to MainActivity from the default EventBus
 * through Dialog, which connect registers and tearDown unregisters.
 */
package com.peldadex.btcomlib.models.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.BraceletBytesAnalysis;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.BraceletManager;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.standins.BraceletStandIn;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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

/** The bracelet through its manager the way EhcManager drives it, with the stand-in in range. */
@RunWith(RobolectricTestRunner.class)
public class BraceletTest {
    private final List<String> got = new ArrayList<>();
    private final BraceletStandIn band = new BraceletStandIn("LTYH", "00:00:00:00:0D:01");
    private final BraceletManager manager = new BraceletManager(RuntimeEnvironment.getApplication());
    /**
     * One hour before the test starts, in the formatTime1 form that sysHistoryData2 takes.
     */
    private String newestHeartTime = TimeUtils.formatTime1(System.currentTimeMillis() - 3600000L);

    public static class Dialog {
        final List<Integer> cmds = new ArrayList<>();

        @Subscribe
        public void on(CommonEventBus event) {
            // Any event not from BraceletManager to MainActivity is stored as -1, so it shows up
            // in the assertion instead of being dropped.
            cmds.add(event.from.equals("BraceletManager") && event.whichReceive.equals("MainActivity") ? event.cmd : -1);
        }
    }

    private final Dialog dialog = new Dialog();

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so the subscriber is removed and the manager
        // exited before the next test registers again.
        EventBus.getDefault().unregister(dialog);
        manager.exit();
    }

    /** Connects and runs EhcManager's chain: time, user, history. */
    private void connect() {
        EventBus.getDefault().register(dialog);
        band.comeInRange();
        manager.setBlueConnectStationCallback(new IConnectStationCallback() {
            @Override
            public void onConnecting(ProductStyle style, BluetoothDevice d) {
            }
            @Override
            public void onConnected(ProductStyle style, BluetoothDevice d) {
                manager.setConnectDevice(d);
                manager.sysDeviceTime();
            }
            @Override
            public void onDisConnected(ProductStyle style) {
            }
        });
        manager.setmBraceletMesureResult(new BraceletMesureResult() {
            @Override
            public void sysTimeSuccess() {
                got.add("time");
                manager.setUserInfo(170, 65, 1);
            }
            @Override
            public void setUserInfoSuccess() {
                got.add("user");
                manager.sysHistoryData2(newestHeartTime);
            }
            @Override
            public void setXlCycSuccess() {
            }
            @Override
            public void sysHistoryDataFinish() {
                got.add("history");
            }
            @Override
            public void getRealTimeData(WalkBean obj) {
            }
            @Override
            public void getRealTimeXlData(RateBean obj) {
            }
        });
        manager.connectDevice(band.device());
        // 3000 ms of looper time lets the whole chain, one history request per hour included,
        // finish.
        idle(3000);
    }

    private List<String> historyAsked() {
        List<String> hours = new ArrayList<>();
        for (byte[] f : band.written) {
            // Frames with 0x08 at index 1 count as history requests; bytes 2 to 5, each printed as
            // two decimal digits, match the formatTime17 strings the tests compare with.
            if (f[1] == 0x08) {
                hours.add(String.format("%02d%02d%02d%02d", f[2], f[3], f[4], f[5]));
            }
        }
        return hours;
    }

    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Rows in ascending timeStr order, each as time, step, three heart values and dateType.
        for (BraDb b : new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList()) {
            rows.add(b.timeStr + " " + b.step + " " + b.heart + "," + b.heart1 + "," + b.heart3 + " " + b.dateType);
        }
        return rows;
    }

    @Test
    public void timeUserThenHistoryLandsInBraDbOnePerSlot() {
        long now = System.currentTimeMillis();
        String lastHour = TimeUtils.formatTime17(now - 3600000L);
        String thisHour = TimeUtils.formatTime17(now);
        // keep(time, 120, 0, 70, 72) shows up as step 120, hearts 70 and 72, dateType 0;
        // keep(time, 30, 19) as step 30, no heart, dateType 19.
        band.keep(lastHour + "20", 120, 0, 70, 72);
        band.keep(thisHour + "00", 30, 19);
        connect();
        assertEquals(Arrays.asList("time", "user", "history"), got);
        assertTrue(Math.abs(TimeUtils.parseFormatter37Time(band.clock).getTime() - now) < 60000);
        assertEquals(Arrays.asList(170, 65, 1), Arrays.asList(band.height, band.weight, band.sex));
        assertEquals(Arrays.asList(lastHour, thisHour), historyAsked());
        assertEquals(Arrays.asList(lastHour + "20 120 70,72,0 0", thisHour + "00 30 0,0,0 19"), rows());
        // Exactly two messages, cmd 1 then 2, went to MainActivity during the chain.
        assertEquals(Arrays.asList(1, 2), dialog.cmds);
        assertTrue(manager.isSysingHisDataFinish);

        // again: hours before the newest row are skipped, an hour asked again updates its rows
        band.keep(thisHour + "00", 45, 20);
        manager.sysHistoryData2(newestHeartTime);
        idle(3000);
        assertEquals(Arrays.asList(lastHour, thisHour, thisHour), historyAsked());
        // The thisHour row now holds 45 and 20 rather than a second row for the same time.
        assertEquals(Arrays.asList(lastHour + "20 120 70,72,0 0", thisHour + "00 45 0,0,0 20"), rows());
    }

    @Test
    public void historyStartsAtMidnightSixDaysBackWhenTheServerTimeIsMissingBadOrOutOfRange() {
        connect();
        // Expected first request: midnight six days before today, formatTime14 plus "00".
        String midnight6DaysBack = TimeUtils.formatTime14(System.currentTimeMillis() - 6 * 86400000L) + "00";
        // A missing value, a wrong separator, a well-formed but old time and one two hours ahead
        // all fall back to the same start.
        String[] bad = {null, "2019/01/10 15:53:34", "2019-01-10 15:53:34",
                TimeUtils.formatTime1(System.currentTimeMillis() + 7200000L)};
        for (String time : bad) {
            band.written.clear();
            manager.sysHistoryData2(time);
            // A full minute of looper time lets every hourly request from six days back be
            // written.
            idle(60000);
            List<String> asked = historyAsked();
            // The bad input is the failure message, so a failing case names itself; the last
            // request must be the current hour.
            assertEquals(time, midnight6DaysBack, asked.get(0));
            assertEquals(time, TimeUtils.formatTime17(System.currentTimeMillis()), asked.get(asked.size() - 1));
        }
    }

    @Test
    public void parserDropsWhatIsNoFrameAndJoinsSplitFrames() {
        connect();
        // connect already logged time, user and history; clearing leaves only what the parser
        // raises.
        got.clear();
        byte[] timeSet = Arrays.copyOf(new byte[]{0x02, (byte) 0x81}, 20);
        BraceletBytesAnalysis parser = manager.mBraceletBytesAnalysis;
        parser.resultAnalysis(new byte[]{0x55, (byte) 0xAA, 0x01});
        parser.resultAnalysis(new byte[]{0x02, 0x01, 0, 0}); // a request, not a reply
        // Neither the stray bytes nor the request stayed in the buffer.
        assertEquals(0, parser.bytes.length);
        parser.resultAnalysis(Arrays.copyOf(timeSet, 8));
        // The 20-byte time-set reply arrives as 8 then 12 bytes and is joined before
        // sysTimeSuccess fires.
        parser.resultAnalysis(Arrays.copyOfRange(timeSet, 8, 20));
        idle(0);
        assertEquals("time", got.get(0));
    }
}
