/*
 * Drives the app's activities under Robolectric against a server started per test with one
 * registered account. The tests then check what was started, shown, stored in UserSpUtil
 * preferences, saved in the database and recorded on the server. Shared state is reset around each
 * test: the FileProvider root cache is cleared, an EventBus subscriber collects events addressed
 * to MainActivity, and every activity built through open is destroyed in tearDown. Helpers play
 * the user's actions, such as tapping a view by its text, typing, turning pickers and wheels, and
 * pressing dialog buttons. await idles the main looper until an asynchronous answer has landed.
 */
package com.peldadex.ehc.ui.activitys;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.FileUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.picktime2.DatePickerView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetPersonInfoFromBT;
import com.peldadex.ehc.models.http.response.RegisterBT;
import com.peldadex.ehc.models.update.EhcUpdateService;
import com.peldadex.ehc.models.update.UpdateVersionBean;
import com.peldadex.standins.StandInServer;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from their entry points: start and sign-in, the first-time profile, the
 * profile edits and heart-rate period from the drawer, about and update, and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Used for resources, system services, and the queues of started activities and services read
     * through shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final EhcNetUtils net = EhcNetUtils.getInstance();
    /**
     * Every controller built by open, destroyed in tearDown so that no activity outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Events events = new Events();
    private StandInServer server;

    /**
     * EventBus calls only public subscriber methods, so the class and on() are public. It keeps,
     * in arrival order, only events whose whichReceive is "MainActivity".
     */
    public static class Events {
        final List<CommonEventBus<?>> toMain = new ArrayList<>();

        @Subscribe
        public void on(CommonEventBus<?> event) {
            if ("MainActivity".equals(event.whichReceive)) toMain.add(event);
        }
    }

    static class Got<T> implements HttpResponse<T> {
        volatile boolean called;
        T t;

        @Override
        public void result(boolean ok, String des, T t, String s) {
            // t is written before the volatile called flag, so once a waiter sees called it also
            // sees t.
            this.t = t;
            called = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before the server starts, so FileProvider rebuilds its roots for this test's
        // folders.
        forgetFileProviderRoots();
        server = StandInServer.start();
        server.addAccount("13800000000", "123456", "Li", "M", 30, "li@example.com");
        // Registered before any activity opens, so no event sent to MainActivity is missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> c : opened) c.destroy();
        server.stop();
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the folders of the first test that used it in a static cache; each test has its own. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads the private static cache by reflection. If the field is not there,
        // getDeclaredField throws and setUp fails.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    // ------------------------------------------------------------------ start and sign-in

    @Test
    public void aStoredKeySkipsLoginUnlessMainFoundTheServerDown() throws Exception {
        // signedIn stores a key, so LoginActivity goes straight on to MainActivity without showing
        // its form.
        String key = signedIn(5);
        assertEquals(MainActivity.class.getName(), next(open(LoginActivity.class, null)).getComponent().getClassName());

        Activity main = open(MainActivity.class, null);
        // HEIGHT reaches 170 only once MainActivity has loaded the profile that signedIn
        // registered with height "170", so this waits for that load to finish.
        await(() -> UserSpUtil.readInt("HEIGHT") == 170);
        assertFalse(main.isFinishing());
        assertEquals(key, UserSpUtil.readString("authKey"));

        // With the server gone, MainActivity's request fails. It finishes and sends the user back
        // to login with the ServerIsException extra.
        server.stop();
        main = open(MainActivity.class, null);
        Intent back = awaitNext(main);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("ServerIsException", false));
        assertTrue(main.isFinishing());
        // Opened with that intent, login stays on screen and does not skip ahead again.
        Activity login = open(LoginActivity.class, back);
        assertFalse(login.isFinishing());
        assertNull(next(login));
    }

    @Test
    public void loginRefusesEmptyFieldsNoNetworkAWrongPasswordAndAServerDown() throws Exception {
        // The checks run in the order the login code meets them: empty phone, empty password, no
        // network, wrong password, and finally a server that does not answer.
        Activity login = open(LoginActivity.class, null);
        click(login, "Log in");
        assertEquals(app.getString(R.string.name_no_allow_empty), toast());
        type(login, R.id.cb1_ed, "13800000000");
        click(login, "Log in");
        assertEquals(app.getString(R.string.psw_no_empty), toast());
        type(login, R.id.cb2_ed, "654321");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the click stops before any request. The saved network is put back
        // afterwards, so the next click reaches the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(login, "Log in");
        assertEquals(app.getString(R.string.Network_error), toast());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(login, "Log in");
        // 654321 is not the password registered in setUp, so the server refuses it. The toast
        // comes after an asynchronous reply, hence the wait.
        await(() -> app.getString(R.string.login_fail).equals(toast()));
        server.stop();
        type(login, R.id.cb2_ed, "123456");
        click(login, "Log in");
        await(() -> app.getString(R.string.Server_unresponsive_please_try_again_later).equals(toast()));
        // The default -1 comes back because no attempt stored an id.
        assertEquals(-1, UserSpUtil.readInt("ehc_id", -1));
        assertNull(next(login));
    }

    @Test
    public void loginSendsANewUserToTheProfileAndAKnownOneToMain() throws Exception {
        Activity login = open(LoginActivity.class, null);
        type(login, R.id.cb1_ed, "13800000000");
        type(login, R.id.cb2_ed, "123456");
        click(login, "Log in");
        Intent profile = awaitNext(login);
        assertEquals(ModifyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ModifyInfoActivity.MODIFY_ADDINFO, profile.getIntExtra(ModifyInfoActivity.KEY, 0));
        assertEquals(1, UserSpUtil.readInt("ehc_id"));
        assertEquals("13800000000", UserSpUtil.readString("ehc_phone_no"));
        assertEquals("", UserSpUtil.readString("authKey", ""));

        String key = signedIn(1);
        // Removing the key makes login show its form again instead of skipping to main.
        UserSpUtil.remove("authKey");
        login = open(LoginActivity.class, null);
        // Only the password is typed, so this login succeeds only if the phone field is already
        // filled from before.
        type(login, R.id.cb2_ed, "123456");
        click(login, "Log in");
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(key, UserSpUtil.readString("authKey"));
        // signedIn registers sex "1", which is stored here as 0; the profile tests show "2" stored
        // as 1.
        assertEquals(0, UserSpUtil.readInt("SEX", -1));
        assertEquals("10000000000001", UserSpUtil.readString("USER_ID"));
    }

    @Test
    public void registerAndForgotPasswordOpenTheBrowser() throws Exception {
        // Each link opens as an ACTION_VIEW intent carrying the page address as its data.
        Activity login = open(LoginActivity.class, null);
        click(login, "Register");
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        assertEquals("https://account.example/custom_register", register.getDataString());
        click(login, "Forgot password");
        assertEquals("https://account.example/password/reset", shadowOf(app).getNextStartedActivity().getDataString());
    }

    // ------------------------------------------------------------------ profile

    @Test
    public void firstTimeProfileRegistersOpensMainAndClosesLoginAndItself() throws Exception {
        // Preferences are set as a first login would leave them for user 9. Login is opened first
        // so the test can see the profile screen finish it too.
        UserSpUtil.writeInt("ehc_id", 9);
        UserSpUtil.writeString("ehc_phone_no", "13800000000");
        UserSpUtil.writeString("ehc_sex", "M");
        Activity login = open(LoginActivity.class, null);
        Activity profile = open(ModifyInfoActivity.class, modify(ModifyInfoActivity.MODIFY_ADDINFO));
        profile.findViewById(R.id.cb4_women).performClick();
        profile.findViewById(R.id.addinfo_birthday_tv).performClick();
        // Year rows start at 1945, so row 1990 − 1945 = 45 selects 1990. The month and day rows
        // are left untouched.
        pick(R.id.year_pv, 1990 - 1945);
        dialogClick(R.id.tv_select);
        profile.findViewById(R.id.addinfo_height_tv).performClick();
        // Wheel items start at 100, so item 65 selects a height of 165.
        wheel(165 - 100);
        dialogClick(R.id.tv_select);
        profile.findViewById(R.id.addinfo_weight_tv).performClick();
        // The weight dialog reuses the date picker: row 58 of the first wheel and row 5 of the
        // second give 58 + 0.5 = 58.5.
        pick(R.id.year_pv, 58);
        pick(R.id.month_pv, 5);
        dialogClick(R.id.tv_select);
        // turns of the wheels that are cancelled change nothing
        profile.findViewById(R.id.addinfo_height_tv).performClick();
        wheel(190 - 100);
        dialogClick(R.id.tv_cancle);
        profile.findViewById(R.id.addinfo_weight_tv).performClick();
        pick(R.id.year_pv, 80);
        dialogClick(R.id.tv_cancle);
        profile.findViewById(R.id.comple_tv).performClick();

        assertEquals(MainActivity.class.getName(), awaitNext(profile).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(profile.isFinishing());
        // The date picker starts on today, and only its year was turned, so the expected birthday
        // is today's date in 1990.
        String birthday = LocalDate.now().withYear(1990).toString();
        assertEquals(birthday, UserSpUtil.readString("BIRTHDAY"));
        assertEquals(1, UserSpUtil.readInt("SEX"));
        assertEquals(165, UserSpUtil.readInt("HEIGHT"));
        assertEquals(58.5f, UserSpUtil.readFloat("WEIGHT"), 0);
        // The server's copy must hold the same key as the one stored locally, "2" for the women's
        // choice, and the chosen birthday and height.
        GetPersonInfoFromBT.ResultDataBean onServer = profile(9);
        assertEquals(UserSpUtil.readString("authKey"), onServer.authkey);
        assertEquals("2", onServer.sex);
        assertEquals(birthday, onServer.birthday);
        assertEquals(165, onServer.height);
        assertEquals("13800000000", onServer.phone);
    }

    @Test
    public void drawerEditsOfSexBirthdayHeightAndWeightReachServerPrefsScaleUserAndMain() throws Exception {
        // Registers a birthday of 1990-02-03, a height of 170 and a weight of 62.0; the edits
        // below start from these values.
        signedIn(3);
        Activity main = open(MainActivity.class, null);
        await(() -> UserSpUtil.readInt("HEIGHT") == 170);

        // drawer taps the item in MainActivity and returns the intent it starts, which is then
        // used to open the edit screen.
        Activity edit = open(ModifyInfoActivity.class, drawer(main, "Sex"));
        edit.findViewById(R.id.sex_cb6_women).performClick();
        done(edit);
        assertEquals(1, UserSpUtil.readInt("SEX"));
        assertEquals(1, ScaleUser.getUser().getSex());

        edit = open(ModifyInfoActivity.class, drawer(main, "Date of birth"));
        edit.findViewById(R.id.birth_cb6).performClick();
        // Only the year is turned, to row 46 = 1991, so the registered 1990-02-03 becomes
        // 1991-02-03.
        pick(R.id.year_pv, 1991 - 1945);
        dialogClick(R.id.tv_select);
        done(edit);
        assertEquals("1991-02-03", UserSpUtil.readString("BIRTHDAY"));
        // The scale user's age is the current year minus the birth year.
        assertEquals(LocalDate.now().getYear() - 1991, ScaleUser.getUser().getAge());

        edit = open(ModifyInfoActivity.class, drawer(main, "Height"));
        edit.findViewById(R.id.height_cb6).performClick();
        wheel(181 - 100);
        dialogClick(R.id.tv_select);
        // A second turn that is cancelled must leave the selected 181 in place.
        edit.findViewById(R.id.height_cb6).performClick();
        wheel(150 - 100);
        dialogClick(R.id.tv_cancle);
        done(edit);
        assertEquals(181, UserSpUtil.readInt("HEIGHT"));
        assertEquals(181, ScaleUser.getUser().getHeight());

        edit = open(ModifyInfoActivity.class, drawer(main, "Weight"));
        // The weight screen reuses the height_cb6 view. Rows 70 and 5 give 70.5, and the cancelled
        // turn to row 90 must not change it.
        edit.findViewById(R.id.height_cb6).performClick();
        pick(R.id.year_pv, 70);
        pick(R.id.month_pv, 5);
        dialogClick(R.id.tv_select);
        edit.findViewById(R.id.height_cb6).performClick();
        pick(R.id.year_pv, 90);
        dialogClick(R.id.tv_cancle);
        done(edit);
        assertEquals(70.5f, UserSpUtil.readFloat("WEIGHT"), 0);
        assertEquals(70.5f, ScaleUser.getUser().getWeight(), 0);

        // One event per saved edit, each naming the fragment it came from, in the order the edits
        // were made.
        assertEquals("[ModifySex_Fragment, ModifyBirthday_Fragment, ModifyHeight_Fragment, ModifyWeight_Fragment]", froms());
        GetPersonInfoFromBT.ResultDataBean onServer = profile(3);
        assertEquals("2", onServer.sex);
        assertEquals("1991-02-03", onServer.birthday);
        assertEquals(181, onServer.height);
        assertEquals(70.5f, onServer.weight, 0);
    }

    @Test
    public void heartRatePeriodIsSavedAndSentToMainAsMinutes() throws Exception {
        // No sign-in is needed for this screen. The event to MainActivity is read right after the
        // click with no wait, so it must be posted synchronously.
        Activity set = open(ModifyInfoActivity.class, modify(ModifyInfoActivity.MODIFY_SHH_TIME_SET));
        set.findViewById(R.id.shhset_cb6_30m).performClick();
        set.findViewById(R.id.m_righttitle_tv).performClick();
        assertEquals(30, UserSpUtil.readInt("SHH_XL_TIME"));
        assertEquals("[ModifyShHSet_Fragment]", froms());
        // The event's cmd carries the period as a number of minutes, 30 here.
        assertEquals(30, events.toMain.get(0).cmd);
    }

    // ------------------------------------------------------------------ update

    @Test
    public void aboutOffersTheNewerApkDownloadsItWithProgressAndInstallsIt() throws Exception {
        // Offers a 64 KiB file as version 2. The About screen must list it, and confirming must
        // download it, report 100% and start an install of the same bytes.
        byte[] apk = offer("ehc_v2.apk", 2);
        Activity about = open(ModifyInfoActivity.class, modify(ModifyInfoActivity.About));
        TextView desc = about.findViewById(R.id.version_desc_tv1);
        await(() -> desc.getText().toString().equals(app.getString(R.string.djgx_) + " : ehc_v2"));
        about.findViewById(R.id.version_desc_rl).performClick();
        dialogClick(R.id.texttipdialog_positionbt);
        Intent install = runUpdateService();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getString(R.string.yxz_d) + " : 100.0%", toast());
        // The downloaded copy must match the offered bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(FileUtils.getSDPath() + "/EhcApks/ehc_v2.apk").toPath()));
        // the library's installer, from the application context as a service would call it
        AppUtils.installApp(app, FileUtils.getSDPath() + "/EhcApks/ehc_v2.apk", "com.peldadex.ehc.fileprovider");
        // The install intent the library builds must point at the same URI as the one the service
        // started, so both go through the same FileProvider authority.
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void aDownloadThatDoesNotMatchTheMd5IsDeletedNotInstalled() throws Exception {
        offer("ehc_v3.apk", 3);
        Activity about = open(ModifyInfoActivity.class, modify(ModifyInfoActivity.About));
        TextView desc = about.findViewById(R.id.version_desc_tv1);
        await(() -> desc.getText().toString().endsWith("ehc_v3"));
        // The cached file is rewritten after it was offered, so what is downloaded no longer
        // matches what was offered with it.
        Files.write(new File(app.getCacheDir(), "ehc_v3.apk").toPath(), "changed on the way".getBytes(StandardCharsets.UTF_8));
        about.findViewById(R.id.version_desc_rl).performClick();
        dialogClick(R.id.texttipdialog_positionbt);
        runServiceOnce();
        // Waits both for the final progress toast and for the download flag to clear, so the check
        // and the delete have finished before the assertions.
        await(() -> (app.getString(R.string.yxz_d) + " : 100.0%").equals(toast()) && !EhcUpdateService.isDownLoading);
        assertFalse(new File(FileUtils.getSDPath() + "/EhcApks/ehc_v3.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        // the system restarts the sticky service with no intent
        Robolectric.buildService(EhcUpdateService.class).create().get().onStartCommand(null, 0, 2);
    }

    @Test
    public void mainChecksForAnUpdateOnStartAndOkStartsTheDownload() throws Exception {
        // A signed-in start lets MainActivity get as far as its update check.
        signedIn(4);
        offer("ehc_v5.apk", 5);
        open(MainActivity.class, null);
        // The dialog is shown only after the check's reply arrives, so the test waits until the
        // latest dialog is showing with the update text.
        await(() -> dialogShowing() && app.getString(R.string.New_version_is_available_touch_to_update)
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_content)).getText().toString()));
        dialogClick(R.id.texttipdialog_positionbt);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EhcUpdateService.class.getName(), service.getComponent().getClassName());
        // The service is given the offered version's details as a serializable extra, named by
        // file name without the extension.
        assertEquals("ehc_v5", ((UpdateVersionBean) service.getSerializableExtra(EhcUpdateService.DownloadSer)).getFileName());
    }

    // ------------------------------------------------------------------ log out

    @Test
    public void logOutClearsTheKeyAndBraceletTableAndReturnsToLogin() throws Exception {
        // A stored token and a saved bracelet row give the log-out something to clear.
        signedIn(6);
        UserSpUtil.writeString("ehc_token", "t");
        Activity main = open(MainActivity.class, null);
        await(() -> UserSpUtil.readInt("HEIGHT") == 170);
        BraDb row = new BraDb();
        row.timeStr = 2612120800L;
        row.step = 40;
        row.save();
        click(main, "Log out");
        dialogClick(R.id.texttipdialog_positionbt);
        // Confirming the dialog sends the user to login, finishes main, clears both stored strings
        // and empties the BraDb table.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", UserSpUtil.readString("authKey", ""));
        assertEquals("", UserSpUtil.readString("ehc_token", ""));
        assertTrue(new Select().from(BraDb.class).queryList().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers user ID on the data API and keeps its key as the sign-in leaves it. */
    private String signedIn(int id) throws Exception {
        Got<RegisterBT> got = new Got<>();
        // Registers the profile that other tests rely on: sex "1", birthday 1990-02-03, height
        // "170", weight "62.0". The id is passed as a string.
        net.registerUserBT(this, "13800000000", "li@example.com", "1", "1990-02-03", "170", "62.0", "400", "V1.0", "" + id, "EHC", "p", got);
        await(() -> got.called);
        UserSpUtil.writeInt("ehc_id", id);
        UserSpUtil.writeString("ehc_phone_no", "13800000000");
        // The key is read from resultMessage, not resultData, of the register reply.
        UserSpUtil.writeString("authKey", got.t.resultMessage.authkey);
        return got.t.resultMessage.authkey;
    }

    private GetPersonInfoFromBT.ResultDataBean profile(int id) throws Exception {
        Got<GetPersonInfoFromBT> got = new Got<>();
        net.queryUserIsExitById(this, "" + id, got);
        await(() -> got.called);
        // Returns the profile object of the reply, which the tests compare field by field with
        // what the app sent.
        return got.t.resultData;
    }

    private byte[] offer(String name, int verCode) throws Exception {
        File file = new File(app.getCacheDir(), name);
        byte[] content = new byte[64 * 1024];
        // The bytes depend on the index and the version, so each offered APK differs. For example,
        // i = 40 with verCode 2 gives 282, which wraps to the byte 26.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7 + verCode);
        Files.write(file.toPath(), content);
        // The version name is the code followed by ".0", for example "2.0" for version 2.
        server.offerApk(file, verCode, verCode + ".0");
        return content;
    }

    private Intent runUpdateService() throws Exception {
        runServiceOnce();
        // Waits until the service has started an activity, which is the install intent, without
        // taking it off the queue.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void runServiceOnce() {
        // Takes the service intent the app started, removing it from the queue, then creates the
        // service and delivers one start command.
        Robolectric.buildService(EhcUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private Intent modify(int key) {
        // The KEY extra chooses which fragment ModifyInfoActivity shows.
        return new Intent(app, ModifyInfoActivity.class).putExtra(ModifyInfoActivity.KEY, key);
    }

    private Intent drawer(Activity main, String item) {
        click(main, item);
        return next(main);
    }

    private void done(Activity edit) throws Exception {
        // Counts the events first, so the wait ends only on an event that this save sent.
        int before = events.toMain.size();
        edit.findViewById(R.id.m_righttitle_tv).performClick();
        await(() -> events.toMain.size() > before);
        assertEquals(app.getString(R.string.Modify_Success), toast());
    }

    private String froms() {
        List<String> froms = new ArrayList<>();
        for (CommonEventBus<?> e : events.toMain) froms.add(e.from);
        return froms.toString();
    }

    private <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // use.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent != null ? intent : new Intent(app, cls)).setup();
        opened.add(c);
        return c.get();
    }

    /** The next activity started with a component (the Bluetooth-on request has none), or null. */
    private Intent next(Activity from) {
        Intent i;
        // Pulls started intents off the queue until one names a component, so each call consumes
        // everything up to and including what it returns.
        do {
            i = shadowOf(app).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    private Intent awaitNext(Activity from) throws Exception {
        Intent[] found = new Intent[1];
        // A one-element array lets the lambda hand back the intent it found.
        await(() -> (found[0] = next(from)) != null);
        return found[0];
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view showing this text, as the user taps it (through its XML onClick). */
    private static void click(Activity a, String text) {
        // Searches the whole window from the decor view, depth first; the first view in child
        // order with exactly this text wins.
        View v = byText(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View byText(View v, String text) {
        // Matches only the whole text exactly, not part of it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private static void dialogClick(int id) {
        // Idling first lets a dialog that the previous click posted become the latest one. If no
        // dialog exists, the lookup throws a NullPointerException.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The user turns this picker wheel of the open dialog to the row and lifts the finger. */
    private static void pick(int id, int row) {
        DatePickerView picker = ShadowDialog.getLatestDialog().findViewById(id);
        // Selects the row directly, then sends a lift at (0, 0) so the picker handles the
        // selection as it would after a finger leaves it.
        picker.setSelected(row);
        long now = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The user scrolls the open wheel dialog to the item and lets go. */
    private static void wheel(int item) {
        // Idling first lets the wheel dialog finish laying out, so its rows have heights.
        ShadowLooper.idleMainLooper();
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheelView_dialog);
        // The offset is the item index times one row's height, taken from the first row. For
        // example, item 65 with 40-pixel rows scrolls to 2600.
        wheel.scrollTo(0, item * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getLayoutParams().height);
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Gives the wheel 200 ms of looper time to settle on the item after the lift.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, which is why the waits call equals on the
        // expected string rather than on this result.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    /** Idles the main looper, where the answers arrive, until done holds (5 s at most). */
    private static void await(Callable<Boolean> done) throws Exception {
        // The deadline is fixed once. A condition that never becomes true fails with "timed out"
        // after 5 s instead of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
