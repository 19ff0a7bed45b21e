/*
 * The start: runs the app the way its host runs it, under Robolectric — EHC_APP and the launcher
 * activity from the manifest (or the one -Dactivity=CLASS names, as `am start -n` opens it) — with
 * the server stand-ins, and takes an optional steps file (-Dsteps=FILE), one step a line:
 *   type VIEW_ID TEXT | back | wait MS (real and device time pass together; the screen is drawn each 100 ms)
 *   click VIEW_ID_OR_TEXT  a view id is clicked; a text is tapped where it shows, as a finger would
 *   pick TEXT..            turns the wheels of the open dialog, left to right, to these items
 *                          ("-" leaves a wheel; a unit may be left off: 172 for "172 CM")
 *   scroll VIEW_ID         flings a list or scroll view towards its end, as a finger would
 *   swipe VIEW_ID          a quick swipe from right to left over the view (a ViewPager turns to its next page)
 *   bluetooth off          the phone's Bluetooth is switched off, and the system says so (STATE_OFF)
 *   device KIND            brings a device stand-in in range: bpm, spo2, ear, threeone, scale, bracelet
 *   measure KIND VALUES..  the user measures on it: bpm SYS DIA PULSE | spo2 SPO2 PULSE | ear TENTHS |
 *                          threeone PRODUCT VALUE | scale KG OHM | bracelet STEPS [HEART]
 *   act KIND ACTION ARGS.. another public action of the device stand-in, e.g. bpm fail 1 |
 *                          ear error 2 | threeone fail 1 | scale wake | scale sleep | ear leaveRange |
 *                          bracelet keep yyMMddHHm0 STEPS SLEEP HEARTS.. (a 10-minute slot of its history) |
 *                          scale keep KG OHM yyMMddHHmm (a measurement taken while the phone was away)
 *   offer VERCODE          the update service offers an APK of this version code
 *   network off|on | relaunch (the user opens the app again; prefs and data stay)
 *   server down|up         requests fail as with the servers down, or reach them again (data kept)
 * Services the app starts are run. After each step it prints the activity and the visible texts,
 * and writes a PNG of the screen to target/start-N.png. The sign-in stand-in knows one account,
 * -Daccount=PHONE:PASSWORD.
 */
