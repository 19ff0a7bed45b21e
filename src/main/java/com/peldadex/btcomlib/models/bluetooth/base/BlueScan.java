/*
 * Holds at most one scan at a time. Starting a scan first stops the previous one and drops its
 * callback, so each callback gets overScan at most once. Advertisements arrive on the adapter's
 * callback thread and are passed on only while isScaningFlag is set and a callback is held. The
 * timeout runs on the main looper.
 */
package com.peldadex.btcomlib.models.bluetooth.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.btcomlib.models.bluetooth.interfaces.IScanCallback;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * A timed Bluetooth LE scan: beforeScan, then scanOneDevice for each advertisement, then overScan
 * when the time is up or exitScan ends it. stopScanBluetoothDevices ends it without overScan.
 */
public class BlueScan {
    private static final String TAG = "BlueScan";
    private static final long SCAN_TIME = 10 * 1000;

    public boolean isScaningFlag;
    private BluetoothAdapter mBluetoothAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile IScanCallback mScanCallback;

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Reads the volatile field once, so a stop that nulls it between the check and the
            // call cannot leave a null callback.
            IScanCallback callback = mScanCallback;
            if (isScaningFlag && callback != null) {
                callback.scanOneDevice(device, rssi, scanRecord);
            }
        }
    };

    private final Runnable mScanTimeUp = new Runnable() {
        @Override
        public void run() {
            exitScan();
        }
    };

    public BlueScan(Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * When the scan cannot start (no adapter, Bluetooth off) overScan comes at once.
     */
    public void startScanBluetoothDevices(IScanCallback callback) {
        // The previous scan's timer and callback are dropped first, and that earlier callback gets
        // no overScan.
        stopScanBluetoothDevices();
        mScanCallback = callback;
        if (callback != null) {
            callback.beforeScan();
        }
        // startLeScan is reached only with an adapter that is on, and a false result from it also
        // counts as not scanning.
        isScaningFlag = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.startLeScan(mLeScanCallback);
        LogUtils.i(TAG, "startScan " + isScaningFlag);
        // When the scan did not start, the delay is 0. For example, with Bluetooth off, beforeScan
        // runs now and overScan runs on the next pass of the main loop.
        mHandler.postDelayed(mScanTimeUp, isScaningFlag ? SCAN_TIME : 0);
    }

    public void stopScanBluetoothDevices() {
        mHandler.removeCallbacks(mScanTimeUp);
        mScanCallback = null;
        // The flag is true only when an adapter was present, so mBluetoothAdapter is not null
        // here.
        if (isScaningFlag) {
            isScaningFlag = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Ends the scan and reports overScan.
     */
    public void exitScan() {
        // Taken before stopScanBluetoothDevices nulls the field, so overScan still reaches the
        // scan's callback.
        IScanCallback callback = mScanCallback;
        stopScanBluetoothDevices();
        if (callback != null) {
            callback.overScan();
        }
    }

    public void realse() {
        stopScanBluetoothDevices();
        // Also drops anything else posted to this handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
