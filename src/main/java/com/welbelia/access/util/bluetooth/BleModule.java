/*
 * Opens a box over Bluetooth LE. openLetterBox returns a deferred stream that, on subscription,
 * connects to the device by MAC address and writes the value once as UTF-8 bytes. The stream then
 * completes. The client is created on first use from the context stored by init, so init must run
 * before the first subscription.
 */
package com.welbelia.access.util.bluetooth;

import android.app.Activity;
import android.content.Context;

import com.welbelia.access.fun.AccessModule;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Bluetooth link to letterboxes and lockers (RxAndroidBle): connects to the box by its MAC
 * address and writes the opening value to the module's write characteristic
 * (AccessModule.getUUID_WRITE()).
 */
public class BleModule {
    private static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Covers the time from subscription to the confirmed write, not each step separately.
     */
    private static final long OPEN_TIMEOUT_SECONDS = 10;
    private static BleModule sBleModule;
    private Context mContext;
    private RxBleClient mRxBleClient;

    public static BleModule getInstance() {
        if (sBleModule == null) {
            synchronized (BleModule.class) {
                if (sBleModule == null) {
                    sBleModule = new BleModule();
                }
            }
        }
        return sBleModule;
    }

    public void init(Activity activity) {
        // The application context is kept, not the activity, because the singleton outlives the
        // activity.
        mContext = activity.getApplicationContext();
    }

    /**
     * Emits the written value once the box has confirmed the write. Fails when the box cannot be
     * reached within ten seconds.
     */
    public Observable<byte[]> openLetterBox(final String macAddress, final String value) {
        // Deferred so that the client and the write UUID are read at subscription time and each
        // subscription opens its own connection.
        return Observable.defer(new Callable<ObservableSource<byte[]>>() {
            @Override
            public ObservableSource<byte[]> call() {
                if (mRxBleClient == null) {
                    mRxBleClient = RxBleClient.create(mContext);
                }
                final UUID writeUuid = UUID.fromString(AccessModule.getInstance().getUUID_WRITE());
                // Android accepts MAC addresses only in upper case, so lower-case input is
                // converted. establishConnection(false) makes a direct attempt without
                // auto-connect, and take(1) ends the stream after the first write, which releases
                // the connection.
                return mRxBleClient.getBleDevice(macAddress.toUpperCase())
                        .establishConnection(false)
                        .flatMapSingle(new Function<RxBleConnection, SingleSource<byte[]>>() {
                            @Override
                            public SingleSource<byte[]> apply(RxBleConnection connection) {
                                return connection.writeCharacteristic(writeUuid, value.getBytes(CHARSET));
                            }
                        })
                        .take(1)
                        .timeout(OPEN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            }
        });
    }
}
