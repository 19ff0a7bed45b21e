/*
 * Drives one Bluetooth health device at a time (scale, blood-pressure monitor, blood-oxygen meter,
 * ear thermometer, temperature device, three-in-one meter or bracelet) by choosing its manager,
 * scanning for a matching device name, connecting, and forwarding measurements to a single
 * AMesuresCalBack listener. switchingEquipment sets the active mBaseManager, starts a scan, and
 * starts a 6-second auto-check loop that rescans whenever the active device is not connected.
 * Handler messages act as the timers: a scan retry, the auto-check loop and the 2-second bracelet
 * live-data poll. After a bracelet finishes its history sync, queryOneDayDate reads the stored
 * rows on a ThreadManager pool and posts a summary of today's steps, heart rate and sleep back to
 * the listener.
 */
package com.peldadex.ehc.models.managers;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.base.BlueScan;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IScanCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOManager;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces.BPMMeasureCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.BraceletManager;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.EarTemperatureManager;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.TemperatureManager;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ThreadManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.ehc.beans.BraTodayData;
import com.peldadex.ehc.beans.StepOneHourInfoAdapterBean;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.others.GetNewestBraHeartTime_R;
import com.peldadex.ehc.ui.activitys.MainActivity;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseHandle. Its post, sendEmptyMessage* and removeMessages calls queue work that later
 * arrives in handleMsg. Every timer in this class is one of these messages, so a timer is
 * cancelled by removing its what code.
 */
public class EhcManager extends BaseHandle {
    public static final String TAG = "EhcManager";
    /**
     * Message code for a single delayed rescan. It is queued 3 seconds after a scan ends without a
     * matching device.
     */
    private static final int WHAT_RESTART_SCAN = 1;
    /**
     * Message code for the self-repeating connection check. Each time it is delivered, it requeues
     * itself 6 seconds later and then runs autoCheck.
     */
    private static final int WHAT_AUTO_CHECK = 2;

    /**
     * The last device accepted by recordScanDevice. beforeScan clears it, and overScan reads null
     * as "nothing matched" and queues a rescan.
     */
    private BluetoothDevice device;
    private BlueScan mBlueScan;
    /**
     * Starts at NO, so the first switchingEquipment call with a different style takes the switch
     * path. recordScanDevice matches scanned names against this style's getBlueName.
     */
    private ProductStyle curRunProductStyle = ProductStyle.NO;
    //不同的设备调用
    private BaseManager mBaseManager;
    /**
     * The per-product managers are built once in init and reused across switches. mBaseManager
     * points at one of them, so identity checks such as mBOManager == mBaseManager tell whether
     * that product is the active one.
     */
    private BpmManager mBpmManager;
    private ScaleManager mScaleManager;
    private BOManager mBOManager;
    private EarTemperatureManager mEarTemperatureManager;
    private ThreeOneManager mThreeOneManager;
    /**
     * Public, unlike its siblings. Its isSysingHisDataFinish flag gates braPageSelectedChange and
     * is reset in onDisConnected.
     */
    public BraceletManager mBracetManager;
    private Context mContext;
    /**
     * The single listener for all forwarded events. Every forward checks it for null, so events
     * are dropped while no listener is set.
     */
    private AMesuresCalBack mesuresCalBack;
    /**
     * Scan callbacks from BlueScan. Each found device is posted to this handler, so name matching
     * and connecting run on the handler's thread rather than inside the scan callback.
     */
    private IScanCallback mScanCallback = new IScanCallback() {
        @Override
        public void beforeScan() {
            LogUtils.i(TAG, "---beforeScan---");
            // Clearing the field before each scan lets overScan tell whether this particular scan
            // produced a match.
            device = null;
        }

        @Override
        public void scanOneDevice(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The parameter shadows the device field. The field is only set inside
            // recordScanDevice, and only once the name matches.
            post(new Runnable() {
                @Override
                public void run() {
                    recordScanDevice(device);
                }
            });
        }

        @Override
        public void overScan() {
            LogUtils.i(TAG, "---扫描结束---");
            if (device == null) {
                LogUtils.i(TAG, "---扫描结束 device = null 需要重新扫描");
                // Removing first keeps at most one retry queued, even when several scans end
                // without a match.
                removeMessages(WHAT_RESTART_SCAN);
                sendEmptyMessageDelayed(WHAT_RESTART_SCAN, 3000);
            }
        }
    };

