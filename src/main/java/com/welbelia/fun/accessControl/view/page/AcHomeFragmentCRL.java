/*
 * Drives an Android door-opening page and wires three presenters to one fragment: the shared
 * OpenDoorPresenter does the opening, OpenDoorUserDetailPresenter supplies the user and their
 * doors, and OpenDoorInfoListPresenter supplies the door list. The order of calls matters:
 * onViewCreated asks for location permission, binds views, attaches the presenters and starts
 * loading the door list, then onResume refreshes the user details. When those details arrive,
 * showOpenDoorUserDetailUi sets up AccessControl and registers the presenter. A tap on the door
 * image checks both lists before calling click2OpenDoor, and the presenter answers through the
 * OpenDoorView callbacks that run the spinner.
 */
package com.welbelia.fun.accessControl.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.AccessControlModule;
import com.welbelia.access_control.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.presenter.OpenDoorInfoListPresenter;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoListView;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.presenter.OpenDoorUserDetailPresenter;
import com.welbelia.access_control.fun.accessControl.opendooruser.view.inter.OpenDoorUserDetailView;
import com.welbelia.access_control.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.access_control.fun.accessControl.view.OpenDoorView;
import com.welbelia.access_control.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.access_control.fun.accessControl.view.base.AcFragmentBuilder;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.access_control.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class AcHomeFragmentCRL extends AcBaseFragment<OpenDoorView, OpenDoorPresenter> implements OpenDoorView, OpenDoorUserDetailView, OpenDoorInfoListView {

    /**
     * Service interface name that getBgServerOption pairs with the official URL to build a
     * ServerOption.
     */
    public static final String REMOTE_INTERFACE = "IChinaCRLService";

    /**
     * getBgServerOption passes the official URL to ServerOption.
     */
    public static final String WEBSERVICE_URL_OFFICIAL = "https://mobile.example/ChinaCRLService.svc"; // For Official
    public static final String WEBSERVICE_URL_TEST = "http://mobile.test.example/ChinaCRLService.svc"; // For Testing

    /**
     * Used by Builder.getPageTag and displayInActivity to identify this page to the hosting
     * activity.
     */
    public final static String PAGE_TAG = AcHomeFragmentCRL.class.getSimpleName();

    private TextView mSettingTv;
    private TextView mVisitorTv;
    private TextView mOpenFailTv;
    /**
     * Found through the activity rather than the fragment view, and hidden in initViews;
     * showDoorLog still appends to it.
     */
    @Nullable
    private ScrollView mLogScrollView;
    @Nullable
    private TextView mLogTextView;
    @Nullable
    public ImageView mOpenDoorIv;

    /**
     * Spinner shown while an open is in progress.
     */
    @Nullable
    public ImageView mLoadingIv;
    @Nullable
    private Animation rotateAnimation = null;

    /**
     * Bound to the main looper so the timeout runnable touches views on the UI thread.
     */
    private final Handler mAnimationHandler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance, so removeCallbacks can cancel the pending 5-second timeout before
     * a new one is posted or when a result stops the spinner early.
     */
    private final Runnable mStopAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            stopDoorActionAnimation();
        }
    };

    /**
     * Unsubscribed in onDestroyView if still active.
     */
    @Nullable
    private Subscription mLogMessageSubscription;

    /**
     * Unsubscribed in onDestroyView if still active.
     */
    @Nullable
    private Subscription mUserMessageSubscription;

    /**
     * Created on first use by showUserTipDialog and reused, with only its message changed.
     */
    @Nullable
    private AlertDialog mAcUserMessageAlertDialog;

    /**
     * Kept in a field so the staff door list's item listener can dismiss the dialog that holds it.
     */
    AlertDialog mInputPickCodeAlertDialog;

    /**
     * Created in onViewCreated, read by onResume, the click handlers and the view callbacks, and
     * detached in onDestroy.
     */
    private OpenDoorUserDetailPresenter mOpenDoorUserDetailPresenter;

    /**
     * Created and started in onViewCreated; its list feeds the door-button check and
     * AccessControl.
     */
    private OpenDoorInfoListPresenter mOpenDoorInfoListPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        OpenDoorPresenter.setThresHold(-100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.accessImpl.R.layout.ac_fragment_access, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        mOpenDoorUserDetailPresenter.updateOpenDoorUserDetail();
    }

    /**
     * If no user is logged in, the exception is only printed and the empty list made at the start
     * is returned, so showStaffDoorList then offers no rows.
     */
    private ArrayList<OpenDoorInfoBean> getOpenDoorInfoBeen() {
        ArrayList<OpenDoorInfoBean> openDoorInfoBeenList = new ArrayList<>();
        try {
            openDoorInfoBeenList = AppConfiguration.getInstance().getUserLoginBean().getUserOpenDoorPermission();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        return openDoorInfoBeenList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPermission();

        uiAction(view);

        presenter.attachView(this);

        createUserInfoPresenter();

        mOpenDoorInfoListPresenter = new OpenDoorInfoListPresenter();
        mOpenDoorInfoListPresenter.attachView(this);
        mOpenDoorInfoListPresenter.updateOpenDoorInfoList();
    }

    /**
     * Only creates and attaches the user-detail presenter; the first fetch is triggered by
     * onResume.
     */
    private void createUserInfoPresenter() {

        JPushInterface.getRegistrationID(getActivity());

        mOpenDoorUserDetailPresenter = new OpenDoorUserDetailPresenter();
        mOpenDoorUserDetailPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOpenDoorUserDetailPresenter.detachView(false);
        mOpenDoorInfoListPresenter.detachView(false);
    }

    /**
     * Builds a new ServerOption on every call; the tap handler and the staff door list pass it to
     * click2OpenDoor.
     */
    public static ServerOption getBgServerOption() {
        String serverUrl = WEBSERVICE_URL_OFFICIAL;
        String remoteInterface = REMOTE_INTERFACE;
        return new ServerOption(serverUrl, remoteInterface);
    }

    private void initPermission() {
        // Location permissions are required; leave the page if they are denied
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(final String permission) {
                        Toast.Short(getActivity(), getActivity().getString(com.welbelia.access.R.string.no_permission_tips));
                        getActivity().onBackPressed();
                    }
                });
    }

    /**
     * findViews must run before initUI, because initUI sets listeners on and hides the views that
     * findViews assigns.
     */
    void uiAction(View view) {
        findViews(view);
        initUI();
    }

    private void findViews(View view) {
        // The settings and open-fail labels come from the fragment's own view. The door image, log
        // area and spinner are looked up in the activity's hierarchy.
        mSettingTv = ((TextView) view.findViewById(com.welbelia.access.R.id.settingTv_ac_layout_access));
        mOpenFailTv = ((TextView) view.findViewById(com.welbelia.access.R.id.openFailTv_ac_layout_access));
        mOpenDoorIv = ((ImageView) getActivity().findViewById(com.welbelia.accessImpl.R.id.iv_access_control_ac_layout_access));
        mLogScrollView = (ScrollView) getActivity().findViewById(com.welbelia.accessImpl.R.id.scrollView_value_ac_fragment_access);
        mLogTextView = (TextView) getActivity().findViewById(com.welbelia.accessImpl.R.id.textView_value_ac_fragment_access);
        mLoadingIv = (ImageView) getActivity().findViewById(com.welbelia.access.R.id.loading_romate_bg_ac_layout_access);

        // If the user details are not loaded yet, the tap does nothing. Otherwise the empty checks
        // pick a branch: with no door info and no user doors the user is asked to book and pay,
        // with only the user doors empty the facility is not open yet, and otherwise the door
        // opens. Example: 3 info entries and 0 user doors gives doorInfoFlag false and
        // fasilityFlag true, which hits the second branch.
        mOpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                List<OpenDoorInfoBean> openDoorInfoBeanList = mOpenDoorInfoListPresenter.getOpenDoorInfoBeanList();

                OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();

                if (openDoorUserBean == null) {
                    return;
                }

                boolean doorInfoFlag = openDoorInfoBeanList == null || openDoorInfoBeanList.size() == 0;

                boolean fasilityFlag = openDoorUserBean.getDoorBeen() == null || openDoorUserBean.getDoorBeen().size() == 0;


                if (fasilityFlag && doorInfoFlag) {
                    showInfo(com.welbelia.access.R.string.ac_Please_book_facility_and_complete_payment_first);
                    // Records the refused attempt with the placeholder door "N/A" and a fixed
                    // message for this case.
                    presenter.doOpenDoorRecord("N/A", "請先預訂設施並完成繳費");
                } else if (fasilityFlag) {
                    showInfo(com.welbelia.accessImpl.R.string.ac_Too_early_The_facility_is_not_available_yet);
                    // Same record with the "not yet open" message.
                    presenter.doOpenDoorRecord("N/A", "閣下預訂的設施還未到開門時間");
                } else {
                    // 这里拿到的是老的estateId
                    String estateId = AccessControlModule.getInstance().getEstateId4Old();

                    // Sends the user's doors, the estate id and this class's server option to the
                    // presenter, which then drives the animation callbacks.
                    presenter.click2OpenDoor(getActivity(), openDoorUserBean, estateId, getBgServerOption());
                }
            }
        });

        // Delegates open-failure handling to the presenter.
        mOpenFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.check4OpenFail();
            }
        });
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews() {
        // The toolbar is only set up when a manager exists, so the page also works without one.
        if (mToolBarManager != null) {
            mToolBarManager.init().setTranBackground().setTitle(getActivity().getString(com.welbelia.access.R.string.open_door_title));
        }

        SysRes.setVisibleOrGone(mLogScrollView, false);
    }

    @Override
    public void showDoorLog(String log) {
        mLogTextView.append("\n" + log);
        mLogScrollView.post(new Runnable() {
            @Override
            public void run() {
                mLogScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void showDoorActionAnimation() {
        mOpenDoorIv.setClickable(false);

        mLoadingIv.setVisibility(View.VISIBLE);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), com.welbelia.accessImpl.R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(rotateAnimation);

        mAnimationHandler.removeCallbacks(mStopAnimationRunnable);
        mAnimationHandler.postDelayed(mStopAnimationRunnable, 5000l);
    }

    @Override
    public void stopDoorActionAnimation() {
        mAnimationHandler.removeCallbacks(mStopAnimationRunnable);
        mLoadingIv.clearAnimation();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                 mLoadingIv.setVisibility(View.GONE);
            }
        };
        new Handler().postDelayed(runnable, 500);
        mOpenDoorIv.setClickable(true);
    }

    /**
     * Opens the settings page through its builder.
     */
    private void setOnInteractListener() {
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AcSettingFragmentCRL.Builder(getActivity()).display();
            }
        });
    }


    /**
     * Only message types 1 and 2 show a dialog; every other type is ignored. The text comes from
     * the resource id carried in the message.
     */
    private void dealAcUserMessage(AcUserMessage userMessage) {
        String content = getString(userMessage.getMessageContentResId());
        int messageType = userMessage.getMessageType();
        if (messageType == 1 || messageType == 2) {
            showUserTipDialog(content);
        }
    }

    /**
     * The confirm button has a null listener, so it only closes the dialog.
     */
    private void showUserTipDialog(String tips) {
        if (mAcUserMessageAlertDialog == null) {
            mAcUserMessageAlertDialog = new AlertDialog.Builder(getActivity()).setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, null).create();
        }
        mAcUserMessageAlertDialog.setMessage(tips);
        mAcUserMessageAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @NonNull
    @Override
    public OpenDoorPresenter createPresenter() {
        return OpenDoorPresenter.getInstance();
    }

    @Override
    public void onClickOpenDoorFail() {

    }

    @Override
    public void onClickOrShakeSearchFail() {
    }

    @Override
    public void onClickOpenSucc() {
         stopDoorActionAnimation();
    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {

    }

    @Override
    public void onAutoFeelOpenFail() {
    }

    @Override
    public void onShakeOpenFail() {
    }

    /**
     * Shows the disconnect tip with an OK button that only closes the dialog.
     */
    private void showNoDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(com.welbelia.accessImpl.R.string.disconnect_tips));
        builder.setPositiveButton(getActivity().getString(com.welbelia.access.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    @Override
    public void onStaffOpenClassRoom(String classRoomName) {
        stopDoorActionAnimation();
        showStaffDoorList();
    }

    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        return Observable.just(mOpenDoorUserDetailPresenter.getOpenDoorUserBean());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(false);
        if (mLogMessageSubscription != null && !mLogMessageSubscription.isUnsubscribed()) {
            mLogMessageSubscription.unsubscribe();
        }
        if (mUserMessageSubscription != null && !mUserMessageSubscription.isUnsubscribed()) {
            mUserMessageSubscription.unsubscribe();
        }
    }

    /**
     * Builds a chooser from the logged-in user's door permissions. Example: entries of gate types
     * 1, 2 and 2 give a two-row list.
     */
    private void showStaffDoorList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = View.inflate(getContext(), com.welbelia.access.R.layout.ac_staff_door_choose_dialog, null);
        builder.setView(dialogView);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(com.welbelia.access.R.id.ac_staff_door_choose_dialog_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<OpenDoorInfoBean> openDoorInfoBeen = getOpenDoorInfoBeen();


        ArrayList<OpenDoorInfoBean> onlyZoneInfo = new ArrayList<>();

        // Only gates of type 2 are offered in the list
        for (OpenDoorInfoBean bean : openDoorInfoBeen) {

            if (bean.getGateType() == 2L) {
                onlyZoneInfo.add(bean);
            }
        }

        StaffDoorListAdapter adapter = new StaffDoorListAdapter(onlyZoneInfo);
        recyclerView.setAdapter(adapter);

        // Replaces both the module configuration's door list and the user bean's door list with
        // just the chosen door, so click2OpenDoor targets exactly that door.
        adapter.setOnItemClickListener(new StaffDoorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OpenDoorInfoBean data) {

                ArrayList<OpenDoorInfoBean> doorInfoBeen = new ArrayList<>();

                doorInfoBeen.add(data);
                AccessControl.getInstance().getConfiguration().setDoorInfoBeen(doorInfoBeen);
                String estateId = AccessControlModule.getInstance().getEstateId4Old();
                OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();
                openDoorUserBean.setDoorBeen(doorInfoBeen);
                presenter.click2OpenDoor(getActivity(), openDoorUserBean, estateId, getBgServerOption());

                if (mInputPickCodeAlertDialog != null && mInputPickCodeAlertDialog.isShowing()) {
                    mInputPickCodeAlertDialog.dismiss();
                }
            }
        });

        // Stored in the field before show, so the item listener above can dismiss it.
        mInputPickCodeAlertDialog = builder.create();
        mInputPickCodeAlertDialog.show();
    }


    @Override
    public void showLoadingOpenDoorUserDetailUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyOpenDoorUserDetailUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailOpenDoorUserDetailUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showOpenDoorUserDetailUi() {
        dismissLoadingDialog();
        OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();


        openDoorUserBean.setAppEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
        openDoorUserBean.setEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateId4Old());

        ArrayList<OpenDoorInfoBean> doorBeen = openDoorUserBean.getDoorBeen();

        if (doorBeen == null || doorBeen.size() == 0) {
            showInfo(com.welbelia.access.R.string.please_book_course_first);
        }

        ServerOption serverOption = ServerUtil.getBgServerOption();
        AccessControl.ModuleConfiguration moduleConfiguration = new AccessControl.ModuleConfiguration(serverOption, openDoorUserBean, null);
        AccessControl.getInstance().init(getActivity(), moduleConfiguration);

        presenter.register(getActivity());

        presenter.initDoorLog(false, mOpenDoorUserDetailPresenter.getOpenDoorUserBean());
    }

    @Override
    public void createPrizeDialog(RewardBean rewardBean) {

    }

    @Override
    public void createNoPrizeDialog(RewardBean sendGiftBean) {

    }

    @Override
    public void showOpenDoorInfoListUi() {
        AccessControl.getInstance().setOpenDoorInfoList(mOpenDoorInfoListPresenter.getOpenDoorInfoBeanList());
    }

    @Override
    public void showLoadingOpenDoorInfoListUi() {

    }

    @Override
    public void showEmptyOpenDoorInfoListUi() {

    }

    @Override
    public void showFailOpenDoorInfoListUi() {

    }

    @Override
    public void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean openDoorInfoBean) {

    }

    /**
     * Shows door names in the staff chooser and reports the tapped row's bean to one listener.
     */
    private static class StaffDoorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The list passed in is used directly, not copied.
         */
        ArrayList<OpenDoorInfoBean> mListBeans;

        OnItemClickListener mOnItemClickListener;

        private StaffDoorListAdapter(ArrayList<OpenDoorInfoBean> listBeans) {
            mListBeans = listBeans;
        }


        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.welbelia.access.R.layout.ac_staff_door_choose_list_item_layout, parent, false);
            return new StaffDoorListHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            StaffDoorListHolder staffDoorListHolder = (StaffDoorListHolder) holder;

            String chiName = mListBeans.get(position).getChiName();

            staffDoorListHolder.doorName.setText(chiName);

            staffDoorListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mListBeans.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the list given to the constructor.
            return mListBeans.size();
        }

        /**
         * Holds the name label of one row.
         */
        private class StaffDoorListHolder extends RecyclerView.ViewHolder {

            TextView doorName;

            private StaffDoorListHolder(View itemView) {
                super(itemView);
                doorName = (TextView) itemView.findViewById(com.welbelia.access.R.id.ac_staff_door_choose_list_item_title);
            }
        }

        /**
         * Callback for a tapped door row.
         */
        private interface OnItemClickListener {
            void onItemClick(OpenDoorInfoBean data);
        }
    }

    /**
     * A parcelable builder with no state, so writeToParcel writes nothing and the Parcel
     * constructor reads nothing; this lets it be handed to AccessControlActivity.
     */
    public static class Builder extends AcFragmentBuilder<AcHomeFragmentCRL> implements Parcelable {

        public static final String FRAGMENT_ARG_USER_TOKEN = "FRAGMENT_ARG_userToken";

        public Builder(Context context) {
            super(context);
        }

        private Builder() {
        }

        @Override
        public AcHomeFragmentCRL create() {
            AcHomeFragmentCRL acFragment = new AcHomeFragmentCRL();
            Bundle argsBundle = new Bundle();
            acFragment.setArguments(argsBundle);
            return acFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Stops when AccessControl.checkSystemSupportOrDialog returns false. Otherwise it launches
         * AccessControlActivity with the new-task flag, this page's tag and a fresh Builder, which
         * the flag lets it do from any Context.
         */
        public static void displayInActivity(Context context) {
            // Check
            if (!AccessControl.checkSystemSupportOrDialog(context)) {
                return;
            }

            // Show in Activity directly
            new AccessControlActivity.ABuilder(context, PAGE_TAG).setAcFragmentBuilderBuilder(new Builder()).setFlagActivityNewTask().displayActivity();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {

        }

        /**
         * Builds empty builders from a parcel, to match the empty writeToParcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