package com.peldadex.standins;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.picktime2.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private StandInServer server;
    private String host;
    private NetworkInfo network;
    private int services;
    private String lastToast;

    @Test
    public void run() throws Exception {
        server = StandInServer.start();
        host = System.getProperty("okgo.host");
        String[] account = System.getProperty("account", "13800000000:123456").split(":", 2);
        server.addAccount(account[0], account[1], "EHC user", "M", 30, "user@example.com");
        app = RuntimeEnvironment.getApplication();
        String activity = System.getProperty("activity", "");
        open(activity.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity.startsWith(".") ? app.getPackageName() + activity : activity));
        settle(500);
        show("start");
        String stepsFile = System.getProperty("steps", "");
        List<String> steps = stepsFile.isEmpty() ? new ArrayList<String>()
                : Files.readAllLines(Paths.get(stepsFile), StandardCharsets.UTF_8);
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            do1(step);
            show(step);
        }
        if (server != null) {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void do1(String step) throws Exception {
        String[] p = step.split("\\s+", 3);
        switch (p[0]) {
            case "type":
                ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "click":
                String what = step.substring(6).trim();
                if (id(what) != 0) {
                    find(what).performClick();
                } else {
                    View v = find(what);
                    tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
                }
                break;
            case "pick":
                pick(step.split("\\s+"));
                break;
            case "scroll":
                fling(find(p[1]), false);
                break;
            case "swipe":
                fling(find(p[1]), true);
                break;
            case "bluetooth": // off: the phone's Bluetooth is switched off
                BluetoothAdapter.getDefaultAdapter().disable();
                app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                settle(Long.parseLong(p[1]));
                return;
            case "device":
                device(p[1]).comeInRange();
                break;
            case "measure":
                measure(p[1], p.length > 2 ? p[2].split("\\s+") : new String[0]);
                break;
            case "act":
                act(device(p[1]), step.split("\\s+"));
                break;
            case "offer":
                File apk = new File("target/ehc_v" + p[1] + ".apk");
                Files.write(apk.toPath(), ("EHC update " + p[1]).getBytes(StandardCharsets.UTF_8));
                server.offerApk(apk, i(p[1]), p[1] + ".0");
                break;
            case "network":
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                network = network != null ? network : cm.getActiveNetworkInfo();
                shadowOf(cm).setActiveNetworkInfo("off".equals(p[1]) ? null : network);
                break;
            case "server":
                System.setProperty("okgo.host", p[1].equals("down") ? "http://127.0.0.1:1" : host);
                break;
            case "relaunch":
                stack.pop().pause().stop().destroy();
                while (!stack.isEmpty()) {
                    stack.pop().destroy();
                }
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(300);
    }

    private final Map<String, DeviceStandIn> devices = new HashMap<>();

    private DeviceStandIn device(String kind) {
        DeviceStandIn d = devices.get(kind);
        if (d == null) {
            String mac = String.format("00:11:22:33:44:%02X", devices.size() + 1);
            switch (kind) {
                case "bpm": d = new BpmStandIn("eBlood-Pressure", mac); break;
                case "spo2": d = new SpO2StandIn(mac); break;
                case "ear": d = new EarThermometerStandIn(mac); break;
                case "threeone": d = new ThreeOneStandIn(mac); break;
                case "scale": d = new ScaleStandIn(mac); break;
                case "bracelet": d = new BraceletStandIn("liny8", mac); break;
                default: throw new IllegalArgumentException("no device " + kind);
            }
            devices.put(kind, d);
        }
        return d;
    }

    private void measure(String kind, String[] v) {
        DeviceStandIn d = device(kind);
        switch (kind) {
            case "bpm": ((BpmStandIn) d).measure(i(v[0]), i(v[1]), i(v[2])); break;
            case "spo2": ((SpO2StandIn) d).measure(i(v[0]), i(v[1])); break;
            case "ear": ((EarThermometerStandIn) d).measure(i(v[0])); break;
            case "threeone": ((ThreeOneStandIn) d).measure(i(v[0]), Float.parseFloat(v[1])); break;
            case "scale": ((ScaleStandIn) d).weigh(Float.parseFloat(v[0]), i(v[1])); break;
            case "bracelet":
                ((BraceletStandIn) d).steps = i(v[0]);
                ((BraceletStandIn) d).heartRate = v.length > 1 ? i(v[1]) : ((BraceletStandIn) d).heartRate;
                break;
            default: throw new IllegalArgumentException("no device " + kind);
        }
    }

    /** Calls the stand-in's public method named w[2] with the numbers after it. */
    private static void act(DeviceStandIn d, String[] w) throws Exception {
        for (java.lang.reflect.Method m : d.getClass().getMethods()) {
            int n = m.getParameterCount();
            if (m.getName().equals(w[2]) && (n == w.length - 3 || m.isVarArgs() && n <= w.length - 2)) {
                Object[] args = new Object[n];
                for (int k = 0; k < args.length; k++) {
                    Class<?> t = m.getParameterTypes()[k];
                    args[k] = t == float.class ? (Object) Float.parseFloat(w[k + 3]) : t == String.class ? w[k + 3]
                            : t == int[].class ? Arrays.stream(w, k + 3, w.length).mapToInt(Start::i).toArray() : (Object) i(w[k + 3]);
                }
                m.invoke(d, args);
                return;
            }
        }
        throw new IllegalArgumentException("no action " + w[2] + " on " + w[1]);
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    /**
     * Real time (for the network threads) and device time pass together in 100 ms slices; each slice
     * draws the top window once, as a device's frame does (views moving by their scrollers move then),
     * runs what that posted, and follows the activities.
     */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
            top().getWindow().getDecorView().draw(frame);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
    }

    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    /** A finger's touch, in the view's coordinates, sent to its window. */
    private static void touch(View v, int action, float x, float y, long down, long at) {
        int[] in = new int[2];
        v.getLocationInWindow(in);
        MotionEvent e = MotionEvent.obtain(down, at, action, in[0] + x, in[1] + y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(v, MotionEvent.ACTION_UP, x, y, t, t + 50);
    }

    /** A quick swipe over the view, up (so it flings on towards its end) or from right to left (to the next page). */
    private static void fling(View v, boolean sideways) {
        float w = v.getWidth(), h = v.getHeight();
        float x0 = sideways ? w * 0.8f : w / 2f, x1 = sideways ? w * 0.2f : x0;
        float y0 = sideways ? h / 2f : h * 0.8f, y1 = sideways ? y0 : h * 0.2f;
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x0, y0, t, t);
        for (int k = 1; k <= 3; k++) {
            touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 3, y0 + (y1 - y0) * k / 3, t, t + 10 * k);
        }
        touch(v, MotionEvent.ACTION_UP, x1, y1, t, t + 30);
    }

    /** Turns the wheels of the open dialog, left to right, to the items w[1..] ("-" leaves one). */
    private void pick(String[] w) throws Exception {
        List<View> wheels = new ArrayList<>();
        wheels(dialog().getWindow().getDecorView(), wheels);
        wheels.sort(Comparator.comparingInt(v -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return at[0];
        }));
        for (int k = 1; k < w.length; k++) {
            if (!w[k].equals("-")) {
                turn(wheels.get(k - 1), w[k]);
                settle(300);
            }
        }
    }

    private static void wheels(View v, List<View> found) {
        if (v.isShown() && (v instanceof WheelView || v instanceof DatePickerView)) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static boolean isItem(String item, String text) {
        return item.equalsIgnoreCase(text) || item.toLowerCase().startsWith(text.toLowerCase() + " ");
    }

    /** Drags the wheel by as many rows as lie between its item and the text's, then lifts the finger. */
    @SuppressWarnings("unchecked")
    private static void turn(View wheel, String text) throws Exception {
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, dy;
        if (wheel instanceof WheelView) {
            ViewGroup rows = (ViewGroup) ((WheelView) wheel).getChildAt(0);
            int blanks = 0, at = -1;
            for (int i = 0; i < rows.getChildCount(); i++) {
                String item = ((TextView) rows.getChildAt(i)).getText().toString();
                blanks += at < 0 && item.isEmpty() ? 1 : 0;
                at = at < 0 && isItem(item, text) ? i : at;
            }
            if (at < 0) {
                throw new IllegalArgumentException("no item " + text + " on the wheel");
            }
            dy = (at - blanks) * rows.getChildAt(0).getHeight() - wheel.getScrollY();
            // a drag starts once the finger has moved by the touch slop, which it does not scroll
            dy += Math.signum(dy) * ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        } else {
            List<String> items = (List<String>) field(wheel, "mDataList");
            int at = -1;
            for (int i = 0; i < items.size() && at < 0; i++) {
                at = isItem(items.get(i), text) ? i : -1;
            }
            if (at < 0) {
                throw new IllegalArgumentException("no item " + text + " on the wheel");
            }
            dy = (at - (int) field(wheel, "mCurrentSelected")) * wheel.getHeight() / 5f;
        }
        long t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, x, y, t, t);
        if (dy != 0) {
            touch(wheel, MotionEvent.ACTION_MOVE, x, y - dy, t, t + 500);
        }
        touch(wheel, MotionEvent.ACTION_UP, x, y - dy, t, t + 1000);
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(cls, next).create().startCommand(0, ++services);
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                open(next);
            } else {
                System.out.println("  intent: " + next);
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            stack.pop().destroy();
            stack.peek().restart().resume();
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private int id(String idName) {
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    private View find(String idName) {
        int id = id(idName);
        Dialog dialog = dialog();
        View v = id == 0 ? null : dialog != null ? dialog.findViewById(id) : null;
        if (v == null && id != 0) {
            v = top().findViewById(id);
        }
        if (v == null) {
            v = byText(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), idName);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return v;
    }

    private static View byText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int shots;

    private void show(String step) throws Exception {
        System.out.println("== " + step + " -> " + top().getClass().getSimpleName()
                + (top().isFinishing() ? " (finishing)" : ""));
        View root = top().getWindow().getDecorView();
        texts(root);
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView());
        }
        android.widget.Toast latest = ShadowToast.getLatestToast();
        String toast = latest == null ? null : latest.getView() instanceof TextView
                ? latest + ((TextView) latest.getView()).getText().toString() : latest + ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  [toast] " + toast.substring(latest.toString().length()));
        }
        lastToast = toast;
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        String file = "target/start-" + (++shots) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screenshot] " + file);
    }

    private void texts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String name = "-";
            try {
                name = app.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // a view without a resource id
            }
            System.out.println("  " + name + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
