/*
 * Collects notifications into a byte buffer, cuts complete frames from its front at the length the
 * reply command implies, and dispatches each one. Acknowledgement and live frames become callbacks
 * posted through BaseHandle. History frames are written into BraDb on the calling thread, one row
 * per 10-minute slot. BraceletManager sets hisDataCount to the number of history requests it
 * queued, and each history reply counts it down. Reaching zero runs sysHistoryDataFinish, which
 * sets the manager's finish flag and posts the close-dialog event.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Locale;

/**
 * Joins the notifications into the bracelet's frames (listed in BraceletManager), writes the
 * history into BraDb and posts the replies to the main thread.
 */
public class BraceletBytesAnalysis extends BaseHandle {
    private static final String TAG = "BraceletBytesAnalysis";
    //每小时 6 个 10 分钟的时间段,每段 7 字节:步数(2) 心率(4) 睡眠状态(1)
    private static final int SLOT_COUNT = 6;
    private static final int SLOT_LENGTH = 7;

    //收到的还没组成完整帧的数据
    public byte[] bytes = new byte[0];
    //还没收到回复的历史数据请求数
    public int hisDataCount;

    /**
     * Kept only so sysHistoryDataFinish can set isSysingHisDataFinish on it.
     */
    private BraceletManager mBraceletManager;
    private BraceletMesureResult mBraceletMesureResult;

    public BraceletBytesAnalysis(BraceletManager braceletManager) {
        super();
        mBraceletManager = braceletManager;
    }

    public void setmBraceletMesureResult(BraceletMesureResult braceletMesureResult) {
        mBraceletMesureResult = braceletMesureResult;
    }

    public void resultAnalysis(byte[] data) {
        if (data == null) {
            return;
        }
        // The new bytes are appended after the leftover partial frame, so a 60-byte history reply
        // arriving as three 20-byte notifications is rebuilt before it is parsed.
        byte[] all = Arrays.copyOf(bytes, bytes.length + data.length);
        System.arraycopy(data, 0, all, bytes.length, data.length);
        bytes = all;
        while (bytes.length > 0) {
            // The loop handles several frames joined in one notification; each pass removes one
            // frame or clears the buffer, so it always ends.
            int length = getFrameLength(bytes);
            if (length == 0) {
                // Not the start of a frame: what was collected is dropped, the next frame starts
                // a new notification.
                LogUtils.i(TAG, "----resultAnalysis-dropped = " + BytesUtils.bytes2HexStr(bytes));
                bytes = new byte[0];
            } else if (bytes.length < length) {
                // The frame is incomplete; the buffer is kept as it is and parsing resumes on the
                // next notification.
                return;
            } else {
                byte[] frame = Arrays.copyOf(bytes, length);
                // The rest after this frame stays in the buffer for the next pass of the loop.
                bytes = Arrays.copyOfRange(bytes, length, bytes.length);
                doResult(frame);
            }
        }
    }

    //帧长度,不是帧头返回0
    private int getFrameLength(byte[] data) {
        if ((data[0] & 0xff) != BraceletConstant.HEAD) {
            return 0;
        }
        if (data.length < 2) {
            // With only the head byte there is no command yet; 20 is returned so the caller waits,
            // and the next call measures again with the command byte.
            return BraceletConstant.FRAME_LENGTH;
        }
        // Replies carry the command with bit 80 set, so XOR restores it; for example, 88 ^ 80 = 08
        // selects the 60-byte history frame. A command without the reply bit, or one not listed
        // here, returns 0 and drops the buffer.
        switch ((data[1] & 0xff) ^ BraceletConstant.REPLY) {
            case BraceletConstant.CMD_HISTORY:
                return BraceletConstant.HISTORY_FRAME_LENGTH;
            case BraceletConstant.CMD_TIME:
            case BraceletConstant.CMD_USER_INFO:
            case BraceletConstant.CMD_LIVE_DATA:
            case BraceletConstant.CMD_HEART_RATE:
            case BraceletConstant.CMD_HEART_CYCLE:
                return BraceletConstant.FRAME_LENGTH;
            default:
                return 0;
        }
    }

