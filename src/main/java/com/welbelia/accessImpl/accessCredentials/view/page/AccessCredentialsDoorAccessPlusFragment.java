package com.welbelia.accessImpl.accessCredentials.view.page;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDoorOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsNetworkOpenLockerDoorView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsVerifyQRCodeView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsDoorArg;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessEntranceObj;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessGateBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.access.fun.accesscredentials.presenter.AccessControlListPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsDoorOperationPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsListPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsNetworkOpenLockerDoorPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.access.util.bluetooth.BleModule;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.accessImpl.accessCredentials.view.viewmodel.BleSdkViewModel;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dh.bluelock.object.LEDevice;
import com.eleyi.library.BleSend;
import com.eleyi.library.data.BaseResp;
import com.eleyi.library.utils.BCD;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.ble.data.Data;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 门禁页面
 */
public class AccessCredentialsDoorAccessPlusFragment extends AccessCredentialsBaseFragment
        implements AccessCredentialsListView
        , AccessCredentialsOperationsView
        , AccessCredentialsDoorOperationsView
        , AccessRuleInfoView
        , AccessCredentialsListPresenter.ScanFinishedListener
        , AccessCredentialsVerifyQRCodeView
        , AccessCredentialsNetworkOpenLockerDoorView {
    /**
     * Builder.getPageTag returns this tag; both tags equal the simple class name.
     */
    public static final String PAGE_TAG = AccessCredentialsDoorAccessPlusFragment.class.getSimpleName();
    public static final String LOG_TAG = AccessCredentialsDoorAccessPlusFragment.class.getSimpleName();
    EditText mEditNo;
    /**
     * Decodes the confirmation bytes that a successful openLetterBox call returns, for the log
     * line in openDoorAction.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Serial passed to bleSend.openLock. It starts as a fixed six-byte value and is overwritten in
     * place by bytes 5 to 10 of a raw frame whose byte 4 is 22, so an open command carries the
     * serial the connected lock reported.
     */
    byte[] sn = new byte[]{0x18, 0x16, (byte) 0x81, 0x68, (byte) 0x92, 0x15}; // 指定序列号
    /**
     * Builds the command frames for the type "6" handshake: queryLockInfo right after connecting,
     * and openLock once the lock's serial has arrived.
     */
    BleSend bleSend = new BleSend();
    /**
     * Runs the type "6" connection; its isConnected, raw result and result LiveData drive the
     * handshake observed in setOnInteractListener. It comes from ViewModelProviders with this
     * fragment as owner, so it outlives view re-creation.
     */
    private BleSdkViewModel mBleSdkViewModel;
    /**
     * Time the type "6" connection reported its state; the result observer subtracts it to log the
     * connect-to-open time.
     */
    private long mConnectLockTime;
    /**
     * Time a type "6" open was started in openDoorAction; the connection and result observers
     * subtract it to log connect time and total open time.
     */
    private long mLockOnclickTime;
    private int selectedPosition = -1;

    static {
        // Loads the native library when the class is first initialized; if the library cannot be
        // loaded, the UnsatisfiedLinkError propagates and the class cannot be used.
        System.loadLibrary("native-lib");
    }

    View mLogRl;
    TextView mLogTv;
    View mLogControl;
    TextView mLogControl1;
    ViewAnimator mViewAnimator;
    /**
     * Child indices used in this class: 0 one-key panel, 1 multiple-entry list, 2 loading, 4
     * empty, 5 network broken.
     */
    private ViewAnimator mAccessListViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mAccessRefreshTv;
    NestedScrollView mLogSv;
    View mShare;
    RecyclerView mMultipleListRv;
    private TextView mSelectModeTv;
    /**
     * True shows the one-key panel (child 0); false shows the tappable list (child 1). It also
     * decides who shows the presenter's loading dialog: refreshSelectModeList in one-key mode,
     * openDoorAction in list mode.
     */
    private boolean mIsOneKeyMode = true;
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private AccessControlListPresenter mAccessControlListPresenter;
    private AccessCredentialsDoorOperationPresenter mAccessCredentialsDoorOperationPresenter;
    private AccessRuleInfoPresenter mAccessRuleInfoPresenter;
    private AccessCredentialsListPresenter mAccessCredentialsListPresenter;
    /**
     * Ticks every 100 ms to advance mCurrentServerTime; it is replaced on each non-empty list on
     * the instant-data page and stopped in onDestroyView.
     */
    private Subscription mTimerSubscription;
    private View mTipBtn;

    private TextView mOneKeyModeTv;
    public ImageView mOpenDoorIv;
    public ImageView mLoadingIv;
    ImageView mRefreshIconIv;
    ImageView mRefreshIconOneKeyIv;
    private LinearLayout mRefreshLl;
    private ImageView mQrImageView;
    private RelativeLayout mQrRL;
    ImageView mNetWorkBrokenRefreshIconIv;
    /**
     * Estimated server time, set from the first credential of each loaded list and advanced by the
     * interval timer, which RxJava runs off the UI thread; hence volatile and the synchronized
     * blocks. While null, openDoorAction refuses and refreshes on the instant-data page, and
     * setUserTipsTv falls back to the device clock.
     */
    private volatile DateTime mCurrentServerTime;
    private AccessCredentialsNetworkOpenLockerDoorPresenter mAccessCredentialsNetworkOpenLockerDoorPresenter;
    /**
     * Created on the first list result and reused afterwards; it reads rows straight from the
     * presenter, so notifyDataSetChanged is enough to show a newer list.
     */
    private MultipleAccessListListAdapter mMultipleAccessListListAdapter;
    TextView mNetWorkBrokenTv;
    /**
     * Holds the running openLetterBox call for types "7" and "8"; disposed before a new call
     * starts and in onDestroyView, so at most one such call is in flight.
     */
    private Disposable mDisposable;

    // 开门结果回调，并上传开门记录
    final LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        // Receives the LibDevModel.openDoor result for type "2" entries. Result 0 counts as
        // success, 48 shows the move-closer tip, and any other value is a plain failure; all three
        // branches upload an open record built from mAccessControlBean, with the result code in
        // the failure message.
        @Override
        public void setResult(final int result, Bundle bundle) {
            // The result can arrive after the fragment has left its activity, when getActivity()
            // would be null, so it returns before touching it.
            if (!isAdded()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the fragment may be removed between posting the
                    // Runnable and its run on the UI thread.
                    if (!isAdded()) {
                        return;
                    }
                    // Closes the dialog that openDoorAction shows in list mode before sending the
                    // command.
                    mAccessCredentialsListPresenter.dismissLoadingDialog();
                    if (result == 0) {
                        showInfo(R.string.open_door_success_toast);
                        vibrate(false);
                        // mAccessControlBean is the entry last passed to openDoorAction, so the
                        // tip names the door that was just opened.
                        if (mAccessControlBean != null) {
                            mUserTips.setText(mAccessControlBean.getName());
                        }
                        AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg recordArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                .createUploadBuzObjArg(mAccessControlBean, true, "");
                        mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                .uploadAccessDoOpenDoorRecord(recordArg);
                    } else if (result == 48) {
                        String tips = getResourceString(R.string.please_move_your_phone_to_the_reader);
                        showInfo(tips);
                        // The raw result code goes into the uploaded record so the failing code
                        // can be read from it later.
                        String errorMsg = "（西墨：result = " + result + "）" + tips;
                        AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg recordArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                .createUploadBuzObjArg(mAccessControlBean, false, errorMsg);
                        mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                .uploadAccessDoOpenDoorRecord(recordArg);
                    } else {
                        String errorMsg = "（西墨：result = " + result + "）";
                        AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg recordArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                .createUploadBuzObjArg(mAccessControlBean, false, errorMsg);
                        mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                .uploadAccessDoOpenDoorRecord(recordArg);
                    }
                }
            });
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accesscredentials_fragment_door_access_plus, container, false);
    }

    /**
     * Order matters here: the BLE manager and BleModule are set up first, the view model and list
     * presenters must exist before uiAction registers listeners, and the QR child fragment needs
     * the container that uiAction finds.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "進入開門界面onViewCreated");
        // 初始化蓝牙
        BleManager.getInstance().init(getActivity().getApplication()); // 初始化，需传入 Application 对象
        // Configured on every view creation, because onDestroyView destroys the manager. One
        // reconnect after 5000 ms, 10000 ms connect timeout, 3000 ms operation timeout, and scans
        // stop after 3000 ms.
        BleManager.getInstance()
                .enableLog(true) // 启用日志输出
                .setReConnectCount(1, 5000) // 设置重连数量和间隔时间
                .setConnectOverTime(10000) // 设置连接超时时间
                .setOperateTimeout(3000); // 设置操作超时时间
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(3000) // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // BleModule carries the openLetterBox calls of types "7" and "8" in openDoorAction.
        BleModule.getInstance().init(getActivity());
        // Asks the system to switch Bluetooth on, with request code 1.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);

        ArrayList<String> hardwareTypeList4Show = getHardwareTypeList4Show();
        // The list presenter receives the page mode and the hardware type codes from the arguments
        // Builder.create stored.
        mAccessCredentialsListPresenter = new AccessCredentialsListPresenter(isAsRequestDataInstantlyPage() , hardwareTypeList4Show);
        mAccessCredentialsListPresenter.attachView(this);
        mAccessControlListPresenter = new AccessControlListPresenter("");
        mAccessControlListPresenter.attachView(this);
        // Must come before uiAction, because setOnInteractListener observes this view model's
        // LiveData.
        mBleSdkViewModel = ViewModelProviders.of(this).get(BleSdkViewModel.class);
        mAccessCredentialsNetworkOpenLockerDoorPresenter = new AccessCredentialsNetworkOpenLockerDoorPresenter();
        mAccessCredentialsNetworkOpenLockerDoorPresenter.attachView(this);
        // Finds the views and wires listeners; it relies on getView(), which is set by now. The
        // door-operation and rule presenters below are only used from later clicks and callbacks,
        // so creating them after this is enough.
        uiAction();
        mAccessCredentialsDoorOperationPresenter = new AccessCredentialsDoorOperationPresenter();
        mAccessCredentialsDoorOperationPresenter.attachView(this);
        mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
        mAccessRuleInfoPresenter.attachView(this);
        // The presenter calls scanFinished on this fragment when its Bluetooth scan ends.
        mAccessCredentialsListPresenter.setScanFinishedListener(this);

        // Adds the QR-code page as a child fragment into mQRCodePageFl, which findViews has just
        // filled.
        new AccessCredentialsCommonQrCodeFragment.Builder(getActivity() , isAsRequestDataInstantlyPage()).add2View(mQRCodePageFl , getChildFragmentManager());


        // The module flags read depend on the page mode; when the hardware part is hidden, the
        // animator starts on the QR page (child 1) and the Bluetooth switch label is hidden.
        boolean showHardwareLocker = isAsRequestDataInstantlyPage() ? AccessModule.getInstance().isShowRequestDataInstantlyPage() : AccessModule.getInstance().isShowCacheDoorPage();
        mQrBluetoothViewAnimator.setDisplayedChild(showHardwareLocker ? 0 : 1);
        SysRes.setVisibleOrGone(mBluttoothTv, showHardwareLocker);
        boolean showQrCode = isAsRequestDataInstantlyPage() ? AccessModule.getInstance().isShowRequestDataInstantlyQRCodePage() : AccessModule.getInstance().isShowCacheDoorQRCodePage();
        SysRes.setVisibleOrGone(mQRCodeTv, showQrCode);

        // Only the instant-data page loads at once, behind a loading dialog; the other page loads
        // through refresh or the mode buttons.
        if (isAsRequestDataInstantlyPage()) {
            showLoadingDialog(true);
            mAccessCredentialsListPresenter.updateAccessCredentialsList();
        }
    }

    /**
     * Reads the list stored by Builder.create; the fragment must have been created with those
     * arguments.
     */
    public ArrayList<String> getHardwareTypeList4Show() {
        return (ArrayList<String>) getArguments().getSerializable(Builder.ARG_HardwareTypeList4Show);
    }

    /**
     * True makes the page load the credentials list as soon as it opens and makes openDoorAction
     * check credential time windows before sending anything.
     */
    private boolean isAsRequestDataInstantlyPage() {
        return getArguments().getBoolean(Builder.ARG_IsAsRequestDataInstantlyPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes onViewCreated: presenters stop calling back into the old views, the server-clock
     * timer and any letterbox call stop, and the BLE manager disconnects and is destroyed, so the
     * next onViewCreated must set it up again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAccessCredentialsListPresenter.detachView(false);
        mAccessControlListPresenter.detachView(false);
        mAccessCredentialsDoorOperationPresenter.detachView(false);
        mAccessRuleInfoPresenter.detachView(false);
        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            mTimerSubscription.unsubscribe();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Fills every view field, including mUserTips, mQRCodeTv, mBluttoothTv, mQRCodePageFl and
     * mQrBluetoothViewAnimator, which are declared further down.
     */
    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_accesscredentials_fragment_door_access_plus);
        mLogTv = (TextView) view.findViewById(R.id.LogTv_accesscredentials_fragment_door_access_plus);
        mLogSv = (NestedScrollView) view.findViewById(R.id.LogSv_accesscredentials_fragment_door_access_plus);
        mLogRl = view.findViewById(R.id.LogRl_accesscredentials_fragment_door_access_plus);
        mShare = view.findViewById(R.id.shareBtn_accesscredentials_fragment_door_access_plus);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_accesscredentials_fragment_door_access_plus);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_accesscredentials_fragment_door_access_plus);
        mFailTv = (TextView) view.findViewById(R.id.failTv_accesscredentials_fragment_door_access_plus);
        mUserTips = (TextView) view.findViewById(R.id.selected_area_accesscredentials_fragment_door_access_plus);
        mEditNo = view.findViewById(R.id.no_accesscredentials_fragment_door_access_plus);
        mOpenDoorIv = view.findViewById(R.id.iv_access_control_accesscredentials_fragment_door_access_plus);
        mLoadingIv = view.findViewById(R.id.loading_romate_bg_accesscredentials_fragment_door_access_plus);
        mLogControl = view.findViewById(R.id.logControl_accesscredentials_fragment_door_access_plus);
        mTipBtn = view.findViewById(R.id.tipBtn_accesscredentials_fragment_door_access_plus);
        mAccessListViewAnimator = view.findViewById(R.id.SingleMultipleList_ViewAnimator_accesscredentials_fragment_door_access_plus_ximo);
        mRefreshLl = view.findViewById(R.id.RefreshLl_accesscredentials_fragment_door_access_plus_ximo);
        mMultipleListRv = view.findViewById(R.id.MultipleListRv_accesscredentials_fragment_door_access_plus_ximo);
        mAccessRefreshTv = view.findViewById(R.id.AccessRefreshTv_accesscredentials_fragment_door_access_plus_ximo);
        mLogControl1 = view.findViewById(R.id.debugTv_accesscredentials_fragment_door_access_plus_ximo);
        mSelectModeTv = view.findViewById(R.id.selectModeTv_accesscredentials_fragment_door_access_plus_ximo);
        mOneKeyModeTv = view.findViewById(R.id.oneKeyModeTv_accesscredentials_fragment_door_access_plus_ximo);
        mQRCodeTv = view.findViewById(R.id.QRCodeTv_accesscredentials_fragment_door_access_plus_ximo);
        mRefreshIconIv = view.findViewById(R.id.refresh_iconIv_accesscredentials_fragment_door_access_plus_plus);
        mRefreshIconOneKeyIv = view.findViewById(R.id.refreshIconOneKeyIv_accesscredentials_fragment_door_access_plus);
        mNetWorkBrokenRefreshIconIv = view.findViewById(R.id.NetWorkBrokenRefreshIconIv_accesscredentials_fragment_door_access_plus_plus);
        mNetWorkBrokenTv = view.findViewById(R.id.NetWorkBrokenTv_accesscredentials_fragment_door_access_plus);
        mBluttoothTv = view.findViewById(R.id.BluttoothTv_accesscredentials_fragment_door_access_plus_ximo);
        mQRCodePageFl = view.findViewById(R.id.QRCodePageFl_accesscredentials_fragment_door_access_plus_ximo);
        mQrBluetoothViewAnimator = view.findViewById(R.id.QrBluetoothViewAnimator_accesscredentials_fragment_door_access_plus);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // One toggle, shared by both hidden debug controls and the toolbar log button, shows or
        // hides the log panel.
        OnDebouncedClickListener onLogClick = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SysRes.setVisibleOrGone(mLogRl, mLogRl.getVisibility() != View.VISIBLE);
            }
        };
        mLogControl.setOnClickListener(onLogClick);
        mLogControl1.setOnClickListener(onLogClick);
        SysRes.setVisibleOrGone(mLogControl, false);
        SysRes.setVisibleOrGone(mLogControl1, false);
        getToolBarManager()
                .setTitle(R.string.accesscredentials_ecard)
                .showLog(false)
                .clickLog(onLogClick);
        // The list adapter inflates rows with mLayoutInflater, so it must be set before the first
        // list result arrives.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mMultipleListRv.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Empty input is written back as "1" and returns 1; other text goes through Integer.parseInt,
     * so "12" returns 12 and non-digits throw NumberFormatException.
     */
    private int getNo() {
        if (TextUtils.isEmpty(mEditNo.getText().toString())) {
            mEditNo.setText("1");
            return 1;
        } else {
            return Integer.parseInt(mEditNo.getText().toString());
        }
    }

    private void setOnInteractListener() {
        mAccessRefreshTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                refresh();
            }
        });
        // The toolbar info button loads the common rule text, which showAccessRuleInfoUi then
        // opens as HTML content.
        getToolBarManager()
                .showInfo(true)
                .clickInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
                    }
                });
        // Shared by the empty, fail and refresh icons, so each of them retries through refresh().
        View.OnClickListener onRefreshClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        };
        mEmptyTv.setOnClickListener(onRefreshClick);
        mFailTv.setOnClickListener(onRefreshClick);
        mRefreshIconIv.setOnClickListener(onRefreshClick);
        mRefreshIconOneKeyIv.setOnClickListener(onRefreshClick);
        mNetWorkBrokenRefreshIconIv.setOnClickListener(onRefreshClick);
        // One-key open: the button is locked and the spinner runs while the presenter picks a
        // target from its signal-ranked entries.
        mOpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "一鍵開門mOpenDoorIv");
                // 先開動畫，再發送蓝牙指令。

                showDoorActionAnimation();
                showLog("===============================");
                showLog("一鍵打開");
                showLog("===============================");
                ArrayList<String> hardwareTypeList4Show = getHardwareTypeList4Show();
                // The first entry of the returned list is the one opened; an empty list, or a
                // first entry with RSSI_NONE, means nothing is in range, so the spinner stops and
                // the user is asked to move closer.
                mAccessCredentialsListPresenter.getStrongerRssiBleObservable( false )
                        .subscribe(new Action1<ArrayList<AccessControlBean>>() {
                            @Override
                            public void call(ArrayList<AccessControlBean> strongestAccessControlBeanList) {
                                if (strongestAccessControlBeanList.size() < 1) {
                                    showInfo(R.string.please_move_your_phone_to_the_reader);
                                    stopDoorActionAnimation();
                                } else {
                                    AccessControlBean accessControlBean = strongestAccessControlBeanList.get(0).getAccessControlBean();
                                    if (accessControlBean.getRssi() == AccessControlBean.RSSI_NONE) {
                                        showInfo(R.string.please_move_your_phone_to_the_reader);
                                        stopDoorActionAnimation();
                                    } else {
                                        bleOpenDoorAction(accessControlBean);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only printed; the spinner then ends through the
                                // 5-second fallback in showDoorActionAnimation.
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        // The tip button gets its listener only when the module reports a release build.
        if (AccessControlModule.getInstance().isRelease()) {
            mTipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccessRuleInfoPresenter.updateDaHaoAccessRuleInfo();
                }
            });
        }
        // Observers are owned by the fragment rather than its view, so they stay registered across
        // view re-creation; the hasObservers guards keep a second onViewCreated from adding
        // duplicates.
        if (!mBleSdkViewModel.getResult().hasObservers()) mBleSdkViewModel.getResult().observe(this, new Observer<BaseResp>() {
            @Override
            public void onChanged(BaseResp result) {
                // Last step of the type "6" handshake; ack 0 means the lock opened. With the
                // "ss.SSS" pattern a gap of 2345 ms logs as "02.345", and gaps of a minute or more
                // wrap, so 61000 ms also logs "01.000".
                showLog("----------------------------------------------");
                showLog("是否开门成功：" + (result.ack == 0));
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat sf = new SimpleDateFormat("ss.SSS", Locale.CHINA);
                String connectString = sf.format(currentTimeMillis - mConnectLockTime);
                showLog("连接成功到开门的时间：" + connectString);
                String openString = sf.format(currentTimeMillis - mLockOnclickTime);
                showLog("开门用的总时间：" + openString);

                // Each result ends the connection, so the next open starts with a fresh connect.
                stopDoorActionAnimation();
                mBleSdkViewModel.disconnect();
                if (result.ack == 0) {
                    showInfo(R.string.open_door_success_toast);
                    vibrate(false);
                } else {
                    showInfo(R.string.Opening_failed);
                }
            }
        });

        if (!mBleSdkViewModel.getRawResult().hasObservers()) mBleSdkViewModel.getRawResult().observe(this, new Observer<Data>() {
            @Override
            public void onChanged(Data data) {
                // Only frames whose byte at index 4 is 22 continue the handshake; any other frame
                // is ignored. Bytes 5 to 10 of such a frame replace sn.
                byte dataType = data.getByte(4);
                if (dataType == 22) {
                    sn[0] = data.getByte(5);
                    sn[1] = data.getByte(6);
                    sn[2] = data.getByte(7);
                    sn[3] = data.getByte(8);
                    sn[4] = data.getByte(9);
                    sn[5] = data.getByte(10);

                    // Current device time for the open command. year / 100 gives the century and
                    // substring(2) the last two digits of the four-digit year string; each field
                    // goes through BCD.decToBcd and the first byte is kept.
                    Calendar now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH) + 1; // 月份从0开始
                    int day = now.get(Calendar.DAY_OF_MONTH);
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    int minute = now.get(Calendar.MINUTE);
                    int second = now.get(Calendar.SECOND);

                    String yearStr = String.valueOf(year);
                    // A zero hour, minute or second is written as 0x00 directly instead of through
                    // decToBcd; at 9 h 0 min the hour byte comes from decToBcd(9) and the minute
                    // byte is 0x00.
                    byte[] time = new byte[]{
                            BCD.decToBcd(year / 100)[0], // 世纪
                            BCD.decToBcd(Integer.parseInt(yearStr.substring(2)))[0], // 年
                            BCD.decToBcd(month)[0], // 月
                            BCD.decToBcd(day)[0], // 日
                            hour > 0 ? BCD.decToBcd(hour)[0] : 0x00, // 时
                            minute > 0 ? BCD.decToBcd(minute)[0] : 0x00, // 分
                            second > 0 ? BCD.decToBcd(second)[0] : 0x00 // 秒
                    };
                    // Builds the open command from the reported serial, the fixed argument 1 and
                    // the time, and sends it over the same connection.
                    byte[] sendData = bleSend.openLock(sn, (byte) 1, time);
                    mBleSdkViewModel.sendData(sendData);
                }
            }
        });

        // First callback after mBleSdkViewModel.connect: a successful connect sends queryLockInfo
        // so the lock reports its serial to the raw-result observer; a failed one stops the
        // spinner.
        if (!mBleSdkViewModel.isConnected().hasObservers()) mBleSdkViewModel.isConnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isConnected) {
                showLog("----------------------------------------------");
                mConnectLockTime = System.currentTimeMillis();
                SimpleDateFormat sf = new SimpleDateFormat("ss.SSS", Locale.CHINA);
                String connectString = sf.format(mConnectLockTime - mLockOnclickTime);
                showLog("连接成功与否：" + (isConnected));
                showLog("连接的时间为：" + (connectString));
                if (isConnected) {
                    byte[] sendData = bleSend.queryLockInfo();
                    mBleSdkViewModel.sendData(sendData);
                } else {
                    stopDoorActionAnimation();
                }
            }
        });
        // mSelectModeTv switches to one-key mode and mOneKeyModeTv to list mode; each handler
        // shows the label of the other mode, and the refresh row appears only in list mode.
        mSelectModeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mIsOneKeyMode = true;
                mAccessListViewAnimator.setDisplayedChild(0);
                refreshSelectModeList();
                SysRes.setVisibleOrGone(mRefreshLl, false);
                SysRes.setVisibleOrGone(mSelectModeTv, !mIsOneKeyMode);
                SysRes.setVisibleOrGone(mOneKeyModeTv, mIsOneKeyMode);
            }
        });
        mOneKeyModeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mIsOneKeyMode = false;
                mAccessListViewAnimator.setDisplayedChild(1);
                refreshSelectModeList();
                SysRes.setVisibleOrGone(mRefreshLl, true);
                SysRes.setVisibleOrGone(mSelectModeTv, !mIsOneKeyMode);
                SysRes.setVisibleOrGone(mOneKeyModeTv, mIsOneKeyMode);
            }
        });
        // Child 1 of mQrBluetoothViewAnimator is the QR page and child 0 the Bluetooth part.
        View.OnClickListener onQRCodeClick = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mQrBluetoothViewAnimator.setDisplayedChild(1);
            }
        };
        mQRCodeTv.setOnClickListener(onQRCodeClick);

        mBluttoothTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mQrBluetoothViewAnimator.setDisplayedChild(0);

            }
        });

        // Shares the whole on-screen debug log as plain text.
        mShare.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareUrl(getActivity(), mLogTv.getText().toString());
            }
        });

        // Opens the system settings screen from the network-broken state.
        mNetWorkBrokenTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openSettingUI(getActivity());
            }
        });
    }

    /**
     * On the instant-data page only the list reloads; on the other page refreshSelectModeList also
     * resets the tip line, sets the sort flag and shows the dialog in one-key mode.
     */
    public void refresh() {
        if (isAsRequestDataInstantlyPage()) {
            mAccessCredentialsListPresenter.updateAccessCredentialsList();
        } else {
            refreshSelectModeList();
        }
    }

    // 分享
    public static void shareUrl(Context context, String url) {
        // Puts the text in EXTRA_TEXT of an ACTION_SEND chooser; the context must be able to start
        // activities.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.utils_text_ShareTo)));
    }

    /**
     * Opens the top-level system settings screen.
     */
    public static void openSettingUI(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Sets the presenter's sort flag before reloading; the loading dialog is shown only in one-key
     * mode, where list mode has its own loading child instead.
     */
    private void refreshSelectModeList() {
        setUserTipsTv();
        mUserTips.setText("_");
        mAccessCredentialsListPresenter.setSort(true);
        if (mIsOneKeyMode) {
            mAccessCredentialsListPresenter.showLoadingDialog();
        }
        mAccessCredentialsListPresenter.updateAccessCredentialsList();
    }

    /**
     * Called when the presenter has a list, and also by scanFinished and by the gate branches of
     * openDoorAction to redraw. It feeds the waiting subscriber, refreshes the adapter and returns
     * the animator to the current mode's child.
     */
    @Override
    public void showAccessCredentialsListUiAction() {
        List<AccessCredentialsBean> accessCredentialsBeanList = mAccessCredentialsListPresenter.getAccessCredentialsBeanList();
        dealGetOriginalLiftAcListSubscriber(accessCredentialsBeanList);
        // A new adapter is made only while none is attached; otherwise notifying is enough because
        // rows are read from the presenter.
        if (mMultipleAccessListListAdapter != null && mMultipleListRv.getAdapter() != null) {
            mMultipleAccessListListAdapter.notifyDataSetChanged();
        } else {
            mMultipleAccessListListAdapter = new MultipleAccessListListAdapter();
            mMultipleListRv.setAdapter(mMultipleAccessListListAdapter);
        }
        if (mIsOneKeyMode) {
            mAccessListViewAnimator.setDisplayedChild(0);
        } else {
            mAccessListViewAnimator.setDisplayedChild(1);
        }
        // On the instant-data page the server clock restarts from the first credential's server
        // time, and the old timer is cancelled so two timers do not both add 100 ms.
        if (isAsRequestDataInstantlyPage() && accessCredentialsBeanList != null && !accessCredentialsBeanList.isEmpty()) {
            synchronized (this) {
                mCurrentServerTime = accessCredentialsBeanList.get(0).getCurrentServerTime();
                if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
                    mTimerSubscription.unsubscribe();
                }
            }
            // Each tick adds 100 ms, so after 30 ticks the estimate is 3 s past the loaded value;
            // the lock keeps a tick from interleaving with a new value set above.
            mTimerSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            synchronized (AccessCredentialsDoorAccessPlusFragment.this) {
                                if (!isUnsubscribed()) {
                                    mCurrentServerTime = mCurrentServerTime.plusMillis(100);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    /**
     * Pushes the list to the subscriber stored by getOriginalDoorAccessCredentialsObservable while
     * it is still subscribed; with no subscriber the list is dropped.
     */
    private void dealGetOriginalLiftAcListSubscriber(List<AccessCredentialsBean> accessCredentialsBeanList) {
        if (mGetOriginalDoorAcListSubscriber != null && !mGetOriginalDoorAcListSubscriber.isUnsubscribed()) {
            mGetOriginalDoorAcListSubscriber.onNext(accessCredentialsBeanList);
        }
    }

    /**
     * The instant-data page always shows loading child 2; the other page keeps the one-key panel
     * visible during loading and shows child 2 only in list mode.
     */
    @Override
    public void showLoadingAccessCredentialsListUi() {
        if (isAsRequestDataInstantlyPage()) {
            mAccessListViewAnimator.setDisplayedChild(2);
        } else {
            if (mIsOneKeyMode) {
                mAccessListViewAnimator.setDisplayedChild(0);
            } else {
                mAccessListViewAnimator.setDisplayedChild(2);
            }
        }
    }

    /**
     * Sends an empty list so a waiting subscriber still gets an answer, then shows empty child 4
     * on the instant-data page or the current mode's child on the other page.
     */
    @Override
    public void showEmptyAccessCredentialsListUi() {
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
        if (isAsRequestDataInstantlyPage()) {
            mAccessListViewAnimator.setDisplayedChild(4);
        } else {
            mAccessListViewAnimator.setDisplayedChild(mIsOneKeyMode ? 0 : 1);
        }
    }

    @Override
    public void showNetworkBrokenUi() {
        mAccessListViewAnimator.setDisplayedChild(5);
    }

    /**
     * A failed load only answers the waiting subscriber with an empty list; the displayed child
     * stays as it was.
     */
    @Override
    public void showFailAccessCredentialsListUi() {
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
    }

    /**
     * Locks the one-key button and starts the spinner while a command runs. The Handler binds to
     * the calling thread's looper, so this must run on the UI thread.
     */
    @Override
    public void showDoorActionAnimation() {
        mOpenDoorIv.setClickable(false);
        mOpenDoorIv.setEnabled(false);
        mOpenDoorIv.setSelected(true);
        mLoadingIv.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(animation);
        // Fallback that stops the spinner after 5000 ms even when no result arrives; if a result
        // already stopped it, this only repeats the same resets.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDoorActionAnimation();
            }
        }, 5000L);
    }
    /**
     * Clears the rotation at once, re-enables the one-key button and closes the presenter's
     * loading dialog; repeat calls only redo the same resets.
     */
    @Override
    public void stopDoorActionAnimation() {
        mLoadingIv.clearAnimation();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mLoadingIv.setVisibility(View.GONE);
            }
        };
        // The spinner view is hidden 500 ms after its animation is cleared.
        new Handler().postDelayed(runnable, 500);
        mOpenDoorIv.setClickable(true);
        mOpenDoorIv.setEnabled(true);
        mOpenDoorIv.setSelected(false);
        mAccessCredentialsListPresenter.dismissLoadingDialog();
    }

    TextView mUserTips;
    private String mUserTipsCacheString;
    /**
     * Starts at construction time, so no cached tip shows before showUserTips runs.
     */
    private DateTime mUserTipsDisappearTime = DateTime.now();
    private TextView mBluttoothTv;
    private FrameLayout mQRCodePageFl;
    private ViewAnimator mQrBluetoothViewAnimator;
    private TextView mQRCodeTv;

    /**
     * Caches the tip and keeps it for 60 s from the device clock: set at 10:00:00, it shows while
     * the reference clock is before 10:01:00.
     */
    @Override
    public void showUserTips(String userTips) {
        mUserTipsCacheString = userTips;
        mUserTipsDisappearTime = DateTime.now().plusSeconds(60);
        setUserTipsTv();
    }

    /**
     * Shows the cached tip while the reference time is before its deadline, else "_". The
     * reference is the estimated server clock when known, else the device clock.
     */
    private void setUserTipsTv() {
        String userTips = "_";
        if (mCurrentServerTime == null) {
            if (DateTime.now().isBefore(mUserTipsDisappearTime)) {
                userTips = mUserTipsCacheString;
            }
        } else {
            if (mCurrentServerTime.isBefore(mUserTipsDisappearTime)) {
                userTips = mUserTipsCacheString;
            }
        }

        if (mAccessControlBean != null) {
            if (mAccessControlBean.getHardwareType().equals("1")) {
            }
        }
        mUserTips.setText(userTips);
    }

    /**
     * Shows the chosen area's name and hands the credential to the subscriber stored by
     * showFilteredAccessCredentialsListUi, if it is still subscribed.
     */
    @Override
    public void showSelectedAccessCredentialsUiAction(AccessCredentialsBean selectedUserAccessBean) {
        mUserTips.setText(selectedUserAccessBean.getAccessAreaDetails().getName());
        if (mChooseAccessCredentialSubscriber != null && !mChooseAccessCredentialSubscriber.isUnsubscribed()) {
            mChooseAccessCredentialSubscriber.onNext(selectedUserAccessBean);
        }
    }

    /**
     * Filled when the observables below are subscribed; each new subscription replaces the
     * previous subscriber, and nothing in this class completes them.
     */
    private Subscriber<? super AccessCredentialsBean> mChooseAccessCredentialSubscriber;
    private Subscriber<? super List<AccessCredentialsBean>> mGetOriginalDoorAcListSubscriber;

    private void actFromDetailPage() {
        mAccessCredentialsListPresenter.updateAccessCredentialsList();
    }

    /**
     * Subscribing reloads the credentials list; the subscriber is not kept, so results reach
     * callers through the view callbacks.
     */
    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalLiftAccessCredentialsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
            }
        });
    }

    /**
     * Stores the subscriber; dealGetOriginalLiftAcListSubscriber then feeds it each loaded list,
     * or an empty list after an empty or failed load.
     */
    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalDoorAccessCredentialsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                mGetOriginalDoorAcListSubscriber = subscriber;
            }
        });
    }

    /**
     * Stores the subscriber; showSelectedAccessCredentialsUiAction then emits each credential the
     * presenter selects.
     */
    @Override
    public Observable<AccessCredentialsBean> showFilteredAccessCredentialsListUi(List<AccessCredentialsBean> liftAccessCredentialsBeanList) {
        return Observable.create(new Observable.OnSubscribe<AccessCredentialsBean>() {
            @Override
            public void call(Subscriber<? super AccessCredentialsBean> subscriber) {
                mChooseAccessCredentialSubscriber = subscriber;
            }
        });
    }

    /**
     * Appends a timestamped entry to the on-screen log and to logcat; the scroll is posted so it
     * runs after the TextView has laid out the new text.
     */
    @Override
    public void showLog(String logStr) {
        String time = DateTime.now().toString() + ">>" + "\n" + "    " + logStr + "\n";
        mLogTv.append(time);
        L.d(logStr);
        mLogSv.post(new Runnable() {
            @Override
            public void run() {
                mLogSv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Requests the two Bluetooth permissions and records the answer on the same argument object,
     * which is then emitted.
     */
    @Override
    public Observable<AccessCredentialsDoorArg> getBtPermission(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
        return RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
                .map(new Func1<Boolean, AccessCredentialsDoorArg>() {
                    @Override
                    public AccessCredentialsDoorArg call(Boolean granted) {
                        accessCredentialsDoorArg.setBtPermissionOrNot(granted);
                        return accessCredentialsDoorArg;
                    }
                });
    }

    // 扫描结束回调
    public void scanFinished() {
        // After a scan the dialog closes, the presenter merges signal strengths into its entries,
        // and the list redraws so key icons reflect the new RSSI threshold results.
        mAccessCredentialsListPresenter.dismissLoadingDialog();
        mAccessCredentialsListPresenter.updateAccessControlListWithRssi();
        showAccessCredentialsListUiAction();
    }

    /**
     * Closes the dialog and opens the rule text the presenter loaded, as HTML under its title.
     */
    @Override
    public void showAccessRuleInfoUi() {
        dismissLoadingDialog();
        String ruleTitleString = mAccessRuleInfoPresenter.getRuleTitleString();
        getContainerView().openHtmlContent(mAccessRuleInfoPresenter.getAccessRuleInfo(), ruleTitleString);
    }

    @Override
    public void showLoadingAccessRuleInfoUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    @Override
    public void networkOpenLockerDoorSuccUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg, ResultBean resultBean) {

    }

    @Override
    public void networkOpenLockerDoorFailUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg) {

    }

    @Override
    public void verifyQRCodeSuccUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg, ResultBean resultBean) {

    }

    @Override
    public void verifyQRCodeFailUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg) {

    }

    /**
     * Entry last passed to openDoorAction; the type "2" callback reads it to name the door and
     * build the open record.
     */
    private AccessControlBean mAccessControlBean;

    /**
     * 柜子专用二维码
     */
    private void showQrCodeDialog(AccessControlBean accessControlBean) {
        // Renders the entry's QR code URL as a QR bitmap in a cancelable dialog titled with the
        // entry name.
        View dialogLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.access_control_locker_dialog_qrcode, null, false);
        TextView titleTv = (TextView) dialogLayoutView.findViewById(R.id.titleTv_access_control_locker_dialog_qrcode);
        ImageView iconIv = (ImageView) dialogLayoutView.findViewById(R.id.iconIv_access_control_locker_dialog_qrcode);
        TextView noTv = (TextView) dialogLayoutView.findViewById(R.id.noTv_access_control_locker_dialog_qrcode);
        Bitmap qrImage = QrHelper.createQrBitmap(accessControlBean.getQRCodeURL());
        iconIv.setImageBitmap(qrImage);
        titleTv.setText(accessControlBean.getName());
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(dialogLayoutView)
                .show();
    }

    /**
     * Opens the locker through the server presenter instead of Bluetooth; reached only from a
     * locker row's network button.
     */
    private void openDoorAction2(AccessControlBean lAccessControlBean) {
        //网络开门
        mAccessCredentialsNetworkOpenLockerDoorPresenter.networkOpenLockerDoor(lAccessControlBean);
    }

    /**
     * Gate before any Bluetooth open: Bluetooth must be on, then Bluetooth and fine-location
     * permissions must be granted before openDoorAction runs; a denial shows the
     * missing-permission dialog.
     */
    private void bleOpenDoorAction(final AccessControlBean lAccessControlBean) {
        if (BleManager.getInstance().isBlueEnable()) {
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN)

                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean b) {
                            if (b) {
                                openDoorAction(lAccessControlBean);
                            } else {
                                PermissionHelper.showMissingPermissionDialog(getActivity());
                            }
                        }
                    });
        } else {
            showInfo(R.string.please_turn_on_the_bluetooth);
        }

    }

    // 按硬件类型发送开门指令
    private void openDoorAction(AccessControlBean lAccessControlBean) {
        // Shared Bluetooth open path: time-window check on the instant-data page, RSSI threshold
        // check, then dispatch by hardware type code. Any type code not handled below sends
        // nothing, and the spinner then ends through its 5-second fallback.
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "發送藍牙指令openDoorAction = C");
        mAccessControlBean = lAccessControlBean;
        // Without a server time the credential windows cannot be judged, so the user sees a
        // timeout toast and the list reloads.
        if (isAsRequestDataInstantlyPage()) {
            if (mCurrentServerTime == null) {
                showInfo(R.string.util_toast_network_time_out);
                refresh();
                return;
            }

            //判断开门的权限是否存在
            ArrayList<AccessCredentialsBean> accessCredentialsBeanArrayList = lAccessControlBean.getCredentials4SameControl();
            // Each credential for this control is sorted into not started, expired or valid by the
            // estimated server time.
            ArrayList<AccessCredentialsBean> notStartedList = new ArrayList<>();
            ArrayList<AccessCredentialsBean> expiredList = new ArrayList<>();
            ArrayList<AccessCredentialsBean> validList = new ArrayList<>();

            // Collects every credential's period, comma-terminated, for the message shown when
            // none is currently valid.
            StringBuilder timeStringBuilder = new StringBuilder();//权限标示时段
            DateTime validBeforeTime = null;
            DateTime validAfterTime = null;
            for (AccessCredentialsBean accessUserCredentialBean : accessCredentialsBeanArrayList) {
                DateTime startTime = accessUserCredentialBean.getStartTime();
                DateTime endTime = accessUserCredentialBean.getEndTime();
                // Boundaries count as valid: a server time equal to a start or end is neither
                // before nor after it, because isBefore and isAfter are strict.
                if (mCurrentServerTime.isBefore(startTime)) {
                    notStartedList.add(accessUserCredentialBean);
                } else if (mCurrentServerTime.isAfter(endTime)) {
                    expiredList.add(accessUserCredentialBean);
                } else {
                    validList.add(accessUserCredentialBean);
                }

                // Tracks the earliest start and latest end across all credentials, for the
                // not-started and expired messages.
                if (validBeforeTime == null) {
                    validBeforeTime = startTime;
                }
                if (startTime.isBefore(validBeforeTime)) {
                    validBeforeTime = startTime;
                }
                if (validAfterTime == null) {
                    validAfterTime = endTime;
                }
                if (endTime.isAfter(validAfterTime)) {
                    validAfterTime = endTime;
                }

                // A period whose start and end share a day of year prints as yyyy-MM-dd
                // HH:mm~HH:mm; any other prints the full end date too.
                if (startTime.getDayOfYear() == endTime.getDayOfYear()) {
                    timeStringBuilder.append(startTime.toString("yyyy-MM-dd HH:mm"));
                    timeStringBuilder.append("~");
                    timeStringBuilder.append(endTime.toString("HH:mm"));
                    timeStringBuilder.append(",");
                } else {
                    timeStringBuilder.append(startTime.toString("yyyy-MM-dd HH:mm"));
                    timeStringBuilder.append("~");
                    timeStringBuilder.append(endTime.toString("yyyy-MM-dd HH:mm"));
                    timeStringBuilder.append(",");
                }
            }
            // No valid and no expired credential means all start in the future or the list is
            // empty; the message shows the earliest start, or an empty string when there were no
            // credentials.
            if (validList.size() == 0 && expiredList.size() == 0) {//没有开始，全部时间段生效
                showUserTips(String.format(getResourceString(R.string.access_access_after), lAccessControlBean.getName(), validBeforeTime != null ? validBeforeTime.toString("yyyy-MM-dd HH:mm") : ""));
                stopDoorActionAnimation();
                return;
            }
            // Every credential has expired, so the message shows the latest end time.
            if (validList.size() == 0 && notStartedList.size() == 0) {//已过期，全部权限过期
                showUserTips(String.format(getResourceString(R.string.access_access_before), lAccessControlBean.getName(), validAfterTime != null ? validAfterTime.toString("yyyy-MM-dd HH:mm") : ""));
                stopDoorActionAnimation();
                return;
            }
            // A mix of expired and future periods lists them all; for periods A and B the builder
            // holds "A,B," and substring drops the last comma to give "A,B".
            if (validList.size() == 0) {
                String timeString = timeStringBuilder.toString();
                showUserTips(String.format(getResourceString(R.string.access_access_in), lAccessControlBean.getName(), timeString.substring(0, timeString.length() - 1)));
                stopDoorActionAnimation();
                return;
            }
        }
        // An entry whose signal misses the threshold stops here with a dialog, before any command
        // is sent.
        if (!lAccessControlBean.isRssiMatchThreshold()) {
            showDialog(getString(R.string.access_1));
            return;
        }

        // In list mode a loading dialog covers the wait; callbacks and stopDoorActionAnimation
        // close it.
        if (!mIsOneKeyMode) {
            mAccessCredentialsListPresenter.showLoadingDialog();
        }
        String typeCode = lAccessControlBean.getHardwareType();
        // Type "2" opens through LibDevModel.openDoor, and the result comes back on the callback
        // field above.
        if ("2".equals(typeCode)) {
            String accessName = lAccessControlBean.getAccessName();
            String moduleMacAddr = lAccessControlBean.getModuleMacAddr();
            String installProject = lAccessControlBean.getInstallProject();
            String installNumber = lAccessControlBean.getInstallNumber();
            LibDevModel devModel = new LibDevModel();
            devModel.devSn = accessName;
            devModel.devMac = moduleMacAddr.toUpperCase();
            devModel.eKey = installProject;
            // installNumber must be numeric; otherwise parseInt throws NumberFormatException
            // before openDoor is called.
            devModel.devType = Integer.parseInt(installNumber);
            LibDevModel.openDoor(getActivity(), devModel, callback);
            // For gate entries the presenter flips the in/out state and the list redraws at once,
            // without waiting for the open result.
            if (lAccessControlBean.isInGate()) {
                mAccessCredentialsListPresenter.switchIoState();
                showAccessCredentialsListUiAction();
            }
        } else if ("1".equals(typeCode)) {
            // Type "1" needs a scanned device with an id; without one the list reloads so a fresh
            // scan can find it.
            LEDevice leDevice = lAccessControlBean.getLEDevice();
            if (leDevice == null || TextUtils.isEmpty(leDevice.getDeviceId())) {
                showInfo(R.string.please_move_your_phone_to_the_reader);
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
                stopDoorActionAnimation();
                return;
            }
            // The door-operation presenter sends the type "1" command; its outcome reaches this
            // view through the door-operation callbacks.
            mAccessCredentialsDoorOperationPresenter.doOpenDoorMultipleDHAccess(lAccessControlBean);
            if (lAccessControlBean.isInGate()) {
                mAccessCredentialsListPresenter.switchIoState();
                showAccessCredentialsListUiAction();
            }
        } else if ("6".equals(typeCode)) {
            // Type "6" only starts a connection; the isConnected, raw-result and result observers
            // in setOnInteractListener finish the open.
            showLog("----------------------------------------------");
            mLockOnclickTime = System.currentTimeMillis();
            // The MAC is upper-cased before the lookup in the presenter's device map; a device
            // missing from the map reloads the list and stops the spinner.
            String moduleMacAddr = lAccessControlBean.getModuleMacAddr().toUpperCase();
            Map<String, BluetoothDevice> bleDevices = mAccessCredentialsListPresenter.getBleDeviceMaps4DY01();
            BluetoothDevice bleDevice = bleDevices.get(moduleMacAddr);

            SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.CHINA);
            String format = sf.format(mLockOnclickTime);
            showLog("点击 " + lAccessControlBean.getLocationAddr() +  " 的时间为：" + (format));
            if (bleDevice == null) {
                showInfo(R.string.please_move_your_phone_to_the_reader);
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
                stopDoorActionAnimation();
                return;
            }
            mBleSdkViewModel.connect(bleDevice);
            // The tip naming the door shows for 60 s or until replaced.
            showUserTips(String.format(getResourceString(R.string.access_you_are_accessing), lAccessControlBean.getName()));
        } else if ("7".equals(typeCode) || "8".equals(typeCode)) {
            // The payload sent is the QR URL and the access name joined by "|".
            String qRCodeURL = lAccessControlBean.getQRCodeURL() + "|" + lAccessControlBean.getAccessName();
            String macAddress = lAccessControlBean.getModuleMacAddr();

            // An empty MAC or "N/A", in any case, stops here with a message and no Bluetooth work.
            if (TextUtils.isEmpty(macAddress) || "N/A".equalsIgnoreCase(macAddress)) {
                showInfo("配置無效，請聯繫管理員");
                stopDoorActionAnimation();
                return;
            }
            // Cancels an earlier letterbox call so only the latest one reports.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            // observeOn comes before doFinally and subscribe, so the spinner stop and the toasts
            // run on the main thread; doFinally runs after success or error, and on disposal.
            mDisposable = BleModule.getInstance().openLetterBox(macAddress, qRCodeURL)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            stopDoorActionAnimation();
                        }
                    })
                    .subscribe(new Consumer<byte[]>() {
                        @Override
                        public void accept(byte[] value) throws Exception {
                            Log.i(LOG_TAG, "開門成功, Characteristic value confirmed: " + new String(value, CHARSET));
                            showInfo(R.string.open_door_success_toast);
                            vibrate(false);
                            Log.i(LOG_TAG, "震動兩次");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only a disconnect shows a user tip; other errors are logged, and
                            // doFinally still stops the spinner.
                            Log.e(LOG_TAG, "藍牙開門失敗", throwable);
                            if (throwable instanceof BleDisconnectedException) {
                                showUserTips(getResourceString(R.string.disconnect_tips));
                            }
                        }
                    });
        }
    }

    /**
     * Reads two hex digits per byte, high digit first: "1A2b" gives {0x1A, 0x2B}. An odd length
     * makes charAt(i + 1) throw StringIndexOutOfBoundsException, and a non-hex character yields
     * digit -1, which corrupts that byte.
     */
    public byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        byte[] byteArray = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            byteArray[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return byteArray;
    }

    private void initArgs() {
    }


    /**
     * Creates the fragment with its page mode and hardware type codes as arguments, and can itself
     * be stored in a Parcel.
     */
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsDoorAccessPlusFragment> implements Parcelable {
        public static final String ARG_IsAsRequestDataInstantlyPage = "IsAsRequestDataInstantlyPage";
        private boolean mIsAsRequestDataInstantlyPage;
        /**
         * create() reuses this instance, so repeated calls return the same fragment with fresh
         * arguments.
         */
        private AccessCredentialsDoorAccessPlusFragment mFragment;
        public static final String ARG_HardwareTypeList4Show = "ARG_HardwareTypeList4Show";
        private ArrayList<String> mHardwareTypeList4Show;

        /**
         * Starts with an empty type list; the setters below replace it.
         */
        public Builder(Context context, boolean isAsRequestDataInstantlyPage) {
            super(context);
            mIsAsRequestDataInstantlyPage = isAsRequestDataInstantlyPage;
            mHardwareTypeList4Show = new ArrayList<>();

        }

        /**
         * Without a context; the type list stays null until a setter runs.
         */
        public Builder() {
        }

        @Override
        public AccessCredentialsDoorAccessPlusFragment create() {
            if (mFragment == null) {
                mFragment = new AccessCredentialsDoorAccessPlusFragment();
            }
            // These two keys are what getHardwareTypeList4Show and isAsRequestDataInstantlyPage
            // read back.
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IsAsRequestDataInstantlyPage, mIsAsRequestDataInstantlyPage);
            bundle.putSerializable(ARG_HardwareTypeList4Show, mHardwareTypeList4Show);
            mFragment.setArguments(bundle);
            return mFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Stores the caller's list object as given.
         */
        public Builder setHardwareTypeList4Show(ArrayList<String> hardwareTypeList4Show) {
            mHardwareTypeList4Show = hardwareTypeList4Show;
            return this;
        }

        /**
         * Each preset replaces the list with a new one holding that page's type codes; the list
         * presenter receives them through getHardwareTypeList4Show.
         */
        public Builder setHardwareTypeList4DoorAccess() {
            mHardwareTypeList4Show = new ArrayList<>();
            mHardwareTypeList4Show.add("1");
            mHardwareTypeList4Show.add("2");
            mHardwareTypeList4Show.add("5");
            mHardwareTypeList4Show.add("6");
            return this;
        }

        public Builder setHardwareTypeList4Locker() {
            mHardwareTypeList4Show = new ArrayList<>();
            mHardwareTypeList4Show.add("8");
            mHardwareTypeList4Show.add("7");
            return this;
        }

        public Builder setHardwareTypeList4Mailbox() {
            mHardwareTypeList4Show = new ArrayList<>();
            mHardwareTypeList4Show.add("7");
            return this;
        }

        public ArrayList<String> getHardwareTypeList4Show() {
            return mHardwareTypeList4Show;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the page flag as one byte, then the type list; the Parcel constructor reads them
         * back in the same order, so both must change together. The Context given to the other
         * constructor is not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.mIsAsRequestDataInstantlyPage ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.mHardwareTypeList4Show);
        }

        /**
         * Restores only the page flag and the type list, in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mIsAsRequestDataInstantlyPage = in.readByte() != 0;
            this.mHardwareTypeList4Show = in.createStringArrayList();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    /**
     * Row for entrance type 3: open, QR and network buttons, plus door and goods state icons.
     */
    static class AccessControlLockerListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        View openDoorIv;
        View qrcodeIv;
        View networkIv;
        ImageView openStatusIv;
        ImageView goodsStatusIv;

        AccessControlLockerListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_locker);
            openStatusIv = (ImageView) itemView.findViewById(R.id.openStatusIv_access_multiple_access_list_item_locker);
            goodsStatusIv = (ImageView) itemView.findViewById(R.id.goodsStatusIv_access_multiple_access_list_item_locker);
            openDoorIv = itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_locker);
            qrcodeIv = itemView.findViewById(R.id.qrcodeIv_access_multiple_access_list_item_locker);
            networkIv = itemView.findViewById(R.id.networkIv_access_multiple_access_list_item_locker);
        }

        private static AccessControlLockerListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new AccessControlLockerListVh(inflater.inflate(R.layout.access_multiple_access_list_item_locker, parent, false));
        }
    }

    /**
     * Row for every entrance type other than 1 and 3; the bind code casts those entries to
     * AccessGateBean.
     */
    static class TwoAccessGateListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView mInState;
        ImageView mOutState;
        ImageView openDoorIv;

        TwoAccessGateListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_gate);
            mInState = (ImageView) itemView.findViewById(R.id.inState_access_multiple_access_list_item_gate);
            mOutState = (ImageView) itemView.findViewById(R.id.outState_access_multiple_access_list_item_gate);
            openDoorIv = (ImageView) itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_gate);
        }

        private static TwoAccessGateListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new TwoAccessGateListVh(inflater.inflate(R.layout.access_multiple_access_list_item_gate, parent, false));
        }
    }

    /**
     * Row for entrance type 1: a name and a key icon.
     */
    static class MultipleAccessListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView openDoorIv;

        MultipleAccessListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_list);
            openDoorIv = (ImageView) itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_list);
        }

        private static MultipleAccessListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new MultipleAccessListVh(inflater.inflate(R.layout.access_multiple_access_list_item_list, parent, false));
        }
    }

    /**
     * Set in initViews; the adapter inflates every row with it.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Rows come straight from the presenter's entrance list, so the adapter keeps no data of its
     * own and always shows the presenter's latest list after a notify.
     */
    public class MultipleAccessListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The row kind is the entry's entrance type; onCreateViewHolder maps 1 and 3 to their own
         * rows and any other value to the gate row.
         */
        @Override
        public int getItemViewType(int position) {
            AccessEntranceObj accessControlBean = getAccessControlBean(position);
            return accessControlBean.getAccessEntranceType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                case 1:
                    return MultipleAccessListVh.newHolder(mLayoutInflater, viewGroup);
                case 3:
                    return AccessControlLockerListVh.newHolder(mLayoutInflater, viewGroup);
                default:
                    return TwoAccessGateListVh.newHolder(mLayoutInflater, viewGroup);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Picks the row by the holder's adapter position rather than the position argument.
            int p = viewHolder.getAdapterPosition();
            final AccessEntranceObj accessControlBean = getAccessControlBean(p);
            final AccessControlBean lAccessControlBean = accessControlBean.getAccessControlBean();
            if (viewHolder instanceof MultipleAccessListVh) {
                MultipleAccessListVh singleVh = (MultipleAccessListVh) viewHolder;
                singleVh.mTitleTv.setText(accessControlBean.getName());

                // The key icon shows whether the entry passes the same signal threshold that
                // openDoorAction checks.
                if (lAccessControlBean.isRssiMatchThreshold()) {
                    singleVh.openDoorIv.setImageResource(R.drawable.acess_key_on);
                } else {
                    singleVh.openDoorIv.setImageResource(R.drawable.acess_key_off);
                }
                singleVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        bleOpenDoorAction(lAccessControlBean);
                    }
                });
            }
            if (viewHolder instanceof TwoAccessGateListVh) {
                TwoAccessGateListVh twoAccessGateListVh = (TwoAccessGateListVh) viewHolder;
                twoAccessGateListVh.mTitleTv.setText(accessControlBean.getName());
                if (lAccessControlBean.isRssiMatchThreshold()) {
                    twoAccessGateListVh.openDoorIv.setImageResource(R.drawable.acess_key_on);
                } else {
                    twoAccessGateListVh.openDoorIv.setImageResource(R.drawable.acess_key_off);
                }
                twoAccessGateListVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        bleOpenDoorAction(lAccessControlBean);
                    }
                });

                // The in-state icon is enabled when isIoState is true and the out-state icon when
                // it is false, so exactly one is active; openDoorAction flips the state after a
                // gate open.
                AccessGateBean accessGateBean = (AccessGateBean) accessControlBean;
                twoAccessGateListVh.mInState.setEnabled(accessGateBean.isIoState());
                twoAccessGateListVh.mOutState.setEnabled(!accessGateBean.isIoState());
            }
            if (viewHolder instanceof AccessControlLockerListVh) {
                AccessControlLockerListVh accessControlLockerListVh = (AccessControlLockerListVh) viewHolder;
                accessControlLockerListVh.mTitleTv.setText(accessControlBean.getName());
                accessControlLockerListVh.openDoorIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        bleOpenDoorAction(lAccessControlBean);
                    }
                });
                accessControlLockerListVh.qrcodeIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        showQrCodeDialog(lAccessControlBean);
                    }
                });
                accessControlLockerListVh.networkIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        openDoorAction2(lAccessControlBean);
                    }
                });

                // Both icons default to the off drawables and switch to on only when the bean
                // reports that state.
                int doorStateImgId_ = R.drawable.lockers_door_off;
                if (lAccessControlBean.isOpenStateBE()) {
                    doorStateImgId_ = R.drawable.lockers_door_on;
                }
                accessControlLockerListVh.openStatusIv.setImageResource(doorStateImgId_);

                int goodsStateId_ = R.drawable.lockers_goods_off;
                if (lAccessControlBean.isGoodsStateBE()) {
                    goodsStateId_ = R.drawable.lockers_goods_on;
                }
                accessControlLockerListVh.goodsStatusIv.setImageResource(goodsStateId_);
            }
        }

        /**
         * Index into the presenter's current entrance list; getItemCount uses the same list, so
         * positions stay within range.
         */
        private AccessEntranceObj getAccessControlBean(int pos) {
            return mAccessCredentialsListPresenter.getAccessEntranceObjs().get(pos);
        }

        @Override
        public int getItemCount() {
            return mAccessCredentialsListPresenter.getAccessEntranceObjs().size();
        }
    }

    /**
     * Pager adapter over image URLs that creates one ImageView per URL up front and hands out the
     * view at each position.
     */
    public static class ImagesViewPageAdpater extends PagerAdapter {
        private ArrayList<String> mUrlList;
        private ArrayList<ImageView> mViewList;
        private final Context mContext;
        private final ImageBuilder mImageBuilder;
        private OnImageClickListener mOnItemClickListener;

        public interface OnImageClickListener {
            public void onItemClick(ImageView view, int pos);
        }

        public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, OnImageClickListener onItemClickListener) {
            this(context, urlList, new ImageBuilder(), onItemClickListener);
        }

        /**
         * The view list is built from urlList here, so both lists start with the same length.
         */
        public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, ImageBuilder imageBuilder, OnImageClickListener onItemClickListener) {
            mContext = context;
            mUrlList = urlList;
            mViewList = calculateImageViews(urlList);
            mOnItemClickListener = onItemClickListener;
            mImageBuilder = imageBuilder;
        }

        /**
         * Every view shares one MATCH_PARENT LayoutParams instance.
         */
        private ArrayList<ImageView> calculateImageViews(ArrayList<String> urlList) {
            ArrayList<ImageView> arrayList = new ArrayList<>();
            arrayList.clear();
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < urlList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(layoutParams);
                arrayList.add(imageView);
            }
            return arrayList;
        }

        /**
         * Both lists are swapped as given; instantiateItem indexes mViewList by positions counted
         * from mUrlList, and a PagerAdapter shows a new count only after notifyDataSetChanged.
         */
        public void changeData(ArrayList<String> urlList, ArrayList<ImageView> viewList) {
            mUrlList = urlList;
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * The same ImageView is returned as the page key, which isViewFromObject matches by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageview = mViewList.get(position);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(imageview, position);
                    }
                }
            });

            // A null URL makes startsWith throw; the catch leaves isDrawable false, and the URL
            // goes to the image builder.
            final String url = mUrlList.get(position);
            boolean isDrawable = false;
            try {
                isDrawable = url.startsWith("drawable://");
            } catch (Exception e) {

            }
            if (isDrawable) {
                try {
                    imageview.setImageResource(Integer.parseInt(url.replace("drawable://", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                mImageBuilder.dontAnimate()
                        .display(imageview, url);
            }
            container.addView(imageview);
            return imageview;
        }

        /**
         * Removes the view at that position; the container is cast to ViewPager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }
    }

}
