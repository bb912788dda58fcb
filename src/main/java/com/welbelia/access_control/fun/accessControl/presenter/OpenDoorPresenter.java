/*
 * Runs a Bluetooth door opening for the attached view and reports every outcome to the door
 * server. click2OpenDoor turns the door list into lock devices, stops any running scanner and
 * starts a new scan. The scanner's callback goes to onOpenResult, which updates the view and calls
 * uploadOpenDoorRecord. doOpenDoorRecord and check4OpenFail share mLastFailMessage with
 * onOpenResult, so the help shown after a failure is the latest failure's text. getInstance hands
 * out a lazily created shared instance, and detachView stops the scanner and the newest upload.
 */
package com.welbelia.access_control.fun.accessControl.presenter;

import android.app.Activity;
import android.content.Context;

import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.AccessControlModule;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.view.OpenDoorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.dh.bluelock.impl.BlueLockScanner;
import com.dh.bluelock.object.LEDevice;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Opens the user's doors over Bluetooth: scans for the lock of every door the user may open
 * (heard at least as strong as the door's threshold, or the common one), opens the first found
 * and records every attempt, opened or not, on the door server.
 */
public class OpenDoorPresenter extends BasePresenter<OpenDoorView> {

    /**
     * Mode passed to startScan for a scan started by a tap.
     */
    private static final int SCAN_MODE_CLICK = 0;
    /**
     * Default threshold for doors whose own threshold is 0; being static, a change through
     * setThresHold applies to every later scan of every instance.
     */
    private static int sThresHold = -100;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static OpenDoorPresenter sOpenDoorPresenter;

    /**
     * Context for strings and uploads; when it is null the presenter's own context is used
     * instead.
     */
    private Activity mActivity;
    /**
     * Gates log(): lines reach the view only while this is true.
     */
    private boolean mShowDoorLog;
    /**
     * The scanner of the latest tap; a new tap stops it before replacing it, and detachView stops
     * it.
     */
    private BlueLockScanner mBlueLockScanner;
    /**
     * Text of the last failure, or null after a success or before any attempt; check4OpenFail
     * reads it.
     */
    private String mLastFailMessage;
    /**
     * Holds only the newest upload, since each upload overwrites it, so detachView can cancel only
     * that one.
     */
    private Subscription mRecordSubscription;

    /**
     * Thresholds are copied into the devices when click2OpenDoor builds them, so a new value takes
     * effect from the next tap.
     */
    public static void setThresHold(int thresHold) {
        sThresHold = thresHold;
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static OpenDoorPresenter getInstance() {
        if (sOpenDoorPresenter == null) {
            sOpenDoorPresenter = new OpenDoorPresenter();
        }
        return sOpenDoorPresenter;
    }

    /**
     * The stored activity stays the context for strings and uploads until a tap replaces it.
     */
    public void register(Activity activity) {
        mActivity = activity;
    }

    public void initDoorLog(boolean showDoorLog, OpenDoorUserBean openDoorUserBean) {
        mShowDoorLog = showDoorLog;
        // The log text is built before log() checks mShowDoorLog, so the user and its door list
        // must be non-null even when logging is off.
        log("user " + openDoorUserBean.getUserId() + " may open " + openDoorUserBean.getDoorBeen().size() + " door(s)");
    }

    private void log(String message) {
        // Each line gets the time of day in front, e.g. 14:05:09 scan for 3 door(s); lines are
        // dropped when logging is off or no view is attached.
        if (mShowDoorLog && isViewAttached()) {
            getView().showDoorLog(DateTime.now().toString("HH:mm:ss") + " " + message);
        }
    }

    /**
     * Tap to open: scans for the doors of the configuration (the user's own doors when it names
     * none).
     */
    public void click2OpenDoor(Activity activity, final OpenDoorUserBean openDoorUserBean, final String estateId, final ServerOption serverOption) {
        // Does nothing without a view, because the animation and the result handling report
        // through it.
        if (!isViewAttached()) return;
        mActivity = activity;
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
        // The configuration's door list wins when it has one; otherwise the user's own doors are
        // used, e.g. no configuration and a user with 2 doors scans those 2.
        List<OpenDoorInfoBean> doors = configuration == null || configuration.getDoorInfoBeen() == null ? openDoorUserBean.getDoorBeen() : configuration.getDoorInfoBeen();
        // A null list becomes empty so the loop and the size checks in onOpenResult work; the scan
        // then starts with no devices.
        final List<OpenDoorInfoBean> doorList = doors == null ? new ArrayList<OpenDoorInfoBean>() : doors;
        List<LEDevice> deviceList = new ArrayList<>();
        for (OpenDoorInfoBean door : doorList) {
            // A door threshold of 0 means unset and takes sThresHold; any other value is narrowed
            // to int by the cast.
            int threshold = door.getThreshold() != 0 ? (int) door.getThreshold() : sThresHold;
            LEDevice device = new LEDevice(door.getAccessName(), door.getModuleMacAddr(), door.getGateName(), threshold);
            device.setUserId(openDoorUserBean.getUserId());
            // Every device carries the user's id, and the user's token as the lock password.
            device.setDevicePsw(openDoorUserBean.getUserToken());
            deviceList.add(device);
        }
        getView().showDoorActionAnimation();
        log("scan for " + deviceList.size() + " door(s)");
        // Stops the earlier scan so it does not keep running alongside the new one.
        if (mBlueLockScanner != null) {
            mBlueLockScanner.stopScan();
        }
        // The callback captures this tap's doors, user, estate and server option, so each result
        // is recorded with the arguments of the tap that started the scan.
        mBlueLockScanner = new BlueLockScanner(activity, deviceList, true) {
            @Override
            public void openCloseDeviceCallBack(int errCode, int param, String... properties) {
                onOpenResult(errCode, doorList, openDoorUserBean, estateId, serverOption);
            }
        };
        mBlueLockScanner.startScan(SCAN_MODE_CLICK);
    }

    private void onOpenResult(int errCode, List<OpenDoorInfoBean> doorList, OpenDoorUserBean user, String estateId, ServerOption serverOption) {
        // The record names a door only when exactly one was scanned; with several doors, or none,
        // N/A is sent.
        String doorId = doorList.size() == 1 ? String.valueOf(doorList.get(0).getOpenDoorInfoId()) : "N/A";
        log("open result " + errCode);
        // Only code 0 is a success; every other value takes the failure branch.
        if (errCode == 0) {
            // Cleared so check4OpenFail shows the general help after a success.
            mLastFailMessage = null;
            // Uploaded before the view check, so the attempt is recorded even if the page has
            // gone.
            uploadOpenDoorRecord(user, estateId, serverOption, doorId, true, "");
            if (isViewAttached()) {
                getView().onClickOpenSucc();
            }
        } else {
            // Every non-zero code gets the same no-door-found text; the code only goes into the
            // uploaded message, e.g. code 3 uploads the text followed by (3).
            mLastFailMessage = getString(com.welbelia.access_control.R.string.ac_no_door_found_tips);
            uploadOpenDoorRecord(user, estateId, serverOption, doorId, false, mLastFailMessage + " (" + errCode + ")");
            if (isViewAttached()) {
                // The animation is stopped here only; on success onClickOpenSucc is left to handle
                // it.
                getView().stopDoorActionAnimation();
                getView().onClickOrShakeSearchFail();
                getView().showInfo(mLastFailMessage);
            }
        }
    }

    /**
     * Records an attempt that did not get as far as the door (for example no booking) for the
     * user of the page.
     */
    public void doOpenDoorRecord(final String doorId, final String message) {
        // A view is needed because it supplies the user.
        if (!isViewAttached()) return;
        // Stored before the user lookup, so check4OpenFail shows this message even if no user
        // comes back.
        mLastFailMessage = message;
        getView().getOpenDoorUser().subscribe(new Action1<OpenDoorUserBean>() {
            @Override
            public void call(OpenDoorUserBean openDoorUserBean) {
                // With no user nothing is uploaded.
                if (openDoorUserBean == null) return;
                AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
                // Without a configuration the module's background server option is used; the
                // estate always comes from the module.
                ServerOption serverOption = configuration == null ? AccessControlModule.getInstance().getBgServerOption() : configuration.getServerOption();
                // Recorded as a failure every time, with the caller's message as given.
                uploadOpenDoorRecord(openDoorUserBean, AccessControlModule.getInstance().getEstateId4Old(), serverOption, doorId, false, message);
            }
        });
    }

    /**
     * "Door did not open?": tells why the last attempt failed, or how to open when none did.
     */
    public void check4OpenFail() {
        if (!isViewAttached()) return;
        // A null message means there has been no failure since the last success or start, so the
        // general help is shown.
        if (mLastFailMessage != null) {
            getView().showInfo(mLastFailMessage);
        } else {
            getView().showInfo(getString(com.welbelia.access_control.R.string.ac_open_fail_help));
        }
    }

    private String getString(int resId) {
        // Prefers the stored activity, else BasePresenter's context.
        Context context = mActivity != null ? mActivity : getContext();
        return context.getString(resId);
    }

    private void uploadOpenDoorRecord(OpenDoorUserBean user, String estateId, ServerOption serverOption,
                                      String doorId, boolean isSuccess, String message) {
        Context context = mActivity != null ? mActivity : getContext();
        // Sends AddOpenDoorRecord, parses the reply with Gson into a ResultBean, treats any
        // non-null result as valid and runs the shared server error-code pre-handler before the
        // result arrives.
        mRecordSubscription = new ModelSource<ResultBean>(context, serverOption,
                new AddOpenDoorRecord(user, estateId, doorId, isSuccess, message),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonStr) {
                        return new Gson().fromJson(jsonStr, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The outcome is only logged; a failed upload is not retried.
                        log("record uploaded");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        log("record not uploaded: " + throwable);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the search once the page is detached, so the scanner does not keep running for a
        // page that is gone.
        if (mBlueLockScanner != null) {
            mBlueLockScanner.stopScan();
        }
        // Cancels the newest upload if it is still running.
        if (mRecordSubscription != null && !mRecordSubscription.isUnsubscribed()) {
            mRecordSubscription.unsubscribe();
        }
    }

    /**
     * Records one door-opening attempt on the door server.
     */
    static class AddOpenDoorRecord implements HttpRequestable {
        /**
         * Fixed at construction, so every call of getHttpRequestArgs builds the same body.
         */
        private final OpenDoorUserBean mUser;
        private final String mEstateId;
        private final String mDoorId;
        private final boolean mIsSuccess;
        private final String mMessage;

        AddOpenDoorRecord(OpenDoorUserBean user, String estateId, String doorId, boolean isSuccess, String message) {
            mUser = user;
            mEstateId = estateId;
            mDoorId = doorId;
            mIsSuccess = isSuccess;
            mMessage = message;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends one argument, JsonData, holding the attempt as a JSON string; e.g. a success
            // on a single door gives IsSuccess true, its OpenDoorInfoId and an empty Message.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserId", mUser.getUserId());
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("EstateId", mEstateId);
            jsonObject.addProperty("OpenDoorInfoId", mDoorId);
            jsonObject.addProperty("IsSuccess", mIsSuccess);
            jsonObject.addProperty("Message", mMessage);
            // The same value as HkBasicModule.CLIENT_TYPE_ANDROID.
            jsonObject.addProperty("ClientType", 2);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            // Server method that receives the JsonData argument.
            return "AddOpenDoorRecord";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }
}