    private void doResult(final byte[] frame) {
        LogUtils.i(TAG, "----resultAnalysis-frame = " + BytesUtils.bytes2HexStr(frame));
        // Taken once per frame and checked inside each Runnable, so a null listener only skips the
        // callback.
        final BraceletMesureResult callback = mBraceletMesureResult;
        switch ((frame[1] & 0xff) ^ BraceletConstant.REPLY) {
            case BraceletConstant.CMD_HISTORY:
                // Runs synchronously: the database writes and the countdown happen before the next
                // frame in the buffer is handled.
                analysisHisData(frame);
                break;
            case BraceletConstant.CMD_TIME:
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.sysTimeSuccess();
                        }
                    }
                });
                break;
            case BraceletConstant.CMD_USER_INFO:
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.setUserInfoSuccess();
                        }
                    }
                });
                break;
            case BraceletConstant.CMD_HEART_CYCLE:
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.setXlCycSuccess();
                        }
                    }
                });
                break;
            case BraceletConstant.CMD_LIVE_DATA:
                // 02 83 steps(4) distance m(4) calories(2), big-endian
                final WalkBean walkBean = new WalkBean();
                walkBean.setTimeLong(System.currentTimeMillis());
                // Offsets follow the 02 83 layout above; for example, bytes 00 00 03 E8 at 2..5
                // give 1000 steps.
                walkBean.steps = getValue(frame, 2, 4);
                walkBean.distance = getValue(frame, 6, 4);
                walkBean.calories = getValue(frame, 10, 2);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.getRealTimeData(walkBean);
                        }
                    }
                });
                break;
            case BraceletConstant.CMD_HEART_RATE:
                // 02 84 rate station (station 1: the rate is measured)
                final RateBean rateBean = new RateBean(System.currentTimeMillis(), frame[2] & 0xff);
                rateBean.setStation(frame[3] & 0xff);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.getRealTimeXlData(rateBean);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 02 88 YY MM DD HH, then 6 slots of 10 minutes: steps(2) heart heart1 heart2 heart3 sleep.
     * Each slot is one BraDb row keyed by timeStr yyMMddHHmm; an hour asked again updates its rows.
     */
    private void analysisHisData(byte[] frame) {
        // Each byte is printed as two decimal digits, so bytes 19 01 0A 0F give "19011015".
        String hour = String.format(Locale.US, "%02d%02d%02d%02d", frame[2] & 0xff, frame[3] & 0xff, frame[4] & 0xff, frame[5] & 0xff);
        for (int i = 0; i < SLOT_COUNT; i++) {
            int p = 6 + i * SLOT_LENGTH;
            // The slot index becomes the tens-of-minutes digit; slot 3 of that hour gives
            // 1901101530, which is the key getHistoryData's hour is compared against after
            // dividing by 100.
            long timeStr = Long.parseLong(hour + i + "0");
            BraDb braDb = new Select().from(BraDb.class).where(BraDb_Table.timeStr.eq(timeStr)).querySingle();
            if (braDb == null) {
                // Only a new row is skipped when all 7 slot bytes are zero; an existing row is
                // still overwritten, even with zeros.
                boolean empty = true;
                for (int j = p; j < p + SLOT_LENGTH; j++) {
                    empty &= frame[j] == 0;
                }
                if (empty) {
                    continue;
                }
                braDb = new BraDb();
                braDb.timeStr = timeStr;
            }
            braDb.step = getValue(frame, p, 2);
            braDb.heart = frame[p + 2] & 0xff;
            braDb.heart1 = frame[p + 3] & 0xff;
            braDb.heart2 = frame[p + 4] & 0xff;
            braDb.heart3 = frame[p + 5] & 0xff;
            braDb.dateType = frame[p + 6] & 0xff;
            braDb.save();
            LogUtils.i(TAG, "历史数据存入数据库 " + braDb.toString());
        }
        // Every history frame counts down, requested or not. Once the count is 0 further frames
        // only save rows, so the finish runs once per sync.
        if (hisDataCount > 0) {
            hisDataCount--;
            if (hisDataCount == 0) {
                sysHistoryDataFinish();
            }
        }
    }

    //历史数据同步结束:关闭同步框并通知
    public void sysHistoryDataFinish() {
        // The flag, the event and the callback all run on the posted thread, so a reader on that
        // thread sees the flag set before the listener is told.
        post(new Runnable() {
            @Override
            public void run() {
                mBraceletManager.isSysingHisDataFinish = true;
                EventBus.getDefault().post(new CommonEventBus("BraceletManager", "MainActivity", 2, "关闭同步历史数据框"));
                if (mBraceletMesureResult != null) {
                    mBraceletMesureResult.sysHistoryDataFinish();
                }
            }
        });
    }

    //大端 count 个字节
    private static int getValue(byte[] data, int from, int count) {
        int value = 0;
        for (int i = from; i < from + count; i++) {
            // Each byte shifts the total left by 8; for example, 01 2C gives 0x12C = 300. With
            // four bytes a first byte of 80 or more sets the int's sign bit.
            value = value << 8 | (data[i] & 0xff);
        }
        return value;
    }
}
