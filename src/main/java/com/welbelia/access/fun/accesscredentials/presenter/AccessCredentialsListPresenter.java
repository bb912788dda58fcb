/*
 * Loads the user's credentials, groups them by reader into the rows of the door list, and keeps
 * those rows annotated with Bluetooth scan results. updateAccessCredentialsList waits for a
 * logged-in user, fetches the list, rebuilds the rows, shows the list or the empty state, and then
 * starts a scan. Each scan replaces two maps keyed by upper-case MAC address.
 * updateAccessControlListWithRssi copies the strengths and DH locks from those maps onto the
 * readers and, when sorting is on, reorders the rows. A scan started by a load tells the
 * ScanFinishedListener, while a scan started through getStrongerRssiBleObservable feeds its
 * subscriber instead. The row list is one instance that is cleared and refilled, so a caller
 * holding it sees every rebuild.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.bluetooth.BluetoothDevice;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataManager;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessEntranceObj;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessGateBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the user's credentials and turns them into the rows of the door list: one row per reader
 * whose hardware type the page shows, holding every credential that opens it. After each load a
 * Bluetooth scan measures how strong each reader is heard.
 */
public class AccessCredentialsListPresenter extends BasePresenter<AccessCredentialsListView> {

    /**
     * Told only after a scan that has no subscriber, which is the scan started after a successful
     * load.
     */
    public interface ScanFinishedListener {
        void scanFinished();
    }

    /**
     * Sent to the server and also used to filter each credential, so the rows follow the same mode
     * as the request.
     */
    private final boolean mIsRequestDataInstantly;
    /**
     * A null list shows every hardware type; otherwise readers whose type is absent from the list
     * are dropped.
     */
    private final ArrayList<String> mHardwareTypeList;
    private List<AccessCredentialsBean> mAccessCredentialsBeanList;
    /**
     * Final and refilled in place; see buildAccessEntranceObjs.
     */
    private final List<AccessEntranceObj> mAccessEntranceObjs = new ArrayList<>();
    /**
     * Signal strength of the last scan, by upper-case MAC address.
     */
    private final Map<String, BleDevice> mScannedDevices = new HashMap<>();
    /**
     * Same keys as mScannedDevices but holds the platform BluetoothDevice, handed out through
     * getBleDeviceMaps4DY01.
     */
    private final Map<String, BluetoothDevice> mBleDeviceMaps4DY01 = new HashMap<>();
    private ScanFinishedListener mScanFinishedListener;
    private boolean mIsSort;
    /**
     * Only the latest load's subscription is held.
     */
    private Subscription mSubscription;

    public AccessCredentialsListPresenter(boolean isRequestDataInstantly, ArrayList<String> hardwareTypeList) {
        mIsRequestDataInstantly = isRequestDataInstantly;
        mHardwareTypeList = hardwareTypeList;
    }

