/*
 * Keeps one GATT connection to a lock and reports through three LiveData values: the connection
 * state, every raw notification and parsed open replies. connect drops any earlier link, then the
 * callback discovers services and turns on notifications of the write characteristic. That
 * characteristic is found by the module's server and write UUIDs, and only after notifications are
 * on is true posted. sendData writes to the same characteristic, so the lock's answers come back
 * as notifications on it.
 */
package com.welbelia.accessImpl.accessCredentials.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.welbelia.access.fun.AccessModule;
import com.eleyi.library.data.BaseResp;

import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

/**
 * GATT link to one DY01 lock. Connected is reported once the lock's service has been found.
 * Every notification of the write characteristic is passed on raw; a reply that is not the lock
 * info (type 22 at byte 4) is the answer to an open command, whose byte 5 is the ack.
 */
public class BleSdkViewModel extends AndroidViewModel {
    private static final int INDEX_TYPE = 4;
    private static final int INDEX_ACK = 5;
    private static final int TYPE_LOCK_INFO = 22;
    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * makes the lock send notifications.
     */
    private static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final MutableLiveData<BaseResp> mResult = new MutableLiveData<>();
    private final MutableLiveData<Data> mRawResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsConnected = new MutableLiveData<>();
    /**
     * Null when there is no link, and sendData then drops its data.
     */
    private BluetoothGatt mGatt;

    public BleSdkViewModel(Application application) {
        super(application);
    }

    public LiveData<BaseResp> getResult() {
        return mResult;
    }

    public LiveData<Data> getRawResult() {
        return mRawResult;
    }

    public LiveData<Boolean> isConnected() {
        return mIsConnected;
    }

    public void connect(BluetoothDevice device) {
        // One link at a time: the earlier one is closed before the new one opens.
        disconnect();
        // autoConnect false asks for a direct connection attempt.
        mGatt = device.connectGatt(getApplication(), false, mGattCallback);
    }

    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
            // close frees the GATT client, and a closed object cannot be reused, so the field is
            // cleared.
            mGatt.close();
            mGatt = null;
        }
    }

    public void sendData(byte[] data) {
        BluetoothGattCharacteristic characteristic = getWriteCharacteristic(mGatt);
        // With no link, or without the service or characteristic on the lock, nothing is sent and
        // no error is reported.
        if (characteristic == null) {
            return;
        }
        characteristic.setValue(data);
        mGatt.writeCharacteristic(characteristic);
    }

    private static BluetoothGattCharacteristic getWriteCharacteristic(BluetoothGatt gatt) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(AccessModule.getInstance().getUUID_SERVER()));
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(UUID.fromString(AccessModule.getInstance().getUUID_WRITE()));
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Connected is not reported yet; it waits until the services are known.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else {
                // Any other state reports not connected; postValue is used because GATT callbacks
                // may arrive off the main thread.
                mIsConnected.postValue(false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic characteristic = getWriteCharacteristic(gatt);
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
                mIsConnected.postValue(false);
                return;
            }
            // Enabling notification locally is not enough; the descriptor write tells the lock
            // itself to notify.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // If the write started, onDescriptorWrite posts connected later; with no
                // descriptor, or a write that could not start, connected is posted now.
                if (gatt.writeDescriptor(descriptor)) {
                    return;
                }
            }
            mIsConnected.postValue(true);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Posted whatever the write status is.
            mIsConnected.postValue(true);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null) {
                return;
            }
            mRawResult.postValue(new Data(value));
            // The length check keeps bytes 4 and 5 in range. A 6-byte reply with byte 4 equal to 3
            // yields its byte 5 as the ack, while a reply with byte 4 equal to 22, or one of five
            // bytes or fewer, is posted only raw.
            if (value.length > INDEX_ACK && value[INDEX_TYPE] != TYPE_LOCK_INFO) {
                BaseResp resp = new BaseResp();
                resp.ack = value[INDEX_ACK];
                mResult.postValue(resp);
            }
        }
    };

    @Override
    protected void onCleared() {
        // Closes the link so that it does not outlive the view model.
        disconnect();
    }
}
