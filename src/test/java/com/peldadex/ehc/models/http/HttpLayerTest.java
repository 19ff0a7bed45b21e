/*
 * Exercises the HTTP layer against a server started fresh in setUp and stopped in tearDown. It
 * covers cancelling a request by tag while the reply is held back, the callback given a reply that
 * is not JSON, and the upload poller that sends cached blood-pressure readings one per pass and
 * then deletes them. Got captures each callback, and await lets the test thread wait for it by
 * idling the Robolectric main looper.
 */
package com.peldadex.ehc.models.http;

import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.ehc.EhcLoginBt;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.models.upload.UploadDataUtils;
import com.peldadex.standins.StandInServer;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import com.peldadex.btcomlib.utils.UserSpUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private StandInServer server;

    /** What an HttpResponse callback was given. */
    static class Got<T> implements HttpResponse<T> {
        /**
         * Volatile so the polling loop in await sees writes to these flags.
         */
        volatile boolean called, ok;
        String des, str;
        T t;

        @Override
        public void result(boolean isRequestSuccess, String requestDes, T t, String responseStr) {
            called = true;
            ok = isRequestSuccess;
            des = requestDes;
            this.t = t;
            str = responseStr;
        }
    }

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Idles the main looper (where callbacks arrive) until done says so, at most 5 s. */
    static void await(Callable<Boolean> done) throws Exception {
        // The deadline is fixed once, so the wait is bounded at 5 s no matter how many idle passes
        // run.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs whatever has been posted to the main looper so far, which is how queued
            // callbacks get delivered.
            shadowOf(getMainLooper()).idle();
            // The short sleep gives background network threads time to progress between passes.
            Thread.sleep(5);
        }
    }

    @Test
    public void cancelTagStopsAPendingCall() throws Exception {
        // arrived is counted down by the first request to reach the handler. release holds every
        // handler's reply until the test lets it go, at most 5 s later.
        final CountDownLatch arrived = new CountDownLatch(1), release = new CountDownLatch(1);
        server.route("/api/login", body -> {
            arrived.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the server thread can still
                // see it.
                Thread.currentThread().interrupt();
            }
            return "{\"status\":\"0\"}";
        });
        // Both calls share one route and are told apart only by their tags.
        final Got<EhcLoginBt> cancelled = new Got<>(), kept = new Got<>();
        EhcNetUtils.getInstance().ehcLogin2("cancelled", "13800000000", "secret", cancelled);
        EhcNetUtils.getInstance().ehcLogin2("kept", "13800000000", "secret", kept);
        // Either request may arrive first. Waiting here makes sure at least one is already on the
        // server before the cancel, so a request in flight is what gets cancelled.
        assertTrue(arrived.await(5, TimeUnit.SECONDS));
        EhcNetUtils.getInstance().cancelTag("cancelled");
        release.countDown();
        await(() -> kept.called);
        // After the kept reply, the test waits and idles once more, so a late callback for the
        // cancelled call would have been delivered before the assertion.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertFalse(cancelled.called);
    }

    @Test
    public void bodyThatIsNotJsonTakesTheParseFailedBranch() throws Exception {
        // Any body that is not JSON takes this path; here it is an HTML page.
        server.route("/ftbc/blood/pressure/upload", body -> "<html>busy</html>");
        final Got<BaseResponse> got = new Got<>();
        NetUtils.getInstance().uploadBloodPressureDate(this, 120, 80, 70, "2019-05-14 15:19:23", got);
        await(() -> got.called);
        assertFalse(got.ok);
        assertNull(got.t);
        // On this branch the callback reports failure with no parsed object, this description, and
        // the raw body unchanged.
        assertEquals("请求成功，解析失败", got.des);
        assertEquals("<html>busy</html>", got.str);
    }

    @Test
    public void pollerUploadsCachedReadingsOneByOneThenDeletesThem() throws Exception {
        // The stored user id is 7, matching the userID given to each cached row; it reappears as
        // userId=7 in the upload checked below.
        UserSpUtil.writeString("USER_ID", "7");
        for (int systolic : new int[]{120, 130}) {
            BpmMesureResult cached = new BpmMesureResult();
            cached.userID = 7;
            cached.systolicPressure = systolic;
            cached.diastolicPressure = 80;
            cached.pulse = 70;
            cached.testTime = "2019-05-14 15:19:23";
            // Two cached readings that differ only in systolic pressure, 120 and 130, so the order
            // of the uploads can be told apart.
            cached.save();
        }
        final List<Integer> orders = new ArrayList<>();
        // The listener records only the order code of each callback.
        UploadDataUtils poller = new UploadDataUtils((order, vals) -> orders.add(order));
        poller.startCheckDB();
        await(() -> orders.size() == 1);
        // After the first callback exactly one row is left, which shows that one reading is
        // uploaded and deleted per pass.
        assertEquals(1, new Select().from(BpmMesureResult.class).queryList().size());
        // Advances the looper clock by 10 s, so a next pass scheduled with a delay can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> orders.size() == 2);
        // Stops the poller before the checks, so no later pass changes the table.
        poller.exit();
        assertEquals(UploadDataUtils.UPLOAD_DATA_SUCCESS, (int) orders.get(1));
        assertTrue(new Select().from(BpmMesureResult.class).queryList().isEmpty());
        List<Map<String, String>> sent = server.bloodPressureUploads();
        assertEquals(2, sent.size());
        // The first upload carries all five fields of the 120 reading, in the order the server
        // recorded them.
        assertEquals("{userId=7, systolic=120, diastolic=80, pulse=70, testDate=2019-05-14 15:19:23}", sent.get(0).toString());
        assertEquals("130", sent.get(1).get("systolic"));
    }
}
