/*
 * Talks to a blood pressure meter over BLE. The constructor registers a callback on the inherited
 * mServiceGatt, so each notified packet is logged as hex and handed to a BPMBytesAnalysis, which
 * holds the connect name and the measurement callback. The rest is for the app: it keeps the
 * bonded device address in SpUtil and queues the acknowledgement frame. It also has static helpers
 * that turn a systolic/diastolic pair into a category text or a 0–6 level, and meter error codes
 * into tip texts.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm;

import android.content.Context;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces.BPMMeasureCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Manager for the blood pressure meter: builds the GATT link on service fff0, writes on fff3 and
 * listens on fff4, and hands every notified packet to BPMBytesAnalysis.
 * Frames are FF FD len cmd data..., len counting the bytes from itself to the end:
 * meter to phone: FF FD 04 01 pH pL cuff pressure (mmHg) while measuring;
 * FF FD 08 02 sysH sysL dia pulse unit station result; FF FD 03 03 code error (the meter's code);
 * phone to meter: FF FD 02 05 result received, stop sending.
 */
public class BpmManager extends BaseManager {

    private static final String TAG = "BpmManager";
    /**
     * Parses every notified packet and keeps the name and callback forwarded by this manager; it
     * is created before the GATT callback is registered.
     */
    private BPMBytesAnalysis mBPMBytesAnalysis;
    private BPMBytesMake mBPMBytesMake;

