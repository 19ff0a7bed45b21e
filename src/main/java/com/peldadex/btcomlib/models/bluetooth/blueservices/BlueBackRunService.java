/*
 * Keeps a bound body-fat scale connected in the background and forwards its connection and status
 * events as EventBus posts aimed at ScaleTestActivity. onCreate sets up a shared watch list, a
 * main-looper handler and a ScaleManager with its callbacks, then schedules a heartbeat every 5
 * seconds. startScaleConnect, reached through MyBinder, puts SCALE on the watch list and connects
 * to the address stored under ScaleConstant.BOND_DEVICE_ADDRESS. Each heartbeat then reconnects
 * the scale while an address is stored, or disconnects it when none is. onDestroy clears the list,
 * cancels the heartbeat and exits the manager.
 */
package com.peldadex.btcomlib.models.bluetooth.blueservices;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleConstant;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.models.eventbus.CMDS;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlueBackRunService extends Service {
    private static final String TAG = "BlueBackRunService";
    /**
     * Heartbeat message code; the same value is posted in inits and checkConnects and matched in
     * handleMessage.
     */
    private static final int WHAT_CHECK_BLUETOOTH_CONNECT_HEART = 0x01;

    /**
     * Static list of product styles the heartbeat watches; onCreate replaces it and exits clears
     * it. The shown code only ever adds SCALE, and the contains check in startScaleConnect keeps
     * it free of duplicates.
     */
    public static List<ProductStyle> currentCouldConnectDevice;

    /**
     * Drives the heartbeat; created in inits before the first delayed post.
     */
    private MyMainHandle myMainHandle;

    private ScaleManager mScaleManager;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG,"BlueBackRunService--onCreate()");
        inits();
    }

    private void inits() {
        currentCouldConnectDevice = new ArrayList<>();
        myMainHandle = new MyMainHandle(this);
        initScale();
        // This is the only outside post: each checkConnects call posts the next one, so a single
        // message here starts a 5000 ms loop that runs until exits removes it.
        myMainHandle.sendEmptyMessageDelayed(WHAT_CHECK_BLUETOOTH_CONNECT_HEART, 5000);
    }

    //初始化体温枪
    private void initTemperture() {
    }

    //初始化血压计
    private void initBpm() {

    }


    //初始化体脂秤
    private void initScale() {
        // The manager is created before its two callbacks are attached, so every later call below
        // goes to this one instance.
        mScaleManager = new ScaleManager(this);
        //连接设备回调
        mScaleManager.setBlueConnectStationCallback(new IConnectStationCallback() {
            @Override
            public void onConnecting(ProductStyle deviceStyle, BluetoothDevice device) {

            }

            @Override
            public void onConnected(ProductStyle deviceStyle, BluetoothDevice device) {
                // The connected and disconnected events send the same UPDATE_BLUE_CONNECT_STATION
                // command and differ only in their text, connected or disconnected, for the
                // receiving screen to display.
                CommonEventBus commonEventBus = new CommonEventBus("BlueBackRunService", "ScaleTestActivity", CMDS.UPDATE_BLUE_CONNECT_STATION, "已连接");
                EventBus.getDefault().post(commonEventBus);

                String connectDeviceMacAddress = device.getAddress();
                sendLog2ScaleTestActivity(connectDeviceMacAddress + "--已连接");
                //连接后获取版本
                mScaleManager.getVersion();
            }

            @Override
            public void onDisConnected(ProductStyle deviceStyle) {
                CommonEventBus commonEventBus = new CommonEventBus("BlueBackRunService", "ScaleTestActivity", CMDS.UPDATE_BLUE_CONNECT_STATION, "已断开");
                EventBus.getDefault().post(commonEventBus);

                sendLog2ScaleTestActivity("-----设备断开了连接");
                //设备断开连接,重置升级标志
                mScaleManager.setUpdateFlag(false);
            }
        });

        // Only wake, sleep and low power produce output here; measurements, history, errors and
        // the other events are received and ignored by this service.
        mScaleManager.setmIMeasureResultCallback(new IScaleMeasureCallback() {
            @Override
            public void unitChange(String unit) {

            }

            @Override
            public void onReceiveMeasureResult(ScaleMeasureResult measureResult) {
            }

            @Override
            public void onReceiveHistoryRecord(ScaleMeasureResult measureResult) {

            }

            @Override
            public void onWeightOverLoad() {

            }

            @Override
            public void onFatMeasureError(int error) {

            }

            @Override
            public void onScaleWake() {
                sendLog2ScaleTestActivity("-----设备醒屏");

            }

            @Override
            public void onScaleSleep() {
                sendLog2ScaleTestActivity("-----设备息屏");

            }

            @Override
            public void onHistoryDownloadDone() {

            }

            @Override
            public void onLowPower() {
                ToastUtil.show("秤的电量低");
            }

            @Override
            public void receiveTime(long scaleTimeInSeconds) {

            }

            @Override
            public void setUserInfoSuccess() {

            }
        });
    }

    /**
     * Every text line meant for the scale test screen goes through here as a LOG_ScaleTestActivity
     * command on the default EventBus.
     */
    private void sendLog2ScaleTestActivity(String data) {
        CommonEventBus commonEventBus = new CommonEventBus("BlueBackRunService","ScaleTestActivity",CMDS.LOG_ScaleTestActivity, data);
        EventBus.getDefault().post(commonEventBus);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(TAG,"BlueBackRunService--onBind()");
        // Each bind gets a new MyBinder, but all of them return this same service instance.
        return new MyBinder();
    }

    //开始连接体脂秤
    public void startScaleConnect() {
        // A null default means a missing key and an empty stored value both take the not-bound
        // branch through TextUtils.isEmpty.
        String SCALE_BOND_DEVICE_ADDRESS = SpUtil.readString(ScaleConstant.BOND_DEVICE_ADDRESS, null);
        if (TextUtils.isEmpty(SCALE_BOND_DEVICE_ADDRESS)) {
            //App未绑定过体脂秤，暂时无法连接
            LogUtils.i(TAG,"App未绑定体脂秤地址，无法连接");

        } else {
            //已绑定体脂秤，需要做是否已经连接的判断
            boolean isContain = currentCouldConnectDevice.contains(ProductStyle.SCALE);
            // SCALE is registered even when the scale is already connected, so the heartbeat keeps
            // watching it and reconnects it if it drops later.
            if (!isContain) {
                currentCouldConnectDevice.add(ProductStyle.SCALE);
            }
            boolean isContect = mScaleManager.isConnect();
            // A connect request is issued only when isConnect reports false, so repeated calls do
            // not stack connect attempts on a live link.
            if (isContect) {
                //体脂秤已经连接 无需连接
                LogUtils.i(TAG,"体脂秤已经连接,无需重新连接");
            } else {
                //体脂秤未连接，立即发起连接请求
                LogUtils.i(TAG,"准备开始连接体脂秤");
                mScaleManager.connectDevice(SCALE_BOND_DEVICE_ADDRESS);
            }
        }
    }

    public ScaleManager getScaleManage() {
        return mScaleManager;
    }

    /**
     * Local binder: a client in the same process casts the IBinder from onBind and calls
     * getServiceInstance to reach startScaleConnect and getScaleManage.
     */
    public class MyBinder extends Binder {
        public BlueBackRunService getServiceInstance() {
            return BlueBackRunService.this;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG,"BlueBackRunService---onDestroy()");
        exits();
    }

    /**
     * The order matters: removing the handler messages stops the heartbeat before the manager
     * exits, so no later tick calls connectDevice or disConnect on an exited manager.
     */
    private void exits() {
        if (currentCouldConnectDevice != null)
            currentCouldConnectDevice.clear();
        if (myMainHandle != null)
            myMainHandle.removeCallbacksAndMessages(null);
        //退出体脂秤
        if (mScaleManager != null) {
            mScaleManager.exit();
        }
    }

    /**
     * The next check is posted before any branch runs, so the 5 s cadence holds even when the list
     * is empty and nothing else happens.
     */
    private void checkConnects() {
        LogUtils.i(TAG,"checkConnects()---开始检测连接");
        myMainHandle.sendEmptyMessageDelayed(WHAT_CHECK_BLUETOOTH_CONNECT_HEART, 5000);
        // The list is empty until startScaleConnect is called, so early ticks only log.
        if (currentCouldConnectDevice == null || currentCouldConnectDevice.size() == 0) {
            LogUtils.i(TAG,"checkConnects()---检测的集合里面没有要连接的设备");
        } else {
            //判断体脂秤
            if (currentCouldConnectDevice.contains(ProductStyle.SCALE)) {
                checkScaleConnect();
            }
        }
    }

    /**
     * The address is read again on every tick, so a stored binding that is cleared leads to a
     * disconnect within about 5 s, and a newly stored one is connected within the same interval.
     */
    private void checkScaleConnect() {
        LogUtils.i(TAG,"checkScaleConnect()---开始检测--体脂秤--是否连接");
        String SCALE_BOND_DEVICE_ADDRESS = SpUtil.readString(ScaleConstant.BOND_DEVICE_ADDRESS, null);
        if (TextUtils.isEmpty(SCALE_BOND_DEVICE_ADDRESS)) {
            //App未绑定过体脂秤，暂时无法连接
            //这里要把体脂秤的连接断开掉
            LogUtils.i(TAG,"checkScaleConnect()---App未绑定--体脂秤地址，无法连接,请先绑定体脂秤");
            // Called on every tick while no address is stored, whether or not the scale is
            // currently connected.
            mScaleManager.disConnect();
        } else {
            //已绑定体脂秤，需要做是否已经连接的判断
            boolean isConnect = mScaleManager.isConnect();
            if (!isConnect) {
                //体脂秤未连接，立即发起连接请求
                LogUtils.i(TAG,"checkScaleConnect()---检测到--体脂秤--没有连接中,准备重新连接");
                // A failed attempt is simply retried on the next tick, 5 s later, for as long as
                // isConnect stays false.
                mScaleManager.connectDevice(SCALE_BOND_DEVICE_ADDRESS);
            } else {
                LogUtils.i(TAG,"checkScaleConnect()---检测到--体脂秤--连接中");
            }
        }
    }

    /**
     * Runs on the main looper, so heartbeat checks and the ScaleManager calls they make happen on
     * the main thread; messages are handled only while the weak reference to the service still
     * resolves.
     */
    @SuppressLint("HandlerLeak")
    private class MyMainHandle extends Handler {
        private WeakReference<Service> weakReference;

        MyMainHandle(Service service) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<Service>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                int what = msg.what;
                if (WHAT_CHECK_BLUETOOTH_CONNECT_HEART == what) {
                    checkConnects();
                }
            }
        }
    }
}