    /**
     * Connection-state callbacks. switchingEquipment attaches them to each manager as that manager
     * becomes active.
     */
    private IConnectStationCallback mConnectStationCallback = new IConnectStationCallback() {
        @Override
        public void onConnected(ProductStyle productStyle, BluetoothDevice device) {
            // A null device skips everything here, including the listener call and stopScan.
            if (device != null) {
                String name = device.getName();
                String address = device.getAddress();
                LogUtils.i(TAG, productStyle.getProductName() + "--连接成功--onConnected--device.name = " + name + "---device.address = " + address);
                if (productStyle == ProductStyle.SCALE) {
                    // Stores the scale's advertised name in ScaleUser's static field.
                    ScaleUser.currentConnectScaleBlueName = name;
                }
                if (productStyle == ProductStyle.BPM) {
                    if (mBpmManager != null) {
                        mBpmManager.setConnectName(device.getName());
                    }
                }
                if (productStyle == ProductStyle.BRACELET) {
                    // The bracelet manager is given the device object itself, not just its name.
                    if (mBracetManager != null)
                        mBracetManager.setConnectDevice(device);
                }
                // Every product except the bracelet posts event code 2 to MainActivity when it
                // connects. For the bracelet, the same event is posted from onDisConnected
                // instead.
                if (productStyle != ProductStyle.BRACELET) {
                    CommonEventBus commonEventBus = new CommonEventBus(TAG, "MainActivity", 2, "关闭同步历史数据框");
                    EventBus.getDefault().post(commonEventBus);
                }

                // Product-specific start-up only runs when that product's manager is the active
                // one. Blood oxygen starts sending commands. The bracelet starts a time sync,
                // which leads through sysTimeSuccess, setUserInfoSuccess and sysHistoryDataFinish
                // to live-data polling.
                if (productStyle == ProductStyle.BLOODOXYGEN && mBOManager != null && mBOManager == mBaseManager) {
                    LogUtils.i(TAG, "血氧----已经连接成功");
                    mBOManager.starSendCmd();
                }else  if(productStyle==ProductStyle.BRACELET&&mBracetManager!=null&&mBracetManager==mBaseManager) {
                    mBracetManager.sysDeviceTime();
                }

                if (mesuresCalBack != null) {
                    mesuresCalBack.onConnected(productStyle, device);
                }
                // Scanning stops once a device is connected. autoCheck restarts it if the link
                // later drops.
                stopScan();
            }
        }

        @Override
        public void onConnecting(ProductStyle productStyle, BluetoothDevice device) {
            if (mesuresCalBack != null) {
                mesuresCalBack.onConnecting(productStyle, device);
            }
        }

        @Override
        public void onDisConnected(ProductStyle productStyle) {
            LogUtils.i(TAG, productStyle.getProductName() + "-------------连接断开");
            if (productStyle == ProductStyle.BRACELET) {
                // On bracelet disconnect, three things happen. The 2-second live-data poll stops.
                // The analyser's partial byte buffer is emptied, so leftover bytes are not joined
                // to the next connection's data. The sync-finished flag is cleared, so
                // braPageSelectedChange does nothing until the history syncs again.
                removeMessages(what_GetShH_RealTime_data);
                if (mBracetManager != null) {
                    if (mBracetManager.mBraceletBytesAnalysis != null) {
                        mBracetManager.mBraceletBytesAnalysis.bytes = new byte[0];
                    }
                    mBracetManager.isSysingHisDataFinish = false;
                }
                CommonEventBus commonEventBus = new CommonEventBus(TAG, "MainActivity", 2, "关闭同步历史数据框");
                EventBus.getDefault().post(commonEventBus);
            } else if (productStyle == ProductStyle.THREE_IN_ONE) {
                if (mThreeOneManager != null) {
                    mThreeOneManager.clear();
                }
            }

            if (mesuresCalBack != null) {
                mesuresCalBack.onDisConnected(productStyle);
            }

            // Runs an auto-check at once instead of waiting up to 6 seconds, so a rescan follows
            // the drop immediately. Removing first keeps a single check pending.
            removeMessages(WHAT_AUTO_CHECK);
            sendEmptyMessage(WHAT_AUTO_CHECK);
        }
    };

    /**
     * Builds the scanner and every product manager straight away, so exit() can call each of them.
     * No product is active until switchingEquipment is called.
     */
    public EhcManager(Context context) {
        super(context);
        init(context);
    }

    private void restartInitBlueScan() {
        if (mBlueScan != null) {
            mBlueScan.realse();
            mBlueScan = null;
        }
        mBlueScan = new BlueScan(mContext);
    }

    @Override
    public void exit() {
        if (mBlueScan != null) {
            // Stops the scan only if one is running, then drops the scanner. After that, scan
            // calls see null and do nothing.
            if (mBlueScan.isScaningFlag) {
                mBlueScan.stopScanBluetoothDevices();
            }
            mBlueScan = null;
        }
        stopAutoCheck();
        stopJianTingShHData();
        removeMessages(WHAT_RESTART_SCAN);
        // mBaseManager is null until switchingEquipment picks a product. The other managers are
        // made in init, so exit() must not be called twice.
        if (mBaseManager != null) mBaseManager.exit();
        mBpmManager.exit();
        mBOManager.exit();
        mBracetManager.exit();
        mEarTemperatureManager.exit();
        mScaleManager.exit();
        mThreeOneManager.exit();

        mBaseManager = null;
        mBpmManager = null;
        mBOManager = null;
        mBracetManager = null;
        mEarTemperatureManager = null;
        mScaleManager = null;
        mThreeOneManager = null;
    }

    /**
     * Keeps the context, which getProductManager later needs to build a TemperatureManager.
     * setListeners runs last, once every manager it touches exists.
     */
    private void init(Context context) {
        this.mContext = context;
        mBlueScan = new BlueScan(mContext);
        mBpmManager = new BpmManager(context);
        mBOManager = new BOManager(context);
        mBracetManager = new BraceletManager(context);
        mEarTemperatureManager = new EarTemperatureManager(context);
        mScaleManager = new ScaleManager(context);
        mThreeOneManager = new ThreeOneManager(context);
        setListeners();
    }

