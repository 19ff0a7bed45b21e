package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for the bracelet ("liny8" / "LTYH"): the GATT link on the BraceletConstant UUIDs, every
 * notification goes to BraceletBytesAnalysis.
 * Phone to bracelet, 20 bytes 02 cmd data..., zero padded; time fields are two-digit decimal values:
 * 02 01 YY MM DD HH mm ss set the clock; 02 02 height(cm) weight(kg) sex(1 male, 0 female) user;
 * 02 03 live data; 02 04 01|00 heart rate measuring on|off; 02 05 minutes heart-rate period;
 * 02 08 YY MM DD HH history of that hour.
 * Bracelet to phone, the command | 80, 20 bytes zero padded: 02 81 clock set; 02 82 user set;
 * 02 85 period set; 02 83 steps(4) distance m(4) calories(2) today's totals, big-endian;
 * 02 84 rate station (sent while measuring is on; station 1 = rate measured, 0 = measuring);
 * 60 bytes (3 notifications): 02 88 YY MM DD HH, then for each 10-minute slot of the hour
 * stepsH stepsL heart heart1 heart2 heart3 sleep (heart readings at +0, +2.5, +5, +7.5 min, 0 = none;
 * sleep 0 = none, 17 start, 18 awake, 19 light, 20 deep, 21 end).
 */
public class BraceletManager extends BaseManager {

    private static final String TAG = "BraceletManager";
    public BraceletBytesAnalysis mBraceletBytesAnalysis;
    private BraceletBytesMake mBraceletBytesMake;
    private BluetoothDevice mConnectDevice;
    //历史数据是否同步完
    public boolean isSysingHisDataFinish;

    public BraceletManager(Context mContext) {
        super(mContext, ProductStyle.BRACELET, BraceletConstant.BRACELET_SERVICE_UUID,
                new String[]{BraceletConstant.BRACELET_WRITE_UUID},
                new String[]{BraceletConstant.BRACELET_READ_UUID}, true, 300L);
        mBraceletBytesAnalysis = new BraceletBytesAnalysis(this);
        mBraceletBytesMake = new BraceletBytesMake();
        // Every notification goes to the one parser, whose buffer joins the three notifications of
        // a history reply.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "BraceletManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                mBraceletBytesAnalysis.resultAnalysis(data);
            }
        });
    }

    //当前连接的手环
    public void setConnectDevice(BluetoothDevice device) {
        mConnectDevice = device;
    }

    public void setmBraceletMesureResult(BraceletMesureResult braceletMesureResult) {
        mBraceletBytesAnalysis.setmBraceletMesureResult(braceletMesureResult);
    }

    //同步手环时间
    public void sysDeviceTime() {
        addSendMsg(mBraceletBytesMake.getSysTime(System.currentTimeMillis()));
    }

    //下发用户信息 sex 1:男 0:女
    public void setUserInfo(int height, int weight, int sex) {
        addSendMsg(mBraceletBytesMake.getUserInfo(height, weight, sex));
    }

    //获取实时步数
    public void getLiveData() {
        addSendMsg(mBraceletBytesMake.getLiveData());
    }

    //开始/停止测量心率
    public void getHeartRate(boolean on) {
        addSendMsg(mBraceletBytesMake.getHeartRate(on));
    }

    //设置心率周期(分钟)
    public void setHeartCycle(int minutes) {
        addSendMsg(mBraceletBytesMake.getHeartCycle(minutes));
    }

    /**
     * Asks for the history hour by hour, from the newest heart time the server has (floored to the
     * hour; midnight six days ago when it is missing, malformed or not between then and now) up to
     * now, skipping the hours before the newest row in BraDb. sysHistoryDataFinish follows the
     * reply to the last request. The start hour is kept as B_NEWEST_HEART_TIME_L/_STR, which
     * UpLoadUtil reads to start its upload query.
     */
    public void sysHistoryData2(String newestTimeStr) {
        // Cleared here. sysHistoryDataFinish sets it back to true on the main thread.
        isSysingHisDataFinish = false;
        List<SendMessage> sysHistoryDate = new ArrayList<>();
        List<String> times = new ArrayList<>();
        LogUtils.i(TAG, "心跳最新时间 newestTimeStr = " + newestTimeStr);
        long currentTime = System.currentTimeMillis();
        // The date six days ago, at 00:00:00: now minus 6 x 86400000 ms, with the time of day
        // dropped.
        long tianqian_6Time = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(currentTime - 86400000L * 6) + " 00:00:00").getTime();
        long newestTimeLong = tianqian_6Time;//如果有最新时间,判断最新时间是否是准确的,如果是准确,用它  不是它 就用6天前的
        if (!TextUtils.isEmpty(newestTimeStr) && TimeUtils.judgingTimeFormat(newestTimeStr, "yyyy-MM-dd HH:mm:ss")) {
            newestTimeLong = TimeUtils.parseFormatter1Time(newestTimeStr).getTime();
            newestTimeLong = TimeUtils.parseFormatter37Time(TimeUtils.formatTime17(newestTimeLong) + "0000").getTime();//分秒置零，对齐到整点
            // Both bounds are exclusive. A start equal to the six-day time falls back to that same
            // value anyway.
            if (!(newestTimeLong > tianqian_6Time && newestTimeLong < currentTime)) {
                LogUtils.i(TAG, "心跳最新时间不在6天前和现在之间 采用6天前的时间");
                newestTimeLong = tianqian_6Time;
            }
        }
        // Stored before the loop below moves newestTimeLong forward, so these keys keep the start
        // hour.
        UserSpUtil.writeLong("B_NEWEST_HEART_TIME_L", newestTimeLong);
        UserSpUtil.writeString("B_NEWEST_HEART_TIME_STR", TimeUtils.formatTime1(newestTimeLong));
        // One yyMMddHH string per hour from the start up to the current hour. The current hour is
        // included because its start is before now. Starting six days back at midnight with the
        // time now 15:30 gives 6 x 24 + 16 = 160 hours.
        while (newestTimeLong < currentTime) {
            times.add(TimeUtils.formatTime17(newestTimeLong));
            newestTimeLong = newestTimeLong + 1 * 60 * 60 * 1000;
        }
        //数据库最新一条记录的 timeStr / 100
        long newestTime = 0L;
        BraDb newestBraDb = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, false).querySingle();
        if (newestBraDb != null) {
            // Dividing by 100 drops the minute: 1901101530 gives 19011015, the hour of the newest
            // row, in the same form as the strings in times.
            newestTime = newestBraDb.timeStr / 100;
        }
        for (String t : times) {
            // With >=, the hour of the newest row is asked again so its later slots are filled in.
            // With an empty table, newestTime is 0 and every hour is asked.
            if (NumUtils.string2Long(t) >= newestTime) {
                sysHistoryDate.add(mBraceletBytesMake.getHistoryData(t));
            }
        }
        LogUtils.i(TAG, "同步历史数据 小时数 = " + sysHistoryDate.size());
        // Set before any request is queued, so every reply counts down from the full number.
        mBraceletBytesAnalysis.hisDataCount = sysHistoryDate.size();
        if (sysHistoryDate.size() > 0) {
            CommonEventBus commonEventBus = new CommonEventBus(TAG, "MainActivity", 1, "展示同步历史数据框");
            EventBus.getDefault().post(commonEventBus);
            for (SendMessage sendMessage : sysHistoryDate) {
                addSendMsg(sendMessage);
            }
        } else {
            // Nothing to ask: the sync finishes at once, and no dialog-show event is posted.
            mBraceletBytesAnalysis.sysHistoryDataFinish();
        }
    }
}
