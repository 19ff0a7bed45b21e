/*
 * Singleton that reports whether the default adapter exists and is on. It also starts the system
 * enable request, whose answer comes back to the activity's onActivityResult with
 * REQUEST_OPEN_BLUETOOTH.
 */
package com.peldadex.btcomlib.models.bluetooth.base;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * The phone's Bluetooth switch.
 */
public class BlueManager {
    public static final int REQUEST_OPEN_BLUETOOTH = 0x0B1E;
    private static BlueManager instance;

    /**
     * Synchronized, so callers on different threads get the same single instance.
     */
    public static synchronized BlueManager getInstance() {
        if (instance == null) {
            instance = new BlueManager();
        }
        return instance;
    }

    public boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A phone without Bluetooth has no default adapter and is reported as off.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on (the system dialog).
     */
    public void openBluetooth3(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLUETOOTH);
    }
}
