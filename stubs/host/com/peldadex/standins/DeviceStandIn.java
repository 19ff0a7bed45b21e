/*
 * Stands in for a Bluetooth LE device (the base of the product stand-ins), on Robolectric's
 * Bluetooth shadows: once in range it advertises under its name to every LE scan each second while
 * not connected, accepts the GATT connection with its service, takes each frame the phone writes
 * (onWrite) and answers with notifications, 20 bytes at most each.
 */
package com.peldadex.standins;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public abstract class DeviceStandIn {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    /** Every frame the phone wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private final UUID service;
    private final UUID[] writes;
    private final UUID[] notifies;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean inRange;

    protected DeviceStandIn(String name, String address, String service, String[] writes, String[] notifies) {
        this.name = name;
        this.address = address;
        this.service = UUID.fromString(service);
        this.writes = uuids(writes);
        this.notifies = uuids(notifies);
    }

    private static UUID[] uuids(String[] s) {
        UUID[] u = new UUID[s.length];
        for (int i = 0; i < s.length; i++) {
            u[i] = UUID.fromString(s[i]);
        }
        return u;
    }

    /** A frame the phone wrote. */
    protected abstract void onWrite(byte[] frame);

    /** Turns the phone's Bluetooth on and brings the device in range. */
    public void comeInRange() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        inRange = true;
        handler.removeCallbacks(advertise);
        advertise.run();
    }

    /** The device goes away (or off): a link drops as lost. */
    public void leaveRange() {
        inRange = false;
        handler.removeCallbacks(advertise);
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            shadowOf(g).notifyDisconnection(address);
        }
    }

    public BluetoothDevice device() {
        return device;
    }

    public boolean isConnected() {
        return gatt != null;
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!inRange) {
                return;
            }
            if (gatt == null) {
                for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    cb.onLeScan(device, -60, new byte[0]);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private void accept(BluetoothGatt newGatt) {
        if (!inRange) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID u : writes) {
            s.addCharacteristic(new BluetoothGattCharacteristic(u, BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        notifyCharacteristic = null;
        for (UUID u : notifies) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(u, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(c);
            shadow.allowCharacteristicNotification(c);
            if (notifyCharacteristic == null) {
                notifyCharacteristic = c;
            }
        }
        shadow.addDiscoverableService(s);
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Link(phone));
        gatt = newGatt;
        handler.post(() -> {
            if (gatt == newGatt) {
                shadow.notifyConnection(address);
            }
        });
    }

    /** Sends a frame as notifications of at most 20 bytes, after the current task. */
    protected void send(final byte[] frame) {
        sendLater(frame, 0);
    }

    protected void sendLater(final byte[] frame, long delayMillis) {
        handler.postDelayed(() -> {
            for (int i = 0; i < frame.length && gatt != null; i += 20) {
                notifyCharacteristic.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
                phone.onCharacteristicChanged(gatt, notifyCharacteristic);
            }
        }, delayMillis);
    }

    /** The device's side of the link: sees the phone's writes and its closing, passes all on. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Link(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            to.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue().clone();
            written.add(frame);
            to.onCharacteristicWrite(g, c, status);
            onWrite(frame);
        }
    }

    /** Low 8 bits of the sum of frame[from..to). */
    protected static byte sum(byte[] frame, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += frame[i];
        }
        return (byte) s;
    }
}