    /**
     * Wires each manager's product-specific callback to the matching AMesuresCalBack method. Where
     * a device is sent acknowledgements or follow-up commands, they are sent here, in the order
     * shown.
     */
    private void setListeners() {
        //血压计设置监听
        mBpmManager.setBpmMeasureCallback(new BPMMeasureCallback() {
            @Override
            public void dynamicSystolicPressure(int value) {
                LogUtils.i(TAG, "---血压计mBpmManager--dynamicSystolicPressure--value = " + value);
                if (mesuresCalBack != null) {
                    mesuresCalBack.BPM_dynamicSystolicPressure(value);
                }

            }

            @Override
            public void measureError(String connectName, int errorType) {
                LogUtils.i(TAG, "---血压计mBpmManager--measureError--errorType = " + errorType);
                if (mesuresCalBack != null) {
                    mesuresCalBack.BPM_measureError(connectName, errorType);
                }
            }

            @Override
            public void measureResult(BpmMesureResult mesureResult) {
                LogUtils.i(TAG, "---血压计mBpmManager--measureResult--" + mesureResult.toString());
                // The reading is acknowledged to the monitor before the listener sees it.
                if (mBpmManager != null) {
                    mBpmManager.sendAeceiveSuccessACK();
                }

                if (mesuresCalBack != null) {
                    mesuresCalBack.BPM_measureResult(mesureResult);
                }
            }
        });

        //血氧设置监听
        mBOManager.setBoMeasureCallback(new BOMesureResult() {
            @Override
            public void mesureing(int value) {
                LogUtils.i(TAG, "---血氧mBOManager--mesureing--value = " + value);
                if (mesuresCalBack != null) {
                    mesuresCalBack.BO_mesureing(value);
                }
            }

            @Override
            public void mesureResult(BOMesureResultBean resultBean) {
                LogUtils.i(TAG, "---血氧mBOManager--mesureResult--resultBean = " + resultBean.toString());
                if (mesuresCalBack != null) {
                    mesuresCalBack.BO_mesureResult(resultBean);
                }
            }
        });

        //耳温枪设置监听
        mEarTemperatureManager.setEarTemperatureMeasureCallback(new EarTemperatureMesureResult() {
            @Override
            public void mesureResult(EarTemMesureResult result) {
                LogUtils.i(TAG, "---耳温枪mEarTemperatureManager--mesureResult--resultBean = " + result.toString());
                // Acknowledges receipt to the thermometer before forwarding the result.
                mEarTemperatureManager.sendReceiveSuccessACK();
                if (mesuresCalBack != null) {
                    mesuresCalBack.ET_mesureResult(result);
                }
            }

            @Override
            public void error(int errorCode) {
                LogUtils.i(TAG, "---耳温枪mEarTemperatureManager--error--errorCode = " + errorCode);
                if (mesuresCalBack != null) {
                    mesuresCalBack.ET_error(errorCode);
                }
            }

            @Override
            public void onDevicePoweroff() {
                LogUtils.i(TAG, "---耳温枪mEarTemperatureManager--onDevicePoweroff--resultBean");
                if (mesuresCalBack != null) {
                    mesuresCalBack.ET_onDevicePoweroff();
                }
            }
        });

        //体脂秤设置监听
        mScaleManager.setmIMeasureResultCallback(new IScaleMeasureCallback() {
            @Override
            public void onReceiveMeasureResult(ScaleMeasureResult result) {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onReceiveMeasureResult--result" + result.toString());
                // Steps for a live reading: ACK the reading, copy its resistance and weight into
                // the shared ScaleUser, send that updated user back to the scale, and only then
                // forward the result.
                if (mScaleManager != null) {
                    mScaleManager.sendMesureDataACK();
                }
                if (mScaleManager != null) {
                    //更新User
                    ScaleUser.getUser().setImpedance(result.getResistance());
                    ScaleUser.getUser().setWeight(result.getWeight());
                    mScaleManager.sendUserInfo(ScaleUser.getUser());
                }
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onReceiveMeasureResult(result);
                }
            }

            @Override
            public void onWeightOverLoad() {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onWeightOverLoad--result");
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onWeightOverLoad();
                }
            }

            @Override
            public void onReceiveHistoryRecord(ScaleMeasureResult result) {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onReceiveHistoryRecord--result = " + result.toString());
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onReceiveHistoryRecord(result);
                }
                // History records are forwarded first and acknowledged afterwards, the reverse of
                // the order used for live readings.
                if (mScaleManager != null) {
                    mScaleManager.sendGetHistoryDataACK();
                }
            }