    public BpmManager(Context mContext) {
        // The base class receives the product type, the service UUID, and one write and one notify
        // characteristic UUID, each wrapped in an array.
        super(mContext, ProductStyle.BPM, "0000fff0-0000-1000-8000-00805f9b34fb", new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"}, new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"}, true, 300L);
        mBPMBytesAnalysis = new BPMBytesAnalysis();
        mBPMBytesMake = new BPMBytesMake();
        // Set after both helpers exist. writeData does nothing, so only incoming data is acted on.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "BpmManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                if (mBPMBytesAnalysis != null) {
                    // Each notification's byte array is passed on as received, with no frame check
                    // here.
                    mBPMBytesAnalysis.resultAnalysis(data);
                }
            }
        });
    }

    public void setConnectName(String name) {
        if (mBPMBytesAnalysis != null) {
            mBPMBytesAnalysis.setConnectName(name);
        }
    }

    /**
     * Returns null when nothing has been stored under the key yet.
     */
    public String getBondDeviceAddress() {
        return SpUtil.readString("BPM_BOND_DEVICE_ADDRESS", null);
    }

    /**
     * Overwrites the earlier value under the same key, so only one bonded address is remembered.
     */
    public void setBondDeviceAddress(String address) {
        SpUtil.writeString("BPM_BOND_DEVICE_ADDRESS", address);
    }

    public void setBpmMeasureCallback(BPMMeasureCallback bpmMeasureCallback) {
        mBPMBytesAnalysis.setBpmMeasureCallback(bpmMeasureCallback);
    }

    /**
     * 根据高压和低压区间返回相应的等级描述
     *
     * @param ss 高压
     * @param sz 低压
     */
    public static String getMesureResultDesc(int ss, int sz) {
        LogUtils.i(TAG, "ss=" + ss + "---sz=" + sz);
        String v = "";
        // Branch order decides the result because the ranges overlap. Systolic 140 or more with
        // diastolic under 90 counts as isolated systolic hypertension, so 200/80 gives that and
        // not grade 3. Pairs such as 130/95 fail every systolic test and reach grade 1 through the
        // diastolic 90–99 branch.
        if (90 <= ss && ss < 120 && 60 <= sz && sz < 80) {
            v = StringUtils.getResStr(R.string.Normal_blood_pressure); //正常值
        } else if (ss >= 140 && sz < 90) {
            v = StringUtils.getResStr(R.string.Isolated_systolic_hypertension);//单纯收缩性高血压
        } else if (ss < 90) {
            v = StringUtils.getResStr(R.string.Low_blood_pressure); //低血压
        } else if (120 <= ss && ss <= 139 && sz < 90) {
            v = StringUtils.getResStr(R.string.High_normal_blood_pressure); //高正常血压
        } else if (140 <= ss && ss <= 159 && sz < 100) {
            v = StringUtils.getResStr(R.string.Grade_1_hypertension); //一级高血压
        } else if (160 <= ss && ss <= 179 && sz < 110) {
            v = StringUtils.getResStr(R.string.Grade_2_hypertension); //二级高血压
        } else if (180 <= ss) {
            v = StringUtils.getResStr(R.string.Grade_3_hypertension); //三级高血压
        } else if (sz < 60) {
            v = StringUtils.getResStr(R.string.Low_blood_pressure); //低血压
        } else if (80 <= sz && sz <= 89) {
            v = StringUtils.getResStr(R.string.High_normal_blood_pressure); //高正常血压
        } else if (90 <= sz && sz <= 99) {
            v = StringUtils.getResStr(R.string.Grade_1_hypertension); //一级高血压
        } else if (100 <= sz && sz <= 109) {
            v = StringUtils.getResStr(R.string.Grade_2_hypertension); //二级高血压
        } else if (110 <= sz) {
            v = StringUtils.getResStr(R.string.Grade_3_hypertension); //三级高血压
        }
        // Every integer pair matches some branch, so the empty start value is not returned.
        // Diastolic 60–79 with systolic 90 or more is caught by the normal, high-normal or
        // isolated-systolic test.
        return v;
    }

    /**
     * 根据高压和低压区间返回0-6的等级，柱状图使用
     *
     * @param ss 高压
     * @param sz 低压
     * @return 低血压 0
     * 正常值 1
     * 高正常血压 2
     * 单纯收缩性高血压 3
     * 一级高血压 4
     * 二级高血压 5
     * 三级高血压 6
     */
    public static int getMesureResultLevel(int ss, int sz) {
        LogUtils.i(TAG, "ss=" + ss + "---sz=" + sz);
        // Same tests in the same order as getMesureResultDesc, so a pair's level matches its text.
        // For example, 150/85 gives 3 while 150/92 gives 4.
        int v = 1;//正常值
        if (90 <= ss && ss < 120 && 60 <= sz && sz < 80) {
            v = 1;//正常值
        } else if (ss >= 140 && sz < 90) {
            v = 3;//单纯收缩性高血压
        } else if (ss < 90) {
            v = 0;//低血压
        } else if (120 <= ss && ss <= 139 && sz < 90) {
            v = 2;//高正常血压
        } else if (140 <= ss && ss <= 159 && sz < 100) {
            v = 4;//一级高血压
        } else if (160 <= ss && ss <= 179 && sz < 110) {
            v = 5;//二级高血压
        } else if (180 <= ss) {
            v = 6;//三级高血压

        } else if (sz < 60) {
            v = 0;//低血压
        } else if (80 <= sz && sz <= 89) {
            v = 2;//高正常血压
        } else if (90 <= sz && sz <= 99) {
            v = 4;//一级高血压
        } else if (100 <= sz && sz <= 109) {
            v = 5;//二级高血压
        } else if (110 <= sz) {
            v = 6;//三级高血压
        }
        return v;
    }

    public static String getErrorInfoDesc(int errorCode) {
        String errorInfo;
        // Codes 1–6 map straight to tips 1–6; zero, negatives and anything above 6 get tip 7.
        if (errorCode == 1) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_1);
        } else if (errorCode == 2) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_2);
        } else if (errorCode == 3) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_3);
        } else if (errorCode == 4) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_4);
        } else if (errorCode == 5) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_5);
        } else if (errorCode == 6) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_6);
        } else {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_7);
        }
        return errorInfo;
    }

    public static String getErrorInfoDesc2(int errorCode) {
        String errorInfo;
        // A separate mapping: 1 gives tip 2, 2 gives tip 1, 3 gives tip 5, 5 gives tip 3. Codes 4,
        // 6, 7, 11 and all others give tip 7.
        if (errorCode == 1) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_2);
        } else if (errorCode == 2) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_1);
        } else if (errorCode == 3) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_5);
        } else if (errorCode == 5) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_3);
        } else if (errorCode == 7) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_7);
        } else if (errorCode == 11) {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_7);
        } else {
            errorInfo = StringUtils.getResStr(R.string.bpm_mesure_error_tip_7);
        }
        return errorInfo;
    }

    public boolean sendAeceiveSuccessACK() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = "数据接收成功，停止发送数据";
        // Length byte 02 covers itself and command 05, with no data bytes.
        sendMessage.datas = new byte[]{(byte) 0xFF, (byte) 0xFD, 0x02, 0x05};
        // Returns false when there is no GATT helper; otherwise returns addSendMsg's result for
        // this message.
        return mServiceGatt != null && mServiceGatt.addSendMsg(sendMessage);
    }
}
