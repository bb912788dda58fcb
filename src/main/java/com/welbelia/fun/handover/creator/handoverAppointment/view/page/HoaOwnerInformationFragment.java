/*
 * Collects a home handover appointment's owner contact details and submits them through the
 * presenter, along with optional authorisation of another person, free-parking car numbers, a
 * shuttle trip with a rider count, a glass-protection choice and a comment. Each edit is written
 * straight away to a per-user HoaOwnerInfoCacheBean draft. updateUI refills the form from the
 * argument record or that draft, and falls back to the user profile. House settings decide which
 * sections show, and checkSubmitBtnStatus re-evaluates validity after each change to enable the
 * submit button. onAttach makes sure a draft exists, onViewCreated finds views, wires listeners
 * and restores data, and a successful submit clears the drafts and caches, offers a calendar event
 * and leaves the module.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.calendar.CalendarEventImpl;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.handover.creator.handoverAppointment.view.adapter.CarParkingSpaceInfoListAdapter;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheObjInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean.HandoverFeederVehicleBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view of HoaCommitOwnerInformationPresenter, which is the base class's presenter
 * field. It is also the view of a second HoaResultRecordInfoPresenter created in onViewCreated, so
 * callbacks from both arrive here. The view fields are assigned in findViews and are only usable
 * between onViewCreated and onDestroyView.
 */
