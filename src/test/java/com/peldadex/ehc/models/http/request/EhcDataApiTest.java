package com.peldadex.ehc.models.http.request;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.ehc.models.http.response.GetBP;
import com.peldadex.ehc.models.http.response.GetPersonInfoFromBT;
import com.peldadex.ehc.models.http.response.RegisterBT;
import com.peldadex.ehc.models.http.response.device_resports.Temperature_R;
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
 * The data API jobs as the app calls them: EhcNetUtils → EhcJsonUtil body → dataPost on the
 * stand-in → the response class.
 */
@RunWith(RobolectricTestRunner.class)
public class EhcDataApiTest {
    private StandInServer server;
    private final EhcNetUtils net = EhcNetUtils.getInstance();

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
        assertTrue(got.ok);
        return got.t;
    }

    private String register(String userId) throws InterruptedException {
        Got<RegisterBT> got = new Got<>();
        net.registerUserBT(this, "13800000000", "a@example.com", "2", "1990-02-03", "170", "62.0", "400", "1.0", userId, "EHC", "md5", got);
        RegisterBT registered = await(got);
        assertEquals(1, registered.resultCode);
        return registered.resultMessage.authkey;
    }

    private void ok(Got<BaseResponse> got) throws InterruptedException {
        assertEquals(1, await(got).resultCode);
    }

    @Test
    public void registerEditThenQueryUser() throws Exception {
        Got<GetPersonInfoFromBT> unknown = new Got<>();
        net.queryUserIsExitById(this, "41", unknown);
        assertNotEquals(1, await(unknown).resultCode);

        String authKey = register("41");
        Got<BaseResponse> height = new Got<>();
        net.updatePersonHeight(this, authKey, 171, height);
        ok(height);
        Got<BaseResponse> sex = new Got<>();
        net.updatePersonSex(this, authKey, 0, sex);
        ok(sex);

        Got<GetPersonInfoFromBT> query = new Got<>();
        net.queryUserIsExitById(this, "41", query);
        GetPersonInfoFromBT person = await(query);
        assertEquals(1, person.resultCode);
        assertEquals(authKey, person.resultData.authkey);
        assertEquals("1", person.resultData.sex);
        assertEquals(171, person.resultData.height);
        assertEquals(62f, person.resultData.weight, 0);
        assertEquals("1990-02-03", person.resultData.birthday);
    }

    @Test
    public void uploadThenPageNewestFirst() throws Exception {
        String authKey = register("42");
        for (int i = 0; i < 12; i++) {
            Got<BaseResponse> up = new Got<>();
            net.upLoadBloodPressure(this, authKey, 110 + i, 70, 60, String.format("2019-05-14 08:%02d:00", i), up);
            ok(up);
        }
        Got<GetBP> first = new Got<>();
        net.getBloodPressurePage(this, authKey, 1, 10, first);
        GetBP page1 = await(first);
        assertEquals(10, page1.resultData.dataList.size());
        assertEquals("2019-05-14 08:11:00", page1.resultData.dataList.get(0).time);
        assertEquals(121, page1.resultData.dataList.get(0).systolic);

        Got<GetBP> second = new Got<>();
        net.getBloodPressurePage(this, authKey, 2, 10, second);
        GetBP page2 = await(second);
        assertEquals(2, page2.resultData.dataList.size());
        assertEquals("2019-05-14 08:00:00", page2.resultData.dataList.get(1).time);

        Got<GetBP> third = new Got<>();
        net.getBloodPressurePage(this, authKey, 3, 10, third);
        assertEquals(0, await(third).resultData.dataList.size());
    }

    @Test
    public void uploadsThenDayAndWeekReport() throws Exception {
        String authKey = register("43");
        String[][] readings = {{"36.5", "2019-05-14 08:00:00"}, {"37.1", "2019-05-14 20:00:00"}, {"36.0", "2019-05-16 09:00:00"},
                {"39.0", "2019-05-21 09:00:00"}};
        for (String[] r : readings) {
            Got<BaseResponse> up = new Got<>();
            net.upLoadTemperature(this, authKey, Float.parseFloat(r[0]), r[1], up);
            ok(up);
        }

        Got<BaseResponse> day = new Got<>();
        net.getDeviceReportData(this, authKey, 4, 4, "2019-05-14", day);
        Temperature_R dayReport = (Temperature_R) await(day);
        assertEquals(4, dayReport.resultData.dateType);
        assertEquals(2, dayReport.resultData.chartList.size());
        assertEquals("2019-05-14 08:00:00", dayReport.resultData.chartList.get(0).timeParam);
        assertEquals(36.8f, dayReport.resultData.summaryList.get(0).temperatureAvg, 0.001);
        assertEquals(37.1f, dayReport.resultData.summaryList.get(0).temperatureMax, 0.001);

        Got<BaseResponse> week = new Got<>();
        net.getDeviceReportData(this, authKey, 4, 3, "2019-05-14", week);
        Temperature_R weekReport = (Temperature_R) await(week);
        assertEquals(3, weekReport.resultData.dateType);
        assertEquals(2, weekReport.resultData.chartList.size());
        assertEquals("2019-05-14", weekReport.resultData.chartList.get(0).timeParam);
        assertEquals(36.8f, weekReport.resultData.chartList.get(0).temperatureAvg, 0.001);
        assertEquals("2019-05-16", weekReport.resultData.chartList.get(1).timeParam);
        assertEquals(36.533f, weekReport.resultData.summaryList.get(0).temperatureAvg, 0.001);
        assertEquals(36.0f, weekReport.resultData.summaryList.get(0).temperatureMin, 0.001);
    }

    @Test
    public void unknownAuthkeyIsRefused() throws Exception {
        Got<GetBP> page = new Got<>();
        net.getBloodPressurePage(this, "not-a-key", 1, 10, page);
        GetBP refused = await(page);
        assertNotEquals(1, refused.resultCode);
        assertTrue(refused.resultMessage.length() > 0);
        assertNull(refused.resultData);

        Got<BaseResponse> report = new Got<>();
        net.getDeviceReportData(this, "not-a-key", 2, 4, "2019-05-14", report);
        assertNotEquals(1, await(report).resultCode);
    }
}
