/*
 * Shows the logged-in user's account, display name, mobile phone and email, and lets the user edit
 * and save the phone and email. The shown values come from a user-bean stream of the container's
 * user-detail presenter, which is subscribed when the view is created. Saving checks only the
 * email format before it passes both values to this fragment's presenter. On success the returned
 * user string is stored in AppConfiguration, the keyboard is hidden and the container is finished.
 */
package com.welbelia.basic.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.basic.pc_hk.inter.PersonalInformationView;
import com.welbelia.basic.pc_hk.presenter.PersonalInformationPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

/**
 * 个人资料的Fragment
 */
public class PersonalInformationFragment extends PersonalCenterBaseFragment<PersonalInformationView, PersonalInformationPresenter> implements PersonalInformationView {


    public static final String PAGE_TAG = PersonalInformationFragment.class.getSimpleName();


    TextView mUserAccount;
    TextView mUserName;
    EditText mMobilePhone;
    EditText mEmail;
    Button mSaveBtn;

    @Override
    public PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenter();
    }

    @Override
    public void doAfterRequestSucc(String appUserPostStr) {
        AppConfiguration.getInstance().setUserLoginBeanStr(appUserPostStr).commitSave();

        // The keyboard is hidden for both inputs before the container finishes.
        SysRes.showSoftInputOrNot(mMobilePhone, false);
        SysRes.showSoftInputOrNot(mEmail, false);

        mContainerView.finish();
    }

    @Override
    public void doAfterGetUserInfo(String userBeanPostStr) {
        // Stores first, then re-reads, so the fields show the new data; if no user is logged in,
        // the exception is ignored and the fields keep their old contents.
        AppConfiguration.getInstance().setUserLoginBeanStr(userBeanPostStr).commitSave();
        try {
            updateUserInfoUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.dataAction();
    }

    private void dataAction() {
        this.initArgs();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_center_fragment_information, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.uiAction();
    }

    void uiAction() {
        this.initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        if (mTitleBarManager != null) {
            // The title bar's save action is hidden; saving goes through mSaveBtn.
            mTitleBarManager.init().showSave(false).setTitle(com.welbelia.basic.R.string.hkUtils_pc_personal_information);
        }
        // Each UserBean the observable emits refills the fields. Errors are only printed, and the
        // fields are left as they were.
        getContainerView().getUserDetailPresenter().getUserBeanObservable().subscribe(new Action1<UserBean>() {
            @Override
            public void call(UserBean userBean) {
                updateUserInfoUi(userBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void updateUserInfoUi(UserBean appUser) {
        // The account field shows getUserName, while the name field shows getUserDisplayName.
        mUserAccount.setText(appUser.getUserName());
        mUserName.setText(appUser.getUserDisplayName());
        // A mobile value of "N/A" counts as absent: the field is not set and keeps whatever it
        // showed before.
        if (!"N/A".equals(appUser.getMobilePhone())) {
            mMobilePhone.setText(appUser.getMobilePhone());
        }
        mEmail.setText(appUser.getEmailAll());
    }

    private void setOnInteractListener() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileStr = mMobilePhone.getText().toString();
                String emailStr = mEmail.getText().toString();
                // Only the email is validated; the mobile string is sent as typed, even when it is
                // empty.
                if (SysRes.isEmailStrValid(emailStr)) {
                    presenter.editUserInfoV3(mContainerView, mobileStr, emailStr);
                } else {
                    showInfo(R.string.course_please_input_valid_email);
                }
            }
        };
        mSaveBtn.setOnClickListener(onClickListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人资料");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人资料");
        MobclickAgent.onPause(getActivity());

        // Hides the keyboard whenever the page pauses.
        SysRes.showSoftInputOrNot(mMobilePhone, false);
        SysRes.showSoftInputOrNot(mEmail, false);

    }

    @Override
    public void onDestroyView() {
        // Detaches from the presenter before the base class tears the view down; the
        // isViewAttached check skips the call when nothing is attached.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        super.onDestroyView();
    }

    private void initArgs() {
    }

    /**
     * Builds a new fragment with an empty argument Bundle and supplies PAGE_TAG as its page tag.
     */
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalInformationFragment> {

        public Builder(Context ctx) {
            super(ctx);
        }

        @Override
        public PersonalInformationFragment create() {
            PersonalInformationFragment fragment = new PersonalInformationFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
