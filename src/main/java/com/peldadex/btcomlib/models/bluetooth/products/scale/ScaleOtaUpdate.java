/*
 * Updates a connected scale's firmware in two stages over Bluetooth: the scale firmware first,
 * then the Bluetooth firmware. Each stage reads a firmware asset into 16-byte packets, computes a
 * running CRC8 over them, and queues an upgrade request carrying the packet count and checksum.
 * The device's replies arrive through the public mIOtaUpdateCallback. They drive the
 * packet-by-packet transfer and, after a successful scale stage, start the Bluetooth stage.
 * Progress text goes to the test screen over EventBus and to the log.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import android.content.res.AssetManager;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IOtaUpdateCallback;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IScaleUpdateCallback;
import com.peldadex.btcomlib.models.eventbus.CMDS;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScaleOtaUpdate {
    private final static String TAG = "ScaleOtaUpdate";

    /*蓝牙固件*/
    private static final int OTA_TYPE_BLE = 1;
    /*秤固件*/
    private static final int OTA_TYPE_SCALE = 2;

    /**
     * Whoever parses the device's replies must call this handler. All packet sending after the
     * initial request is driven from its methods.
     */
    public IOtaUpdateCallback mIOtaUpdateCallback;

    private IScaleUpdateCallback mIScaleUpdateCallback;
    private ScaleManager mScaleManager;
    private ScaleBytesMakeFatory mScaleBytesMakeFatory;
    /**
     * Picks which packet list and label the callbacks use. It is reset to OTA_TYPE_SCALE whenever
     * an upgrade ends or the flag is cleared from outside.
     */
    private int currentUpdateType = OTA_TYPE_SCALE;
    /**
     * Guards startOtaUpdate against a second concurrent run. It is set when either stage starts
     * and cleared on a final result or a low-battery refusal.
     */
    private boolean isUpdateing_Flag;
    /**
     * Rebuilt from the asset on every scale stage start; packet index i of the transfer is element
     * i.
     */
    private List<byte[]> SCALE_OTA_ByteList;

    /**
     * CRC8 over all padded scale packets, chained from 0, sent in the upgrade request.
     */
    private byte SCALE_OTA_CheckCrc8 = 0;

    private List<byte[]> BLE_OTA_ByteList;

    private byte BLUE_OTA_CheckCrc8 = 0;

    /**
     * Passing false also rewinds the stage to scale firmware, so the next startOtaUpdate begins
     * from the first stage.
     */
    public void setUpdateing_Flag(boolean isUpdateing_Flag) {
        if (!isUpdateing_Flag) currentUpdateType = OTA_TYPE_SCALE;//重置类型
        this.isUpdateing_Flag = isUpdateing_Flag;
    }

    /**
     * Shared buffer reused by onUpgradeResponse; it is cleared at the start of each reply so
     * messages do not accumulate.
     */
    StringBuilder desc = new StringBuilder();

    /**
     * The manager queues outgoing messages and the factory encodes them; both are needed before
     * any upgrade call.
     */
    public ScaleOtaUpdate(ScaleManager scaleManager, ScaleBytesMakeFatory scaleBytesMakeFatory) {
        mScaleManager = scaleManager;
        mScaleBytesMakeFatory = scaleBytesMakeFatory;
        init();
    }

    /**
     * 初始化ota的回调接口
     */
    private void init() {
        // Reply handlers run in protocol order: upgrade-ready, then one response per packet, then
        // a final result.
        mIOtaUpdateCallback = new IOtaUpdateCallback() {

            @Override
            public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
                LogUtils.i(TAG, "接收到版本信息---onGotScaleVersion:ble固件=" + bleVer + " 秤固件=" + scaleVer + " 系数固件=" + coefficientVer + " 算法固件=" + arithmeticVer);
            }

            @Override
            public void onUpgradeResult(int result, int type) {
                // Cleared first so that a failure leaves the object ready for a new
                // startOtaUpdate; startUpdateBlue sets it again on success.
                isUpdateing_Flag = false;
                StringBuilder sb = new StringBuilder();
                sb.append("接收到--");
                String msg;
                // The label follows the stage this object is in, not the type argument, which is
                // only logged.
                if (currentUpdateType == OTA_TYPE_SCALE) {
                    msg = "秤固件";
                } else if (currentUpdateType == OTA_TYPE_BLE) {
                    msg = "蓝牙固件";
                } else {
                    // The type is only ever set to OTA_TYPE_SCALE or OTA_TYPE_BLE, so this branch
                    // cannot run.
                    throw new RuntimeException("非法数据类型异常");
                }
                sb.append(msg + "--升级结果 result:" + result + "   type = " + type);
                sendLog2ScaleTestActivity(sb.toString(), true);
                // Result 0 means success; 1, 2 and 3 get a named error suffix, and any other
                // nonzero value fails with no suffix.
                if (result == 0) {//成功
                    sendLog2ScaleTestActivity(msg + "升级成功", true);
                    if (currentUpdateType == OTA_TYPE_SCALE) {
                        ToastUtil.show("秤固件--升级成功");
                        // Chains the second stage: a successful scale upgrade immediately starts
                        // the Bluetooth firmware upgrade.
                        startUpdateBlue();
                    } else {
                        ToastUtil.show("蓝牙固件--升级成功");
                        currentUpdateType = OTA_TYPE_SCALE;
                        isUpdateing_Flag = false;
                    }
                } else {
                    String errorValue = "";
                    if (result == 1) {
                        errorValue = "--超时ERR";
                    } else if (result == 2) {
                        errorValue = "--CS出错";
                    } else if (result == 3) {
                        errorValue = "--电量低";
                    }

                    sendLog2ScaleTestActivity(msg + errorValue + "升级失败", true);
                    currentUpdateType = OTA_TYPE_SCALE;
                    isUpdateing_Flag = false;
                    ToastUtil.show(msg + errorValue + "升级失败");
                }
            }

            @Override
            public void onOtaUpgradeReady(int result) {
                //APP收到升级包已经收到正确的响应   0可以升级，1电量低 不可以升级
                LogUtils.i(TAG, "升级就绪回调接口接收到信息 result = " + result);
                // Result 1 means the battery is too low and ends the run; 0 starts packet transfer
                // with packet 0 of the current stage.
                if (result == 1) {
                    sendLog2ScaleTestActivity("电量低，不可以升级，升级退出", true);
                    isUpdateing_Flag = false;
                } else if (result == 0) {
                    startSendUpdateData();
                } else {
                    sendLog2ScaleTestActivity("特别注意：onOtaUpgradeReady-发现协议之外的命令字 result=" + result, true);
                    // An unexpected code is reported to the listener as -1 only if a listener was
                    // set.
                    if (mIScaleUpdateCallback != null) {
                        mIScaleUpdateCallback.finish(-1, "onOtaUpgradeReady-发现协议之外的命令字 异常退出");
                    }
                }
            }

            @Override
            public void onUpgradeResponse(int pkgNo, boolean result) {
                LogUtils.i(TAG, "接收到升级数据包应答 --"
                        + "result = " + result + "------pkgNo=" + pkgNo);

                // Clears the shared buffer before writing this reply's progress line.
                desc.setLength(0);
                List<byte[]> data;
                if (currentUpdateType == OTA_TYPE_SCALE) {
                    data = SCALE_OTA_ByteList;
                    desc.append("正在升级秤固件");
                } else if (currentUpdateType == OTA_TYPE_BLE) {
                    data = BLE_OTA_ByteList;
                    desc.append("正在升级蓝牙固件");
                } else {
                    throw new RuntimeException("非法参数");
                }
                desc.append("---total = " + data.size() + "--pkgNo=" + pkgNo);
                sendLog2ScaleTestActivity(desc.toString(), true);
                LogUtils.i(TAG, desc.toString());
                // On a positive reply with packets left, sends pkgNo + 1. For example, with 4
                // packets, a positive reply to packet 2 sends packet 3.
                if (result && pkgNo + 1 < data.size()) {
                    LogUtils.i(TAG, "成功接收---准备发下一包数据");

                    sendUpdateData(data.get(pkgNo + 1), pkgNo + 1);

                } else {
                    LogUtils.i(TAG, "接收失败---准备重新发送此包数据");
                    // Every other case re-sends pkgNo: a negative reply, or a positive reply to
                    // the last packet.
                    sendUpdateData(data.get(pkgNo), pkgNo);
                }
            }

            @Override
            public void onReceiveSha256Pkg(int responsePkgIndex) {

            }
        };
    }

    /**
     * Sends packet 0 of the current stage, so the list must hold at least one packet; otherwise
     * get(0) throws.
     */
    private void startSendUpdateData() {
        //开始给秤发数据
        List<byte[]> data;
        if (currentUpdateType == OTA_TYPE_SCALE) {
            data = SCALE_OTA_ByteList;
            LogUtils.i(TAG, "--开始下发--秤固件--升级数据包");
        } else if (currentUpdateType == OTA_TYPE_BLE) {
            data = BLE_OTA_ByteList;
            LogUtils.i(TAG, "--开始下发--蓝牙固件--升级数据包");
        } else {
            throw new RuntimeException("非法参数异常");
        }
        sendUpdateData(data.get(0), 0);
    }


    /**
     * 开始发送更新包
     */
    private void sendUpdateData(byte[] updatePkgBytes, int pkgNo) {
        // The factory wraps the raw 16 bytes with the zero-based packet number. The message is
        // only queued here; sending happens in the manager.
        SendMessage sendMessage = mScaleBytesMakeFatory.getSendUpdateData(updatePkgBytes, pkgNo);
        LogUtils.i(TAG, "准备下发升级包pkgNo = " + pkgNo);
        LogUtils.i(TAG, "准备下发升级包内容是 = " + BytesUtils.bytes2HexStr(sendMessage.datas));
        mScaleManager.addSendMsg(sendMessage);
    }

    /**
     * 外部设置监听接口
     */
    public void setmScaleOtaUpdateListener(IScaleUpdateCallback listener) {
        this.mIScaleUpdateCallback = listener;
    }

    /**
     * 开始发送升级请求
     */
    public void startOtaUpdate() {
        // A second press during a run only reports that an upgrade is in progress and changes no
        // state.
        if (isUpdateing_Flag) {
            sendLog2ScaleTestActivity("-----固件升级已经在运行", true);
            ToastUtil.show("秤已经在升级中(如果发现log日志不对，请重新绑定设备重新点击升级按钮)");
            return;
        }
        // A new run always starts with the scale stage, even if a previous run stopped during the
        // Bluetooth stage.
        startUpdateScale();
    }

    private void startUpdateBlue() {
        sendLog2ScaleTestActivity("-----开始--蓝牙固件--升级----", true);
        isUpdateing_Flag = true;
        currentUpdateType = OTA_TYPE_BLE;
        //新建-蓝牙固件-数据包
        setOtaBlueBytes("BLE_OTA_LX_lnv_.bin");
        LogUtils.i(TAG, "初始化完蓝牙固件以后" + "---BLE_OTA_ByteList.size()=" + BLE_OTA_ByteList.size() + "---BLUE_OTA_CheckCrc8 = " + BLUE_OTA_CheckCrc8);
        sendLog2ScaleTestActivity("下发--蓝牙固件--升级请求。。。", true);
        // The request tells the device how many packets follow and the checksum to expect; the
        // device answers through onOtaUpgradeReady.
        mScaleManager.addSendMsg(mScaleBytesMakeFatory.getOTAUpdateRequest(OTA_TYPE_BLE, BLE_OTA_ByteList.size(), BLUE_OTA_CheckCrc8));
    }

    private void startUpdateScale() {
        sendLog2ScaleTestActivity("-----开始--秤固件--升级----", true);
        isUpdateing_Flag = true;
        currentUpdateType = OTA_TYPE_SCALE;
        //新建-秤固件-数据包
        setOtaScaleBytes("OTA_S_LX_20180621.bin");
        LogUtils.i(TAG, "初始化完秤固件以后" + "---SCALE_OTA_ByteList.size()=" + SCALE_OTA_ByteList.size() + "---SCALE_OTA_CheckCrc8 = " + SCALE_OTA_CheckCrc8);
        sendLog2ScaleTestActivity("下发--秤固件--升级请求。。。", true);
        mScaleManager.addSendMsg(mScaleBytesMakeFatory.getOTAUpdateRequest(OTA_TYPE_SCALE, SCALE_OTA_ByteList.size(), SCALE_OTA_CheckCrc8));
    }


    /**
     * 从assets读取固件文件到本地缓存中，用于ota升级
     */
    private void setOtaScaleBytes(String fileName) {
        // Fresh list and checksum on each call, so a repeated upgrade never appends to or chains
        // from an earlier run.
        SCALE_OTA_ByteList = new ArrayList<>();
        SCALE_OTA_CheckCrc8 = 0;
        // Reads from the app's bundled assets through the shared application context.
        AssetManager mAssetManager = CommonLib.APPContext.getResources().getAssets();
        InputStream mInputStream = null;
        try {
            mInputStream = mAssetManager.open(fileName);
            byte[] b = new byte[16];
            int n;

            // Each read fills up to 16 bytes, and every read adds one packet. For example, a
            // 64-byte file gives 4 packets, and that count goes into the upgrade request. A short
            // read is padded with 0xFF, as getSendUpdateData pads, instead of keeping the bytes
            // of the previous read, so the checksum covers the bytes the scale gets.
            while ((n = mInputStream.read(b)) != -1) {
                Arrays.fill(b, n, b.length, (byte) 0xFF);
                //不能直接添加b到集合中,那样集合里面的数据是同一个对象
                byte[] cloneByte = b.clone();
                // The previous packet's CRC seeds the next, so the final value covers all packets
                // in order.
                SCALE_OTA_CheckCrc8 = getCrc8Check(cloneByte, SCALE_OTA_CheckCrc8);
                SCALE_OTA_ByteList.add(cloneByte);
            }
        } catch (IOException e) {
            // If the asset cannot be opened, the list stays empty and the request announces zero
            // packets. A failed read keeps the packets read so far.
            e.printStackTrace();
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Same chunking, padding and CRC chaining as setOtaScaleBytes, but it fills the Bluetooth
     * firmware list and checksum.
     */
    private void setOtaBlueBytes(String fileName) {
        BLE_OTA_ByteList = new ArrayList<>();
        BLUE_OTA_CheckCrc8 = 0;
        AssetManager mAssetManager = CommonLib.APPContext.getResources().getAssets();
        InputStream mInputStream = null;
        try {
            mInputStream = mAssetManager.open(fileName);
            byte[] b = new byte[16];
            int n;

            while ((n = mInputStream.read(b)) != -1) {
                Arrays.fill(b, n, b.length, (byte) 0xFF);
                //不能直接添加b到集合中,那样集合里面的数据是同一个对象
                byte[] cloneByte = b.clone();
                BLUE_OTA_CheckCrc8 = getCrc8Check(cloneByte, BLUE_OTA_CheckCrc8);
                BLE_OTA_ByteList.add(cloneByte);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }


    /**
     * 计算byte[]数组的  校验和Crc8
     */
    private byte getCrc8Check(byte data[], byte result) {
        // Bitwise CRC8 with polynomial 0x07, continued from the given result. For example, the
        // bytes {0x01} from 0 give 0x07: seven left shifts move the bit to 0x80, and the eighth
        // shift XORs in the polynomial.
        byte poly = 0x07;
        for (byte bt : data) {
            result ^= bt;
            for (int j = 0; j < 8; j++) {
                // result is a signed byte, but the & promotes it to int and masks bit 7, so a
                // negative byte still tests true here.
                if ((result & 0x80) > 0) {
                    result = (byte) ((result << 1) ^ poly);
                } else {
                    result = (byte) (result << 1);
                }
            }
        }
        return result;
    }

    /**
     * 发送日志到测试界面
     */
    private void sendLog2ScaleTestActivity(String msg, boolean isdebug) {
        // Addressed to the test screen with the log command; receivers are whatever subscribers
        // are registered on the default EventBus.
        CommonEventBus event = new CommonEventBus<String>(TAG,
                "ScaleTestActivity",
                CMDS.LOG_ScaleTestActivity, msg);
        EventBus.getDefault().post(event);
        // Every call in this file passes true, so each message is also written to the log.
        if (isdebug) LogUtils.i(TAG, msg);
    }
}
