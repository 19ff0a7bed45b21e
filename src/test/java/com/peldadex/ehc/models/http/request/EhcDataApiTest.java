/*
 * Checks the data API calls made through EhcNetUtils. A request with an unknown key still
 * completes as a successful call, and the refusal is carried in the response's result code and
 * message. Report summaries with decimal values parse into the float fields of the response class
 * picked for each device type.
 */
package com.peldadex.ehc.models.http.request;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.ehc.models.http.response.GetBP;
import com.peldadex.ehc.models.http.response.device_resports.BC_R;
import com.peldadex.ehc.models.http.response.device_resports.BO_R;
import com.peldadex.ehc.models.http.response.device_resports.BRA_DuanLian_R;
import com.peldadex.standins.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data API's refusal as the app meets it: EhcNetUtils → EhcJsonUtil body → dataPost on the
 * stand-in → the response class. Its other operations are met through the app's jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class EhcDataApiTest {
    private StandInServer server;
    /**
     * The shared EhcNetUtils instance, used by every test in this class.
     */
    private final EhcNetUtils net = EhcNetUtils.getInstance();

    /**
     * Keeps only the success flag and the parsed object. called is set first in result() and is
     * volatile, and await polls it.
     */
    static class Got<T> implements HttpResponse<T> {
        volatile boolean called, ok;
        T t;

        @Override
        public void result(boolean isRequestSuccess, String requestDes, T t, String responseStr) {
            called = true;
            ok = isRequestSuccess;
            this.t = t;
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

    /** Idles the main looper, where callbacks arrive, until the answer is there. */
    private static <T> T await(Got<T> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!got.called) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The transport must succeed even for a refused key; the refusal lies only in the parsed
        // body.
        assertTrue(got.ok);
        return got.t;
    }

    @Test
    public void unknownAuthkeyIsRefused() throws Exception {
        Got<GetBP> page = new Got<>();
        net.getBloodPressurePage(this, "not-a-key", 1, 10, page);
        GetBP refused = await(page);
        // A result code of 1 is what the decimal test's body uses for an accepted answer, so
        // anything else counts as refused here.
        assertNotEquals(1, refused.resultCode);
        assertTrue(refused.resultMessage.length() > 0);
        assertNull(refused.resultData);

        Got<BaseResponse> report = new Got<>();
        // Report data takes the device type, 2 here, and a date. The call is refused in the same
        // way as the page query.
        net.getDeviceReportData(this, "not-a-key", 2, 4, "2019-05-14", report);
        assertNotEquals(1, await(report).resultCode);
    }

    /** A summary's averages and BMR are decimals, as the server's readings are (SpO2, scale, exercise). */
    @Test
    public void reportsWithDecimalSummariesLoad() throws Exception {
        // Every dataPost request gets this body. It holds one summary with a field for each of the
        // three report kinds tested below.
        server.route("/fdssms-open-api/sys/json/dataPost", body -> "{\"resultCode\":1,\"resultData\":{\"summaryList\":"
                + "[{\"bloodoxygenAvg\":96.5,\"bmrMax\":1520.5,\"hourStepsAvg\":1.03}]}}");
        Got<BaseResponse> bo = new Got<>(), bc = new Got<>(), steps = new Got<>();
        // Device types 3, 7 and 8 are expected to yield BO_R, BC_R and BRA_DuanLian_R
        // respectively. A different class would make the casts below throw ClassCastException.
        net.getDeviceReportData(this, "k", 3, 4, "2019-05-14", bo);
        net.getDeviceReportData(this, "k", 7, 4, "2019-05-14", bc);
        net.getDeviceReportData(this, "k", 8, 4, "2019-05-14", steps);
        // A delta of 0 works because "96.5" and the literal 96.5f parse to the same float; the
        // same holds for 1520.5 and 1.03.
        assertEquals(96.5f, ((BO_R) await(bo)).resultData.summaryList.get(0).bloodoxygenAvg, 0);
        assertEquals(1520.5f, ((BC_R) await(bc)).resultData.summaryList.get(0).bmrMax, 0);
        assertEquals(1.03f, ((BRA_DuanLian_R) await(steps)).resultData.summaryList.get(0).hourStepsAvg, 0);
    }
}