    public void updateAccessCredentialsList() {
        if (!isViewAttached()) return;
        getView().showLoadingAccessCredentialsListUi();
        // Cancels a load still in flight so that an older response cannot overwrite the rows of a
        // newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        final AccessCredentialsServerInterface.AccessCredentialsListArg arg =
                new AccessCredentialsServerInterface.AccessCredentialsListArg(mIsRequestDataInstantly, mHardwareTypeList);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<AccessCredentialsBean>>>() {
                    @Override
                    public Observable<List<AccessCredentialsBean>> call(UserInterface user) {
                        arg.setUser(user);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel
                                .getAccessCredentialsListObservable(arg, mIsRequestDataInstantly);
                    }
                })
                .subscribe(new Action1<List<AccessCredentialsBean>>() {
                    @Override
                    public void call(List<AccessCredentialsBean> list) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        mAccessCredentialsBeanList = list;
                        // The rows are rebuilt before choosing between the empty and list states,
                        // because emptiness depends on filtering. Credentials whose readers all
                        // have hidden hardware types still give the empty state.
                        buildAccessEntranceObjs();
                        if (mAccessEntranceObjs.isEmpty()) {
                            getView().showEmptyAccessCredentialsListUi();
                        } else {
                            getView().showAccessCredentialsListUiAction();
                        }
                        // A scan follows only a successful load, and no subscriber is passed, so
                        // the listener is told when it ends.
                        scanReaders(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Checks run in order: network loss, the shared common handler,
                        // NoSuchElementException, and then server error codes or a generic
                        // failure.
                        if (throwable instanceof ModelSource.NetworkException) {
                            getView().showNetworkBrokenUi();
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailAccessCredentialsListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // Treated as having no credentials: rows are rebuilt from an empty
                            // list so that stale rows from the previous load disappear.
                            mAccessCredentialsBeanList = new ArrayList<>();
                            buildAccessEntranceObjs();
                            getView().showEmptyAccessCredentialsListUi();
                            return;
                        }
                        getView().showFailAccessCredentialsListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority error codes go to the shared view handler; any other code
                            // shows the server's state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One row per reader: the credentials that match this page are walked in order, each reader of
     * their areas is kept once and collects every credential that opens it. Readers in a gate get a
     * gate row.
     */
    private void buildAccessEntranceObjs() {
        // The LinkedHashMap keeps readers in first-seen order. Example: credential A's area holds
        // R1 and R2, and B's area holds R2 and R3. That gives rows R1, R2, R3, with R2 holding
        // both A and B.
        Map<String, AccessControlBean> controls = new LinkedHashMap<>();
        if (mAccessCredentialsBeanList != null) {
            for (AccessCredentialsBean credential : mAccessCredentialsBeanList) {
                if (!credential.isMatch8Type8RequestDataInstantly(mIsRequestDataInstantly)) {
                    continue;
                }
                AccessAreaBean area = credential.getAccessAreaDetails();
                if (area == null) {
                    continue;
                }
                // Each area is cached by its id in AccessAreaDataManager as a side effect of the
                // build.
                AccessAreaDataManager.putAccessArea(area.getAccessAreaId(), area);
                for (AccessControlBean control : area.getAccessControlList()) {
                    if (mHardwareTypeList != null && !mHardwareTypeList.contains(control.getHardwareType())) {
                        continue;
                    }
                    // The first object seen for a reader id is kept; a duplicate from another area
                    // adds only its credential, and its own fields are not used.
                    AccessControlBean kept = controls.get(control.getAccessControlId());
                    if (kept == null) {
                        kept = control;
                        // Emptied so the list holds only credentials from this build, even if the
                        // same object went through an earlier one.
                        kept.getCredentials4SameControl().clear();
                        controls.put(control.getAccessControlId(), control);
                    }
                    kept.getCredentials4SameControl().add(credential);
                }
            }
        }
        mAccessEntranceObjs.clear();
        for (AccessControlBean control : controls.values()) {
            if (control.isInGate()) {
                mAccessEntranceObjs.add(new AccessGateBean(control));
            } else {
                mAccessEntranceObjs.add(control);
            }
        }
        // New rows get strengths from the last scan at once; readers missing from that scan get
        // RSSI_NONE.
        updateAccessControlListWithRssi();
    }

    /**
     * Scans for readers; when the scan ends the signal strengths are kept, the listener is told and
     * the optional subscriber gets the readers, strongest first.
     */
    private void scanReaders(final Subscriber<? super ArrayList<AccessControlBean>> subscriber) {
        // Only the start and finish callbacks do work; devices seen during the scan are ignored
        // until the full result list arrives.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // A failed start errors the subscriber. Without a subscriber, nothing is reported
                // here.
                if (!success && subscriber != null) {
                    subscriber.onError(new IllegalStateException("Bluetooth scan could not start"));
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The maps are replaced, not merged, so a reader heard by an earlier scan but
                // missing now loses its entry.
                mScannedDevices.clear();
                mBleDeviceMaps4DY01.clear();
                for (BleDevice bleDevice : scanResultList) {
                    if (bleDevice.getMac() == null) {
                        continue;
                    }
                    // Upper-cased so that the lookup in updateAccessControlListWithRssi matches
                    // however either side writes its letters.
                    String mac = bleDevice.getMac().toUpperCase();
                    mScannedDevices.put(mac, bleDevice);
                    mBleDeviceMaps4DY01.put(mac, bleDevice.getDevice());
                }
                // Without a subscriber, the new results are stored but reach the readers only when
                // updateAccessControlListWithRssi runs next or the next load rebuilds the rows.
                if (subscriber != null) {
                    updateAccessControlListWithRssi();
                    // A separate list in which each gate row contributes its reader, so sorting it
                    // leaves the row order untouched.
                    ArrayList<AccessControlBean> controls = new ArrayList<>();
                    for (AccessEntranceObj obj : mAccessEntranceObjs) {
                        controls.add(obj.getAccessControlBean());
                    }
                    Collections.sort(controls, RSSI_COMPARATOR);
                    subscriber.onNext(controls);
                    subscriber.onCompleted();
                } else if (mScanFinishedListener != null) {
                    mScanFinishedListener.scanFinished();
                }
            }
        });
    }

    private static final Comparator<AccessControlBean> RSSI_COMPARATOR = new Comparator<AccessControlBean>() {
        @Override
        public int compare(AccessControlBean a, AccessControlBean b) {
            // Sorts descending. Example: a = -50 and b = -80 gives -30, so a comes first. Unheard
            // readers at -200 sort last.
            return b.getRssi() - a.getRssi();
        }
    };

    /**
     * Gives every reader the signal strength of the last scan (none when it was not heard) and the
     * DH lock the scan saw at its address; sorts the rows strongest first when sorting is on.
     */
    public void updateAccessControlListWithRssi() {
        for (AccessEntranceObj obj : mAccessEntranceObjs) {
            AccessControlBean control = obj.getAccessControlBean();
            // A null address is looked up as an empty string instead of throwing.
            String mac = control.getModuleMacAddr() == null ? "" : control.getModuleMacAddr().toUpperCase();
            BleDevice bleDevice = mScannedDevices.get(mac);
            if (bleDevice == null) {
                control.setRssi(AccessControlBean.RSSI_NONE);
                control.setLEDevice(null);
            } else {
                control.setRssi(bleDevice.getRssi());
                // The lock takes the reader's access name as its id, the scanned MAC in its
                // original case, the reader name and the heard strength; the door presenter reads
                // these back.
                control.setLEDevice(new LEDevice(control.getAccessName(), bleDevice.getMac(),
                        control.getName(), bleDevice.getRssi()));
            }
        }
        // Collections.sort is stable, so readers with equal strength, such as all unheard ones,
        // keep their build order.
        if (mIsSort) {
            Collections.sort(mAccessEntranceObjs, new Comparator<AccessEntranceObj>() {
                @Override
                public int compare(AccessEntranceObj a, AccessEntranceObj b) {
                    return RSSI_COMPARATOR.compare(a.getAccessControlBean(), b.getAccessControlBean());
                }
            });
        }
    }

    /**
     * Scans now and emits the readers of this page, strongest first. With onlyHeard, readers the
     * scan did not hear are left out.
     */
    public Observable<ArrayList<AccessControlBean>> getStrongerRssiBleObservable(final boolean onlyHeard) {
        // Each subscription starts a fresh scan, emits one list and completes, or errors if the
        // scan could not start.
        return Observable.create(new Observable.OnSubscribe<ArrayList<AccessControlBean>>() {
            @Override
            public void call(Subscriber<? super ArrayList<AccessControlBean>> subscriber) {
                scanReaders(subscriber);
            }
        }).map(new Func1<ArrayList<AccessControlBean>, ArrayList<AccessControlBean>>() {
            @Override
            public ArrayList<AccessControlBean> call(ArrayList<AccessControlBean> controls) {
                // Filtering keeps the strongest-first order of the scan result.
                if (!onlyHeard) {
                    return controls;
                }
                ArrayList<AccessControlBean> heard = new ArrayList<>();
                for (AccessControlBean control : controls) {
                    if (control.getRssi() != AccessControlBean.RSSI_NONE) {
                        heard.add(control);
                    }
                }
                return heard;
            }
        });
    }

    /**
     * Every gate row turns to its other side (in becomes out and back).
     */
    public void switchIoState() {
        // A rebuild creates new gate rows, which start on the in side again, so a switched side
        // lasts only until the next load.
        for (AccessEntranceObj obj : mAccessEntranceObjs) {
            if (obj instanceof AccessGateBean) {
                ((AccessGateBean) obj).switchIoState();
            }
        }
    }

    public List<AccessCredentialsBean> getAccessCredentialsBeanList() {
        return mAccessCredentialsBeanList;
    }

    public List<AccessEntranceObj> getAccessEntranceObjs() {
        return mAccessEntranceObjs;
    }

    /**
     * The live map is returned; its contents change with every scan.
     */
    public Map<String, BluetoothDevice> getBleDeviceMaps4DY01() {
        return mBleDeviceMaps4DY01;
    }

    public void setScanFinishedListener(ScanFinishedListener scanFinishedListener) {
        mScanFinishedListener = scanFinishedListener;
    }

    public void setSort(boolean sort) {
        mIsSort = sort;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending load so its callbacks do not run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
