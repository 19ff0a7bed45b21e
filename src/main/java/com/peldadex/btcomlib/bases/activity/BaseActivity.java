/*
 * Keeps each activity listed in ActivityManagers from onCreate until onDestroy. It can listen for
 * the phone's Bluetooth on/off broadcast, but only when a subclass turns that on. It holds one
 * loading dialog per activity, created the first time it is shown. onDestroy undoes what onCreate
 * set up: it unregisters the receiver, hides the dialog and removes the activity from the manager.
 */
package com.peldadex.btcomlib.bases.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.peldadex.btcomlib.views.dialogs.LoadingDialog;

/**
 * Base for activities: sets the layout, then runs initView and initData in that order, and keeps
 * itself in ActivityManagers while it lives.
 */
public abstract class BaseActivity extends FragmentActivity {

    private LoadingDialog loadingDialog;

    private BroadcastReceiver blueStationReceiver;

    protected abstract int loadLayoutById();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the manager holds this activity for its
        // whole life.
        ActivityManagers.getInstance().addActivity(this);
        setContentView(loadLayoutById());
        //是否开启蓝牙状态广播监听
        if (isOpenBlueStationListener()) {
            // Built only when the subclass opts in; otherwise the field stays null, and onDestroy
            // checks for that before unregistering.
            blueStationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The state extras stay in the intent, which is passed on whole together with
                    // its action.
                    bluetoothStationReceive(intent, intent.getAction());
                }
            };
            registerReceiver(blueStationReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 是否开启蓝牙状态广播监听
     */
    protected boolean isOpenBlueStationListener() {
        return false;
    }

    /**
     * 如果自己开启了广播，那么请自己处理
     */
    protected void bluetoothStationReceive(Intent intent, String action) {
    }

    /**
     * Static and based on CommonLib.APPContext, so CommonLib.init must have run before any call.
     */
    public static String getString_(int resId) {
        return CommonLib.APPContext.getString(resId);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A second call while the dialog is showing only replaces the tip text.
     */
    public void showLoadingDialog(String tip) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setTip(tip);
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, which lets onDestroy
     * call it every time.
     */
    public void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Steps run before super.onDestroy; the field is nulled after unregistering so the same
        // receiver is never unregistered twice.
        if (blueStationReceiver != null) {
            unregisterReceiver(blueStationReceiver);
            blueStationReceiver = null;
        }
        dissLoadingDialog();
        ActivityManagers.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
