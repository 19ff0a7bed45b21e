/*
 * Main screen that shows one of eight measurement pages (blood pressure, blood oxygen, ear
 * temperature, glucose, uric acid, cholesterol, scale, bracelet) in a single container, picked by
 * the bottom buttons. An EhcManager handles the Bluetooth devices and reports through the
 * AMesuresCalBack built in setListeners; each result goes to the matching page if that page exists
 * and, stamped with authKey, to UpLoadUtil. The callback must exist before initData hands it to
 * the manager, and the manager must exist before the first page switch, which tells it which
 * device type to work with. onResume and onPause start and stop the manager's auto check, and
 * onDestroy shuts it down. Other screens post CommonEventBus events addressed to this class to
 * show or close the sync dialog and to resend changed user settings to the devices.
 */
package com.peldadex.ehc.ui.activitys;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.common.Constants;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.base.BlueManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepInfo;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.EarTemperatureManager;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.LoadingDialog;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.ehc.R;
import com.peldadex.ehc.beans.BraTodayData;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetPersonInfoFromBT;
import com.peldadex.ehc.models.http.upload.UpLoadUtil;
import com.peldadex.ehc.models.managers.AMesuresCalBack;
import com.peldadex.ehc.models.managers.EhcManager;
import com.peldadex.ehc.models.update.Updater;
import com.peldadex.ehc.ui.fragments.BG_Fragment;
import com.peldadex.ehc.ui.fragments.BO_Fragment;
import com.peldadex.ehc.ui.fragments.BPM_Fragment;
import com.peldadex.ehc.ui.fragments.BRA_Fragment;
import com.peldadex.ehc.ui.fragments.ET_Fragment;
import com.peldadex.ehc.ui.fragments.Scale_Fragment;
import com.peldadex.ehc.ui.fragments.TCH_Fragment;
import com.peldadex.ehc.ui.fragments.UA_Fragment;
import com.raizlabs.android.dbflow.sql.language.Delete;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends EhcBaseActivity implements View.OnClickListener {

    public static final String TAG = "MainActivity";
    /**
     * Created on first use in showLoadingDialog2 and kept apart from the base class loading
     * dialog, which the profile query in sysUserInfoFromBt uses.
     */
    private LoadingDialog loadingDialog2;// 同步数据或者显示数据的对话框

    private ImageView top_left_iv;
    private ImageView bluetooth_connect_station_iv;
    private TextView top_title_tv;
    private TextView top_right_tv;
    /**
     * Holds the side menu m_left_ll, which the top-left icon opens and closes.
     */
    DrawerLayout mDrawerLayout;
    private LinearLayout m_left_ll;
    private TextView ll_userName_tv;
    /**
     * Bottom buttons; the digit in each name is the page index stored in curDisProduct and passed
     * to setButtomSelecter.
     */
    private TextView m_0_tv, m_1_tv, m_2_tv, m_3_tv, m_4_tv, m_5_tv, m_6_tv, m_7_tv;

    /**
     * Starts at -1 so the first setButtomSelecter(0) differs from it and builds the first page;
     * afterwards it also picks the trend type in top_right_tv_Ckick.
     */
    private int curDisProduct = -1;
    private UpLoadUtil mUpLoadUtil;

    /**
     * The page fragments stay null until their button is first chosen, so every callback and the
     * hide step check them for null; a page never opened misses live values, but uploads still
     * happen.
     */
    private BPM_Fragment mBPM_Fragment;
    private BO_Fragment mBO_Fragment;
    private ET_Fragment mET_Fragment;
    private BG_Fragment mBG_Fragment;
    private UA_Fragment mUA_Fragment;
    private TCH_Fragment mTCH_Fragment;
    private Scale_Fragment mScale_Fragment;
    private BRA_Fragment mBRA_Fragment;
    /**
     * Read once in initData and copied onto each measurement just before upload.
     */
    private String authKey;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * exit tip.
     */
    private long firstBackTime;
    /**
     * Created in initData and set to null in onDestroy; every use checks for null.
     */
    private EhcManager mEhcManager;
    private Updater mUpdater;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration here is undone in onDestroy; without it onEventMainThread never receives
        // events.
        EventBus.getDefault().register(this);
        findViews();
        setListeners();
        // Only asks to turn Bluetooth on; the screen goes on loading whether or not the user
        // agrees.
        tryOpenBluetooth();
    }

    /**
     * 未开启蓝牙，通知开启
     */
    private void tryOpenBluetooth() {
        if (!BlueManager.getInstance().isBluetoothOpen()) {// 未开启蓝牙，通知开启
            BlueManager.getInstance().openBluetooth3(this);
        }
    }

    /**
     * 接收其他类过来的数据
     *
     * @param eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CommonEventBus eventBus) {
        // Events name their target in whichReceive, and only those addressed to TAG are handled
        // here; all others are ignored. The MAIN thread mode lets the handler touch dialogs
        // directly.
        if (TextUtils.equals(eventBus.whichReceive, TAG)) {
            LogUtils.i(TAG, TAG + "--onEventMainThread接收到CommonEventBus信息--" + eventBus.toString());
            // From these two senders cmd 1 opens the sync dialog and cmd 2 closes it; any other
            // cmd value does nothing.
            if (TextUtils.equals(eventBus.from, "BraceletManager") || TextUtils.equals(eventBus.from, "EhcManager")) {// 手环发过来的事件
                if (eventBus.cmd == 1) {
                    showLoadingDialog2(getString_(R.string.sysDataing));
                } else if (eventBus.cmd == 2) {
                    dissLoadingDialog2();
                }
            }

            if (TextUtils.equals(eventBus.from, "ModifyShHSet_Fragment")) {
                // For this sender cmd carries a number of minutes, which the log calls the
                // bracelet heart-rate period, and is passed straight to setBraXlZhq.
                int min = eventBus.cmd;
                LogUtils.i(TAG, "下发手环心率周期时间 min = " + min);
                if (mEhcManager != null) {
                    mEhcManager.setBraXlZhq(min);
                }
            }

            // Sex, birthday, height and weight changes are each handled the same way: the profile
            // is sent to the scale again so its body-fat figures use the new values.
            if (TextUtils.equals(eventBus.from, "ModifySex_Fragment")) {
                LogUtils.i(TAG, "更改了性别 重新下发用户信息");
                if (mEhcManager != null) {
                    mEhcManager.sendUserInfo2Scale();
                }
            }

            if (TextUtils.equals(eventBus.from, "ModifyBirthday_Fragment")) {
                LogUtils.i(TAG, "更改了生日 重新下发用户信息");
                if (mEhcManager != null) {
                    mEhcManager.sendUserInfo2Scale();
                }
            }

            if (TextUtils.equals(eventBus.from, "ModifyHeight_Fragment")) {
                LogUtils.i(TAG, "更改了身高 重新下发用户信息");
                if (mEhcManager != null) {
                    mEhcManager.sendUserInfo2Scale();
                }
            }

            if (TextUtils.equals(eventBus.from, "ModifyWeight_Fragment")) {
                LogUtils.i(TAG, "更改了体重 重新下发用户信息");
                if (mEhcManager != null) {
                    mEhcManager.sendUserInfo2Scale();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEhcManager != null) {
            // The auto check runs only while this screen is in front; 0L is the delay passed to
            // startAutoCheck.
            mEhcManager.startAutoCheck(0L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEhcManager != null) {
            // Stopping the check and then dropping the connection keeps devices from staying
            // connected while the screen is in the background.
            mEhcManager.stopAutoCheck();
            mEhcManager.disConnectDevice(true);
        }
    }

    /**
     * 是否开启蓝牙状态广播监听
     *
     * @return
     */
    @Override
    protected boolean isOpenBlueStationListener() {
        // Returning true asks the base class to deliver adapter state broadcasts to
        // bluetoothStationReceive.
        return true;
    }

    /**
     * 如果自己开启了广播，那么请自己处理
     *
     * @param intent
     * @param action
     */
    @Override
    protected void bluetoothStationReceive(Intent intent, String action) {
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state extra reads as BluetoothAdapter.ERROR and falls to the default case;
            // only STATE_OFF gives a tip, and turning on or intermediate states are ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:// 手机蓝牙关闭了
                    ToastUtil.show(getString_(R.string.close_blue_tip));
                    break;
                default:
                    break;
            }
        }
    }

    private void setListeners() {
        top_left_iv.setOnClickListener(this);
        top_right_tv.setOnClickListener(this);
        m_0_tv.setOnClickListener(this);
        m_1_tv.setOnClickListener(this);
        m_2_tv.setOnClickListener(this);
        m_3_tv.setOnClickListener(this);
        m_4_tv.setOnClickListener(this);
        m_5_tv.setOnClickListener(this);
        m_6_tv.setOnClickListener(this);
        m_7_tv.setOnClickListener(this);
        m_left_ll.setOnClickListener(this);
        // Built here and handed to the EhcManager in initData; each method forwards a device event
        // to the page for that product and, for final results, starts an upload.
        mesuresCalBack = new AMesuresCalBack() {

            @Override
            public void onConnected(ProductStyle mStyle, BluetoothDevice device) {
                LogUtils.i(TAG, "----onConnected:" + mStyle.getProductName() + "---onConnected");
                // The single status icon shows the last connect state reported by any product.
                ViewUtils.setImageResource(bluetooth_connect_station_iv, R.drawable.ic_connected);
            }

            @Override
            public void onConnecting(ProductStyle mStyle, BluetoothDevice device) {
                LogUtils.i(TAG, "----onConnected:" + mStyle.getProductName() + "---onConnecting");
                ViewUtils.setImageResource(bluetooth_connect_station_iv, R.drawable.ic_connecting);
            }

            @Override
            public void onDisConnected(ProductStyle mStyle) {
                LogUtils.i(TAG, "----onDisConnected:" + mStyle.getProductName() + "---onDisConnected");
                ViewUtils.setImageResource(bluetooth_connect_station_iv, R.drawable.ic_unconnect);
                // Only a bracelet disconnect closes the sync dialog, because that dialog is opened
                // for bracelet sync events and would otherwise stay up.
                if (mStyle == ProductStyle.BRACELET) {
                    dissLoadingDialog2();
                }
            }

            @Override
            public void BPM_dynamicSystolicPressure(int value) {
                super.BPM_dynamicSystolicPressure(value);
                LogUtils.i(TAG, "BPM_dynamicSystolicPressure--Value = " + value);
                if (mBPM_Fragment != null) {
                    mBPM_Fragment.setBPM_dynamicSystolicPressure(value);
                }
            }

            @Override
            public void BPM_measureError(String conName, int errorType) {
                super.BPM_measureError(conName, errorType);
                LogUtils.i(TAG, "BPM_measureError--errorType = " + errorType + " ---connectName = " + conName);
                // A device whose connect name is exactly "eBlood-Pressure" gets its error text
                // from getErrorInfoDesc; any other name uses getErrorInfoDesc2.
                if (TextUtils.equals("eBlood-Pressure", conName)) {
                    ToastUtil.show(BpmManager.getErrorInfoDesc(errorType));
                } else {
                    ToastUtil.show(BpmManager.getErrorInfoDesc2(errorType));
                }
            }

            @Override
            public void BPM_measureResult(BpmMesureResult mesureResult) {
                super.BPM_measureResult(mesureResult);
                // The tip appears as soon as the result arrives, before the upload call is made.
                ToastUtil.show(BaseActivity.getString_(R.string.Uploaded_successfully));
                LogUtils.i(TAG, "BPM_measureResult--BpmMesureResult = " + mesureResult.toString());
                if (mBPM_Fragment != null) {
                    mBPM_Fragment.setBpmMesureResult(mesureResult);
                }
                // The key is stamped onto the result object itself, so the upload carries the
                // signed-in user's key.
                mesureResult.authKey = authKey;
                if (mUpLoadUtil != null) {
                    mUpLoadUtil.upLoadBloodPressure(true, mesureResult);
                }

            }

            @Override
            public void BO_mesureing(int value) {
                super.BO_mesureing(value);
                LogUtils.i(TAG, "BO_mesureing--value = " + value);
                if (mBO_Fragment != null) {
                    mBO_Fragment.setMesureing(value);
                }
            }

            @Override
            public void BO_mesureResult(BOMesureResultBean resultBean) {
                super.BO_mesureResult(resultBean);
                LogUtils.i(TAG, "BO_mesureResult--resultBean = " + resultBean.toString());
                ToastUtil.show(BaseActivity.getString_(R.string.Uploaded_successfully));
                if (mBO_Fragment != null) {
                    mBO_Fragment.setMesureResult(resultBean);
                }
                resultBean.authKey = authKey;
                if (mUpLoadUtil != null) {
                    mUpLoadUtil.upLoadBO(true, resultBean);
                }

            }

            @Override
            public void ET_error(int errorCode) {
                super.ET_error(errorCode);
                ToastUtil.show(EarTemperatureManager.getErrorCodeDesc(errorCode));
            }

            @Override
            public void ET_mesureResult(EarTemMesureResult result) {
                super.ET_mesureResult(result);
                LogUtils.i(TAG, "耳温枪--" + result.toString());
                ToastUtil.show(BaseActivity.getString_(R.string.Uploaded_successfully));
                if (mET_Fragment != null) {
                    mET_Fragment.setEarTemMesureResult(result);
                }
                result.authKey = authKey;
                if (mUpLoadUtil != null) {
                    mUpLoadUtil.upLoadEarTem(true, result);
                }

            }

            @Override
            public void ThreeOne_error(int errorCode) {
                super.ThreeOne_error(errorCode);
                // Code 1 and code 2 each show their own tip; any other code shows nothing but
                // still resets the pages below.
                if (errorCode == 1) {
                    ToastUtil.show(R.string.cljggd);
                } else if (errorCode == 2) {
                    ToastUtil.show(R.string.cljggg);
                }
                // The error carries no product field, so all three pages fed by the three-in-one
                // meter are reset.
                if (mBG_Fragment != null) {
                    mBG_Fragment.setMesureResult2Null();
                }
                if (mUA_Fragment != null) {
                    mUA_Fragment.setMesureResult2Null();
                }
                if (mTCH_Fragment != null) {
                    mTCH_Fragment.setMesureResult2Null();
                }
            }

            @Override
            public void ThreeOne_mesureResult(ThreeOneMesureResultBean mesureResult) {
                super.ThreeOne_mesureResult(mesureResult);
                ToastUtil.show(BaseActivity.getString_(R.string.Uploaded_successfully));
                mesureResult.authKey = authKey;
                // product 1, 2 and 3 go to the glucose, uric acid and cholesterol pages; any other
                // value still shows the tip but is neither displayed nor uploaded.
                if (mesureResult.product == 1) {// 血糖
                    if (mBG_Fragment != null) {
                        mBG_Fragment.setMesureResult(mesureResult);
                    }
                    if (mUpLoadUtil != null) {
                        mUpLoadUtil.upLoadThreeOne(true, mesureResult);
                    }
                } else if (mesureResult.product == 2) {// 尿酸
                    if (mUpLoadUtil != null) {
                        mUpLoadUtil.upLoadThreeOne(true, mesureResult);
                    }
                    if (mUA_Fragment != null) {
                        mUA_Fragment.setMesureResult(mesureResult);
                    }
                } else if (mesureResult.product == 3) {// 总胆固醇
                    if (mUpLoadUtil != null) {
                        mUpLoadUtil.upLoadThreeOne(true, mesureResult);
                    }
                    if (mTCH_Fragment != null) {
                        mTCH_Fragment.setMesureResult(mesureResult);
                    }
                }

            }

            @Override
            public void SCALE_onFatMeasureError(int type) {
                super.SCALE_onFatMeasureError(type);
                LogUtils.i(TAG, "-----SCALE_onFatMeasureError------type = " + type);
                // Age comes from the shared ScaleUser filled by initUserInfo; users under 18 get
                // the age tip instead of the general body-fat error.
                if (ScaleUser.getUser().getAge() < 18) {
                    ToastUtil.show(R.string.select_age_tip);
                } else {
                    ToastUtil.show(R.string.mesure_fat_error_tip);
                }
            }

            @Override
            public void SCALE_onReceiveMeasureResult(ScaleMeasureResult result) {
                super.SCALE_onReceiveMeasureResult(result);
                ToastUtil.show(BaseActivity.getString_(R.string.Uploaded_successfully));
                // The processed result is what gets shown and uploaded; a mesureCode of -1 marks
                // one that is shown but not uploaded.
                ScaleMeasureResult processed = CommonUtils.dealScaleMeasureResult(result);
                if (mScale_Fragment != null) {
                    mScale_Fragment.setMeasureResult(processed);
                }
                if (processed.mesureCode != -1) {
                    processed.authKey = authKey;
                    if (mUpLoadUtil != null) {
                        mUpLoadUtil.upLoadScale(true, processed);
                    }
                }

            }

            @Override
            public void SCALE_onReceiveHistoryRecord(ScaleMeasureResult result) {
                super.SCALE_onReceiveHistoryRecord(result);
                // A record the scale kept while the phone was away goes up with its own time.
                ScaleMeasureResult record = CommonUtils.dealScaleMeasureResult(result);
                // Same -1 rule as the live result, but history records only go to the upload and
                // never to the page.
                if (record.mesureCode != -1 && mUpLoadUtil != null) {
                    record.authKey = authKey;
                    mUpLoadUtil.upLoadScale(true, record);
                }
            }

            @Override
            public void sleepInfo(SleepInfo sleepInfo) {
                super.sleepInfo(sleepInfo);
                if (mBRA_Fragment != null) {
                    mBRA_Fragment.setSleepInfo(sleepInfo);
                }
            }

            // Only logged; nothing on screen depends on this success.
            @Override
            public void Bra_setUserSuccess() {
                LogUtils.i(TAG, "手环设置用户信息成功");
            }

            @Override
            public void getRealTimeData(WalkBean walkBean) {
                super.getRealTimeData(walkBean);
                LogUtils.i(TAG, "手环获取实时数据成功" + walkBean.toString());
                if (mBRA_Fragment != null) {
                    mBRA_Fragment.setRealTimeData(walkBean);
                }
            }

            @Override
            public void getRealTimeXlData(RateBean obj) {
                super.getRealTimeXlData(obj);
                LogUtils.i(TAG, "手环获取心率实时数据成功" + obj.toString());
                if (mBRA_Fragment != null) {
                    mBRA_Fragment.setRealTimeXLData(obj);
                }
            }

            // Only logged, like the user-setting success above.
            @Override
            public void Bra_setXlCycSuccess() {
                LogUtils.i(TAG, "手环设置心率周期成功");
            }

            @Override
            public void SetBraTodayData(BraTodayData braTodayData) {
                if (mBRA_Fragment != null) {
                    mBRA_Fragment.SetBraTodayData(braTodayData);
                }
            }

            @Override
            public void sysHistoryDataFinish() {
                LogUtils.i(TAG, "手环历史数据同步完");
                // After history sync, heart rate is requested again only when the bracelet page is
                // open on its second tab (position 1).
                if (mBRA_Fragment != null && mBRA_Fragment.getPageSelectedPosition() == 1) {
                    if (mEhcManager != null && mEhcManager.mBracetManager != null) {
                        mEhcManager.mBracetManager.getHeartRate(true);
                    }
                }
                if (mUpLoadUtil != null) {
                    // The upload of stored bracelet data starts only once the history sync has
                    // finished.
                    mUpLoadUtil.startUpLoadBraData();
                }
            }
        };
    }

    /**
     * Declared here but assigned in setListeners; it is null until that runs.
     */
    private AMesuresCalBack mesuresCalBack;

    /**
     * Reads the key that saveUserInfo writes and the exit action removes.
     */
    public static String getAuthKey() {
        return UserSpUtil.readString("authKey");
    }

    @Override
    protected void initData() {
        super.initData();
        String ehc_phone_no = UserSpUtil.readString("ehc_phone_no");
        // The saved phone number is shown as the user name in the side menu; if none is saved the
        // text is left as it is.
        if (!TextUtils.isEmpty(ehc_phone_no)) {
            ViewUtils.setTextViewStr(ll_userName_tv, ehc_phone_no);
        }

        // The profile query replies later, so initUserInfo fills ScaleUser from cached settings
        // right away; the reply reloads it if new data arrives.
        sysUserInfoFromBt();
        initUserInfo();

        // The manager and its callback are set before setButtomSelecter(0), whose
        // switchingEquipment call would otherwise be skipped by the null check and leave the
        // manager without a device type.
        mEhcManager = new EhcManager(MainActivity.this);
        mEhcManager.setMesuresCalBack(mesuresCalBack);
        setButtomSelecter(0);
        mUpLoadUtil = UpLoadUtil.getInstance();
        // UpLoadUtil is a shared instance, so this check runs alongside the uploads started from
        // the callbacks.
        mUpLoadUtil.startCheck();
        // Read just after the profile request is sent, so it holds the key already stored from
        // earlier, not one from that reply.
        authKey = getAuthKey();
        LogUtils.i(TAG, "authkey = " + authKey);

        mUpdater = new Updater();
        updateVersion();
    }

    /**
     * 检查版本更新
     */
    private void updateVersion() {
        mUpdater.checkVersion(this, false, false);
    }

    /**
     * 保存用户信息到本地
     *
     * @param getPersonInfoFromBT
     */
    private void saveUserInfo(GetPersonInfoFromBT getPersonInfoFromBT) {
        if (getPersonInfoFromBT != null) {
            if (getPersonInfoFromBT.resultData != null) {
                // The stored user id is 10000000000000 plus the saved ehc_id (0 if missing); for
                // ehc_id 25 it is 10000000000025, saved as text and converted by ScaleUser.toBtId
                // into BT_ID.
                long userId = 10000000000000l + UserSpUtil.readInt("ehc_id", 0);
                UserSpUtil.writeString("USER_ID", userId + "");
                String btId = ScaleUser.toBtId(userId + "");
                UserSpUtil.writeString("BT_ID", btId);
                UserSpUtil.writeInt("HEIGHT", getPersonInfoFromBT.resultData.height);
                UserSpUtil.writeFloat("WEIGHT", getPersonInfoFromBT.resultData.weight);
                UserSpUtil.writeString("BIRTHDAY", getPersonInfoFromBT.resultData.birthday);
                // Year, month and day are each pulled from the birthday string with positions 0, 1
                // and 2 and the values 1990, 6 and 1; AGE is worked out from the year alone.
                int year = LoginActivity.getBirthdayIntValue(getPersonInfoFromBT.resultData.birthday, 0, 1990);
                UserSpUtil.writeInt("YEAR", year);
                UserSpUtil.writeInt("MONTHS", LoginActivity.getBirthdayIntValue(getPersonInfoFromBT.resultData.birthday, 1, 6));
                UserSpUtil.writeInt("DAY", LoginActivity.getBirthdayIntValue(getPersonInfoFromBT.resultData.birthday, 2, 1));
                UserSpUtil.writeInt("AGE", LoginActivity.getAgeByBirthday(year));
                int sexInt;
                // A server sex of "1" is stored as 0; any other value, null included, is stored as
                // 1.
                if (TextUtils.equals(getPersonInfoFromBT.resultData.sex, "1")) {
                    sexInt = 0;
                } else {
                    sexInt = 1;
                }
                UserSpUtil.writeInt("SEX", sexInt);
                // Profession, impedance 500.0 and kg units are fixed values, not taken from the
                // server.
                UserSpUtil.writeInt("PROFESSION", 0);
                UserSpUtil.writeFloat("IMPEDANCE", 500.0f);
                UserSpUtil.writeBoolean("IS_KG_MODEL", true);
                // The server's key replaces the stored one; the authKey field read in initData is
                // not reread here.
                UserSpUtil.writeString("authKey", getPersonInfoFromBT.resultData.authkey);

                initUserInfo();
            }
        }
    }

    private void sysUserInfoFromBt() {
        // With no saved ehc_id (-1) no request is sent and no dialog is shown, so only the cached
        // profile is used.
        int ehc_id = UserSpUtil.readInt("ehc_id", -1);
        if (ehc_id != -1) {
            showLoadingDialog(getString_(R.string.loging));
            EhcNetUtils.getInstance().queryUserIsExitById(MainActivity.this, ehc_id + "", new HttpResponse<GetPersonInfoFromBT>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, GetPersonInfoFromBT getPersonInfoFromBT, String s) {
                    LogUtils.i(TAG, "-sysUserInfoFromBt--queryUserIsExist--s=" + s);
                    dissLoadingDialog();
                    // A failed request sends the user to the login screen with the
                    // ServerIsException flag set and closes this screen.
                    if (!isRequestSuccess) {// 接口请求失败
                        ToastUtil.show(R.string.Server_unresponsive_please_try_again_later);
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.putExtra(Constants.ServerIsException, true);
                        startActivity(intent);
                        finish();
                    } else {
                        // resultCode 1 means the user exists and the profile is saved; any other
                        // reply opens the add-info form and closes this screen.
                        if (getPersonInfoFromBT != null && getPersonInfoFromBT.resultCode == 1) {// 请求成功
                            LogUtils.i(TAG, "-----------------说明用户已经存在---------------------------");
                            LogUtils.i(TAG, "---getPersonInfoFromBT = " + getPersonInfoFromBT.toString());
                            saveUserInfo(getPersonInfoFromBT);
                            initUserInfo();
                        } else {// 没有请求到用户
                            LogUtils.i(TAG, "-----------------说明用户不存在---------------------------");
                            Intent intent = new Intent(MainActivity.this, ModifyInfoActivity.class);
                            intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.MODIFY_ADDINFO);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
        }
    }

    private void initUserInfo() {
        // Copies the stored profile into the shared ScaleUser, which the scale code and the
        // body-fat error check read; it must run again whenever those settings change.
        ScaleUser user = ScaleUser.getUser();
        String nikename = UserSpUtil.readString("NICK_NAME");
        user.setNike(nikename);
        String usid = UserSpUtil.readString("USER_ID");
        String btid = UserSpUtil.readString("BT_ID");
        LogUtils.i(TAG, "--initUserInfo--usid = " + usid + "-----btid = " + btid);
        user.setBtId(btid);
        boolean iskgModel = UserSpUtil.readBoolean("IS_KG_MODEL", true);
        user.setKgModel(iskgModel);

        int age = UserSpUtil.readInt("AGE");
        user.setAge(age);

        int sex = UserSpUtil.readInt("SEX");
        user.setSex(sex);

        String birthday = UserSpUtil.readString("BIRTHDAY");
        user.setBirthday(birthday);

        int height = UserSpUtil.readInt("HEIGHT");
        user.setHeight(height);

        float weight = UserSpUtil.readFloat("WEIGHT");
        user.setWeight(weight);

        float impedance = UserSpUtil.readFloat("IMPEDANCE");
        user.setImpedance(impedance);

        int profession = UserSpUtil.readInt("PROFESSION");
        user.setRoleType(profession);

        LogUtils.i(TAG, "--------initUserInfo-----user--" + user.toString());
    }

    private void findViews() {
        top_left_iv = (ImageView) findViewById(R.id.top_left_iv);
        bluetooth_connect_station_iv = (ImageView) findViewById(R.id.bluetooth_connect_station_iv);
        top_title_tv = (TextView) findViewById(R.id.m_title_tv);
        top_right_tv = (TextView) findViewById(R.id.m_righttitle_tv);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        m_left_ll = (LinearLayout) findViewById(R.id.m_left_ll);
        ll_userName_tv = (TextView) findViewById(R.id.ll_userName_tv);
        m_0_tv = (TextView) findViewById(R.id.m_0_tv);
        m_1_tv = (TextView) findViewById(R.id.m_1_tv);
        m_2_tv = (TextView) findViewById(R.id.m_2_tv);
        m_3_tv = (TextView) findViewById(R.id.m_3_tv);
        m_4_tv = (TextView) findViewById(R.id.m_4_tv);
        m_5_tv = (TextView) findViewById(R.id.m_5_tv);
        m_6_tv = (TextView) findViewById(R.id.m_6_tv);
        m_7_tv = (TextView) findViewById(R.id.m_7_tv);
    }

    /**
     * 隐藏传入的所有fragment
     *
     * @param transaction
     * @param fragments
     */
    private void hideAllFragment(FragmentTransaction transaction, Fragment... fragments) {
        // A null transaction or an empty list does nothing, and null entries are skipped because
        // pages not yet opened are still null.
        if (transaction == null || null == fragments || fragments.length == 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    private void setButtomSelecter(int productStyle) {
        // The sync dialog is closed on every call, even when the same button is pressed again.
        dissLoadingDialog2();
        LogUtils.i(TAG, "---------" + productStyle);
        // Pressing the current button again changes nothing else: no page rebuild and no device
        // switch.
        if (curDisProduct != productStyle) {// 如果是切换了底部按钮，那么就改变是顶部的界面
            curDisProduct = productStyle;
            // All eight buttons are cleared here and only the chosen one is marked after the
            // commit.
            ViewUtils.setSelects(false, m_0_tv, m_1_tv, m_2_tv, m_3_tv, m_4_tv, m_5_tv, m_6_tv, m_7_tv);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Every existing page is hidden first so only the chosen page is visible once the
            // transaction commits.
            hideAllFragment(transaction, mBPM_Fragment, mBO_Fragment, mET_Fragment, mBG_Fragment, mUA_Fragment, mTCH_Fragment, mScale_Fragment, mBRA_Fragment);
            View view = null;
            int contain = R.id.m_m_c_fl;

            if (curDisProduct == 0) {// 血压
                view = m_0_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.xueya));
                // The first visit creates and adds the page and gives it the title view so it can
                // change the title; later visits only show it.
                if (mBPM_Fragment == null) {
                    mBPM_Fragment = new BPM_Fragment();
                    mBPM_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mBPM_Fragment);
                } else {
                    transaction.show(mBPM_Fragment);
                }
                switchingEquipment(ProductStyle.BPM);
            } else if (curDisProduct == 1) {// 血氧
                view = m_1_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.xueyang));
                if (mBO_Fragment == null) {
                    mBO_Fragment = new BO_Fragment();
                    mBO_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mBO_Fragment);
                } else {
                    transaction.show(mBO_Fragment);
                }
                transaction.show(mBO_Fragment);
                switchingEquipment(ProductStyle.BLOODOXYGEN);
            } else if (curDisProduct == 2) {// 耳温
                view = m_2_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.tiwen));
                if (mET_Fragment == null) {
                    mET_Fragment = new ET_Fragment();
                    mET_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mET_Fragment);
                } else {
                    transaction.show(mET_Fragment);
                }
                switchingEquipment(ProductStyle.EAR_THERMOMETER);
            } else if (curDisProduct == 3) {// 血糖
                view = m_3_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.xuetang));
                if (mBG_Fragment == null) {
                    mBG_Fragment = new BG_Fragment();
                    mBG_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mBG_Fragment);
                } else {
                    transaction.show(mBG_Fragment);
                }
                // Glucose, uric acid and cholesterol all use the three-in-one device, so moving
                // between those pages switches the manager to the same style again.
                switchingEquipment(ProductStyle.THREE_IN_ONE);
            } else if (curDisProduct == 4) {// 尿酸
                view = m_4_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.niaosuan));
                if (mUA_Fragment == null) {
                    mUA_Fragment = new UA_Fragment();
                    mUA_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mUA_Fragment);
                } else {
                    transaction.show(mUA_Fragment);
                }
                switchingEquipment(ProductStyle.THREE_IN_ONE);
            } else if (curDisProduct == 5) {// 总胆固醇
                view = m_5_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.zongdanguchun));
                if (mTCH_Fragment == null) {
                    mTCH_Fragment = new TCH_Fragment();
                    mTCH_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mTCH_Fragment);
                } else {
                    transaction.show(mTCH_Fragment);
                }
                switchingEquipment(ProductStyle.THREE_IN_ONE);
            } else if (curDisProduct == 6) {// 体脂秤
                view = m_6_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.tizhichen));
                if (mScale_Fragment == null) {
                    mScale_Fragment = new Scale_Fragment();
                    mScale_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mScale_Fragment);
                } else {
                    transaction.show(mScale_Fragment);
                }
                switchingEquipment(ProductStyle.SCALE);
            } else if (curDisProduct == 7) {// 手环
                view = m_7_tv;
                ViewUtils.setTextViewStr(top_title_tv, getString_(R.string.shouhuan));
                if (mBRA_Fragment == null) {
                    mBRA_Fragment = new BRA_Fragment();
                    mBRA_Fragment.setActivityTopTittleTv(top_title_tv);
                    transaction.add(contain, mBRA_Fragment);
                } else {
                    transaction.show(mBRA_Fragment);
                }
                if (mEhcManager != null) {
                    // Opening the bracelet page asks the manager for one day's data before
                    // switching devices.
                    mEhcManager.queryOneDayDate();
                }
                switchingEquipment(ProductStyle.BRACELET);
            }
            // One commit applies the hide and the add or show together; for an index outside 0 to
            // 7 nothing is added, view stays null, yet curDisProduct still takes that index.
            transaction.commit();
            ViewUtils.setSelect(view, true);
        }
    }

    private void switchingEquipment(ProductStyle mProductStyle) {
        // The title size is reset to 20 on every page switch.
        ViewUtils.setTextSize(top_title_tv, 20);
        if (mEhcManager != null) {
            mEhcManager.switchingEquipment(mProductStyle);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each bottom button passes its own index 0 to 7, matching the branches in
        // setButtomSelecter.
        if (id == R.id.m_0_tv) {
            setButtomSelecter(0);
        } else if (id == R.id.m_1_tv) {
            setButtomSelecter(1);
        } else if (id == R.id.m_2_tv) {
            setButtomSelecter(2);
        } else if (id == R.id.m_3_tv) {
            setButtomSelecter(3);
        } else if (id == R.id.m_4_tv) {
            setButtomSelecter(4);
        } else if (id == R.id.m_5_tv) {
            setButtomSelecter(5);
        } else if (id == R.id.m_6_tv) {
            setButtomSelecter(6);
        } else if (id == R.id.m_7_tv) {
            setButtomSelecter(7);
        } else if (id == R.id.top_left_iv) {
            top_left_iv_Ckick();
        } else if (id == R.id.m_righttitle_tv) {
            top_right_tv_Ckick();
        } else if (id == R.id.m_left_ll) {
            // A tap on the side panel is only logged.
            LogUtils.i(TAG, "点击了红色侧边栏");
        }
    }

    private void top_right_tv_Ckick() {
        // key stays -1 when curDisProduct is not 0 to 7, and the trend screen then receives -1.
        int key = -1;
        if (curDisProduct == 0) {// 血压
            key = TrendActivity.Trend_XUEYA;
        } else if (curDisProduct == 1) {// 血氧
            key = TrendActivity.Trend_XUEYANG;
        } else if (curDisProduct == 2) {// 耳温
            key = TrendActivity.Trend_TIWEN;
        } else if (curDisProduct == 3) {// 血糖
            key = TrendActivity.Trend_XUETANG;
        } else if (curDisProduct == 4) {// 尿酸
            key = TrendActivity.Trend_NIAOSUAN;
        } else if (curDisProduct == 5) {// 总胆固醇
            key = TrendActivity.Trend_ZONGDANGUCHUN;
        } else if (curDisProduct == 6) {// 体脂秤
            key = TrendActivity.Trend_TIZHICHENG;
        } else if (curDisProduct == 7) {// 手环
            key = TrendActivity.Trend_BRA;
        }
        Intent intent = new Intent(this, TrendActivity.class);
        intent.putExtra(TrendActivity.KEY, key);
        startActivity(intent);
    }

    private void top_left_iv_Ckick() {
        if (mDrawerLayout != null) {
            // Toggles the side menu: closes it if open, opens it otherwise.
            if (mDrawerLayout.isDrawerOpen(m_left_ll)) {
                mDrawerLayout.closeDrawer(m_left_ll);
            } else {
                mDrawerLayout.openDrawer(m_left_ll);
            }
        }
    }

    /**
     * These public handlers take a single View, the form Android needs for a layout onClick
     * attribute; none of them is wired up in this class, and each opens ModifyInfoActivity in one
     * editing mode.
     */
    public void m_left_ll_sex(View view) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.MODIFY_SEX);
        startActivity(intent);
    }

    public void m_left_ll_exit(View view) {
        // Signing out asks first; cancel only closes the dialog.
        TextTipDialog textTipDialog = new TextTipDialog(this, StringUtils.getResStr(R.string.exit_tip));
        textTipDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {
                dialogView.cancel();
            }

            @Override
            public void ok(Dialog dialogView) {
                dialogView.cancel();
                // Removes the key and token and deletes every BraDb row, then opens login; ehc_id
                // and the profile settings are left in place.
                UserSpUtil.remove("authKey");// key
                UserSpUtil.remove("ehc_token");// token
                Delete.table(BraDb.class);
                startActivity(LoginActivity.class);
                finish();
            }
        });
        textTipDialog.show();
        // Text colors and button backgrounds are set after show() is called.
        textTipDialog.setTextColor(1, 0xff464646);
        textTipDialog.setTextColor(2, 0xff464646);
        textTipDialog.setNative_btBg(R.drawable.sp_strns_saaaaaa_r6);
        textTipDialog.setPositive_btBg(R.drawable.sp_018cd1_r6);
    }

    public void m_left_ll_birthday(View view) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.MODIFY_BIRTHDAY);
        startActivity(intent);
    }

    public void m_left_ll_height(View view) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.MODIFY_Height);
        startActivity(intent);
    }

    public void m_left_ll_weight(View view) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.MODIFY_Weight);
        startActivity(intent);
    }

    public void m_left_ll_about(View view) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.About);
        startActivity(intent);
    }

    public void m_left_ll_shhshzh(View view) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.MODIFY_SHH_TIME_SET);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        if (mEhcManager != null) {
            // Set to null after exit so later lifecycle calls skip the manager.
            mEhcManager.exit();
            mEhcManager = null;
        }
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Two presses within 2000 ms end the process; for example a press at 10000 ms then one at
        // 11500 ms exits, while one at 12500 ms shows the tip again and resets the timer.
        if (secondTime - firstBackTime > 2000) {
            ToastUtil.show(R.string.Touch_again_to_exit);
            firstBackTime = secondTime;
        } else {
            // System.exit stops the process at once, so onDestroy and its cleanup do not run on
            // this path.
            System.exit(0);
        }
    }

    /**
     * 显示加载提示框
     */
    public void showLoadingDialog2(String tip) {
        // The dialog is made once; isPingBiBack is set only at creation.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(this);
            loadingDialog2.isPingBiBack = true;
        }
        if (!loadingDialog2.isShowing()) {
            loadingDialog2.show();
        }
        // The tip text is updated even if the dialog is already showing, so repeated sync events
        // reuse one dialog.
        loadingDialog2.setTip(tip);
    }

    /**
     * 关闭加载提示框
     */
    public void dissLoadingDialog2() {
        // Does nothing if the dialog was never created or is already closed.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.cancel();
        }
    }

    public void braPageSelectedChange(int position) {
        if (mEhcManager != null) {
            // Passes the bracelet page's tab position to the manager; does nothing once the
            // manager is gone.
            mEhcManager.braPageSelectedChange(position);
        }
    }

    public void addd() {
        LogUtils.i(TAG, "-----addd()");
        if (mBG_Fragment != null) {
            // Passes the current key to the glucose page, and only if that page has been opened.
            mBG_Fragment.add(authKey);
        }

    }
}
