/*
 * An activity shows a one-day chart set up with two colors, a 40 to 130 Y range, a warning value
 * of 100 and fixed bottom titles, fed an empty rate list; its lifecycle overrides only call super.
 * The static ceshiMeth builds hourly history-sync messages: it takes a start hour from a fixed
 * time string, falling back to midnight six days ago when the string is empty, malformed or
 * outside the window up to now. It lists each hour from there up to now, skips hours older than
 * the newest stored record, and encodes each remaining hour into a 20-byte message. When at least
 * one message results, it posts a single event on the default EventBus.
 */
package com.peldadex.ehc;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.XLOneDayChartView;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CeShiActivity extends BaseActivity {
    private static final String TAG = "CeShiActivity";
    XLOneDayChartView xlOneDayChartView01;
    private TextView ceshi_tv1;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_ceshi;
    }

    @Override
    protected void initView() {
        initChart();
    }

    @Override
    protected void initData() {
    }


    private void initChart() {
        xlOneDayChartView01 = (XLOneDayChartView) findViewById(R.id.xLOneDayChartView01);
        xlOneDayChartView01.setColor1(Color.parseColor("#fdce02"));
        xlOneDayChartView01.setColor2(getResources().getColor(R.color.redTheme));
        xlOneDayChartView01.setYValue(40, 130);
        xlOneDayChartView01.setWarringValue(100);
        xlOneDayChartView01.setButtomTitle(true, "00:00", "2018-10-19", "24:00");

        List<RateBean> rateBeans = new ArrayList<>();
        xlOneDayChartView01.setRateOneDayInfos(rateBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void AClick(View view) {
    }


    public static void ceshiMeth(String newestTimeStr) {
        List<SendMessage> sysHistoryDate = new ArrayList<>();
        String time = "2019-01-10 15:53:34";
        List<String> times = new ArrayList<>();
        LogUtils.i(TAG, "心跳最新时间 newestTimeStr = " + time);
        long currentTime = System.currentTimeMillis();
        // Midnight at the start of the day six days ago; 86400000 * 6 is 518,400,000, which still
        // fits in an int before widening.
        long tianqian_6Time = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(System.currentTimeMillis() - 86400000 * 6) + " 00:00:00").getTime();
        long newestTimeLong = tianqian_6Time;//如果有最新时间,判断最新时间是否是准确的,如果是准确,用它  不是它 就用6天前的
        if (!TextUtils.isEmpty(time) && TimeUtils.judgingTimeFormat(time, "yyyy-MM-dd HH:mm:ss")) {
            newestTimeLong = TimeUtils.parseFormatter1Time(time).getTime();
            newestTimeLong = TimeUtils.parseFormatter37Time(TimeUtils.formatTime17(newestTimeLong) + "0000").getTime();//分秒置零，对齐到整点
            // Both bounds are strict, so a time exactly at the six-days-ago midnight is rejected,
            // though the fallback yields that same value anyway.
            if (newestTimeLong > tianqian_6Time && newestTimeLong < currentTime) {
                LogUtils.i(TAG, "心跳最新时间 newestTimeStr ---是---在currentTime和tianqian_6Time的值 ---时间是准确的");
            } else {
                //如果最新时间不准确
                LogUtils.i(TAG, "心跳最新时间 newestTimeStr ---不是---在currentTime和tianqian_6Time的值 ---时间是不准确的 时间采用了6天前的时间");
                newestTimeLong = tianqian_6Time;
            }
        }
        LogUtils.i(TAG, "当前时间 currentTime = " + TimeUtils.formatTime1(currentTime) + " ---6天前的tianqian_6Time = " + TimeUtils.formatTime1(tianqian_6Time));
        LogUtils.i(TAG, "心跳最新最终结果采取的时间是 newestTimeLong = " + TimeUtils.formatTime1(newestTimeLong));
        // Steps one hour at a time, excluding currentTime itself; start 13:00 with now 15:20
        // yields 13:00, 14:00 and 15:00.
        while (newestTimeLong < currentTime) {
            times.add(TimeUtils.formatTime17(newestTimeLong));
            newestTimeLong = newestTimeLong + 1 * 60 * 60 * 1000;
        }
        LogUtils.i(TAG, "加入的时间集合" + times.toString());
        //从数据库查出来按照时间大小排序
        List<BraDb> braDbList = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList();
        Long newestTime = 0l;//数据库最新一条记录的 timeStr / 100
        for (int i = 0; i < braDbList.size(); i++) {
            LogUtils.i(TAG, "数据库-------i = " + i + "----" + braDbList.get(i).toString());
        }
        // With an empty table newestTime stays 0, so every hour passes the filter below.
        if (braDbList.size() > 0) {
            BraDb newestBraDb = braDbList.get(braDbList.size() - 1);
            // This value is compared directly with each parsed hour string below.
            newestTime = newestBraDb.timeStr / 100;
        }

        for (String t : times) {
            long ct = NumUtils.string2Long(t);
            // Using >= keeps the hour equal to the newest record, so that hour is requested again.
            if (ct >= newestTime) {
                byte[] bytes = new byte[20];
                bytes[0] = (byte) 0x02;
                bytes[1] = (byte) 0x08;
                // Bytes 2 to 5 hold four two-digit decimal fields from the first eight characters
                // of t; a shorter or non-numeric t makes substring or parseInt throw.
                bytes[2] = (byte) (Integer.parseInt(t.substring(0, 2)));
                bytes[3] = (byte) (Integer.parseInt(t.substring(2, 4)));
                bytes[4] = (byte) (Integer.parseInt(t.substring(4, 6)));
                bytes[5] = (byte) (Integer.parseInt(t.substring(6, 8)));
                // A new Java byte array already holds zeros, so this loop only makes the padding
                // explicit.
                for (int i = 6; i < 20; i++) {
                    bytes[i] = 0;
                }
                SendMessage sendMessage = new SendMessage();
                sendMessage.desc = "同步历史数据time=" + t;
                sendMessage.datas = bytes;
                LogUtils.i(TAG, "同步历史数据 时间加入集合 time=" + t + BytesUtils.bytes2HexStr(bytes));
                sysHistoryDate.add(sendMessage);
            }
        }
        // The event is posted once, not per message, and only when at least one hour qualified.
        if (sysHistoryDate.size() > 0) {
            LogUtils.i(TAG, "--------------------同步历史数据 集合大于零 开始同步历史数据 ");
            CommonEventBus commonEventBus = new CommonEventBus("BraceletManager", "MainActivity", 1, "展示同步历史数据框");
            EventBus.getDefault().post(commonEventBus);
        }
    }
}