            @Override
            public void onFatMeasureError(int type) {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onFatMeasureError--type = " + type);
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onFatMeasureError(type);
                }
            }

            @Override
            public void onHistoryDownloadDone() {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onHistoryDownloadDone--");
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onHistoryDownloadDone();
                }
            }

            @Override
            public void unitChange(String unit) {
                LogUtils.i(TAG, "---体脂秤mScaleManager--unitChange--unit = " + unit);

            }

            @Override
            public void onLowPower() {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onLowPower--");
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onLowPower();
                }
            }

            @Override
            public void setUserInfoSuccess() {
                LogUtils.i(TAG, "---体脂秤mScaleManager--setUserInfoSuccess--");
                // Last step of the wake sequence: onScaleWake syncs the clock, receiveTime sends
                // the user, and this success callback sets the sleep-disconnect time.
                if (mScaleManager != null) {
                    mScaleManager.setSleepDisconnectTime();
                }
            }

            @Override
            public void receiveTime(long time) {
                LogUtils.i(TAG, "---体脂秤mScaleManager--receiveTime--" + TimeUtils.formatTime1(time));
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_receiveTime(time);
                }
                if (mScaleManager != null) {
                    mScaleManager.sendUserInfo(ScaleUser.getUser());
                }

            }

            @Override
            public void onScaleWake() {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onScaleWake--");
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onScaleWake();
                }
                // Starts the wake chain. After the clock sync, receiveTime sends ScaleUser, and
                // that in turn leads to setUserInfoSuccess.
                if (mScaleManager != null) {
                    mScaleManager.syncSystemClock();
                }
            }

            @Override
            public void onScaleSleep() {
                LogUtils.i(TAG, "---体脂秤mScaleManager--onScaleSleep--");
                if (mesuresCalBack != null) {
                    mesuresCalBack.SCALE_onScaleSleep();
                }
                //计算完成后 休眠了 试着请求一下记录数据
                if (NetUtils.available() && mScaleManager != null) {
                    ScaleUser user = ScaleUser.getUser();
                    // History is requested only when the network is available and btId is neither
                    // empty nor "0". Otherwise sleep triggers nothing beyond the listener call.
                    if (!TextUtils.isEmpty(user.getBtId()) && !TextUtils.equals("0", user.getBtId())) {
                        LogUtils.i(TAG, "--------尝试请求历史数据---user.getBtId()=" + user.getBtId());
                        mScaleManager.sendGetHistoryDataRequest(user.getBtId());
                    }
                }
            }
        });

        //三合一监听
        mThreeOneManager.setThreeOneMeasureCallback(new ThreeOneMesureResult() {
            @Override
            public void error(int errorCode) {
                LogUtils.i(TAG, "---三合一mThreeOneManager--error--errorCode = " + errorCode);
                if (mesuresCalBack != null) {
                    mesuresCalBack.ThreeOne_error(errorCode);
                }
            }

            @Override
            public void mesureResult(ThreeOneMesureResultBean mesureResult) {
                LogUtils.i(TAG, "---三合一mThreeOneManager--mesureResult--" + mesureResult.toString());
                if (mesuresCalBack != null) {
                    mesuresCalBack.ThreeOne_mesureResult(mesureResult);
                }
            }
        });

        //手环监听
        mBracetManager.setmBraceletMesureResult(new BraceletMesureResult() {

            @Override
            public void sysTimeSuccess() {
                //手环同步时间成功后----给手环下发用户信息
                LogUtils.i(TAG, "手环同步时间成功");
                // Bracelet set-up chain, step 2. The time sync started in onConnected has
                // finished, so user info is sent next.
                sendBraUserInfo();
            }

            @Override
            public void setUserInfoSuccess() {
                //手环设置完用户信息
                LogUtils.i(TAG, "手环设置用户信息成功");
                // Step 3. The listener is told first, then getNewestBraHeartTime fetches the
                // newest stored heart time and starts the history sync from it.
                if (mesuresCalBack != null) {
                    mesuresCalBack.Bra_setUserSuccess();
                }
                //获取最新的心跳时间后同步历史数据
                getNewestBraHeartTime();
            }

            @Override
            public void setXlCycSuccess() {
                //手环设置心率周期成功后----开始定时获取实时数据
                LogUtils.i(TAG, "手环设置心率周期成功");
                if (mesuresCalBack != null) {
                    mesuresCalBack.Bra_setXlCycSuccess();
                }

                // Step 5. Starts polling live data every 2 seconds through the
                // what_GetShH_RealTime_data message.
                startJianTingShHData();

            }

            @Override
            public void sysHistoryDataFinish() {
                // Step 4 of the bracelet chain. queryOneDayDate runs asynchronously, so the
                // listener's sysHistoryDataFinish can arrive before SetBraTodayData.
                LogUtils.i(TAG, "手环同步历史数据结束");
                //同步历史数据存入数据库之后 可以分析今天的结果
                queryOneDayDate();
                // The saved heart-rate period goes out after each sync (the settings screen sends
                // it while MainActivity is paused and the bracelet disconnected); its success
                // starts the live-data polling.
                setBraXlZhq(UserSpUtil.readInt("SHH_XL_TIME", 10));

                if (mesuresCalBack != null) {
                    mesuresCalBack.sysHistoryDataFinish();
                }
            }

            @Override
            public void getRealTimeData(WalkBean obj) {
                LogUtils.i(TAG, "手环获取实时数据成功:" + obj.toString());
                if (mesuresCalBack != null) {
                    mesuresCalBack.getRealTimeData(obj);
                }
            }

            @Override
            public void getRealTimeXlData(RateBean obj) {
                LogUtils.i(TAG, "手环获取心率实时数据成功:" + obj.toString());
                if (mesuresCalBack != null) {
                    mesuresCalBack.getRealTimeXlData(obj);
                }
            }
        });

    }


    /**
     * Asks the server for the newest bracelet heart time and passes it to sysHistoryData2. With no
     * network, or on a failed, empty or blank response, it passes null instead, so the history
     * sync starts either way.
     */
    private void getNewestBraHeartTime() {
        if (NetUtils.available()) {
            LogUtils.i(TAG, "网络可用");
            EhcNetUtils.getInstance().getNewestBraHeartTime(this, MainActivity.getAuthKey(), new HttpResponse<GetNewestBraHeartTime_R>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, GetNewestBraHeartTime_R getNewestBraHeartTime_r, String s) {
                    LogUtils.i(TAG, "EhcManager--getNewestBraHeartTime获取最新心跳时间 -- s = " + s);
                    String time = null;
                    // Each link in the chain is checked, so a missing response, a missing
                    // resultData or an empty time string all fall back to null rather than
                    // throwing.
                    if (isRequestSuccess && getNewestBraHeartTime_r != null && getNewestBraHeartTime_r.resultData != null && !TextUtils.isEmpty(getNewestBraHeartTime_r.resultData.getTime())) {
                        time = getNewestBraHeartTime_r.resultData.getTime();
                    }
                    LogUtils.i(TAG, "最终的最新心跳时间 -- time = " + time);
                    if (mBracetManager != null) {
                        mBracetManager.sysHistoryData2(time);
                    }
                }
            });
        } else {
            LogUtils.i(TAG, "网络不可用");
            if (mBracetManager != null) {
                mBracetManager.sysHistoryData2(null);
            }
        }
    }

    /**
     * Resends the current ScaleUser, but only while the scale is connected; otherwise it does
     * nothing.
     */
    public void sendUserInfo2Scale() {
        if (mScaleManager != null && mScaleManager.isConnect()) {
            mScaleManager.sendUserInfo(ScaleUser.getUser());
        }
    }

    /**
     * Sends the height, the weight after numBaoLiuWei0, and an inverted sex value: a ScaleUser sex
     * of 0 is sent as 1, and any other value, such as 1, is sent as 0.
     */
    private void sendBraUserInfo() {
        if (mBracetManager != null) {
            int height = ScaleUser.getUser().getHeight();
            int weight = NumUtils.numBaoLiuWei0(ScaleUser.getUser().getWeight());
            int sex = ScaleUser.getUser().getSex() == 0 ? 1 : 0;
            LogUtils.i(TAG, "---下发的用户信息height=" + height + "----weight=" + weight + "---sex=" + sex);
            mBracetManager.setUserInfo(height, weight, sex);
        }
    }

    /**
     * Starts the poll immediately. Each delivery requeues itself 2 seconds later, so removing
     * first keeps only one chain of poll messages.
     */
    private void startJianTingShHData() {
        removeMessages(what_GetShH_RealTime_data);
        sendEmptyMessage(what_GetShH_RealTime_data);
    }

    private void stopJianTingShHData() {
        removeMessages(what_GetShH_RealTime_data);
    }

    /**
     * Message code for the bracelet live-data poll. handleMsg calls getLiveData for it and
     * requeues it every 2 seconds until it is removed.
     */
    private static final int what_GetShH_RealTime_data = 3;

    /**
     * Builds today's bracelet summary from BraDb rows: steps in four six-hour buckets, heart
     * samples with max, min and average, and the latest sleep session. It runs on the
     * ThreadManager short pool and posts the result to the listener through this handler.
     */
    public void queryOneDayDate() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {

                long cT = System.currentTimeMillis();
                String today = TimeUtils.formatTime14(cT);
                // 24*60*60*1000 = 86,400,000 ms, so yesterday is the day one day before now,
                // formatted the same way as today.
                String yesterday = TimeUtils.formatTime14(cT - 24 * 60 * 60 * 1000);

                // getLastDatHour reads the last four digits of a timeStr key as hour and minute
                // after the day string. So for a day prefix D, today's range runs from D0000 to
                // D2350.
                long yesterdayStartKey = Long.parseLong(yesterday + "0000");
                long todayStartKey = Long.parseLong(today + "0000");
                long todayEndKey = Long.parseLong(today + "2350");

                // Today's rows, in ascending timeStr order, feed the step and heart totals. The
                // second query spans from yesterday's start to today's end, so a sleep that began
                // before midnight is included.
                List<BraDb> todayDbList = new Select().from(BraDb.class).where(BraDb_Table.timeStr.greaterThanOrEq(todayStartKey)).and(BraDb_Table.timeStr.lessThanOrEq(todayEndKey)).orderBy(BraDb_Table.timeStr, true).queryList();
                List<BraDb> yesterdayDbList = new Select().from(BraDb.class).where(BraDb_Table.timeStr.greaterThanOrEq(yesterdayStartKey)).and(BraDb_Table.timeStr.lessThanOrEq(todayEndKey)).orderBy(BraDb_Table.timeStr, true).queryList();

                // Step buckets: _6Steps holds hours 0–5, _12Steps hours 6–11, _18Steps hours 12–17
                // and _24Steps hours 18–23.
                int _6Steps = 0;
                int _12Steps = 0;
                int _18Steps = 0;
                int _24Steps = 0;
                int maxHeart = 0;
                // minHeart stays 0 until the first nonzero sample arrives. The minHeart == 0
                // checks below treat 0 as "not yet set".
                int minHeart = 0;
                int avgHeart = 0;
                int heartCount = 0;
                int heartTotal = 0;
                ArrayList<RateBean> list2_xl = new ArrayList<>();
                //今天的最早时间 长整型
                long todayDateLong = TimeUtils.parseFormatter15Time(todayStartKey + "").getTime();

                ScaleUser user = ScaleUser.getUser();
                //单位cm
                double stepOneM = user.getSex() == 1 ? user.getHeight() * 0.413 : user.getHeight() * 0.415;
                //单位m
                float stride = (float) (stepOneM * 1.0 / 100);
                // With W as the weight after numBaoLiuWei0, the per-step factor is 0.000693 × (W −
                // 15) + 0.005895. For W = 70 that is 0.038115 + 0.005895 = 0.04401. Below W ≈ 6.49
                // the result would be negative, so it is clamped to 0.
                float stepCaruli = NumUtils.numBaoLiuWei6(0.000693 * (NumUtils.numBaoLiuWei0(user.getWeight()) - 15) + 0.005895);
                if (stepCaruli < 0) {
                    stepCaruli = 0f;
                }

                // lastHour is the hour of today's newest row, or 1 when today has no rows.
                // Together with nowHour it decides the bucket labels further down.
                int lastHour = getLastDatHour(todayDbList);
                int nowHour = new Date().getHours();
                LogUtils.i(TAG, "---lastHour = " + lastHour + "---nowHour = " + nowHour);

                for (BraDb braDb : todayDbList) {
                    LogUtils.i(TAG, "今天-" + braDb.toString());
                    Date date = TimeUtils.parseFormatter15Time(braDb.timeStr + "");
                    long time = date.getTime();
                    int h = date.getHours();
                    LogUtils.i(TAG, "当前解析的时间-" + braDb.timeStr + "--- h = " + h);

                    //毫秒/1000 秒
                    long secondsOfDay = (time - todayDateLong) / 1000;
                    //计算步数 过滤掉当前小时的数据
                    if (h != nowHour) {
                        // Example: at 14:xx, a row stamped 14:00 adds no steps, while a row at
                        // 13:50 goes into _18Steps.
                        if (h < 6) {
                            _6Steps += braDb.step;
                            LogUtils.i(TAG, "h=" + h + "当前的时间步数是_6Steps=" + _6Steps);
                        } else if (h >= 6 && h < 12) {
                            _12Steps += braDb.step;
                            LogUtils.i(TAG, "h=" + h + "当前的时间步数是_12Steps=" + _12Steps);
                        } else if (h >= 12 && h < 18) {
                            _18Steps += braDb.step;
                            LogUtils.i(TAG, "h=" + h + "当前的时间步数是_18Steps=" + _18Steps);
                        } else if (h >= 18 && h < 24) {
                            _24Steps += braDb.step;
                            LogUtils.i(TAG, "h=" + h + "当前的时间步数是_24Steps=" + _24Steps);
                        }
                    }

                    //计算心率
                    if (braDb.heart > 0) {
                        // Each row holds up to four heart samples, heart to heart3, placed at +0,
                        // +150, +300 and +450 seconds. For a row at 29,400 s they land at 29,400,
                        // 29,550, 29,700 and 29,850. Zero samples are skipped: they count toward
                        // neither the average nor the chart.
                        heartCount++;
                        heartTotal += braDb.heart;

                        if (braDb.heart > maxHeart) {
                            maxHeart = braDb.heart;
                        }
                        if (braDb.heart < minHeart || minHeart == 0) {
                            minHeart = braDb.heart;
                        }

                        RateBean rateBean = new RateBean(secondsOfDay, braDb.heart);
                        list2_xl.add(rateBean);
                    }

                    if (braDb.heart1 > 0) {
                        heartCount++;
                        heartTotal += braDb.heart1;
                        if (braDb.heart1 > maxHeart) {
                            maxHeart = braDb.heart1;
                        }
                        if (braDb.heart1 < minHeart || minHeart == 0) {
                            minHeart = braDb.heart1;
                        }

                        RateBean rateBean = new RateBean(secondsOfDay + 150, braDb.heart1);
                        list2_xl.add(rateBean);
                    }

                    if (braDb.heart2 > 0) {
                        heartCount++;
                        heartTotal += braDb.heart2;
                        if (braDb.heart2 > maxHeart) {
                            maxHeart = braDb.heart2;
                        }
                        if (braDb.heart2 < minHeart || minHeart == 0) {
                            minHeart = braDb.heart2;
                        }

                        RateBean rateBean = new RateBean(secondsOfDay + 300, braDb.heart2);
                        list2_xl.add(rateBean);
                    }

                    if (braDb.heart3 > 0) {
                        heartCount++;
                        heartTotal += braDb.heart3;
                        if (braDb.heart3 > maxHeart) {
                            maxHeart = braDb.heart3;
                        }
                        if (braDb.heart3 < minHeart || minHeart == 0) {
                            minHeart = braDb.heart3;
                        }

                        RateBean rateBean = new RateBean(secondsOfDay + 450, braDb.heart3);
                        list2_xl.add(rateBean);
                    }

                }

                long addTime = 10 * 60 * 1000;//毫秒  默认一次睡眠的统计时间是10分钟

                //计算睡眠
                int deepSleep = 0;
                // Sleep is counted in 10-minute units (addTime / 60 / 1000 = 10), one unit per row
                // of types 17–21. A start row, or the first shallow or deep row with no start
                // seen, resets all totals and units. So only the newest session in the two-day
                // range survives.
                int shallowSleep = 0;
                int sleeplessness = 0;
                long starSleepTime = 0;
                long endSleepTime = cT;
                List<SleepUnit> list3_shm = new ArrayList<>();
                boolean isStartSleepFlag = false;

                for (int i = 0; i < yesterdayDbList.size(); i++) {
                    BraDb yester = yesterdayDbList.get(i);
                    LogUtils.i(TAG, "昨天今天-" + yester.toString());

                    // Types 0 and 1 carry no sleep state and are skipped before their time is
                    // parsed.
                    if (yester.dateType == 0 || yester.dateType == 1) {
                        continue;
                    }

                    Date date = TimeUtils.parseFormatter15Time("" + yester.timeStr);
                    long time = date.getTime();

                    // A start row always resets the totals and records its time, even when a
                    // session is already open. A later start therefore replaces an earlier one.
                    if (yester.dateType == 17) {//开始睡眠
                        starSleepTime = time;
                        isStartSleepFlag = true;
                        //清空之前的数据
                        deepSleep = 0;
                        shallowSleep = 0;
                        sleeplessness = 0;
                        list3_shm.clear();

                        //开始睡眠 就自动 走了10分钟的失眠
                        sleeplessness += addTime / 60 / 1000;

                        SleepUnit sleepUnit = new SleepUnit(addTime / 60 / 1000, SleepQuality.Sleeplessness);
                        list3_shm.add(sleepUnit);

                    } else if (yester.dateType == 18) {//失眠值
                        sleeplessness += addTime / 60 / 1000;

                        SleepUnit sleepUnit = new SleepUnit(addTime / 60 / 1000, SleepQuality.Sleeplessness);
                        list3_shm.add(sleepUnit);
                    } else if (yester.dateType == 19) {//浅睡
                        // A shallow or deep row opens a session itself when no start row has been
                        // seen, using its own time as the start.
                        if (!isStartSleepFlag) {
                            starSleepTime = time;
                            isStartSleepFlag = true;
                            //清空之前的数据
                            deepSleep = 0;
                            shallowSleep = 0;
                            sleeplessness = 0;
                            list3_shm.clear();
                        }
                        shallowSleep += addTime / 60 / 1000;

                        SleepUnit sleepUnit = new SleepUnit(addTime / 60 / 1000, SleepQuality.ShallowSleep);
                        list3_shm.add(sleepUnit);
                    } else if (yester.dateType == 20) {//深睡
                        if (!isStartSleepFlag) {
                            starSleepTime = time;
                            isStartSleepFlag = true;
                            //清空之前的数据
                            deepSleep = 0;
                            shallowSleep = 0;
                            sleeplessness = 0;
                            list3_shm.clear();
                        }
                        deepSleep += addTime / 60 / 1000;

                        SleepUnit sleepUnit = new SleepUnit(addTime / 60 / 1000, SleepQuality.DeepSleep);
                        list3_shm.add(sleepUnit);
                    } else if (yester.dateType == 21) {//结束
                        endSleepTime = time + addTime;//时间和数据库对应  加上10分钟 结束10分钟的睡眠时间

                        //结束睡眠后 就自动 走了10分钟的失眠
                        sleeplessness += addTime / 60 / 1000;

                        SleepUnit sleepUnit = new SleepUnit(addTime / 60 / 1000, SleepQuality.Sleeplessness);
                        list3_shm.add(sleepUnit);

                        //判断结束睡眠的日期是否是当天
                        int todayDateFromDb = date.getDay();//从数据库本身拿时间
                        int todayDateFromPhone = new Date().getDay();//从手机上拿时间
                        // Date.getDay returns the weekday (0–6), so an end row counts as today
                        // when its weekday equals the phone's. Otherwise starSleepTime is zeroed,
                        // while the units and totals are kept.
                        if (todayDateFromDb != todayDateFromPhone) {
                            starSleepTime = 0;
                            LogUtils.i(TAG, "统计睡眠时间时--结束睡眠不是本天的日期 数据作废处理");
                        }
                    }
                }

                //计算平均心跳
                if (heartCount > 0) {
                    // Mean truncated to an int: a heartTotal of 301 over a heartCount of 4 gives
                    // 75.25, stored as 75. With no samples, avgHeart stays 0.
                    avgHeart = (int) (heartTotal * 1.0 / heartCount);
                }

                LogUtils.i(TAG, "心率总结：maxHeart=" + maxHeart + "---minHeart=" + minHeart + "---avgHeart=" + avgHeart + "--heartCount=" + heartCount + "---heartTotal=" + heartTotal);

                //计算以后再给图表组装数据
                ArrayList<StepOneHourInfoAdapterBean> list1_steps = new ArrayList<>();
                // Prefix for every bucket label, taken from formatTime11 of the current time.
                String tempTime = TimeUtils.formatTime11(System.currentTimeMillis());

                if (_6Steps > 0) {
                    StepOneHourInfoAdapterBean b = new StepOneHourInfoAdapterBean();
                    b.steps = _6Steps;
                    b.distances = _6Steps * stride;
                    b.carul = NumUtils.numBaoLiuWei0(_6Steps * stepCaruli);

                    String disT = tempTime;
                    // The label ends at 6:00 once today's newest row or the clock has reached hour
                    // 6; otherwise it ends at the current hour. Example: at 04:xx with lastHour 3
                    // the label reads " 0:00 - 4:00". The 6- and 12-hour buckets below follow the
                    // same rule.
                    if (lastHour >= 6) {
                        disT += " 0:00 - 6:00";
                    } else if (nowHour >= 6) {
                        disT += " 0:00 - 6:00";
                    } else {
                        disT += " 0:00 - " + nowHour + ":00";
                    }
                    b.time = disT;

                    list1_steps.add(b);
                    LogUtils.i(TAG, "_6Steps > 0 list1_steps集合添加了" + b.toString());
                }

                if (_12Steps > 0) {
                    StepOneHourInfoAdapterBean b = new StepOneHourInfoAdapterBean();
                    b.steps = _12Steps;
                    b.distances = _12Steps * stride;
                    b.carul = NumUtils.numBaoLiuWei0(_12Steps * stepCaruli);
                    String disT = tempTime;
                    if (lastHour >= 12) {
                        disT += " 6:00 - 12:00";
                    } else if (nowHour >= 12) {
                        disT += " 6:00 - 12:00";
                    } else {
                        disT += " 6:00 - " + nowHour + ":00";
                    }

                    b.time = disT;

                    list1_steps.add(b);
                    LogUtils.i(TAG, "_12Steps > 0 list1_steps集合添加了" + b.toString());
                }

                if (_18Steps > 0) {
                    StepOneHourInfoAdapterBean b = new StepOneHourInfoAdapterBean();
                    b.steps = _18Steps;
                    b.distances = _18Steps * stride;
                    b.carul = NumUtils.numBaoLiuWei0(_18Steps * stepCaruli);
                    String disT = tempTime;
                    if (lastHour >= 18) {
                        disT += " 12:00 - 18:00";
                    } else if (nowHour >= 18) {
                        disT += " 12:00 - 18:00";
                    } else {
                        disT += " 12:00 - " + nowHour + ":00";
                    }
                    b.time = disT;

                    list1_steps.add(b);
                    LogUtils.i(TAG, "_18Steps > 0 list1_steps集合添加了" + b.toString());
                }

                if (_24Steps > 0) {
                    StepOneHourInfoAdapterBean b = new StepOneHourInfoAdapterBean();
                    b.steps = _24Steps;
                    b.distances = _24Steps * stride;
                    b.carul = NumUtils.numBaoLiuWei0(_24Steps * stepCaruli);
                    String disT = tempTime;
                    // The evening bucket always ends at nowHour, for example " 18:00 - 21:00" at
                    // 21:xx.
                    disT += " 18:00 - " + nowHour + ":00";
                    b.time = disT;

                    list1_steps.add(b);
                    LogUtils.i(TAG, "_24Steps > 0 list1_steps集合添加了" + b.toString());
                }

                //若是凌晨0点 清空上次的数据
                if (nowHour == 0) {
                    // During hour 0 the bucket list is emptied, whatever today's rows hold.
                    LogUtils.i(TAG, "nowHour = 0 执行了清空");
                    list1_steps.clear();
                }

                final BraTodayData braTodayData = new BraTodayData();
                braTodayData.list1 = list1_steps;
                braTodayData.list2 = list2_xl;
                braTodayData.maxHeart = maxHeart;
                braTodayData.minHeart = minHeart;
                braTodayData.avgHeart = avgHeart;
                braTodayData.list3 = list3_shm;
                braTodayData.deepSleepTotal = deepSleep;
                braTodayData.shallowSleepTotal = shallowSleep;
                braTodayData.sleeplessnessTotal = sleeplessness;
                // Sleep times are copied only when the start precedes the end. endSleepTime
                // defaults to now, so a starSleepTime left at 0 (no session, or an end on another
                // weekday) still passes and is sent as 0.
                if (starSleepTime < endSleepTime) {
                    braTodayData.starSleepTime = starSleepTime;
                    braTodayData.endSleepTime = endSleepTime;
                }

                // The result is posted back through this handler, so the listener runs on the
                // handler's thread, not on the pool thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "最终结果:" + braTodayData.toString());
                        if (mesuresCalBack != null) {
                            mesuresCalBack.SetBraTodayData(braTodayData);
                        }
                    }
                });

            }
        });
    }

    /**
     * Reads the hour digits of the last row, which is the newest given the ascending query.
     * Example: a timeStr ending in 1430 gives timeStr / 100 ending in 14, and % 100 then gives 14.
     * Returns 1 for a null or empty list.
     */
    private int getLastDatHour(List<BraDb> todayDbList) {
        int modHour = 1;
        if (todayDbList != null && todayDbList.size() > 0) {
            BraDb lastBra = todayDbList.get(todayDbList.size() - 1);
            modHour = (int) ((lastBra.timeStr / 100) % 100);
            LogUtils.i(TAG, "数据库中最后一条数据" + lastBra.toString() + "--modHour = " + modHour);
        }
        return modHour;
    }

    //切换当前需要连接的 设备
    public void switchingEquipment(ProductStyle productStyle) {
        if (this.curRunProductStyle == productStyle) {
            LogUtils.i(TAG, "当前运行的产品就是切换的产品 无需重新重新切换");
        } else {
            this.curRunProductStyle = productStyle;
            if (mBaseManager != null) {
                mBaseManager.disConnect();
            }
            mBaseManager = getProductManager(this.curRunProductStyle);
            if (mBaseManager != null) {
                mBaseManager.setBlueConnectStationCallback(mConnectStationCallback);
            }
            disConnectDevice(false);

            //开始扫描
            scanBlueDevices();
            startAutoCheck(6 * 1000);
        }
    }

    /**
     * Maps a style to its manager. TEMPERATURE gets a new TemperatureManager on every call, while
     * the other styles reuse the instances from init. NO, or any style without a mapping, yields
     * null.
     */
    private BaseManager getProductManager(ProductStyle curRunProductStyle) {
        BaseManager baseManager = null;
        if (ProductStyle.SCALE == curRunProductStyle) {
            baseManager = mScaleManager;
        } else if (ProductStyle.BPM == curRunProductStyle) {
            baseManager = mBpmManager;
        } else if (ProductStyle.TEMPERATURE == curRunProductStyle) {
            baseManager = new TemperatureManager(mContext);
        } else if (ProductStyle.EAR_THERMOMETER == curRunProductStyle) {
            baseManager = mEarTemperatureManager;
        } else if (ProductStyle.BLOODOXYGEN == curRunProductStyle) {
            baseManager = mBOManager;
        } else if (ProductStyle.BRACELET == curRunProductStyle) {
            baseManager = mBracetManager;
        } else if (ProductStyle.THREE_IN_ONE == curRunProductStyle) {
            baseManager = mThreeOneManager;
        }
        return baseManager;
    }

    //开始扫描设备
    private void scanBlueDevices() {
        if (mBlueScan != null) {
            mBlueScan.stopScanBluetoothDevices();
            mBlueScan.startScanBluetoothDevices(mScanCallback);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == WHAT_RESTART_SCAN) {
            LogUtils.i(TAG, "---收到重新扫描的指令");
            scanBlueDevices();
        } else if (msg.what == WHAT_AUTO_CHECK) {
            // Requeued before autoCheck runs, so checks repeat every 6 seconds until stopAutoCheck
            // or exit removes the code.
            removeMessages(WHAT_AUTO_CHECK);
            sendEmptyMessageDelayed(WHAT_AUTO_CHECK, 6 * 1000);
            autoCheck();
        } else if (msg.what == what_GetShH_RealTime_data) {
            if (mBracetManager != null) {
                mBracetManager.getLiveData();
            }
            // Requeued even when mBracetManager is null, so only removeMessages stops the poll.
            sendEmptyMessageDelayed(what_GetShH_RealTime_data, 2 * 1000);
        }
    }

    /**
     * Replaces any pending check with one due after delayMillis. Later checks then follow every 6
     * seconds.
     */
    public void startAutoCheck(long delayMillis) {
        //主动创建个检测
        removeMessages(WHAT_AUTO_CHECK);
        sendEmptyMessageDelayed(WHAT_AUTO_CHECK, delayMillis);
    }

    //停止自动检测
    public void stopAutoCheck() {
        // Besides cancelling the check loop, this also stops any running scan.
        removeMessages(WHAT_AUTO_CHECK);
        if (mBlueScan != null) {
            mBlueScan.stopScanBluetoothDevices();
        }
    }

    /**
     * Does nothing when no product is active or the active device is already connected. Otherwise
     * it stops a running scan and starts a fresh one.
     */
    private void autoCheck() {
        LogUtils.i(TAG, "---自动检测机制正在运行--autoCheck（）");
        if (mBaseManager == null) {
            LogUtils.i(TAG, "自动检测 mBaseManager = null 此次 return");
        } else if (mBaseManager.isConnect()) {
            LogUtils.i(TAG, "自动检测 设备--已经连接 此次return");
        } else {
            if (mBlueScan != null) {//蓝牙设备 没有连接
                if (mBlueScan.isScaningFlag) {
                    LogUtils.i(TAG, "自动检测 扫描器正在扫描中 停止扫描");
                    stopScan();
                }
                LogUtils.i(TAG, "自动检测 设备没有连接中 准备重新扫描");
                scanBlueDevices();
            }
        }
    }

    //记录当前扫描到的设备
    private void recordScanDevice(BluetoothDevice device) {
        if (device != null) {
            String name = device.getName();
            String address = device.getAddress();
            LogUtils.i(TAG, "扫描到设备--Name = " + name + "---Addrss = " + address);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
                return;
            } else {
                String productBlueName = curRunProductStyle.getBlueName();
                if (name.contains(productBlueName)
                        || (productBlueName.contains(name) && curRunProductStyle == ProductStyle.SCALE)
                        || (productBlueName.contains(name) && curRunProductStyle == ProductStyle.BPM)
                        || (name.contains(productBlueName) && curRunProductStyle == ProductStyle.THREE_IN_ONE)
                        || ("LTYH".equals(name) && curRunProductStyle == ProductStyle.BRACELET)
                        ) {

                    LogUtils.i(TAG, "--找到了需要连接的蓝牙设备------Name = " + name + "---Addrss = " + address + "---准备连接---");
                    // Setting the field means an overScan for this scan queues no rescan.
                    this.device = device;
                    if (mBlueScan != null) {
                        mBlueScan.exitScan();
                    }
                    connectBluetooth(device);
                }
            }
        }
    }

    private void connectBluetooth(String address) {
        if (mBaseManager != null) {
            mBaseManager.connectDevice(address);
        }
    }

    //断开蓝牙 mBaseManager 是否需要给设备发消息
    public void disConnectDevice(boolean sendFront) {
        // Passes sendFront to the active manager's disConnect; with no active product it does
        // nothing.
        if (mBaseManager != null) {
            mBaseManager.disConnect(sendFront);
        }

    }

    private void connectBluetooth(BluetoothDevice bluetoothDevice) {
        if (mBaseManager != null) {
            mBaseManager.connectDevice(bluetoothDevice);
        }
    }

    //停止扫描
    public void stopScan() {
        if (mBlueScan != null) {
            mBlueScan.stopScanBluetoothDevices();
        }
    }

    /**
     * Replaces the single listener. Passing null stops all forwarding.
     */
    public void setMesuresCalBack(AMesuresCalBack mesuresCalBack) {
        this.mesuresCalBack = mesuresCalBack;
    }

    //主界面 - 监听当前面页 进行数据计算
    public void braPageSelectedChange(int position) {
        // Acts only while the bracelet is connected and its history sync has finished. The poll is
        // stopped first. Pages 0 and 2 call getHeartRate(false), page 1 calls getHeartRate(true),
        // and only page 0 restarts the 2-second live-data poll; any other position leaves polling
        // stopped.
        if (mBracetManager != null && mBracetManager.isConnect() && mBracetManager.isSysingHisDataFinish) {
            stopJianTingShHData();

            if (position == 0 || position == 2) {
                mBracetManager.getHeartRate(false);
            } else if (position == 1) {
                mBracetManager.getHeartRate(true);
            }

            if (position == 0) {
                startJianTingShHData();
            }

        }
    }

    /**
     * Sends the period value to the bracelet as setHeartCycle(min). Its setXlCycSuccess callback
     * then starts live-data polling.
     */
    public void setBraXlZhq(int min) {
        if (mBracetManager != null) {
            mBracetManager.setHeartCycle(min);
        }
    }
}
