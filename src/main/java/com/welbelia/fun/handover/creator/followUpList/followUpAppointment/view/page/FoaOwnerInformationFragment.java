/*
 * Collects an owner's name, two phones and two emails for a follow-up appointment. It saves every
 * edit to a per-user cache and submits the data either directly or after a chain of defect-upload
 * dialogs. Once the view exists, the fragment attaches two extra presenters and binds the views.
 * It then fills the fields from the cache, or from the user profile, and requests the house
 * setting for the defect id argument; that callback loads the cancel-rule HTML and wires the
 * floor-plan preview. The submit button picks its path by whether a DefectBean argument exists,
 * and the defect path ends by calling the same reservation commit. A successful reservation shows
 * a result dialog and clears the cached owner rows. It then offers a calendar entry, destroys the
 * shared FoaDataManager cache and returns an OK result to the activity.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.Module.bean.calendar.CalendarEventImpl;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.handover.creator.followUpList.view.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyBoxDisclaimerDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.TipsDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectCompleteSubmitOperator4FoaPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Serves as the view for three presenters. The generic presenter handles the reservation, house
 * setting and other-info lookups, while the result-record presenter and the defect-submit
 * presenter are held in fields and attached and detached by hand in onViewCreated and
 * onDestroyView.
 */
public class FoaOwnerInformationFragment extends FoaBaseFragment<CommitOwnerInformationView, FoaCommitOwnerInformationPresenter>
        implements CommitOwnerInformationView ,FoaResultRecordView
        ,DefectCompleteSubmitOperatorView {

    /**
     * The simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = FoaOwnerInformationFragment.class.getSimpleName();

    /**
     * Bundle keys written by Builder.create. The defect id is read when requesting the house
     * setting, when committing and when navigating back; the bean is read on each submit click to
     * choose the flow.
     */
    public static final String ARG_DefectId="ARG_DefectId";
    public static final String ARG_DefectBean="ARG_DefectBean";

    /**
     * Replaced by a new dialog each time the key-appointment tip observable is subscribed.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; onViewCreated does all view lookup and
        // setup.
        View mRootView = inflater.inflate(R.layout.fua_creator_owner_info_fragment_,container,false);
        return mRootView;
    }

    @Override
    public FoaCommitOwnerInformationPresenter createPresenter() {

        // Built here as a side effect of presenter creation, because onViewCreated calls
        // attachView on it and relies on this method having already run.
        mDefectCompleteSubmitOperator4FoaPresenter=new DefectCompleteSubmitOperator4FoaPresenter();

        return new FoaCommitOwnerInformationPresenter();
    }

    /**
     * Created anew in every onViewCreated, so each view instance gets its own presenter, which
     * onDestroyView detaches.
     */
    private FoaResultRecordInfoPresenter mFoaResultRecordInfoPresenter;
    private DefectCompleteSubmitOperator4FoaPresenter mDefectCompleteSubmitOperator4FoaPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs initArgs and reqDatas at attach time, before any view exists.
        dataAction();

    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be attached before updateInfoUI below, which reports back through
        // setFoaRecordInfoUi on this fragment.
        mFoaResultRecordInfoPresenter =new FoaResultRecordInfoPresenter();
        mFoaResultRecordInfoPresenter.attachView(this);

        mDefectCompleteSubmitOperator4FoaPresenter.attachView(this);

        // Views are looked up before updateInfoUI, since setFoaRecordInfoUi writes into the date,
        // time and unit text views found by findViews.
        uiAction();

        mFoaResultRecordInfoPresenter.updateInfoUI();

        // Once the user is emitted, asks for the house setting tied to the defect id. The outcome
        // returns through showHouseSettingUi and its sibling callbacks. On error, nothing is
        // requested and nothing is shown.
        getFoaUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface lFulUserInterface) {

                String argDefectId = getArguments().getString(ARG_DefectId);
                presenter.getFoaHouseSettingPresenter().getHouseSetting(lFulUserInterface,argDefectId);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the two attachView calls in onViewCreated, so callbacks stop reaching this
        // destroyed view.
        mFoaResultRecordInfoPresenter.detachView(false);
        mDefectCompleteSubmitOperator4FoaPresenter.detachView(false);

    }

    void uiAction() {

        // getView is the root from onCreateView, because this runs from onViewCreated after super.
        findViews(getView());
        initUI();
    }

    LayoutInflater mLayoutInflater;

    ScrollView mScrollView;

    private TextView mFoaDateTv;
    private TextView mFoaTimeTv;
    private TextView mUnitAddTv;
    private ImageView mUnitAddIv;
    private LinearLayout mUnitAddLl;

    private EditTextByBytes mOwnerNameEt;

    private EditText mTel1Et;
    private EditText mTel2Et;

    private EditText mEmail1Et;
    private EditText mEmail2Et;

    WebView mNDAWebView;

    Button mSubmitBtn;

    /**
     * Rebinds every field to the current root; all later UI code depends on these references.
     */
    private void findViews(View root) {
        mScrollView = root.findViewById(R.id.fua_fragment_owner_information_scroll_view);
        mUnitAddIv=root.findViewById(R.id.UnitAddIv_fua_record_detail_fragment);
        mUnitAddLl=root.findViewById(R.id.UnitAddLl_fua_record_detail_fragment);
        mFoaDateTv =root.findViewById(R.id.hoaDateTv_fua_fragment_owner_information);
        mFoaTimeTv =(TextView)root.findViewById(R.id.hoaTimeTv_fua_fragment_owner_information);
        mUnitAddTv =(TextView)root.findViewById(R.id.Unit_Add_Tv_fua_fragment_owner_information);
        mOwnerNameEt =root.findViewById(R.id.Owner_Name_et_fua_fragment_owner_information);
        mTel1Et =root.findViewById(R.id.Tel_et_fua_fragment_owner_information);
        mTel2Et =root.findViewById(R.id.Tel2_et_fua_fragment_owner_information);
        mEmail1Et =root.findViewById(R.id.Email_et_fua_fragment_owner_information);
        mEmail2Et =root.findViewById(R.id.Email2_et_fua_fragment_owner_information);
        mNDAWebView =root.findViewById(R.id.fua_fragment_owner_information_nda_web_view);
        mSubmitBtn = (Button) root.findViewById(R.id.fua_owner_info_submit_btn);
    }

    /**
     * Listeners are set before updateUI so that the setText calls there fire the TextWatchers.
     * Those watchers then recompute the submit button state and write the prefilled values back
     * into the cache.
     */
    private void initUI(){
        initViews();
        setOnInteractListener();
        updateUI();
    }

    private void initViews(){

        mToolBarManager.setTitle(R.string.fua_Owner_Information);

        mLayoutInflater = LayoutInflater.from(getActivity());

        // Caps the owner name at 60 bytes, not 60 characters, as counted by EditTextByBytes.
        mOwnerNameEt.setBytesLimit(60);

    }

    private void setOnInteractListener(){

        // throttleFirst passes the first tap in each 2-second window and drops the rest. For
        // example, taps at 0 s, 1 s and 2.5 s let through only 0 s and 2.5 s, so one tap cannot
        // start two submissions.
        RxView.clicks(mSubmitBtn)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Read on every click; it is null when the Builder was given no
                        // DefectBean, which selects the plain reservation commit.
                        DefectBean lDefectBean =(DefectBean) getArguments().getSerializable(ARG_DefectBean);
                        if(lDefectBean==null){
                            //1. existing handover flow
                            commitReservation();
                        }else{
                            //2.for new routine
                            String tel1 = mTel1Et.getText().toString();
                            // These are the raw, untrimmed field values, unlike the trimmed copies
                            // the watchers store in the cache.
                            String email1 = mEmail1Et.getText().toString();
                            String tel2 = mTel2Et.getText().toString();
                            String email2 = mEmail2Et.getText().toString();
                            // checkIfArgValid returns true when a check fails and it has already
                            // shown the message, so true stops the submission here.
                            boolean isDataValid = checkIfArgValid(tel1,email1,tel2,email2);
                            if(isDataValid){
                                return;
                            }
                            // Results of this upload come back through the
                            // DefectCompleteSubmitOperatorView methods below.
                            // showCompleteSubmitSuccUi then runs the same commitReservation as the
                            // plain path.
                            mDefectCompleteSubmitOperator4FoaPresenter.uploadEditedDefect4KeyAppointmentDialog(lDefectBean);
                        }

                    }
                });

        // Each change recomputes the button and persists the trimmed name. When no user is logged
        // in, the cache bean is null and nothing is saved, but the field keeps its text.
        mOwnerNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currentByteCount) {
                checkSubmitBtnStatus();

                String lOwnerName = mOwnerNameEt.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if(foaOwnerInfoCacheBean==null) return;
                foaOwnerInfoCacheBean.setOwnerName(lOwnerName);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });

        // Tel1 feeds presenter.isDataValid, so its watcher rechecks the button as well as caching
        // the trimmed value.
        mTel1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                String lTel1 = mTel1Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if(foaOwnerInfoCacheBean==null) return;
                foaOwnerInfoCacheBean.setTel1(lTel1);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });

        // Tel2 is not part of the button check, so this watcher only caches the trimmed value.
        mTel2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String lTel2 = mTel2Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if(foaOwnerInfoCacheBean==null) return;
                foaOwnerInfoCacheBean.setTel2(lTel2);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });

        // Email1 is one of the three inputs to presenter.isDataValid, so the button state is
        // recomputed before caching.
        mEmail1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                String lEmail1 = mEmail1Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if(foaOwnerInfoCacheBean==null) return;
                foaOwnerInfoCacheBean.setEmail1(lEmail1);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });

        // Like tel2, email2 does not affect the button and is only cached.
        mEmail2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String lEmail2 = mEmail2Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if(foaOwnerInfoCacheBean==null) return;
                foaOwnerInfoCacheBean.setEmail2(lEmail2);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });

    }

    /**
     * Persists the bean under the logged-in user. If no user is logged in, the exception is
     * swallowed and the edit lives only in the field.
     */
    private void saveFoaOwnerInfoCache(FoaOwnerInfoCacheBean foaOwnerInfoCacheBean){
        try {
            FoaDataManager.saveFoaOwnerInfoCache(foaOwnerInfoCacheBean,getUser_2());
        } catch (UserNotLoginException e) {
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing its message and returning
     * true; it returns false only when all checks pass. Tel1 is required at 8 to 15 characters, so
     * "" (length 0) and "1234567" (length 7) fail, while "12345678" passes. Tel2 uses the same
     * range only when non-empty, so "" passes and "123" fails.
     */
    public boolean checkIfArgValid(String tel1,String email1,String tel2, String email2) {

        //检查phone
        if(tel1.length()<8||tel1.length()>15){
            showInfo(R.string.ful_phone);
            return true;
        }
        // An empty tel2 skips the length test because TextUtils.isEmpty short-circuits the check.
        if(!TextUtils.isEmpty(tel2) && (tel2.length()<8 || tel2.length()>15)){
            showInfo(R.string.ful_phone2);
            return true;
        }

        //检查邮箱格式
        String lEmail = email1;
        // An empty email1 is not rejected here; whether email1 is required is decided only by
        // presenter.isDataValid, which gates the button.
        if(!TextUtils.isEmpty(lEmail)){
            boolean isEmailStrValid = SysRes.isEmailStrValid(lEmail);
            if(!isEmailStrValid){
                showInfo(R.string.handover_Please_enter_a_correct_email);
                return true;
            }
        }

        // Email2 is optional. Its format is checked only when text is present, and it uses its own
        // message string.
        String lEmail2 = email2;
        if(!TextUtils.isEmpty(lEmail2)){
            boolean isEmailStrValid2 = SysRes.isEmailStrValid(lEmail2);
            if(!isEmailStrValid2){
                showInfo(R.string.handover_Please_enter_a_correct_email2);
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the raw, untrimmed field text plus the defect id argument, which may be null if the
     * Builder had none. Any exception from the presenter is printed and swallowed, so this method
     * itself shows the user nothing. Success continues at go2FoaResultRecordUi.
     */
    private void commitReservation() {

        String ownerName = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        String tel2 = mTel2Et.getText().toString();
        String email2 = mEmail2Et.getText().toString();

        String rId = getArguments().getString(ARG_DefectId);

        try{
            presenter.commitReservation(ownerName,tel1,email1,tel2,email2,rId);

        }catch(Exception exception){
            exception.printStackTrace();
        }

    }

    /**
     * Within the user callback, each of name, tel1, email1 and email2 takes the cached value when
     * present and otherwise falls back to the user profile. Tel2 has no profile fallback and is
     * filled only from the cache after the subscription.
     */
    private void updateUI(){
        getFoaUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface lFulUserInterface) {

                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                String ownerName = foaOwnerInfoCacheBean.getOwnerName();
                if(!TextUtils.isEmpty(ownerName)){
                    mOwnerNameEt.setText(ownerName);
                }else{
                    if(lFulUserInterface!=null) {
                        // The fallback name is the profile name in the language mode currently
                        // held by FuaModule.
                        mOwnerNameEt.setText(lFulUserInterface.getUserName8LanguageMode(FuaModule.getInstance().getLanguageMode()));
                    }
                }

                String tel1 = foaOwnerInfoCacheBean.getTel1();
                // Tel1 uses SysRes.isNotNAstring as its test, unlike the TextUtils.isEmpty checks
                // used for the other fields.
                if(SysRes.isNotNAstring(tel1)){
                    mTel1Et.setText(tel1);
                }else{
                    if(lFulUserInterface!=null) {
                        mTel1Et.setText(lFulUserInterface.getMobilePhone());
                    }
                }

                String email1 = foaOwnerInfoCacheBean.getEmail1();
                if(!TextUtils.isEmpty(email1)){
                    mEmail1Et.setText(email1);
                }else{
                    if(lFulUserInterface!=null) {
                        mEmail1Et.setText(lFulUserInterface.getEmail());
                    }
                }

                String email2 = foaOwnerInfoCacheBean.getEmail2();
                if(!TextUtils.isEmpty(email2)){
                    mEmail2Et.setText(email2);
                }else{
                    if(lFulUserInterface!=null) {
                        mEmail2Et.setText(lFulUserInterface.getEmail2());
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

            }
        });

        // Runs after the subscribe call, whatever its outcome. It handles a null cache bean, so
        // when no user is logged in these fields are simply left as they are.
        FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
        String tel2=foaOwnerInfoCacheBean==null?null:foaOwnerInfoCacheBean.getTel2();
        if(!TextUtils.isEmpty(tel2)){
            mTel2Et.setText(tel2);
        }

        // Email2 is written again from the cache, so a cached email2 ends up in the field even if
        // the user lookup fails.
        String email2 = foaOwnerInfoCacheBean==null?null:foaOwnerInfoCacheBean.getEmail2();
        if(!TextUtils.isEmpty(email2)){
            mEmail2Et.setText(email2);
        }

    }

    /**
     * Returns null when no user is logged in. Every text listener checks for that null before
     * saving.
     */
    private FoaOwnerInfoCacheBean getFoaOwnerInfoCacheBean(){
        try {
            return FoaDataManager.getFoaOwnerInfoCache(getUser_2());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Button state depends only on the raw owner name, tel1 and email1 passed to
     * presenter.isDataValid; tel2 and email2 never affect it.
     */
    private void checkSubmitBtnStatus(){

        String lOwnerName = mOwnerNameEt.getText().toString();
        String lTel1 = mTel1Et.getText().toString();
        String lEmail1 = mEmail1Et.getText().toString();

        boolean isDataValid = presenter.isDataValid(lOwnerName,lTel1,lEmail1);

        mSubmitBtn.setEnabled(isDataValid);

    }

    /**
     * Called after a successful reservation commit; it leads into the result and calendar dialogs.
     */
    @Override
    public void go2FoaResultRecordUi() {
        showSubmitSuccDialog();
    }

    /**
     * Only the date, time and unit address are shown; the earliest, current and latest date
     * strings are not used on this page.
     */
    @Override
    public void setFoaRecordInfoUi(String lDate, String lTime, String lUnitAdd, String earliestDateString, String currentDateString, String latestDateString) {
        mFoaDateTv.setText(lDate);
        mFoaTimeTv.setText(lTime);
        mUnitAddTv.setText(lUnitAdd);
    }

    @Override
    public void setFoaDateTimeUi(String dateTime) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Umeng page timing: the same page-name string is passed to onPageEnd in onPause, and the
        // two calls must match to pair up.
        MobclickAgent.onPageStart("\u8054\u7edc\u4eba\u4fe1\u606f");
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the page timing begun in onResume with the identical name string.
        MobclickAgent.onPageEnd("\u8054\u7edc\u4eba\u4fe1\u606f");
        MobclickAgent.onPause(getActivity());

        // Hides the soft keyboard for the three required fields when the page is paused.
        SysRes.showSoftInputOrNot(mEmail1Et,false);
        SysRes.showSoftInputOrNot(mTel1Et,false);
        SysRes.showSoftInputOrNot(mOwnerNameEt,false);

    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    /**
     * Renders the setting's cancel-rule HTML in the NDA web view with a null base URL. It then
     * fetches the user to decide whether the unit row offers a floor-plan preview.
     */
    @Override
    public void showHouseSettingUi() {

        FoaSlotBean foaSlotBean = FoaDataManager.sCache.getSelectedFoaSlotBean();
        FuaRecordSettingBean fuaRecordSettingBean = presenter.getFoaHouseSettingPresenter().getFuaRecordSettingBean();

        mNDAWebView.loadDataWithBaseURL(null,fuaRecordSettingBean.getCancelRule(),"text/html","utf-8",null);

        foaSlotBean.getStartTime();

        getFulUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface lFulUserInterface) {

                String lFloorPlan = lFulUserInterface.getFloorPlan();

                boolean isShowUnit=false;
                // The icon is shown and the click is wired only when the floor-plan string passes
                // both isNotNAstring and a non-empty check.
                if(SysRes.isNotNAstring(lFloorPlan)&&!TextUtils.isEmpty(lFloorPlan)){
                    isShowUnit=true;
                }

                SysRes.setVisibleOrGone(mUnitAddIv,isShowUnit);

                if(isShowUnit){
                    // Debounced, so rapid repeat taps on the unit row open a single preview.
                    mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            ArrayList<String>pathList=new ArrayList<>();
                            pathList.add(lFloorPlan);
                            // Opens a one-item preview list at index 0 with original-size images
                            // enabled.
                            ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(),pathList,0);
                        }
                    });
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showEmptyOtherInfoUi(int type) {

    }

    @Override
    public void showLoadingOtherInfoUi(int type) {

    }

    /**
     * The type chooses the dialog title. Type 5 uses the auth notice string; types 6 and 7 both
     * use the service intro string; any other type leaves the title empty. The body text always
     * comes from the presenter's current OtherInfoBean.
     */
    @Override
    public void showOtherInfoUi(int type) {

        OtherInfoBean otherInfoBean = presenter.getGetOtherInfoPresenter().getOtherInfoBean();

        String title="";
        switch(type){
            case 5:

                title=getResources().getString(R.string.hoa_material_auth_other_notice_string);

                break;
            case 6:

                title=getResources().getString(R.string.hoa_material_service_intro_string);

                break;
            case 7:

                title=getResources().getString(R.string.hoa_material_service_intro_string);

                break;
        }

        new FoaTipFragment.Builder(getActivity(),title,otherInfoBean.getContent()).display();

    }

    @Override
    public void showFailOtherInfoUi(int type) {

    }

    @Override
    public void showEmptyUI() {

    }

    /**
     * Does nothing when the shared cache is null. Otherwise it reads the record id and the
     * selected slot before building a non-cancelable dialog, so OK is the only way forward and it
     * leads to the calendar prompt.
     */
    private void showSubmitSuccDialog() {

        FoaDataManager.FoaCache cache = FoaDataManager.sCache;
        if(cache!=null){

            final String lHandoverHouseRecordId = cache.getHandoverHouseRecord().getMalfunctionBookId();

            FoaSlotBean foaSlotBean = cache.getSelectedFoaSlotBean();

            final DateTime lStartTime = foaSlotBean.getStartTime();
            final DateTime lEndTime = foaSlotBean.getEndTime();
            String startEndTimePeriod = foaSlotBean.getStartEndTimePeriod();
            // Fills the two placeholders of the message: the slot start date converted by
            // Helper_Date to slash form, then the slot's start–end period text.
            String dateTimeStr = String.format(getString(R.string.fua_material_submit_succ_date_time_message),
                    Helper_Date.Date_Transform_SlashDate(lStartTime.toString()),
                    startEndTimePeriod);

            AlertDialog alertDialog =new AlertDialog.Builder(getActivity())
                    .setMessage(dateTimeStr)
                    .setPositiveButton(R.string.util_text_OK,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            showAddToCalenderDialog(lStartTime,lEndTime,lHandoverHouseRecordId);

                        }
                    }).setCancelable(false)
                    .create();
            alertDialog
                    .show();

            // Runs right after show, without waiting for OK. With no conditions, LitePal's
            // deleteAll removes every cached owner-info row, not just the current user's.
            DataSupport.deleteAll(FoaOwnerInfoCacheBean.class);

        }

    }

    /**
     * Non-cancelable, so every branch, whether Yes with insert success, Yes with insert failure,
     * or No, ends in jumpToRecordDetail.
     */
    private void showAddToCalenderDialog(final DateTime lStartTime, final DateTime lEndTime,String handoverHouseRecordId){
        AlertDialog alertDialog2 =new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hoa_material_submit_succ_add_to_calendar_message)
                .setPositiveButton(R.string.util_text_yes,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The event title is the app's label text, a space, then the fixed
                        // calendar title string.
                        String eventTitle = getResourceString(getContext().getApplicationInfo().labelRes)+" "+getString(R.string.fua_material_submit_succ_add_to_calendar_title);
                        // The start and end times come from the selected slot captured in
                        // showSubmitSuccDialog; the remaining arguments are passed to
                        // CalendarEventImpl as they stand.
                        CalendarEventImpl event = new CalendarEventImpl(
                                eventTitle,
                                lStartTime,
                                lEndTime,
                                "",
                                "",
                                10,
                                false);

                        ArrayList<CalendarEventInter> events = new ArrayList<>();
                        events.add(event);

                        // Both the success and the error callback navigate on, so a failed
                        // calendar insert never blocks leaving the page.
                        insertCalendarEvent(events).subscribe(new Action1<ArrayList<Long>>() {
                            @Override
                            public void call(ArrayList<Long> longs) {

                                jumpToRecordDetail();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();

                                jumpToRecordDetail();

                            }
                        });
                    }
                })
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        jumpToRecordDetail();

                    }
                })
                .setCancelable(false)
                .create();
        alertDialog2
                .show();
    }

    /**
     * Clears the shared FoaDataManager cache first, so nothing after this may read sCache. It sets
     * an OK result flagged as uploaded by key appointment, then returns to slot selection for the
     * same defect id.
     */
    public void jumpToRecordDetail(){

        FoaDataManager.destroyAllCache();

        Intent lIntent = new Intent();
        lIntent.putExtra("ARG_isUploadEditedDefectByKeyAppointment",true);
        getActivity().setResult(Activity.RESULT_OK,lIntent);

        getContainerView().backAndStartFoaSelection(getActivity(),getArguments().getString(ARG_DefectId));


    }

    /**
     * Same cache teardown and result as jumpToRecordDetail, but it also sets
     * ARG_isShowSubmitUiNext to false and finishes the activity instead of navigating within it.
     */
    @Override
    public void closePage() {

        FoaDataManager.destroyAllCache();

        Intent lIntent = new Intent();
        lIntent.putExtra("ARG_isUploadEditedDefectByKeyAppointment",true);
        lIntent.putExtra("ARG_isShowSubmitUiNext",false);
        getActivity().setResult(Activity.RESULT_OK,lIntent);
        getActivity().finish();

    }

    private void showKeyAppointmentUi(){

    }

    @Override
    public void updateSpeUI1() {

    }

    /**
     * Cold observable: each subscription opens a new TipsDialog. It emits true on OK, false on
     * back, or null on dismiss, then completes, so subscribers must treat null as a third outcome.
     */
    @Override
    public Observable<Boolean> showTipUiObservable(DefectServerInterface.UploadRepairArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                TipsDialog.ViewLister vl = new TipsDialog.ViewLister() {
                    @Override
                    public void onOkBtnClicked() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onBackClicked() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                TipsDialog tipsDialog = new TipsDialog(getContext(),vl);
                tipsDialog.show();

            }
        });
    }

    /**
     * Each subscription shows a ChooseSubmitKeyDialog. It emits false for the key-appointment
     * choice, true for the key-box choice, and null on dismiss, each followed by completion.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                ChooseSubmitKeyDialog.ViewLister vl = new ChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {

                        showKeyAppointmentUi();

                        subscriber.onNext(false);
                        subscriber.onCompleted();

                    }

                    @Override
                    public void onKeyBoxBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };

                new ChooseSubmitKeyDialog(getActivity(),vl,true).show();

            }
        });
    }

    /**
     * Emits true on agree, false on disagree and null on dismiss, then completes; the dialog opens
     * only when the stream is subscribed.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg arg) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                KeyBoxDisclaimerDialog.ViewLister vl = new KeyBoxDisclaimerDialog.ViewLister() {
                    @Override
                    public void onDisagreeBtnClick() {

                        subscriber.onNext(false);
                        subscriber.onCompleted();

                    }

                    @Override
                    public void onAgreeBtnClick() {

                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {

                        subscriber.onNext(null);
                        subscriber.onCompleted();

                    }
                };
                KeyBoxDisclaimerDialog keyBoxDisclaimerDialog = new KeyBoxDisclaimerDialog(getActivity(),vl);
                keyBoxDisclaimerDialog.show();

            }
        });

    }

    /**
     * The listener has only an agree callback, so this stream emits true and completes only when
     * agree is pressed; no other dialog outcome produces a value.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg arg) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                KeyAppointmentTipDialog.ViewLister vl = new KeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(),vl);
                mKeyAppointmentTipDialog.show();
            }
        });

    }

    /**
     * Final step of the defect-upload path. It joins the plain flow by committing the reservation,
     * whose success then reaches go2FoaResultRecordUi.
     */
    @Override
    public void showCompleteSubmitSuccUi(DefectServerInterface.UploadRepairArg arg) {

        commitReservation();

    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Carries the defect id and optional DefectBean from the caller to the new fragment's
     * arguments. It is Parcelable so the builder itself can be passed in a Parcel.
     */
    public static class Builder extends FoaFragmentBuilder<FoaOwnerInformationFragment>
            implements Parcelable {

        private String mDefectId;

        private DefectBean mDefectBean;

        public Builder(Context context,String defectId,DefectBean defectBean) {
            super(context);
            mDefectId =defectId;
            mDefectBean = defectBean;
        }

        @Override
        public FoaOwnerInformationFragment create() {
            FoaOwnerInformationFragment f = new FoaOwnerInformationFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_DefectId,mDefectId);
            // A null bean is stored as is; the submit click uses that null to choose the plain
            // reservation path.
            bundle.putSerializable(ARG_DefectBean,mDefectBean);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, string then serializable, must match the read order in the Parcel
            // constructor. The Context is not written.
            dest.writeString(this.mDefectId);
            dest.writeSerializable(this.mDefectBean);
        }

        /**
         * Restores the fields in the order writeToParcel wrote them, without a Context.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mDefectBean=(DefectBean) in.readSerializable();
        }

        /**
         * The CREATOR field that Android's Parcelable contract requires for rebuilding a Builder
         * from a Parcel.
         */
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