public class HoaOwnerInformationFragment extends
        HoaBaseFragment<CommitOwnerInformationView, HoaCommitOwnerInformationPresenter> implements CommitOwnerInformationView, HoaResultRecordView {
    public static final String PAGE_TAG = HoaOwnerInformationFragment.class.getSimpleName();
    /**
     * Bundle key for an optional HandoverAppointmentRecord. Builder.create writes it, and when it
     * is present updateUI fills the form from it instead of the stored draft.
     */
    public static final String ARG_HandoverAppointmentRecord4Init = "ARG_HandoverAppointmentRecord4Init";
    EditTextByBytes mCommentEt;
    TextView mCommentLimitCntTv;
    Button mSubmitBtn;
    WebView mNDAWebView;
    ScrollView mScrollView;
    TextView mFreeParkFullTv;
    CarParkingSpaceInfoListAdapter mCarParkingSpaceInfoListAdapter;
    /**
     * Stays null until showFreeCarNoList first runs. While it is null, getFreeParkFreeCarNoStr
     * returns "" and getCarParkingSpaceInfoIdListId returns "N/A".
     */
    FreeCarNoListAdapter mFreeCarNoListAdapter;
    RecyclerView mFreeCarNoRv;
    /**
     * Set in initViews and used by both list adapters to inflate their rows, so no adapter may
     * create holders before initViews has run.
     */
    LayoutInflater mLayoutInflater;
    CheckBox mAuthOtherCb;
    LinearLayout mAuthOtherLy;
    LinearLayout mAuthOtherInfoLy;
    TextView mAuthOtherNoticeTv;
    EditTextByBytes mAuthNameEt;
    EditText mAuthIdCardEt;
    EditText mAuthTelEt;
    EditText mAuthEmailEt;
    LinearLayout mFreeParkLy;
    TextView mFreeParkNoticeTv;
    CheckBox mFreeParkCb;
    LinearLayout mShuttleBusLy;
    CheckBox mShuttleBusCb;
    TextView mShuttleBusNoticeTv;
    private EditText mEmail2Et;
    private EditText mEmail1Et;
    private EditText mTel2Et;
    private EditText mTel1Et;
    private EditTextByBytes mOwnerNameEt;
    private RecyclerView mParkingPlaceList;
    private LinearLayout mParkingPlaceLy;
    private TextView mUnitAddTv;
    private ImageView mUnitAddIv;
    private LinearLayout mUnitAddLl;
    private TextView mHoaTimeTv;
    private TextView mHoaDateTv;
    /**
     * The user's parking places, loaded in showHouseSettingUi. Index i lines up with row i of the
     * free car number list when getCarParkingSpaceInfoIdListId builds the id string.
     */
    private ArrayList<HoaParkingPlaceBean> mHoaParkingPlaceBeen;
    private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;
    /**
     * Posts the delayed restore of the free parking and shuttle state in updateUI. onDestroyView
     * empties its queue.
     */
    private Handler mRestoreHandler;
    RecyclerView mFeederVehicleListRv;
    private HandoverFeederVehicleListAdapter mHandoverFeederVehicleListAdapter;
    LinearLayout mRemovalOfGlassesLy;
    RadioGroup mRemovalOfGlassesRg;
    LinearLayout mRemovalOfGlassesContentLy;
    TextView mRemovalOfGlassesTipTv;
    RadioButton mRemovalOfGlassesCb1;
    RadioButton mRemovalOfGlassesCb2;
    RadioButton mRemovalOfGlassesCb3;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before any view exists, so a draft row is in place before the listeners wired later
        // read and save it.
        dataAction();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hoa_creator_owner_info_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This second presenter serves the date, time and address rows and is detached in
        // onDestroyView.
        mHoaResultRecordInfoPresenter = new HoaResultRecordInfoPresenter();
        mHoaResultRecordInfoPresenter.attachView(this);

        // uiAction must come first, because it finds the views that updateInfoUI's results and the
        // restore logic write into.
        uiAction();

        mHoaResultRecordInfoPresenter.updateInfoUI();

        // Requests house settings for the current user. Despite the local name, the date string
        // passed is the handover date-time from the second presenter, not today.
        // showHouseSettingUi later reads the loaded bean from the same settings presenter. If
        // getting the user fails, the error is swallowed and nothing is requested.
        getHoaUser().subscribe(
                new Action1<HoaUserInterface>() {
                    @Override
                    public void call(HoaUserInterface hui) {

                        String mTodayDate = mHoaResultRecordInfoPresenter.getHandoverHouseDateTime().toString();
                        presenter.getHoaHouseSettingPresenter().getHouseSetting(hui, mTodayDate);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }
        );


    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause ends the page under the same name string that starts it here.
        MobclickAgent.onPageStart("业主资料");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("业主资料");
        MobclickAgent.onPause(getActivity());

        //mOwnerNameEt mTel1Et mEmail1Et 三个EditText中随有一个获得焦点都可以,且执行隐藏焦点即可。
        SysRes.showSoftInputOrNot(mEmail1Et, false);
        SysRes.showSoftInputOrNot(mTel1Et, false);
        SysRes.showSoftInputOrNot(mOwnerNameEt, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending restore runnable is dropped as well, so it cannot touch views after they are
        // gone.
        mHoaResultRecordInfoPresenter.detachView(false);
        if (mRestoreHandler != null) {
            mRestoreHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public HoaCommitOwnerInformationPresenter createPresenter() {
        // The presenter is bound to the slot selected earlier in the flow, which is read from
        // HoaDataManager.sCache.
        return new HoaCommitOwnerInformationPresenter(getHoaSlotBean());
    }

    void dataAction() {

        initArgs();

        reqDatas();

    }

    private void initArgs() {


        // Creates an empty draft only when none is stored for the user, so an earlier draft and
        // its input survive. Without a login the read returns null and the save's
        // UserNotLoginException is caught and printed, so no draft exists.
        if (getHoaOwnerInfoCache() == null) {
            saveHoaOwnerInfoCache(new HoaOwnerInfoCacheBean());
        }
    }

    void uiAction() {

        // getView() is only non-null after onCreateView, which is why uiAction is called from
        // onViewCreated.
        final View rootView = getView();

        findViews(rootView);

        initUI();
    }

    private void findViews(View rootView) {

        // Every id is looked up once here, and all later code treats these fields as non-null.
        mScrollView = rootView.findViewById(R.id.hoa_fragment_owner_information_scroll_view);

        mHoaDateTv = rootView.findViewById(R.id.hoaDateTv_hoa_fragment_owner_information);
        mHoaTimeTv = rootView.findViewById(R.id.hoaTimeTv_hoa_fragment_owner_information);

        mUnitAddLl = rootView.findViewById(R.id.UnitAddLl_hoa_fragment_owner_information);
        mUnitAddTv = rootView.findViewById(R.id.Unit_Add_Tv_hoa_fragment_owner_information);
        mUnitAddIv = rootView.findViewById(R.id.UnitAddIv_hoa_fragment_owner_information);

        mParkingPlaceLy = rootView.findViewById(R.id.parking_space_ly_hoa_fragment_owner_information);
        mParkingPlaceList = rootView.findViewById(R.id.parking_space_list_hoa_fragment_owner_information);

        mOwnerNameEt = rootView.findViewById(R.id.Owner_Name_et_hoa_fragment_owner_information);
        mTel1Et = rootView.findViewById(R.id.Tel_et_hoa_fragment_owner_information);
        mTel2Et = rootView.findViewById(R.id.Tel2_et_hoa_fragment_owner_information);
        mEmail1Et = rootView.findViewById(R.id.Email_et_hoa_fragment_owner_information);
        mEmail2Et = rootView.findViewById(R.id.Email2_et_hoa_fragment_owner_information);

        mAuthOtherLy = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_other_ly);
        mAuthOtherCb = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_other_cb);
        mAuthOtherNoticeTv = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_other_notice_tv);
        mAuthOtherInfoLy = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_other_info_ly);
        mAuthNameEt = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_name_et);
        mAuthIdCardEt = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_id_card_et);
        mAuthTelEt = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_tel_et);
        mAuthEmailEt = rootView.findViewById(R.id.hoa_fragment_owner_information_auth_email_et);

        mFreeParkLy = rootView.findViewById(R.id.hoa_hoa_fragment_owner_information_free_park_ly);
        mFreeParkFullTv = rootView.findViewById(R.id.hoa_hoa_fragment_owner_information_free_park_full_tv);
        mFreeParkCb = rootView.findViewById(R.id.hoa_fragment_owner_information_free_park_cb);
        mFreeParkNoticeTv = rootView.findViewById(R.id.hoa_fragment_owner_information_free_park_notice_tv);
        mFreeCarNoRv = rootView.findViewById(R.id.hoa_fragment_owner_information_free_park_car_no_rv);

        mShuttleBusLy = rootView.findViewById(R.id.hoa_fragment_owner_information_shuttle_bus_ly);
        mShuttleBusCb = rootView.findViewById(R.id.hoa_fragment_owner_information_shuttle_bus_cb);
        mFeederVehicleListRv = rootView.findViewById(R.id.shuttle_bus_info_rv_hoa_owner_info_fragment);
        mShuttleBusNoticeTv = rootView.findViewById(R.id.hoa_fragment_owner_information_shuttle_bus_notice_tv);

        mCommentLimitCntTv = rootView.findViewById(R.id.hoa_fragment_owner_information_comment_limit_cnt_tv);
        mCommentEt = rootView.findViewById(R.id.hoa_fragment_owner_information_comment_et);

        mNDAWebView = rootView.findViewById(R.id.hoa_fragment_owner_information_nda_web_view);

        mSubmitBtn = rootView.findViewById(R.id.hoa_owner_info_submit_btn);

        mRemovalOfGlassesContentLy = rootView.findViewById(R.id.RemovalOfGlassesContentLy_hoa_fragment_owner_information);
        mRemovalOfGlassesCb3 = rootView.findViewById(R.id.RemovalOfGlassesCb3_hoa_fragment_owner_information);
        mRemovalOfGlassesCb2 = rootView.findViewById(R.id.RemovalOfGlassesCb2_hoa_fragment_owner_information);
        mRemovalOfGlassesRg = rootView.findViewById(R.id.RemovalOfGlassesRg_hoa_fragment_owner_information);
        mRemovalOfGlassesCb1 = rootView.findViewById(R.id.RemovalOfGlassesCb1_hoa_fragment_owner_information);
        mRemovalOfGlassesLy = rootView.findViewById(R.id.RemovalOfGlassesLy_hoa_fragment_owner_information);
        mRemovalOfGlassesTipTv = rootView.findViewById(R.id.RemovalOfGlassesTipTv_hoa_fragment_owner_information);
    }

    private void initUI() {

        // Views get their limits and layout managers first, then listeners are attached, then
        // updateUI fills the fields. Because of this order, restored text passes through the
        // listeners, is written back to the draft and is counted for the submit button.
        initViews();

        setOnInteractListener();

        updateUI();

    }

    private void initViews() {

        mToolBarManager.setTitle(R.string.handover_Owner_Information);


        mLayoutInflater = LayoutInflater.from(getActivity());

        // Owner and authorised names are capped at 60 bytes and the comment at 1000 bytes. The
        // comment counter set up in setOnInteractListener shows half the byte count out of 500.
        mOwnerNameEt.setBytesLimit(60);
        mAuthNameEt.setBytesLimit(60);
        mCommentEt.setBytesLimit(1000);

        mParkingPlaceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list moves with the outer ScrollView instead of scrolling
        // by itself.
        mParkingPlaceList.setNestedScrollingEnabled(false);
        disableAutoScrollToBottom();
    }

    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS the ScrollView takes focus ahead of its EditText children,
        // so no field is focused automatically and the page is not scrolled to it.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch moves focus to the touched view. Returning false leaves the touch
                // unconsumed, so scrolling still works.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        // Reads every field at the moment of the tap. Name, phones, emails and comment are sent
        // untrimmed, while the draft stores trimmed copies.
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {

                //获取用户在UI上的输入
                String ownerName = mOwnerNameEt.getText().toString();
                String tel1 = mTel1Et.getText().toString();
                String email1 = mEmail1Et.getText().toString();
                String tel2 = mTel2Et.getText().toString();
                String email2 = mEmail2Et.getText().toString();

                boolean authOtherStatus = mAuthOtherCb.isChecked();
                boolean freeParkStatus = mFreeParkCb.isChecked();
                boolean isShuttleBus = mShuttleBusCb.isChecked();

                String authName = mAuthNameEt.getText().toString();
                String authIdCard = mAuthIdCardEt.getText().toString();
                String authTel = mAuthTelEt.getText().toString();
                String authEmail = mAuthEmailEt.getText().toString();

                // Both strings come from the free car number rows. One comma-joins the plates, and
                // the other comma-joins the parking place ids at the same row indexes.
                String freeParkFreeCarNoStr = getFreeParkFreeCarNoStr();
                String carParkingList = getCarParkingSpaceInfoIdListId();

                String comment = mCommentEt.getText().toString();

                // 0 means no choice was made, or glass protection is not offered.
                int removalOfGlassesWay = getRemovalOfGlassesWay();

                // The argument order puts authTel before authIdCard, unlike the order the fields
                // are read above. Keep it in step with the presenter's parameter order.
                presenter.commitReservation(
                        ownerName,
                        tel1,
                        email1,
                        tel2,
                        email2,
                        authOtherStatus,
                        freeParkStatus,
                        isShuttleBus,
                        authName,
                        authTel,
                        authIdCard,
                        authEmail,
                        freeParkFreeCarNoStr,
                        comment,
                        carParkingList,
                        removalOfGlassesWay
                );

            }
        });

        // Name edits use the byte-counting listener instead of a TextWatcher. Each change
        // re-checks the button and writes the trimmed name to the draft, and a null draft (no
        // login) only skips the save.
        mOwnerNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int cnt) {

                checkSubmitBtnStatus();

                String ownerName = mOwnerNameEt.getText().toString().trim();
                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setOwnerName(ownerName);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }
            }
        });

        mTel1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                // Phone 1 and email 1 are passed to every isDataValid call, so their watchers
                // re-check the button. The phone 2 and email 2 watchers below only update the
                // draft.
                checkSubmitBtnStatus();

                String tel1 = mTel1Et.getText().toString().trim();
                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setTel1(tel1);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        // Phone 2 is never validated, so it is only mirrored into the draft.
        mTel2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                String tel2 = mTel2Et.getText().toString().trim();
                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setTel2(tel2);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mEmail1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                checkSubmitBtnStatus();

                String email1 = mEmail1Et.getText().toString().trim();
                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setEmail1(email1);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mEmail2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                String email2 = mEmail2Et.getText().toString().trim();
                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setEmail2(email2);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mAuthNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                // Authorised-person fields are cached only while the checkbox is checked. On
                // uncheck, the checkbox listener empties these fields after the box is already
                // off, so these watchers skip and leave the cleared draft values alone.
                if (mAuthOtherCb.isChecked()) {

                    checkSubmitBtnStatus();

                    String authName = mAuthNameEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                    if (ownerInfoCache != null) {
                        ownerInfoCache.setAuthName(authName);
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mAuthIdCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                if (mAuthOtherCb.isChecked()) {
                    checkSubmitBtnStatus();

                    String authIdCard = mAuthIdCardEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                    if (ownerInfoCache != null) {
                        ownerInfoCache.setAuthIdCard(authIdCard);
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mAuthTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                if (mAuthOtherCb.isChecked()) {

                    checkSubmitBtnStatus();

                    String authTel = mAuthTelEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                    if (ownerInfoCache != null) {
                        ownerInfoCache.setAuthTel(authTel);
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        // The authorised email is not part of any isDataValid call, so its watcher does not
        // re-check the button.
        mAuthEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                if (mAuthOtherCb.isChecked()) {

                    String authEmail = mAuthEmailEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                    if (ownerInfoCache != null) {
                        ownerInfoCache.setAuthEmail(authEmail);
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mCommentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int cnt) {

                // Example: a byte count of 120 shows "60/500". Integer division drops an odd byte,
                // so a count of 121 also shows 60.
                String contentStr = cnt / 2 + "/500";
                mCommentLimitCntTv.setText(contentStr);

                String comment = mCommentEt.getText().toString().trim();
                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setComment(comment);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }

            }
        });

        // Unchecking clears both the draft fields and the text boxes. The draft is saved once at
        // the end together with the new authOther flag, so the cleared values and the flag are
        // stored in the same save.
        mAuthOtherCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SysRes.setVisibleOrGone(mAuthOtherInfoLy, isChecked);
                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (isChecked == false) {
                    if (ownerInfoCache != null) {
                        ownerInfoCache.setAuthName("");
                        ownerInfoCache.setAuthIdCard("");
                        ownerInfoCache.setAuthTel("");
                        ownerInfoCache.setAuthEmail("");
                    }

                    mAuthNameEt.setText("");
                    mAuthIdCardEt.setText("");
                    mAuthTelEt.setText("");
                    mAuthEmailEt.setText("");
                }

                checkSubmitBtnStatus();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setAuthOther(isChecked);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }

            }
        });

        // Makes the whole row a tap target. Toggling the checkbox fires the listener above.
        mAuthOtherLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAuthOtherCb.toggle();
            }
        });

        // Free parking and the shuttle are mutually exclusive, and checking either one unchecks
        // the other. Unchecking free parking drops the stored plate string, but the rows
        // themselves stay in the adapter.
        mFreeParkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SysRes.setVisibleOrGone(mFreeCarNoRv, isChecked);
                checkSubmitBtnStatus();

                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setNeedFreePark(isChecked);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }


                if (isChecked) {
                    //1.自动取消班车接送
                    mShuttleBusCb.setChecked(false);
                    // The setChecked(false) above fires the shuttle listener only if that box was
                    // checked. The block below writes the shuttle reset into this listener's draft
                    // either way.
                    mFeederVehicleListRv.setVisibility(View.GONE);

                    { //在自动取消班车接送的情况下的清理工作
                        if (ownerInfoCache != null) {
                            ownerInfoCache.setNeedShuttleBus(false);
                            // The rider count goes back to 1 whenever the shuttle is turned off by
                            // free parking.
                            ownerInfoCache.setShuttleBusPeopleCnt(1);
                            saveHoaOwnerInfoCache(ownerInfoCache);
                        }

                    }

                } else { //在cb checked == false 的条件下具体执行的操作
                    if (ownerInfoCache != null) {
                        ownerInfoCache.setFreeParkCarNo(null);
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }

                }
            }
        });

        mFreeParkLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mFreeParkCb.toggle();
            }
        });

        // The trip list's visibility follows the box. Turning it on clears free parking, refreshes
        // the settings and preselects a trip. Turning it off resets only the cached rider count
        // and keeps the presenter's selected trip.
        mShuttleBusCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SysRes.setVisibleOrGone(mFeederVehicleListRv, isChecked);

                HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                if (ownerInfoCache != null) {
                    ownerInfoCache.setNeedShuttleBus(isChecked);
                    saveHoaOwnerInfoCache(ownerInfoCache);
                }

                checkSubmitBtnStatus();

                if (isChecked) {

                    //1.自动取消免费停车
                    mFreeParkCb.setChecked(false);
                    mFreeCarNoRv.setVisibility(View.GONE);

                    { //在自动取消免费停车的情况下的清理工作
                        if (ownerInfoCache != null) {
                            ownerInfoCache.setNeedFreePark(false);
                            ownerInfoCache.setFreeParkCarNo(null);
                            saveHoaOwnerInfoCache(ownerInfoCache);
                        }
                    }

                    //2.重新初始化班车相关资料
                    getHoaUser().subscribe(
                            new Action1<HoaUserInterface>() {
                                @Override
                                public void call(HoaUserInterface hoaUserInterface) {

                                    // Settings are requested again with the same handover
                                    // date-time as in onViewCreated. If getting the user fails,
                                    // the error is ignored.
                                    String mTodayDate = mHoaResultRecordInfoPresenter.getHandoverHouseDateTime().toString();
                                    presenter.getHoaHouseSettingPresenter().getHouseSetting(hoaUserInterface, mTodayDate);

                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            }
                    );

                    //3.选取默认的班车车次为第一班车次
                    try {
                        // The first trip of the slot becomes the default selection. Any exception,
                        // such as a missing slot or an empty trip list, leaves the selection as it
                        // was.
                        HandoverFeederVehicleBean handoverFeederVehicleBean = getHoaSlotBean().getHandoverFeederVehicle().get(0);
                        presenter.setHandoverFeederVehicleBean(handoverFeederVehicleBean);
                        updateFeederVehicleListUi();
                    } catch (Exception e) {
                        // ignored
                    }

                } else {
                    // The cached trip id is kept, so turning the shuttle on again can restore the
                    // same trip from the draft.
                    if (ownerInfoCache != null) {
                        ownerInfoCache.setShuttleBusPeopleCnt(1);
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }
                }
            }
        });

        mShuttleBusLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mShuttleBusCb.toggle();
            }
        });

        mRemovalOfGlassesRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the first two buttons is stored as 3. The draft uses
                // the same 1, 2, 3 codes that getRemovalOfGlassesWay sends and
                // setRemovalOfGlassesUi restores.
                if (checkedId == R.id.RemovalOfGlassesCb1_hoa_fragment_owner_information) {
                    setRemovalOfGlasses(1);
                } else if (checkedId == R.id.RemovalOfGlassesCb2_hoa_fragment_owner_information) {
                    setRemovalOfGlasses(2);
                } else {
                    setRemovalOfGlasses(3);
                }
                checkSubmitBtnStatus();
            }
        });
    }

    /**
     * Drafts are keyed by the logged-in user from getUser_2. Without a login the exception is
     * printed and nothing is stored.
     */
    private void saveHoaOwnerInfoCache(HoaOwnerInfoCacheBean hoaOwnerInfoCacheBean) {

        try {
            HoaDataManager.saveHoaOwnerInfoCache(hoaOwnerInfoCacheBean, getUser_2());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when nobody is logged in, and every caller in this class
     * checks for null before using the draft.
     */
    private HoaOwnerInfoCacheBean getHoaOwnerInfoCache() {
        HoaOwnerInfoCacheBean ownerInfoCache;

        try {
            ownerInfoCache = HoaDataManager.getHoaOwnerInfoCache(getUser_2());
        } catch (UserNotLoginException e) {
            ownerInfoCache = null;
        }

        return ownerInfoCache;
    }

    /**
     * Worked cases: settings not loaded gives 0. Protection not offered gives 0 even when a button
     * is checked. Protection offered with the second button checked gives 2.
     */
    private int getRemovalOfGlassesWay() {
        int removalOfGlassesWay;
        HandoverHouseSettingBean mHandoverHouseSettingBean = presenter.getHoaHouseSettingPresenter().getHandoverHouseSettingBean();

        //house setting bean not loaded yet
        if (mHandoverHouseSettingBean == null) {
            return 0;
        }
        //glass protection not provided
        if (mHandoverHouseSettingBean.isProvideGlassProtectionRS() == false) {
            return 0;
        }

        if (mRemovalOfGlassesCb1.isChecked()) {
            removalOfGlassesWay = 1;
        } else if (mRemovalOfGlassesCb2.isChecked()) {
            removalOfGlassesWay = 2;
        } else if (mRemovalOfGlassesCb3.isChecked()) {
            removalOfGlassesWay = 3;
        } else {
            removalOfGlassesWay = 0;
        }

        return removalOfGlassesWay;
    }

    /**
     * Returns true whenever a choice is not required, so missing settings or settings without
     * glass protection never block the submit button. When protection is offered, any of the three
     * buttons makes the choice valid.
     */
    private boolean isRemovalOfGlassesWayValid() {
        boolean isValid;
        HandoverHouseSettingBean mHandoverHouseSettingBean = presenter.getHoaHouseSettingPresenter().getHandoverHouseSettingBean();

        //house setting bean not loaded yet
        if (mHandoverHouseSettingBean == null) {
            return true;
        }
        //glass protection not provided
        if (mHandoverHouseSettingBean.isProvideGlassProtectionRS() == false) {
            return true;
        }
        //要放在没有提供提供玻璃防护之后，为了防止没有提供时，默认病没有要求必须选择导致按钮不可用情况
        isValid = getRemovalOfGlassesWay() != 0;

        return isValid;
    }

    /**
     * Stores the chosen code in the draft. It is called from the radio group listener, including
     * when setRemovalOfGlassesUi checks a button during restore.
     */
    private void setRemovalOfGlasses(int removalOfGlassesWay) {

        HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

        if (ownerInfoCache != null) {
            ownerInfoCache.setRemovalOfGlassesWay(removalOfGlassesWay);
            saveHoaOwnerInfoCache(ownerInfoCache);
        }
    }

    /**
     * The argument record wins over the stored draft, and both are read through
     * HoaOwnerInfoCacheObjInterface. Name, phone 1 and both emails are filled inside the user
     * subscription so they can fall back to profile values. The remaining fields are filled
     * immediately, and free parking and the shuttle are filled after a delay.
     */
    private void updateUI() {

        HoaOwnerInfoCacheObjInterface lHoaOwnerInfoCacheBean = (HandoverAppointmentRecord) getArguments().getSerializable(ARG_HandoverAppointmentRecord4Init);
        HoaOwnerInfoCacheObjInterface lHoaOwnerInfoCacheFromDB = getHoaOwnerInfoCache();

        if (lHoaOwnerInfoCacheBean == null) {
            lHoaOwnerInfoCacheBean = lHoaOwnerInfoCacheFromDB;
        }

        final HoaOwnerInfoCacheObjInterface finalLHoaOwnerInfoCacheBean = lHoaOwnerInfoCacheBean;
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hoaUserInterface) {

                // A non-empty saved name wins. Otherwise the profile name in the current language
                // mode is set with setText instead of resetEtText.
                String lName = finalLHoaOwnerInfoCacheBean.getOwnerName();
                if (TextUtils.isEmpty(lName) == false) {
                    resetEtText(mOwnerNameEt, lName);
                } else {
                    if (hoaUserInterface != null) {
                        mOwnerNameEt.setText(hoaUserInterface.getUserName8LanguageMode(HoaModule.getInstance().getLanguageMode()));
                    }
                }

                String lTel1 = finalLHoaOwnerInfoCacheBean.getTel1();
                // Both the saved phone and the profile number must pass SysRes.isNotNAstring. If
                // neither does, the field keeps whatever it holds.
                if (SysRes.isNotNAstring(lTel1)) {
                    resetEtText(mTel1Et, lTel1);
                } else {
                    if (hoaUserInterface != null) {
                        String lMobilePhone = hoaUserInterface.getMobilePhone();
                        if (SysRes.isNotNAstring(lMobilePhone)) {
                            resetEtText(mTel1Et, lMobilePhone);
                        }
                    }
                }


                String lEmail1 = finalLHoaOwnerInfoCacheBean.getEmail1();
                if (TextUtils.isEmpty(lEmail1) == false) {
                    resetEtText(mEmail1Et, lEmail1);
                } else {
                    // The profile email is written even when it is empty, in which case
                    // resetEtText just clears the field.
                    if (hoaUserInterface != null) {
                        String email = hoaUserInterface.getEmail();
                        resetEtText(mEmail1Et, email);
                    }

                }

                // Email 2 is also written outside the subscription below. When the saved value is
                // non-empty, both writes put in the same text.
                String lEmail2 = finalLHoaOwnerInfoCacheBean.getEmail2();
                if (TextUtils.isEmpty(lEmail2) == false) {
                    resetEtText(mEmail2Et, lEmail2);
                } else {
                    if (hoaUserInterface != null) {
                        resetEtText(mEmail2Et, hoaUserInterface.getEmail2());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //ignore it
            }
        });

        // Phone 2 must be non-empty and pass isNotNAstring, and it has no profile fallback.
        String lTel2 = lHoaOwnerInfoCacheBean.getTel2();
        if (TextUtils.isEmpty(lTel2) == false && SysRes.isNotNAstring(lTel2)) {
            resetEtText(mTel2Et, lTel2);
        }

        String lEmail2 = lHoaOwnerInfoCacheBean.getEmail2();
        if (TextUtils.isEmpty(lEmail2) == false) {
            resetEtText(mEmail2Et, lEmail2);
        }

        // setChecked fires the checkbox listener only when the state changes. Restoring true saves
        // the flag again, while restoring false on an unchecked box changes nothing.
        boolean lAuthOther = lHoaOwnerInfoCacheBean.isAuthOther();

        SysRes.setVisibleOrGone(mAuthOtherInfoLy, lAuthOther);
        mAuthOtherCb.setChecked(lAuthOther);

        if (lAuthOther == true) {
            String lAuthName = lHoaOwnerInfoCacheBean.getAuthName();
            if (TextUtils.isEmpty(lAuthName) == false) {
                resetEtText(mAuthNameEt, lAuthName);
            }

            String lAuthIdCard = lHoaOwnerInfoCacheBean.getAuthIdCard();
            if (TextUtils.isEmpty(lAuthIdCard) == false) {
                resetEtText(mAuthIdCardEt, lAuthIdCard);
            }

            String lAuthTel = lHoaOwnerInfoCacheBean.getAuthTel();
            if (TextUtils.isEmpty(lAuthTel) == false) {
                resetEtText(mAuthTelEt, lAuthTel);
            }

            String lAuthEmail = lHoaOwnerInfoCacheBean.getAuthEmail();
            if (TextUtils.isEmpty(lAuthEmail) == false) {
                resetEtText(mAuthEmailEt, lAuthEmail);
            }

        }

        final HoaOwnerInfoCacheObjInterface finalLHoaOwnerInfoCacheBean1 = lHoaOwnerInfoCacheBean;
        // Free parking and shuttle state are restored 1000 ms later through mRestoreHandler, which
        // onDestroyView cancels.
        Runnable r = new Runnable() {
            @Override
            public void run() {


                boolean lNeedFreePark = finalLHoaOwnerInfoCacheBean1.isNeedFreePark();
                mFreeParkCb.setChecked(lNeedFreePark);
                SysRes.setVisibleOrGone(mFreeCarNoRv, lNeedFreePark);
                if (lNeedFreePark == true) {
                    //需要恢复可编辑的停车车牌资料
                    String lFreeParkCarNo = finalLHoaOwnerInfoCacheBean1.getFreeParkCarNo();

                    if (TextUtils.isEmpty(lFreeParkCarNo) == false) {

                        ArrayList<FreeCarNoBean> freeCarNoBeen = new ArrayList<>();

                        // Plates are stored comma-joined by getFreeParkFreeCarNoStr, so splitting
                        // rebuilds one row per plate, for example "AB1,CD2" gives two rows. An
                        // empty stored string leaves the rows that showHouseSettingUi builds.
                        String[] lFreeParkCarNo_s = lFreeParkCarNo.split(",");

                        for (String carNo : lFreeParkCarNo_s) {
                            freeCarNoBeen.add(new FreeCarNoBean(carNo));
                        }

                        showFreeCarNoList(freeCarNoBeen);
                    }
                }

                boolean lNeedShuttleBus = finalLHoaOwnerInfoCacheBean1.isNeedShuttleBus();
                // The shuttle is restored only for a draft with the shuttle on and free parking
                // off. A draft with both on restores only free parking, matching the exclusion the
                // two checkbox listeners keep.
                boolean nodeShuttle = false;

                if (lNeedFreePark == false && lNeedShuttleBus == true) {
                    //如果lNeedFreePark = true，那么没有办法设置需要班车接送
                    nodeShuttle = true;
                }
                mShuttleBusCb.setChecked(nodeShuttle);
                SysRes.setVisibleOrGone(mFeederVehicleListRv, nodeShuttle);
                if (nodeShuttle) {

                    //恢复班车相关的内容
                    try {

                        // The saved trip id is matched against the slot's trips. The saved rider
                        // count is copied onto that trip bean before it becomes the presenter's
                        // selection. Any exception, such as a missing slot or no trips, skips the
                        // shuttle restore.
                        int handoverFeederVehicleId = finalLHoaOwnerInfoCacheBean1.getHandoverFeederVehicleId();
                        HoaSlotBean hoaSlotBean = getHoaSlotBean();

                        int selectedShuttleBusIndex = getSelectedShuttleBusIndex(hoaSlotBean, handoverFeederVehicleId);
                        HandoverFeederVehicleBean handoverFeederVehicleBean = hoaSlotBean.getHandoverFeederVehicle().get(selectedShuttleBusIndex);

                        handoverFeederVehicleBean.setShuttleBusPeopleCntStr(finalLHoaOwnerInfoCacheBean1.getShuttleBusPeopleCnt());

                        presenter.setHandoverFeederVehicleBean(handoverFeederVehicleBean);

                        updateFeederVehicleListUi();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            // Linear search by trip id. It returns index 0 when no trip carries the id, so an
            // unknown id selects the first trip.
            private int getSelectedShuttleBusIndex(HoaSlotBean hoaSlotBean, int handoverFeederVehicleId) {
                int r = 0;
                ArrayList<HandoverFeederVehicleBean> handoverFeederVehicle = hoaSlotBean.getHandoverFeederVehicle();

                for (int handoverFeederVehicleIndex = 0; handoverFeederVehicleIndex < handoverFeederVehicle.size(); handoverFeederVehicleIndex++) {
                    HandoverFeederVehicleBean handoverFeederVehicleBean = handoverFeederVehicle.get(handoverFeederVehicleIndex);
                    if (handoverFeederVehicleBean.getHandoverFeederVehicleId() == handoverFeederVehicleId) {
                        return handoverFeederVehicleIndex;
                    }
                }

                return r;
            }
        };

        mRestoreHandler = new Handler();
        mRestoreHandler.postDelayed(r, 1000);

        // setRemovalOfGlassesUi checks the matching radio button, which fires the group listener
        // and writes the same code back to the draft. A code of 0 leaves the group untouched.
        int lRemovalOfGlassesWay = lHoaOwnerInfoCacheBean.getRemovalOfGlassesWay();

        setRemovalOfGlassesUi(lRemovalOfGlassesWay);

        String lComment = lHoaOwnerInfoCacheBean.getComment();
        if (TextUtils.isEmpty(lComment) == false) {
            resetEtText(mCommentEt, lComment);
        }

        // other info request codes: 5 auth other, 6 free parking, 7 shuttle bus, 31 glass protection
        mAuthOtherNoticeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The request code comes back in showOtherInfoUi, which picks the tips page title
                // from it.
                presenter.getGetOtherInfoPresenter().getOtherInfo(5);
            }
        });

        mFreeParkNoticeTv.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                presenter.getGetOtherInfoPresenter().getOtherInfo(6);
            }
        });

        mShuttleBusNoticeTv.setOnClickListener(new OnDebouncedClickListener(2000){
            @Override
            public void onDebouncedClick(View v) {
                presenter.getGetOtherInfoPresenter().getOtherInfo(7);
            }
        });

        mRemovalOfGlassesTipTv.setOnClickListener(new OnDebouncedClickListener(2000){
            @Override
            public void onDebouncedClick(View v) {
                presenter.getGetOtherInfoPresenter().getOtherInfo(31);
            }
        });
    }

    /**
     * Only codes 1 to 3 select a button. Any other code changes nothing, and a button that is
     * already checked stays checked.
     */
    private void setRemovalOfGlassesUi(int lRemovalOfGlassesWay) {
        switch (lRemovalOfGlassesWay) {
            case 1:
                mRemovalOfGlassesRg.check(R.id.RemovalOfGlassesCb1_hoa_fragment_owner_information);
                break;
            case 2:
                mRemovalOfGlassesRg.check(R.id.RemovalOfGlassesCb2_hoa_fragment_owner_information);
                break;
            case 3:
                mRemovalOfGlassesRg.check(R.id.RemovalOfGlassesCb3_hoa_fragment_owner_information);
                break;
        }
    }

    /**
     * Picks the isDataValid overload from the three checkboxes. The authorised name, id card and
     * phone are passed only when authorising, the plate string only for free parking, and the
     * rider count only for the shuttle. Example: shuttle on, free parking off and authorise on
     * gives the seven-argument call. The button is enabled only if that check and the glass check
     * both pass.
     */
    private void checkSubmitBtnStatus() {


        //获取用户在UI上的输入
        String ownerName = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        String authName = mAuthNameEt.getText().toString().trim();
        String authIdCard = mAuthIdCardEt.getText().toString().trim();
        String authTel = mAuthTelEt.getText().toString().trim();

        String freeParkFreeCarNoStr = getFreeParkFreeCarNoStr();
        HandoverFeederVehicleBean handoverFeederVehicleBean = presenter.getHandoverFeederVehicleBean();
        // The ternary mixes a number with the bean type, so the result is boxed to Object. With no
        // selected trip, String.valueOf receives a null object and yields the text "null".
        String shuttleBusPeopleCnt = String.valueOf(handoverFeederVehicleBean != null ? handoverFeederVehicleBean.getShuttleBusPeopleCntStr() : handoverFeederVehicleBean);


        boolean isFreeParkOn = mFreeParkCb.isChecked();
        boolean isAuthOtherOn = mAuthOtherCb.isChecked();
        boolean isShuttleBusOn = mShuttleBusCb.isChecked();

        boolean isSubmitReady;

        if (isShuttleBusOn) {
            if (isFreeParkOn && isAuthOtherOn) {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1, authName, authIdCard, authTel, freeParkFreeCarNoStr, shuttleBusPeopleCnt);
            } else if (isFreeParkOn) {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1, freeParkFreeCarNoStr, shuttleBusPeopleCnt);
            } else if (isAuthOtherOn) {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1, authName, authIdCard, authTel, shuttleBusPeopleCnt);
            } else {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1, shuttleBusPeopleCnt);
            }
        } else {
            if (isFreeParkOn && isAuthOtherOn) {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1, authName, authIdCard, authTel, freeParkFreeCarNoStr);
            } else if (isFreeParkOn) {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1, freeParkFreeCarNoStr);
            } else if (isAuthOtherOn) {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1, authName, authIdCard, authTel);
            } else {
                isSubmitReady = presenter.isDataValid(ownerName, tel1, email1);
            }
        }

        boolean isRemovalOfGlassesWayValid = isRemovalOfGlassesWayValid();

        mSubmitBtn.setEnabled(isSubmitReady && isRemovalOfGlassesWayValid);
    }

    private void reqDatas() {


    }

    /**
     * Submit success path. The dialog shown here leads to the calendar prompt and then out of the
     * module.
     */
    @Override
    public void go2HoaResultRecordUi() {


        showSubmitSuccDialog();
    }

    @Override
    public void showNotCarSpaceUi() {
        // Zero places and zero free spaces take the last branch of showFreeCarNoListUi, which
        // disables free parking and shows the full notice.
        showFreeCarNoListUi(0, 0);
    }

    @Override
    public void setHoaRecordInfoUi(String hoaDateStr, String hoaTimeStr, String houseAddStr, String comment, String unitInfo, String feederVehicleStr) {

        // Fills the three header rows with the strings passed in.
        mHoaDateTv.setText(hoaDateStr);

        mHoaTimeTv.setText(hoaTimeStr);

        mUnitAddTv.setText(houseAddStr);
    }


    /**
     * Returns early while no setting bean is loaded, leaving every section in its layout state.
     * Otherwise it loads the getPersonalDPS HTML, fills parking and the floor plan from the user,
     * replays a booked record, and sets section visibility from the offered services.
     */
    @Override
    public void showHouseSettingUi() {

        final HandoverHouseSettingBean lHandoverHouseSettingBean = presenter.getHoaHouseSettingPresenter().getHandoverHouseSettingBean();
        if (lHandoverHouseSettingBean == null) {
            return;
        }

        String eSignatureNda = lHandoverHouseSettingBean.getPersonalDPS();
        // A null base URL loads the HTML as data. Link taps are handed to the container's web page
        // view, and returning true keeps the WebView itself from navigating.
        mNDAWebView.loadDataWithBaseURL(null, eSignatureNda, "text/html", "utf-8", null);
        mNDAWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                getContainerView().showWebURl(getContext(), url);
                return true;
            }
        });


        getHoaUser().subscribe(
                new Action1<HoaUserInterface>() {
                    @Override
                    public void call(HoaUserInterface hoaUserInterface) {
                        // Kept in a field because getCarParkingSpaceInfoIdListId pairs these
                        // places with the car number rows by index.
                        mHoaParkingPlaceBeen = hoaUserInterface.getParkingPlaceList();

                        showCarParkingSpaceInfoListUi(mHoaParkingPlaceBeen);


                        String lFloorPlan = hoaUserInterface.getFloorPlan();
                        boolean isFloorPlanVisiable = false;
                        // The floor plan icon shows only for a value that passes isNotNAstring and
                        // is non-empty. The row only gets a click listener in that case.
                        if (SysRes.isNotNAstring(lFloorPlan) && TextUtils.isEmpty(lFloorPlan) == false) {
                            isFloorPlanVisiable = true;
                        }
                        SysRes.setVisibleOrGone(mUnitAddIv, isFloorPlanVisiable);

                        if (isFloorPlanVisiable) {
                            mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {

                                    ArrayList<String> lStrings = new ArrayList<String>();
                                    lStrings.add(lFloorPlan);

                                    // Opens a one-image preview at index 0 with original-size
                                    // images.
                                    ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(), lStrings, 0);
                                }
                            });
                        }

                        // There is one row for each owned parking place. With no places, there is
                        // one row if free spaces remain, and otherwise free parking is disabled.
                        // Example: 2 places give 2 blank rows, and 0 places with 5 free spaces
                        // give 1 row.
                        showFreeCarNoListUi(mHoaParkingPlaceBeen.size(), lHandoverHouseSettingBean.getFreeCarParkingSpaceQty());
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

        );

        // A booked setting replays the saved record over whatever updateUI restored. Each
        // resetEtText fires that field's watcher, so the draft is overwritten with the record's
        // values.
        if (lHandoverHouseSettingBean.isBooked()) {
            HandoverAppointmentRecord lHandoverHouseRecord = lHandoverHouseSettingBean.getHandoverHouseRecord();

            if (lHandoverHouseRecord != null) {

                resetEtText(mOwnerNameEt, lHandoverHouseRecord.getNameOfOwner());
                resetEtText(mTel1Et, lHandoverHouseRecord.getContactTel1());
                resetEtText(mTel2Et, lHandoverHouseRecord.getContactTel2());
                resetEtText(mEmail1Et, lHandoverHouseRecord.getContactEmail1());
                resetEtText(mEmail2Et, lHandoverHouseRecord.getContactEmail2());

                // The checkbox is set before the authorised fields, so their watchers see it
                // checked and save the replayed values to the draft.
                boolean authOtherStatus = lHandoverHouseRecord.isEmpowerOthers();
                mAuthOtherCb.setChecked(authOtherStatus);
                if (authOtherStatus) {
                    resetEtText(mAuthNameEt, lHandoverHouseRecord.getEmpowerName());
                    resetEtText(mAuthIdCardEt, lHandoverHouseRecord.getEmpowerID());
                    resetEtText(mAuthTelEt, lHandoverHouseRecord.getEmpowerTel());
                    resetEtText(mAuthEmailEt, lHandoverHouseRecord.getEmpowerEmail());
                }

                int removalOfGlassesWay = lHandoverHouseRecord.getRemovalOfGlassesWay();
                setRemovalOfGlassesUi(removalOfGlassesWay);
            }
        }

        // Hiding the authorise row also hides its detail block, even if the draft had
        // authorisation checked.
        boolean provideEmpowerOthers = lHandoverHouseSettingBean.isProvideEmpowerOthers();
        SysRes.setVisibleOrGone(mAuthOtherLy, provideEmpowerOthers);
        if (provideEmpowerOthers == false) {
            SysRes.setVisibleOrGone(mAuthOtherInfoLy, false);
        }

        SysRes.setVisibleOrGone(mFreeParkLy, lHandoverHouseSettingBean.isProvideFreeParkingSpace());

        DateTime selectedSlotDay = getSelectedHoaSlotStartTime().withTime(0,0,0,0);
        DateTime feederVehicleEndTime = lHandoverHouseSettingBean.getFeederVehicleEndTime();
        // The selected slot's date at 00:00 is compared with the setting's feeder vehicle end
        // time. The one-minute margin makes "at or before" count. For example, a slot day's
        // midnight against an end time of 00:00 that same day still shows the shuttle option.
        boolean isCadDisplayShuttleBus = selectedSlotDay.isBefore(feederVehicleEndTime.plusMinutes(1));
        // The shuttle needs both the service offered and the date check to pass. The trip list's
        // visibility follows the row.
        boolean isShuttleBusLyVisiable =  lHandoverHouseSettingBean.isProvideFeederVehicle() && isCadDisplayShuttleBus;
        SysRes.setVisibleOrGone(mShuttleBusLy, isShuttleBusLyVisiable);

        SysRes.setVisibleOrGone(mFeederVehicleListRv, isShuttleBusLyVisiable);

        mFeederVehicleListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFeederVehicleListRv.setNestedScrollingEnabled(false);

        updateFeederVehicleListUi();

        SysRes.setVisibleOrGone(mRemovalOfGlassesLy, lHandoverHouseSettingBean.isProvideGlassProtectionRS());

    }

    /**
     * Creates the adapter once. Later calls re-bind all rows so each checkbox reflects the current
     * presenter selection.
     */
    private void updateFeederVehicleListUi() {

        if (mHandoverFeederVehicleListAdapter != null && mFeederVehicleListRv.getAdapter() != null) {
            mHandoverFeederVehicleListAdapter.notifyDataSetChanged();
        } else {
            mHandoverFeederVehicleListAdapter = new HandoverFeederVehicleListAdapter();
            mFeederVehicleListRv.setAdapter(mHandoverFeederVehicleListAdapter);
        }
    }

    /**
     * Requires a selected slot in HoaDataManager.sCache.
     */
    private DateTime getSelectedHoaSlotStartTime() {
        HoaSlotBean hoaSlotBean = getHoaSlotBean();
        return hoaSlotBean.getStartTime();
    }

    private HoaSlotBean getHoaSlotBean() {

        return HoaDataManager.sCache.getSelectedHoaSlotBean();
    }


    /**
     * The int cast drops the fraction, so 15.9 minutes moves the time 15 minutes earlier.
     */
    private String getShuttleBusArriveTimeStr1(HandoverHouseSettingBean handoverHouseSettingBean, DateTime timeStr) {

        double lShuttleBusArriveTimeStr = handoverHouseSettingBean.getFeederVehicleMins();

        return timeStr.minusMinutes((int) lShuttleBusArriveTimeStr).toString();
    }


    @Override
    public void setHoaDateTimeUi(String date) {

    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void updateSpeUI1() {

    }

    @Override
    public void showEmptyUI() {

    }

    /**
     * Returns "N/A" before the car number rows exist or when the user has no parking places.
     * Otherwise row i adds parking place i's id when its plate is non-empty. With plates "AB1", ""
     * and "CD2" and ids 11, 12 and 13 the result is "11,13", and all-empty plates give "".
     */
    private String getCarParkingSpaceInfoIdListId() {

        if (mFreeCarNoListAdapter == null) {
            return "N/A";
        }

        if (mHoaParkingPlaceBeen == null || mHoaParkingPlaceBeen.size() == 0) {
            return "N/A";
        }

        int i = 0;
        StringBuilder carParkingSpaceIdList = new StringBuilder();
        ArrayList<FreeCarNoBean> freeCarNoBeen = mFreeCarNoListAdapter.getFreeCarNoBeen();
        for (i = 0; i < freeCarNoBeen.size(); i++) {

            if (TextUtils.isEmpty(freeCarNoBeen.get(i).getFreeCarNo()) == false) {
                carParkingSpaceIdList.append(mHoaParkingPlaceBeen.get(i).getCarParkingSpaceInfoId());
                carParkingSpaceIdList.append(",");
            }
        }

        String s = carParkingSpaceIdList.toString();
        // Drops the comma appended after the last id.
        return TextUtils.isEmpty(s) ? "" : s.substring(0, s.length() - 1);
    }

    /**
     * Codes 6, 7 and 31 share the service introduction title, code 5 uses the authorisation notice
     * title, and any other code gets an empty title. The tips page result is not used, and errors
     * are only printed.
     */
    @Override
    public void showOtherInfoUi(int requestCode) {

        OtherInfoBean otherInfoBean = presenter.getGetOtherInfoPresenter().getOtherInfoBean();

        String title = "";

        switch (requestCode) {

            case 6:
            case 7:
            case 31: {
                title = getResources().getString(R.string.hoa_material_service_intro_string);
                break;
            }
            case 5: {
                title = getResources().getString(R.string.hoa_material_auth_other_notice_string);
                break;
            }
            default:
                title = "";
                break;
        }

        String content_s = otherInfoBean.getContent();

        getContainerView().showHoaTipsPage(getActivity(), this, title, content_s, 0).subscribe(
                new Action1<Result<HoaOwnerInformationFragment>>() {
                    @Override
                    public void call(Result<HoaOwnerInformationFragment> hoaOwnerInformationFragmentResult) {


                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
        );
    }

    @Override
    public void showFailOtherInfoUi(int requestCode) {

    }

    @Override
    public void showEmptyOtherInfoUi(int requestCode) {

    }

    @Override
    public void showLoadingOtherInfoUi(int requestCode) {

    }

    /**
     * Returns without a dialog when the shared cache is gone. Otherwise it needs a saved record id
     * and the selected slot from that cache.
     */
    private void showSubmitSuccDialog() {

        HoaDataManager.HandoverAppointmentCache lCache = HoaDataManager.sCache;

        if (lCache == null) {
            return;
        }

        final String lHandoverHouseRecordId = lCache.getHandoverHouseRecord().getHandoverHouseRecordId();

        HoaSlotBean slotInfo = lCache.getSelectedHoaSlotBean();
        final DateTime lStartTime;

        DateTime startTime = slotInfo.getStartTime();
        // The start time is rebuilt as the slot's date and time of day in a fixed +08:00 zone. A
        // slot starting at 10:30 becomes 10:30 on that date at +08:00, whatever zone the slot
        // carried. This value feeds both the message and the calendar event, while the end time is
        // used as given.
        DateTime nowTime = DateTime.now().withZone(DateTimeZone.forOffsetHours(8));

        lStartTime = nowTime.withTime(startTime.toLocalTime()).withDate(startTime.toLocalDate());

        final DateTime lEndTime = slotInfo.getEndTime();
        String startEndTimePeriod = slotInfo.getStartEndTimePeriod();

        String message = String.format(getString(R.string.hoa_material_submit_succ_date_time_message), Helper_Date.Date_Transform_SlashDate(lStartTime.toString()), startEndTimePeriod);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.util_text_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        showAddToCalenderDialog(lStartTime, lEndTime, lHandoverHouseRecordId);

                    }
                })
                .setCancelable(false);
        // The dialog is not cancelable, so OK is the only way on to the calendar prompt.
        builder.create().show();

        // LitePal's deleteAll with no conditions removes every stored draft row, so the next
        // onAttach starts from a new empty draft.
        DataSupport.deleteAll(HoaOwnerInfoCacheBean.class);
    }

    /**
     * Yes, No and a failed insert all end in jumpToRecordDetail, so the flow leaves the module in
     * every case.
     */
    private void showAddToCalenderDialog(final DateTime lStartTime, final DateTime lEndTime, final String lHandoverHouseRecordId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hoa_material_submit_succ_add_to_calendar_message)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The event title is the app label, a space, and the calendar title
                        // string.
                        String lTitle = getResourceString(getContext().getApplicationInfo().labelRes) + " " + getString(R.string.hoa_material_submit_succ_add_to_calendar_title);
                        ArrayList<CalendarEventInter> lCEIs = new ArrayList<>();
                        lCEIs.add(new CalendarEventImpl(lTitle, lStartTime, lEndTime, "", "", 10, false));
                        insertCalendarEvent(lCEIs).subscribe(

                                new Action1<ArrayList<Long>>() {
                                    @Override
                                    public void call(ArrayList<Long> longs) {

                                        jumpToRecordDetail();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        jumpToRecordDetail();
                                    }
                                }
                        );
                    }
                })
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        jumpToRecordDetail();
                    }
                })
                .setCancelable(false);
        builder.create().show();
    }

    /**
     * Destroys the shared caches before exiting, then opens the selection page.
     */
    public void jumpToRecordDetail() {

        HoaDataManager.destroyAllCache();

        getContainerView().exitHoaModule();

        getContainerView().showHoaSelection(getActivity(), this);

    }

    /**
     * Hides the parking section for a null or empty list. The adapter is created once, and later
     * calls only call notifyDataSetChanged on the existing adapter.
     */
    public void showCarParkingSpaceInfoListUi(ArrayList<HoaParkingPlaceBean> hoaParkingPlaceBeen) {

        if (hoaParkingPlaceBeen == null || hoaParkingPlaceBeen.size() == 0) {
            SysRes.setVisibleOrGone(mParkingPlaceLy, false);
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mParkingPlaceList.setLayoutManager(layoutManager);

        if (mCarParkingSpaceInfoListAdapter != null && mParkingPlaceList.getAdapter() != null) {
            mCarParkingSpaceInfoListAdapter.notifyDataSetChanged();
        } else {
            mCarParkingSpaceInfoListAdapter = new CarParkingSpaceInfoListAdapter(getActivity(), mLayoutInflater, hoaParkingPlaceBeen);
            mParkingPlaceList.setAdapter(mCarParkingSpaceInfoListAdapter);
        }
    }

    /**
     * The first row is required, so an empty first row gives "" even when later rows hold plates.
     * Otherwise empty rows are skipped and the rest are comma-joined, so rows "AB1", "" and "CD2"
     * give "AB1,CD2". The same string is cached as FreeParkCarNo and split again in updateUI.
     */
    private String getFreeParkFreeCarNoStr() {
        String mFreeParkFreeCarNoStr;

        if (mFreeCarNoListAdapter == null) {
            return "";
        }

        StringBuilder freeCarStr = new StringBuilder();
        ArrayList<FreeCarNoBean> freeCarNoBeen = mFreeCarNoListAdapter.getFreeCarNoBeen();

        if (freeCarNoBeen.size() == 0) {
            return "";
        }
        //the first car no is required
        FreeCarNoBean freeCarNoBean = freeCarNoBeen.get(0);
        if (TextUtils.isEmpty(freeCarNoBean.getFreeCarNo())) {
            return "";
        }
        for (FreeCarNoBean it : freeCarNoBeen) {

            String freeCarNo = it.getFreeCarNo();
            if (TextUtils.isEmpty(freeCarNo)) {
                continue;
            } else {
                freeCarStr.append(freeCarNo);
                freeCarStr.append(",");
            }
        }

        String freeCarStrLast = freeCarStr.toString();
        mFreeParkFreeCarNoStr = (TextUtils.isEmpty(freeCarStrLast)) ? "" : freeCarStrLast.substring(0, freeCarStrLast.length() - 1);
        return mFreeParkFreeCarNoStr;
    }

    /**
     * zeroPlaceCnt rows take precedence over the free-space quantity. The last branch disables
     * both the checkbox and its row and shows the full notice, and unchecking fires the free
     * parking listener if the box was on.
     */
    public void showFreeCarNoListUi(int zeroPlaceCnt, long freeCarParkingSpaceQty) {

        ArrayList<FreeCarNoBean> freeCarNoBeen = new ArrayList<>();

        if (zeroPlaceCnt > 0) {

            for (int i = 0; i < zeroPlaceCnt; i++) {
                freeCarNoBeen.add(new FreeCarNoBean());
            }

            showFreeCarNoList(freeCarNoBeen);

        } else if (freeCarParkingSpaceQty > 0) {
            freeCarNoBeen.add(new FreeCarNoBean());

            showFreeCarNoList(freeCarNoBeen);
        } else {
            mFreeParkCb.setEnabled(false);
            mFreeParkCb.setChecked(false);

            mFreeParkLy.setEnabled(false);

            SysRes.setVisibleOrGone(mFreeParkFullTv, true);
        }


    }

    /**
     * Sets a new layout manager on each call and hands the new list to an existing adapter in
     * place. The button is re-checked because the plate string depends on these rows.
     */
    private void showFreeCarNoList(ArrayList<FreeCarNoBean> freeCarNoBeen) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFreeCarNoRv.setLayoutManager(layoutManager);
        if (mFreeCarNoListAdapter != null && mFreeCarNoRv.getAdapter() != null) {
            mFreeCarNoListAdapter.setFreeCarNoBeen(freeCarNoBeen);
            mFreeCarNoListAdapter.notifyDataSetChanged();
        } else {
            mFreeCarNoListAdapter = new FreeCarNoListAdapter(freeCarNoBeen);
            mFreeCarNoRv.setAdapter(mFreeCarNoListAdapter);
        }

        checkSubmitBtnStatus();
    }

    /**
     * Clears the field and then appends the value, so each call fires the field's watchers for
     * both edits. A null or empty value leaves the field empty.
     */
    public static void resetEtText(EditText editText, String lName) {
        editText.setText("");
        if (TextUtils.isEmpty(lName) == false) {
            editText.append(lName);
        }
    }

    /**
     * One editable plate row. A null plate is treated as empty wherever it is read.
     */
    private static class FreeCarNoBean {

        private String mFreeCarNo;

        public FreeCarNoBean() {
        }

        public FreeCarNoBean(String freeCarNo) {
            mFreeCarNo = freeCarNo;
        }

        public String getFreeCarNo() {
            return mFreeCarNo;
        }

        public void setFreeCarNo(String freeCarNo) {
            mFreeCarNo = freeCarNo;
        }
    }

    /**
     * Holds the plate rows, whose count comes from showFreeCarNoListUi or from a restored plate
     * string.
     */
    public class FreeCarNoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<FreeCarNoBean> mFreeCarNoBeen;

        public ArrayList<FreeCarNoBean> getFreeCarNoBeen() {
            return mFreeCarNoBeen;
        }

        public void setFreeCarNoBeen(ArrayList<FreeCarNoBean> freeCarNoBeen) {
            mFreeCarNoBeen = freeCarNoBeen;
        }

        public FreeCarNoListAdapter(ArrayList<FreeCarNoBean> freeCarNoBeen) {
            mFreeCarNoBeen = freeCarNoBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return FreeCarNoVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            final FreeCarNoVh lHolder = (FreeCarNoVh) holder;
            FreeCarNoBean freeCarNoBean = mFreeCarNoBeen.get(position);

            // Each plate is limited to 30 bytes.
            lHolder.mFreeCarNoEt.setBytesLimit(30);
            resetEtText(lHolder.mFreeCarNoEt, freeCarNoBean.getFreeCarNo());

            // Only the first row shows the red marker, matching getFreeParkFreeCarNoStr, which
            // treats row 0 as required.
            SysRes.setVisibleOrGone(lHolder.mRedPoint, position == 0 ? true : false);

            lHolder.mFreeCarNoEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                    String carNo = editable.toString();

                    // Commas separate plates in the stored string, so a typed trailing comma is
                    // removed at once. setText re-enters this watcher with the shortened text,
                    // which then takes the normal path. Example: "AB1," becomes "AB1" with the
                    // cursor at the end.
                    if (carNo.endsWith(",")) {
                        String substring = carNo.substring(0, carNo.length() - 1);
                        lHolder.mFreeCarNoEt.setText(substring);
                        lHolder.mFreeCarNoEt.setSelection(lHolder.mFreeCarNoEt.getText().length());
                        return;
                    }

                    // The holder's current adapter position, not the position captured at bind
                    // time, picks the bean to update.
                    int adapterPosition = holder.getAdapterPosition();

                    mFreeCarNoBeen.get(adapterPosition).setFreeCarNo(carNo);

                    //需要把用户输入的数据也缓存一份到本体分身里面

                    HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                    if (ownerInfoCache != null) {
                        // The joined plate string is rebuilt from all rows, so editing any row
                        // updates the cached value.
                        ownerInfoCache.setFreeParkCarNo(getFreeParkFreeCarNoStr());
                        //下面这个需要被调用,不然btn就没有办法始终保持和edittext里面的状态保持一致
                        checkSubmitBtnStatus();
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }


                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFreeCarNoBeen.size();
        }

    }


    /**
     * Rows are the selected slot's shuttle trips, read from the slot on every count and bind.
     */
    public class HandoverFeederVehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return HandoverFeederVehicleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            HandoverFeederVehicleVh holder1 = (HandoverFeederVehicleVh) holder;

            HoaSlotBean hoaSlotBean = getHoaSlotBean();
            final HandoverFeederVehicleBean handoverFeederVehicleBean = hoaSlotBean.getHandoverFeederVehicle().get(position);

            Locale lLanguageMode = HoaModule.getInstance().getLanguageMode();
            // For any language mode other than English, the address text gets width 0 and weight 1
            // so it fills the remaining width of its row.
            if (Locale.ENGLISH.equals(lLanguageMode) == false) {
                holder1.mShuttleBusAddTv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }


            showShuttleBusPeopleCntListUi2(holder1, handoverFeederVehicleBean);

            String shuttleBusArriveTimeStr = handoverFeederVehicleBean.getShuttleBusArriveTimeStr(getSelectedHoaSlotStartTime());

            // Selection is by identity. A row is checked only if its bean is the same object the
            // presenter holds, which is why selection code passes beans taken from the slot's own
            // list.
            boolean isSelectedFeederVehicle = handoverFeederVehicleBean == presenter.getHandoverFeederVehicleBean();
            holder1.mShuttleBusInfoCb.setChecked(isSelectedFeederVehicle);

            String add = handoverFeederVehicleBean.getAdd();
            holder1.mShuttleBusAddTv.setText(add);
            holder1.mShuttleBusTimeTv.setText(Helper_Date.Date_Transform_ToSlashDateTime(shuttleBusArriveTimeStr));

            long waitingTimeStamp = handoverFeederVehicleBean.getWaitingTime();

            // The waiting time is formatted into the hint string as it is.
            String feederVehicleMins = String.format(HoaOwnerInformationFragment.this.getString(R.string.hoa_material_shuttle_bus_time_hint), waitingTimeStamp);
            holder1.mFeederVehicleMins.setText(feederVehicleMins);

            // Tapping a row makes its trip the selection, re-binds all rows to move the check, and
            // caches the trip id for restore.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    int adapterPosition = holder.getAdapterPosition();
                    HandoverFeederVehicleBean bean = getHoaSlotBean().getHandoverFeederVehicle().get(adapterPosition);
                    presenter.setHandoverFeederVehicleBean(bean);

                    updateFeederVehicleListUi();

                    //缓存这个用户的list需要修改这个值
                    HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                    if (ownerInfoCache != null) {
                        ownerInfoCache.setHandoverFeederVehicleId(bean.getHandoverFeederVehicleId());
                        saveHoaOwnerInfoCache(ownerInfoCache);
                    }
                }
            });
        }


        /**
         * Offers rider counts 1 to limitQuantityX, so a limit of 3 gives "1", "2" and "3". A
         * stored count of 2 selects index 1. A count outside 1 to limit leaves the spinner's
         * default choice, and a limit of 0 gives an empty spinner.
         */
        public void showShuttleBusPeopleCntListUi2(HandoverFeederVehicleVh holder, HandoverFeederVehicleBean currentHandoverFeederVehicleBean) {

            List<String> mShuttleBusPeopleCnts = new ArrayList<>();

            int limitQuantityX = currentHandoverFeederVehicleBean.getLimitQuantityX();

            for (long index = 0; index < limitQuantityX; index++) {
                mShuttleBusPeopleCnts.add((index + 1) + "");
            }

            SimpleArrayAdapter mSimpleArrayAdapter = new SimpleArrayAdapter<String>(
                    getActivity(),
                    R.layout.ful_creator_item_position2, R.layout.ful_creator_item_position3) {


                @Override
                protected void convert(ViewHolder holder, String o, int position) {
                    holder.setText(R.id.tv_ful_item_position2, o);
                }


                @Override
                protected void convert4DropDown(ViewHolder holder, String o, int position) {
                    holder.setText(R.id.tv_ful_item_position3, o);
                }
            };

            mSimpleArrayAdapter.addAll(mShuttleBusPeopleCnts);
            holder.mShuttleBusPeopleCntSpinner.setAdapter(mSimpleArrayAdapter);

            //根据上次保存的搭乘人数配置,回显上次搭乘人数
            int selectIndex = (int) (currentHandoverFeederVehicleBean.getShuttleBusPeopleCntStr() - 1);
            if (selectIndex < limitQuantityX && selectIndex >= 0) {

                holder.mShuttleBusPeopleCntSpinner.setSelection(selectIndex);
            }

            holder.mShuttleBusPeopleCntSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {

                    int adapterPosition = holder.getAdapterPosition();
                    HoaSlotBean hoaSlotBean = getHoaSlotBean();
                    HandoverFeederVehicleBean handoverFeederVehicleBean = hoaSlotBean.getHandoverFeederVehicle().get(adapterPosition);
                    // Index 0 means one rider. The count is always written to the trip bean, but
                    // the button check and the draft update happen only for the checked trip while
                    // the shuttle is on.
                    long lShuttleBusPeopleCnt = index + 1;
                    handoverFeederVehicleBean.setShuttleBusPeopleCntStr(lShuttleBusPeopleCnt);

                    { //用户确认了一个班车时间项目,就应该更新一下用户的班车接受名单资料
                        boolean isSelectedFeederVehicle = mShuttleBusCb.isChecked() && holder.mShuttleBusInfoCb.isChecked();
                        if (isSelectedFeederVehicle) { //只有用户选择了班车选项,才需要更新这个字段

                            checkSubmitBtnStatus();
                            //缓存这个用户的班车搭乘人数
                            HoaOwnerInfoCacheBean ownerInfoCache = getHoaOwnerInfoCache();

                            if (ownerInfoCache != null) {
                                ownerInfoCache.setShuttleBusPeopleCnt(lShuttleBusPeopleCnt);
                                saveHoaOwnerInfoCache(ownerInfoCache);
                            }

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // do nothing here
                }
            });
        }


        @Override
        public int getItemCount() {
            return getHoaSlotBean().getHandoverFeederVehicle().size();
        }

    }

    static class HandoverFeederVehicleVh extends RecyclerView.ViewHolder {

        private Spinner mShuttleBusPeopleCntSpinner;
        private TextView mShuttleBusTimeTv;
        private TextView mShuttleBusAddTv;
        private TextView mFeederVehicleMins;
        private CheckBox mShuttleBusInfoCb;

        /**
         * ButterKnife.bind runs first, and the fields are then assigned with findViewById.
         */
        HandoverFeederVehicleVh(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            mShuttleBusPeopleCntSpinner = itemView.findViewById(R.id.people_cnt_spinner_hoa_owner_info_item_shuttle_bus);
            mShuttleBusTimeTv = itemView.findViewById(R.id.time_tv_hoa_owner_info_item_shuttle_bus);
            mShuttleBusAddTv = itemView.findViewById(R.id.address_tv_hoa_owner_info_item_shuttle_bus);
            mFeederVehicleMins = itemView.findViewById(R.id.FeederVehicleMins_hoa_owner_info_item_shuttle_bus);
            mShuttleBusInfoCb = itemView.findViewById(R.id.ShuttleBusInfoCb_hoa_owner_info_item_shuttle_bus);

        }

        private static HandoverFeederVehicleVh newHolder(LayoutInflater inflater, ViewGroup parent) {

            View itemView = inflater.inflate(R.layout.hoa_creator_owner_info_item_shuttle_bus, parent, false);
            return new HandoverFeederVehicleVh(itemView);
        }

    }


    public static class FreeCarNoVh extends RecyclerView.ViewHolder {

        EditTextByBytes mFreeCarNoEt;
        View mRedPoint;

        private static FreeCarNoVh newHolder(LayoutInflater inflater, ViewGroup parent) {

            View itemView = inflater.inflate(R.layout.hoa_creator_owner_info_layout_car_no, parent, false);
            return new FreeCarNoVh(itemView);
        }

        public FreeCarNoVh(View itemView) {
            super(itemView);

            mFreeCarNoEt = itemView.findViewById(R.id.hoa_owner_info_layout_car_no_et);
            mRedPoint = itemView.findViewById(R.id.hoa_owner_info_layout_red_point);
        }

        public void bindTo(FreeCarNoBean freeCarNoBean) {

        }
    }


    /**
     * Carries the optional record through a Parcel and puts it in the fragment's arguments under
     * ARG_HandoverAppointmentRecord4Init, where updateUI reads it.
     */
    public static class Builder extends HoaFragmentBuilder<HoaOwnerInformationFragment> implements Parcelable {

        private HandoverAppointmentRecord mHandoverAppointmentRecord4Init;

        @Override
        public HoaOwnerInformationFragment create() {

            HoaOwnerInformationFragment hoaOwnerInformationFragment = new HoaOwnerInformationFragment();
            Bundle bundle = new Bundle();

            bundle.putSerializable(ARG_HandoverAppointmentRecord4Init, mHandoverAppointmentRecord4Init);

            hoaOwnerInformationFragment.setArguments(bundle);

            return hoaOwnerInformationFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, HandoverAppointmentRecord mHandoverAppointmentRecord4Init) {
            super(context);
            this.mHandoverAppointmentRecord4Init = mHandoverAppointmentRecord4Init;

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Only the record is written, and the Parcel constructor reads it back as the single
            // value.
            dest.writeSerializable(mHandoverAppointmentRecord4Init);
        }

        protected Builder(Parcel in) {
            mHandoverAppointmentRecord4Init = (HandoverAppointmentRecord) in.readSerializable();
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


}
