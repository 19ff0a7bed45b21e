package com.peldadex.btcomlib.models.bluetooth.products.hrscale;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.hrscale.interfaces.HRIScaleMeasureCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Function:负责解析体脂秤上传的数据包 (frames listed in HRScaleManager); a frame may come in
 * several notifications and is put together by its length byte. Results go to the main thread.
 */
public class HRScaleBytesAnalysisFatory {
    private static final String TAG = "HRScaleBytesAnalysisFatory";
    private static final int HEAD = 0xAB;
    private static final int CMD_STATE = 0xB0;
    private static final int CMD_CLOCK = 0x98;
    private static final int CMD_UNIT = 0xA4;
    private static final int CMD_RESULT = 0xA3;
    private static final int STATE_SLEEP = 0x00;
    private static final int STATE_WAKE = 0x01;
    private static final int STATE_LOW_POWER = 0x02;
    private static final int RESULT_OVERLOAD = 0xFE;

    private Handler myMainHandler = new Handler(Looper.getMainLooper());
    private HRIScaleMeasureCallback mIMeasureResultCallback;
    //未拼完的数据
    private byte[] buffer = new byte[0];

    public void setmIMeasureResultCallback(HRIScaleMeasureCallback mIMeasureResultCallback) {
        this.mIMeasureResultCallback = mIMeasureResultCallback;
    }

    public void resultAnalysis(byte[] data) {
        byte[] all = Arrays.copyOf(buffer, buffer.length + data.length);
        System.arraycopy(data, 0, all, buffer.length, data.length);
        int start = 0;
        while (true) {
            while (start < all.length && (all[start] & 0xff) != HEAD) {
                start++;
            }
            if (all.length - start < 2 || all.length - start < (all[start + 1] & 0xff) + 2) {
                break;
            }
            int end = start + (all[start + 1] & 0xff) + 2;
            frame(Arrays.copyOfRange(all, start, end));
            start = end;
        }
        buffer = Arrays.copyOfRange(all, start, all.length);
    }

    private void frame(byte[] f) {
        LogUtils.i(TAG, "frame " + BytesUtils.bytes2HexStr(f));
        if (f.length < 4) {
            return;
        }
        int cmd = f[2] & 0xff;
        if (cmd == CMD_STATE) {
            final int state = f[3] & 0xff;
            post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_SLEEP) {
                        mIMeasureResultCallback.onScaleSleep();
                    } else if (state == STATE_WAKE) {
                        mIMeasureResultCallback.onScaleWake();
                    } else if (state == STATE_LOW_POWER) {
                        mIMeasureResultCallback.onLowPower();
                    }
                }
            });
        } else if (cmd == CMD_CLOCK && f.length == 11) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(u16(f, 3), (f[5] & 0xff) - 1, f[6] & 0xff, f[7] & 0xff, f[8] & 0xff, f[9] & 0xff);
            final long time = cal.getTimeInMillis();
            post(new Runnable() {
                @Override
                public void run() {
                    mIMeasureResultCallback.receiveTime(time);
                }
            });
        } else if (cmd == (ScaleUser.USER_INFO_CMD & 0xff) && f[3] == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    mIMeasureResultCallback.setUserInfoSuccess();
                }
            });
        } else if (cmd == CMD_UNIT) {
            final String unit = f[3] == 0 ? "kg" : "lb";
            post(new Runnable() {
                @Override
                public void run() {
                    mIMeasureResultCallback.unitChange(unit);
                }
            });
        } else if (cmd == CMD_RESULT && f.length == 27) {
            result(f);
        }
    }

    /**
     * AB 19 A3 status unit weight resistance fat water muscle skeletalMuscle bone bmr visceralFat
     * bmi protein bodyScore bodyAge; two-byte values low byte first, weights and rates in tenths.
     */
    private void result(byte[] f) {
        final int status = f[3] & 0xff;
        if (status == RESULT_OVERLOAD) {
            post(new Runnable() {
                @Override
                public void run() {
                    mIMeasureResultCallback.onWeightOverLoad();
                }
            });
            return;
        }
        ScaleUser user = ScaleUser.getUser();
        final ScaleMeasureResult r = new ScaleMeasureResult();
        r.btId = user.getBtId();
        r.age = user.getAge();
        r.sex = user.getSex();
        r.measureTime = TimeUtils.formatTime1(System.currentTimeMillis());
        r.weightUnit = f[4] == 0 ? "kg" : "lb";
        r.fatUnit = "%";
        r.weight = u16(f, 5) / 10f;
        r.resistance = u16(f, 7);
        if (status == 0) {
            r.fat = u16(f, 9) / 10f;
            r.waterRate = u16(f, 11) / 10f;
            r.muscleVolume = u16(f, 13) / 10f;
            r.skeletalMuscle = u16(f, 15) / 10f;
            r.boneVolume = (f[17] & 0xff) / 10f;
            r.bmr = u16(f, 18);
            r.visceralFat = f[20] & 0xff;
            r.bmi = u16(f, 21) / 10f;
            r.protein = u16(f, 23) / 10f;
            r.bodyScore = f[25] & 0xff;
            r.bodyAge = f[26] & 0xff;
        } else {
            // 体脂测不出: only the weight is valid
            r.mesureCode = -1;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (status != 0) {
                    mIMeasureResultCallback.onFatMeasureError(status);
                }
                mIMeasureResultCallback.onReceiveMeasureResult(r);
            }
        });
    }

    /**
     * Two bytes, low byte first.
     */
    private static int u16(byte[] f, int i) {
        return (f[i] & 0xff) | (f[i + 1] & 0xff) << 8;
    }

    private void post(final Runnable runnable) {
        myMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIMeasureResultCallback != null) {
                    runnable.run();
                }
            }
        });
    }
}
