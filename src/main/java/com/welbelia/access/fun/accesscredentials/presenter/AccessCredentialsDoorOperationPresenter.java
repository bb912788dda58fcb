/*
 * Opens a reader's DH lock over Bluetooth and reports each outcome in two ways: as a message on
 * the view and as an open-door record uploaded by the inner presenter. doOpenDoorMultipleDHAccess
 * builds the expected lock from the one the scan found and starts a BlueLockScanner. The scanner's
 * callback lands in onDHOpenResult, which stops the view's animation, shows the message and starts
 * the upload. Only one scanner is held at a time. Detaching stops that scan and cancels the latest
 * upload.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDoorOperationsView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.dh.bluelock.impl.BlueLockScanner;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Opens DH locks over Bluetooth and uploads a record of every opening attempt.
 */
public class AccessCredentialsDoorOperationPresenter extends BasePresenter<AccessCredentialsDoorOperationsView> {

    /**
     * The helper is an inner, non-static class, so its uploads use this presenter's view and
     * attach state.
     */
    private final UploadDoOpenDoorRecordPresenter mUploadDoOpenDoorRecordPresenter = new UploadDoOpenDoorRecordPresenter();
    /**
     * Replaced on every open and stopped before replacement and on detach.
     */
    private BlueLockScanner mBlueLockScanner;

    /**
     * Scans for the reader's DH lock (it must be heard at least as strong as the reader's
     * threshold) and opens it; the outcome is shown and uploaded as an open-door record.
     */
    public void doOpenDoorMultipleDHAccess(final AccessControlBean accessControlBean) {
        if (!isViewAttached()) return;
        // The reader must already carry the DH lock that the list presenter attached when the last
        // scan heard its address. That lock's id, address and name are reused, but the fourth
        // argument is now the reader's threshold instead of the heard strength.
        LEDevice scanned = accessControlBean.getLEDevice();
        LEDevice expected = new LEDevice(scanned.getDeviceId(), scanned.getDeviceAddr(), scanned.getDeviceName(),
                accessControlBean.getThreshold());
        // The lock password comes from the server data of the reader.
        expected.setDevicePsw(accessControlBean.getDevicePsw());
        List<LEDevice> deviceList = new ArrayList<>();
        deviceList.add(expected);
        // The previous scan is stopped first so that two scanners never run at once.
        if (mBlueLockScanner != null) {
            mBlueLockScanner.stopScan();
        }
        getView().showLog("DH: scan for " + expected.getDeviceId());
        // The subclass sends the lock's open result to onDHOpenResult. The param and properties
        // values are not used.
        mBlueLockScanner = new BlueLockScanner(getContext(), deviceList, true) {
            @Override
            public void openCloseDeviceCallBack(int errCode, int param, String... properties) {
                onDHOpenResult(accessControlBean, errCode);
            }
        };
        mBlueLockScanner.startScan(0);
    }

    /**
     * An errCode of 0 counts as success. Any other code shows the move-closer tip and uploads a
     * failure whose message is, for code 3, "(DH: errCode = 3)" followed by the tip text.
     */
    private void onDHOpenResult(AccessControlBean accessControlBean, int errCode) {
        if (!isViewAttached()) return;
        // The animation is stopped on both outcomes, before the code is checked.
        getView().stopDoorActionAnimation();
        getView().showLog("DH: result " + errCode);
        if (errCode == 0) {
            showInfo(com.welbelia.access.R.string.open_door_success_toast);
            mUploadDoOpenDoorRecordPresenter.uploadAccessDoOpenDoorRecord(
                    mUploadDoOpenDoorRecordPresenter.createUploadBuzObjArg(accessControlBean, true, ""));
        } else {
            String tips = getView().getResourceString(com.welbelia.access.R.string.please_move_your_phone_to_the_reader);
            showInfo(tips);
            mUploadDoOpenDoorRecordPresenter.uploadAccessDoOpenDoorRecord(
                    mUploadDoOpenDoorRecordPresenter.createUploadBuzObjArg(accessControlBean, false, "(DH: errCode = " + errCode + ")" + tips));
        }
    }

    /**
     * Exposes the upload helper so that other code can record openings through this presenter's
     * view.
     */
    public UploadDoOpenDoorRecordPresenter getAccessCredentialsUploadDoOpenDoorRecordPresenter() {
        return mUploadDoOpenDoorRecordPresenter;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The scanner's callback may still arrive after this point; the attach check in
        // onDHOpenResult then drops it.
        super.detachView(retainInstance);
        if (mBlueLockScanner != null) {
            mBlueLockScanner.stopScan();
        }
        mUploadDoOpenDoorRecordPresenter.unsubscribe();
    }

    /**
     * Uploads open-door records for the logged-in user. The outcome goes to the page's log only.
     */
    public class UploadDoOpenDoorRecordPresenter {
        /**
         * Only the latest upload is kept, so a second upload before the first ends leaves
         * unsubscribe able to cancel only the newer one.
         */
        private Subscription mSubscription;

        public AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg createUploadBuzObjArg(
                AccessControlBean accessControlBean, boolean isSuccess, String message) {
            return new AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg(accessControlBean, isSuccess, message);
        }

        public void uploadAccessDoOpenDoorRecord(final AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg arg) {
            if (!isViewAttached()) return;
            // Waits for the view to supply a logged-in user, attaches that user to the argument,
            // then sends the record.
            mSubscription = getView().showUserLoginUiAction()
                    .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                        @Override
                        public Observable<ResultBean> call(UserInterface user) {
                            arg.setUser(user);
                            return AccessCredentialsDataManager.sAccessCredentialsDataModel.uploadAccessDoOpenDoorRecordObservable(arg);
                        }
                    })
                    .subscribe(new Action1<ResultBean>() {
                        @Override
                        public void call(ResultBean resultBean) {
                            // The reply may come after detach, so the view is checked again before
                            // logging.
                            if (!isViewAttached()) return;
                            getView().showLog("open-door record uploaded: " + resultBean.getResultType());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!isViewAttached()) return;
                            getView().showLog("open-door record not uploaded: " + throwable);
                        }
                    });
        }

        /**
         * Package-private, and called from the outer detachView.
         */
        void unsubscribe() {
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }
}
