/*
 * Keeps its own link state: DISCONNECTED, then CONNECTING while connectGatt and discovery run,
 * then CONNECTED after the last notification is on. Connection, discovery and descriptor events
 * are reposted to the main looper and dropped when their gatt is no longer mGatt. Notifications
 * are passed on straight from the system's thread. Callers may add messages from any thread, and
 * the queue is guarded by its own lock. The write pass runs on the main looper, one message per
 * mInterval, and keeps a message at the head until it is written or out of retries.
 */
package com.peldadex.btcomlib.models.bluetooth.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.LinkedList;
import java.util.UUID;

/**
 * The GATT link of one manager: connects to a device, finds the service, turns notifications on
 * for each notify characteristic, hands every notification to the IDataReadWriteCallback and
 * writes the queued messages one at a time, the interval apart.
 * Link events reach the IConnectStationCallback on the main thread; onConnected comes once the
 * notifications are on, so writes can go. A link closed on purpose (disconnect, exit) is not
 * reported; a link lost is reported with onDisConnected.
 */
public class ServiceGatt {
    private static final String TAG = "ServiceGatt";
    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * makes the device send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //写入失败时同一条消息最多重发的次数
    private static final int MAX_RESEND = 3;

    /**
     * These are this class's own states, separate from the BluetoothProfile constants.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private final Context mContext;
    private final ProductStyle mProductStyle;
    private final UUID mServiceUuid;
    private final UUID[] mWriteUuids;
    private final UUID[] mNotifyUuids;
    private final boolean mOpenNotify;
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<SendMessage> mSendQueue = new LinkedList<>();
    /**
     * Notify characteristics still waiting for their descriptor write; openNextNotify takes them
     * one at a time.
     */
    private final LinkedList<BluetoothGattCharacteristic> mNotifyToOpen = new LinkedList<>();

    private volatile IDataReadWriteCallback mIDataReadWriteCallback;
    private volatile IConnectStationCallback mConnectStationCallback;
    private volatile BluetoothGatt mGatt;
    /**
     * Volatile because isConnect and addSendMsg read it from whichever thread calls them.
     */
    private volatile int mState = STATE_DISCONNECTED;
    private BluetoothDevice mDevice;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    //发送队列正在运行(只在主线程读写)
    private boolean mSending;
    //队列发完后断开
    private boolean mCloseWhenSent;

    public ServiceGatt(Context context, ProductStyle productStyle, String serviceUuid, String[] writeUuids, String[] notifyUuids, boolean openNotify, long interval) {
        mContext = context;
        mProductStyle = productStyle;
        mServiceUuid = UUID.fromString(serviceUuid);
        mWriteUuids = toUuids(writeUuids);
        mNotifyUuids = toUuids(notifyUuids);
        mOpenNotify = openNotify;
        mInterval = interval;
    }

    /**
     * A null array gives an empty one. A malformed UUID string throws from UUID.fromString, so the
     * constructor fails.
     */
    private static UUID[] toUuids(String[] uuids) {
        UUID[] result = new UUID[uuids == null ? 0 : uuids.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = UUID.fromString(uuids[i]);
        }
        return result;
    }

    public void setIDataReadWriteCallback(IDataReadWriteCallback callback) {
        mIDataReadWriteCallback = callback;
    }

    public void setConnectStationCallback(IConnectStationCallback callback) {
        mConnectStationCallback = callback;
    }

    public boolean isConnect() {
        return mState == STATE_CONNECTED;
    }

