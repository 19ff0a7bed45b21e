/*
 * Drives the library's custom views under Robolectric inside a real Activity. Each view is laid
 * out at a fixed size, fed touch events with chosen coordinates and times, and advanced on the
 * main looper. It is then drawn onto Recorder, a Canvas that keeps the colours and texts passed to
 * it. Tests compare what was recorded, or reported to listeners, with values worked out from the
 * layout, such as the row a drag ends on or the offset a fling reaches. The last test only checks
 * that every view draws at a small size without throwing.
 */
package com.peldadex.btcomlib.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.views.dialogs.otherpick.TianCiPicker;
import com.peldadex.btcomlib.views.dialogs.picktime.GenWheelView;
import com.peldadex.btcomlib.views.dialogs.picktime.OnChangeLisener;
import com.peldadex.btcomlib.views.dialogs.picktime2.DatePickerView;
import com.peldadex.btcomlib.views.wave.WaveHelper;
import com.peldadex.btcomlib.views.wave.WaveView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private Activity activity;

    /**
     * A fully set-up Activity supplies the themed context the views and dialogs need, and it is
     * rebuilt before every test.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Keeps the colour of each dot, path and rect, and each text, as they are drawn. */
    static class Recorder extends Canvas {
        final List<float[]> circles = new ArrayList<>(); // radius, colour, x, y
        final List<Integer> paths = new ArrayList<>();
        final List<Integer> rects = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        /**
         * Backed by a 1000 by 400 bitmap, the size most charts here are laid out at, so the base
         * Canvas has a valid target. The overridden calls only record and never paint on it.
         */
        Recorder() {
            super(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // The colour is stored as a float beside the coordinates, and tests cast it back to
            // int.
            circles.add(new float[]{radius, paint.getColor(), cx, cy});
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            paths.add(paint.getColor());
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects.add(paint.getColor());
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            // Only the drawn range of the string is kept, so recorded labels match what appears on
            // screen.
            texts.add(text.substring(start, end));
        }
    }

    /**
     * Measures with EXACTLY specs and lays out at the origin so getWidth and getHeight are set.
     * touch and the tests' coordinates rely on these sizes.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float y) {
        // Touches at the horizontal centre with the current uptime as event time, for views where
        // only y matters.
        touch(view, action, view.getWidth() / 2f, y, SystemClock.uptimeMillis());
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Down time is fixed at 0 and the event time is the caller's, which lets a test set the
        // pace of a swipe.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Advances the main looper's clock, running animation frames and delayed tasks that fall due
     * in that span.
     */
    private static void idle(long millis) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void datePickerViewReportsTheIndexDraggedTo() {
        final List<String> picked = new ArrayList<>();
        DatePickerView picker = new DatePickerView(activity, null);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) data.add("v" + i);
        picker.setData(data);
        // Index 4 starts in the middle row of the five that fit in 500 px.
        picker.setSelected(4);
        picker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                picked.add(text);
            }
        });
        new FrameLayout(activity).addView(picker);
        layout(picker, 100, 500); // five rows of 100

        // Down at 250 is the middle row, and the move to 140 drags up 110 px, so on release the
        // wheel settles one entry on, at v5.
        touch(picker, MotionEvent.ACTION_DOWN, 250);
        touch(picker, MotionEvent.ACTION_MOVE, 140); // up by a row and a bit
        touch(picker, MotionEvent.ACTION_UP, 140);
        // without loop the wheel stops at the last entry
        picker.setSelected(9);
        // From index 9, a drag of 250 px covers two and a half rows, yet the report must still be
        // v9.
        touch(picker, MotionEvent.ACTION_DOWN, 250);
        touch(picker, MotionEvent.ACTION_MOVE, 0);
        touch(picker, MotionEvent.ACTION_UP, 0);
        assertEquals(Arrays.asList("v5", "v9"), picked);
    }

    @Test
    public void selectDialogsOpenOnTheGivenValue() {
        final float[] value = {0};
        TemperatureSelectDialog.ValueChange change = new TemperatureSelectDialog.ValueChange() {
            @Override
            public void change(float f) {
                value[0] = f;
            }
        };
        // a tap reports what the wheels show: whole part, then tenths (a tenth rounding to 10 carries)
        TemperatureSelectDialog celsius = new TemperatureSelectDialog(activity, true);
        celsius.setValueChange(change);
        celsius.show(37.5f);
        assertEquals(37.5f, tapWheels(value), 0.001);
        // 36.96 gives whole part 36 and tenths 9.6, which round to 10 and carry, so the wheels
        // show 37.0.
        celsius.show(36.96f);
        assertEquals(37.0f, tapWheels(value), 0.001);
        // false builds the Fahrenheit dialog, which must bring 98.6 back unchanged.
        TemperatureSelectDialog fahrenheit = new TemperatureSelectDialog(activity, false);
        fahrenheit.setValueChange(change);
        fahrenheit.show(98.6f);
        assertEquals(98.6f, tapWheels(value), 0.001);
        WeightSelectDialog weight = new WeightSelectDialog(activity);
        weight.setValueChange(new WeightSelectDialog.ValueChange() {
            @Override
            public void change(float f) {
                value[0] = f;
            }
        });
        // The same carry applies to weight: 65.96 shows 66.0.
        weight.show(65.96f);
        assertEquals(66.0f, tapWheels(value), 0.001);
    }

    /**
     * Waits 100 ms for the latest dialog, then taps the middle of both wheels, whole part first
     * and tenths second. It returns what the last change() stored, which the tests expect to be
     * the value the wheels opened on.
     */
    private static float tapWheels(float[] value) {
        idle(100);
        for (int id : new int[]{R.id.year_pv, R.id.month_pv}) {
            View wheel = ShadowDialog.getLatestDialog().findViewById(id);
            touch(wheel, MotionEvent.ACTION_DOWN, wheel.getHeight() / 2f);
            touch(wheel, MotionEvent.ACTION_UP, wheel.getHeight() / 2f);
        }
        return value[0];
    }

    @Test
    public void chartsFlingByTheSpeedOfTheSwipe() {
        AttributeSet scroll = Robolectric.buildAttributeSet().addAttribute(R.attr.isScroll, "true").build();
        // Both chart classes get the same isScroll attribute and the same swipe, and must end at
        // the same place.
        for (View chart : new View[]{new ChartView(activity, scroll), new ChartView2(activity, scroll)}) {
            new FrameLayout(activity).addView(chart);
            layout(chart, 1000, 400); // ten points 300 apart: the first may go from 300 to -1800
            // 200 px to the left in 100 ms: 2000 px/s flings on a fifth of the 2100 px range
            for (int t = 0; t <= 100; t += 10) {
                // Eleven events 10 ms apart, with x stepping 600, 580, down to 400 at t=100.
                touch(chart, t == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 600 - 2 * t, 100, t);
            }
            touch(chart, MotionEvent.ACTION_UP, 400, 100, 100);
            // 2000 ms gives the fling time to run out before drawing.
            idle(2000);
            Recorder canvas = new Recorder();
            chart.draw(canvas);
            // The drag moves the first dot from 300 to 100 and the fling 420 further, to -320,
            // within 1 px.
            assertEquals(100 - 420, canvas.circles.get(0)[2], 1);
        }
    }

    @Test
    public void chartView2SelectsTheTappedDot() {
        ChartView2 chart = new ChartView2(activity);
        new FrameLayout(activity).addView(chart);
        layout(chart, 1000, 400);
        chart.yOriStart = 25; // as on the temperature trend
        Map<String, Float> values = new HashMap<>();
        values.put("a", 36.5f);
        values.put("b", 37.2f);
        chart.setValue(values, Arrays.asList("a", "b"), Arrays.asList(25f, 30f, 35f, 40f, 45f));
        Recorder canvas = new Recorder();
        chart.draw(canvas);
        // The last circle drawn is taken as the second point's dot. Tapping its centre within 50
        // ms must select it, and the selection reads as 2.
        float[] second = canvas.circles.get(canvas.circles.size() - 1);
        touch(chart, MotionEvent.ACTION_DOWN, second[2], second[3], 0);
        touch(chart, MotionEvent.ACTION_UP, second[2], second[3], 50);
        assertEquals(2, chart.getSelectIndex());
    }

    @Test
    public void genWheelViewGivesTheItemsOfAMapAndNoneForItsTitles() {
        GenWheelView gen = new GenWheelView() {
            @Override
            protected View genBody(Context context, View convertView, Object item, int index) {
                TextView tv = new TextView(context);
                tv.setText(item.toString());
                return tv;
            }
        };
        LinkedHashMap<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("A", Arrays.asList("a1", "a2"));
        groups.put("B", Arrays.asList("b1", "b2", "b3"));
        // title A, a1, a2, title B, b1, b2, b3
        assertEquals("b1", ((TextView) gen.setup(activity, 4, null, null, groups)).getText().toString());
        // Title rows, at positions 0 and 3, give null instead of a view.
        assertEquals(null, gen.setup(activity, 0, null, null, groups));
        assertEquals(null, gen.setup(activity, 3, null, null, groups));
    }

    @Test
    public void chartView3DrawsEachPointInItsColourUnderItsLabel() {
        ChartView3 chart = new ChartView3(activity, null);
        layout(chart, 1000, 400);
        chart.warringTem = 1000;
        chart.yOriStart = 0;
        chart.displayInt = true;
        Map<String, Float> values = new HashMap<>();
        values.put("k1", 120f);
        values.put("k2", 135f);
        values.put("k3", 110f);
        chart.setxPointColor(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE));
        chart.setdisXValue(Arrays.asList("Week 1", "Week 2", "Week 3"));
        chart.setValue(values, Arrays.asList("k1", "k2", "k3"), Arrays.asList(0f, 60f, 120f, 180f, 240f));
        chart.src2end();
        Recorder canvas = new Recorder();
        chart.draw(canvas);

        // Point dots are told apart from other circles by having the smallest radius, and their
        // colours must follow setxPointColor in key order.
        float smallest = Float.MAX_VALUE;
        for (float[] c : canvas.circles) smallest = Math.min(smallest, c[0]);
        List<Integer> dots = new ArrayList<>();
        for (float[] c : canvas.circles) if (c[0] == smallest) dots.add((int) c[1]);
        assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE), dots);
        // With displayInt set, the values must appear as 120 and 135; the texts list serves as the
        // failure message.
        assertTrue(canvas.texts.toString(), canvas.texts.containsAll(Arrays.asList("Week 1", "Week 3", "120", "135")));
    }

    @Test
    public void levelColorViewMarksTheLevelInItsColour() {
        // Colours go in through attributes written as eight hex digits, so 0xFF18D5E5 becomes
        // #FF18D5E5.
        int[] colours = {0xFF18D5E5, 0xFF14E34E, 0xFFFFCC00, 0xFFF755ED, 0xFFFF9000, 0xFFFC3838};
        int[] attrs = {R.attr.color1, R.attr.color2, R.attr.color3, R.attr.color4, R.attr.color5, R.attr.color6};
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < attrs.length; i++) {
            builder.addAttribute(attrs[i], String.format("#%08X", colours[i]));
        }
        LevelColorView view = new LevelColorView(activity, builder.build());
        layout(view, 600, 84);
        view.setLevel(2);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        List<Integer> expected = new ArrayList<>();
        for (int c : colours) expected.add(c);
        // Six rects, one per colour in attribute order, and one path drawn in colours[2] for level
        // 2.
        assertEquals(expected, canvas.rects);
        assertEquals(Arrays.asList(colours[2]), canvas.paths);
    }

    @Test
    public void eachViewDraws() {
        AttributeSet xie = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.xieLine1, "0-1#1-0").addAttribute(R.attr.xieLineColor1, "#FF0000").build();
        CombinView11 cb11 = new CombinView11(activity);
        cb11.setDatas(Arrays.asList(new SleepUnit(60, SleepQuality.DeepSleep), new SleepUnit(30, SleepQuality.ShallowSleep)));
        PieBar pieBar = new PieBar(activity);
        pieBar.setDatas(Arrays.asList(new SleepUnit(60, SleepQuality.DeepSleep), new SleepUnit(30, SleepQuality.Sleeplessness)));
        XLOneDayChartView xl = new XLOneDayChartView(activity, null);
        long midnight = new Date(120, 0, 1).getTime();
        // Rate points one and two hours after a local midnight built with the deprecated Date
        // constructor.
        xl.setRateOneDayInfos(Arrays.asList(new RateBean(midnight + 3600000L, 70), new RateBean(midnight + 7200000L, 90)));
        WaveView waveView = new WaveView(activity, null);
        WaveHelper waveHelper = new WaveHelper(waveView);
        // The helper's animation keeps running until cancel() at the end of the test.
        waveHelper.start();
        waveHelper.progress(0.6f);
        WheelView wheel = new WheelView(activity, null);
        wheel.setItems(Arrays.asList("a", "b"));
        DatePickerView datePickerView = new DatePickerView(activity, null);
        datePickerView.setData(Arrays.asList("1", "2", "3"));
        final int[] tianCi = {-1};
        TianCiPicker tianCiPicker = new TianCiPicker(activity);
        tianCiPicker.init();
        tianCiPicker.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date nDate, int flag) {
                tianCi[0] = flag;
            }
        });
        // setCurrentItem passes the new index to the change listener as the flag, and this has
        // happened by the time the next line reads it.
        tianCiPicker.setCurrentItem(1);
        assertEquals(1, tianCi[0]);
        assertEquals(1, tianCiPicker.getSelectIndex());
        AttributeSet levels = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.color1, "#FF0000").addAttribute(R.attr.color7, "#0000FF").build();
        LevelColorView2 levelColorView2 = new LevelColorView2(activity, levels);
        levelColorView2.setLevel(1);

        // Several of these views get no data or attributes, so their default states are drawn too.
        View[] views = {new ChartView(activity), new ChartView2(activity), new ChartView3(activity, null),
                new CombinView1(activity), new CombinView7(activity), new CombinView8(activity), cb11,
                new LevelColorView(activity, levels), new LevelColorView(activity), levelColorView2, pieBar, new XieLine(activity, xie), xl,
                new CountDownTextView(activity, null), waveView, wheel, datePickerView, tianCiPicker};
        // Each view is laid out at 480 by 200 and drawn onto a real bitmap canvas; the test passes
        // if no view throws.
        for (View view : views) {
            layout(view, 480, 200);
            view.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));
        }
        waveHelper.cancel();
    }
}