    /**
     * Connects to the device; a link already up to the same device is kept, any other link or
     * attempt is closed first.
     */
    public void connect(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // Compared by address. A second call for the same device while it is still connecting
        // starts the attempt over.
        if (mState == STATE_CONNECTED && mDevice != null && device.getAddress().equals(mDevice.getAddress())) {
            return;
        }
        // close drops the old queue and nulls mGatt, so late callbacks of the old link are
        // ignored.
        close();
        mDevice = device;
        mState = STATE_CONNECTING;
        // Posted to the same handler as the later link events, so onConnecting reaches the
        // callback before them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IConnectStationCallback callback = mConnectStationCallback;
                if (callback != null) {
                    callback.onConnecting(mProductStyle, device);
                }
            }
        });
        LogUtils.i(TAG, mProductStyle.getProductName() + "--connect--" + device.getAddress());
        // The transport overload exists from API 23 and forces an LE link. autoConnect false asks
        // for a direct connection now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mGatt = device.connectGatt(mContext, false, mGattCallback);
        }
    }

    /**
     * @param sendFront true: the messages still queued are written first, then the link closes;
     *                  false: they are dropped and the link closes at once
     */
    public void disconnect(boolean sendFront) {
        // The close is deferred only while a write pass is running; mSendNext closes the link once
        // it finds the queue empty.
        if (sendFront && mState == STATE_CONNECTED && mSending) {
            mCloseWhenSent = true;
        } else {
            close();
        }
    }

    public void exit() {
        close();
        mIDataReadWriteCallback = null;
        mConnectStationCallback = null;
        // Removes pending write passes and posted state events; gatt callbacks still in flight
        // then find mGatt null and are dropped.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Queues a message for the write characteristic. Returns false when there is no link.
     */
    public boolean addSendMsg(SendMessage sendMessage) {
        // Messages are refused while connecting, including while notifications are still being
        // turned on.
        if (sendMessage == null || sendMessage.datas == null || mState != STATE_CONNECTED) {
            return false;
        }
        synchronized (mSendQueue) {
            mSendQueue.add(sendMessage);
        }
        // Posted on every add, but it has no effect while a pass is already running.
        mHandler.post(mStartSend);
        return true;
    }

    private final Runnable mStartSend = new Runnable() {
        @Override
        public void run() {
            // Only one pass runs at a time; messages added meanwhile join the queue that pass is
            // reading.
            if (!mSending) {
                mSending = true;
                mSendNext.run();
            }
        }
    };

    private final Runnable mSendNext = new Runnable() {
        @Override
        public void run() {
            SendMessage msg;
            synchronized (mSendQueue) {
                // Peek, not poll: the message stays at the head until it is written or its retries
                // are used up.
                msg = mSendQueue.peek();
            }
            BluetoothGatt gatt = mGatt;
            // An empty queue, a closed link or no write characteristic ends the pass, and the next
            // addSendMsg starts a new one.
            if (msg == null || gatt == null || mWriteCharacteristic == null) {
                mSending = false;
                if (mCloseWhenSent) {
                    close();
                }
                return;
            }
            // The characteristic value is set to the message bytes before the write.
            mWriteCharacteristic.setValue(msg.datas);
            boolean written = gatt.writeCharacteristic(mWriteCharacteristic);
            // sendCount counts every attempt, failed ones included.
            msg.sendCount++;
            LogUtils.i(TAG, "write " + written + " " + msg.desc + " " + BytesUtils.bytes2HexStr(msg.datas));
            // Example: a message with reSendCount 0 fails and goes to 1, then 2, then 3. The
            // fourth attempt is then removed whatever its result.
            if (written || msg.reSendCount >= MAX_RESEND) {
                synchronized (mSendQueue) {
                    mSendQueue.remove(msg);
                }
            } else {
                msg.reSendCount++;
            }
            IDataReadWriteCallback callback = mIDataReadWriteCallback;
            // Only writes the stack accepted are reported.
            if (written && callback != null) {
                callback.writeData(msg.datas);
            }
            // Rescheduled after failures too, so a retry also waits mInterval.
            mHandler.postDelayed(this, mInterval);
        }
    };

    /**
     * Closes the link without reporting it, and drops what is still queued.
     */
    private void close() {
        // mGatt is cleared first, so events already posted for this gatt see gatt != mGatt and are
        // dropped.
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        mState = STATE_DISCONNECTED;
        mWriteCharacteristic = null;
        mNotifyToOpen.clear();
        mCloseWhenSent = false;
        mSending = false;
        // Stops the write pass waiting in the handler; the queued messages are then cleared.
        mHandler.removeCallbacks(mSendNext);
        synchronized (mSendQueue) {
            mSendQueue.clear();
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Handles every unplanned end: a dropped link, a failed discovery or a missing service. close
     * runs before the callback, so isConnect is already false inside onDisConnected.
     */
    private void lost() {
        close();
        LogUtils.i(TAG, mProductStyle.getProductName() + "--link lost");
        IConnectStationCallback callback = mConnectStationCallback;
        if (callback != null) {
            callback.onDisConnected(mProductStyle);
        }
    }

    private void openService(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(mServiceUuid);
        if (service == null) {
            LogUtils.i(TAG, mProductStyle.getProductName() + "--service not found " + mServiceUuid);
            lost();
            return;
        }
        // The first write UUID the service has is used. If none match, the link still becomes
        // connected, but every write pass ends without writing.
        for (UUID uuid : mWriteUuids) {
            mWriteCharacteristic = service.getCharacteristic(uuid);
            if (mWriteCharacteristic != null) {
                break;
            }
        }
        mNotifyToOpen.clear();
        // With openNotify false the list stays empty, and openNextNotify reports the connection at
        // once.
        if (mOpenNotify) {
            for (UUID uuid : mNotifyUuids) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                if (characteristic != null) {
                    mNotifyToOpen.add(characteristic);
                }
            }
        }
        openNextNotify(gatt);
    }

    /**
     * Descriptor writes go one at a time: the next starts from onDescriptorWrite.
     */
    private void openNextNotify(BluetoothGatt gatt) {
        // Example with two notify characteristics: the first descriptor is written, and
        // onDescriptorWrite calls back here. The second is written the same way, and the third
        // call finds the list empty and reports onConnected.
        BluetoothGattCharacteristic characteristic = mNotifyToOpen.poll();
        if (characteristic == null) {
            // Only here does the state become CONNECTED, so addSendMsg accepts messages only after
            // notification setup.
            mState = STATE_CONNECTED;
            IConnectStationCallback callback = mConnectStationCallback;
            if (callback != null) {
                callback.onConnected(mProductStyle, mDevice);
            }
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        // With no config descriptor, notifications are only turned on locally, and setup goes on
        // to the next characteristic.
        if (descriptor == null) {
            openNextNotify(gatt);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // A refused write brings no onDescriptorWrite, so setup moves on at once instead of
        // waiting.
        if (!gatt.writeDescriptor(descriptor)) {
            openNextNotify(gatt);
        }
    }

    private void received(BluetoothGatt gatt, byte[] value) {
        IDataReadWriteCallback callback = mIDataReadWriteCallback;
        // Runs on the system's callback thread. Data from an old gatt, null data, or data with no
        // callback set is dropped.
        if (gatt != mGatt || value == null || callback == null) {
            return;
        }
        // The clone gives the callback an array no one else holds.
        callback.onCharacteristicChanged(value.clone());
    }

    // System callbacks come on a Binder thread; the link state is handled on the main thread and
    // a callback of a gatt that is no longer the current one is ignored.
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    // A connection made leads to discovery. If discovery cannot start, the link
                    // counts as lost.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!gatt.discoverServices()) {
                            lost();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        // Any disconnect, or any non-success status even with STATE_CONNECTED,
                        // counts as a lost link.
                        lost();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        openService(gatt);
                    } else {
                        // A failed discovery also ends the link as lost.
                        lost();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The status is not checked, so a failed descriptor write still moves setup on
                    // to the next characteristic.
                    if (gatt == mGatt) {
                        openNextNotify(gatt);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The older overload reads the value from the characteristic.
            received(gatt, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The newer platform overload passes the value itself; both end in received.
            received(gatt, value);
        }
    };
}
