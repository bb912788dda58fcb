/*
 * Shows a screen where the logged-in user enters the current password and the new one twice, then
 * passes all three strings to the presenter. The cached login user is read in onAttach, so by the
 * time onViewCreated fills in the name and avatar it is either set or null. When it is null those
 * widgets are left as the layout defines them. The submit button and the title bar's submit action
 * share one listener. onPause hides the keyboard for each input, and onDestroyView detaches the
 * presenter before the view goes away.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.basic.pc_hk.inter.ReplacePasswordView;
import com.welbelia.basic.pc_hk.presenter.ReplacePasswordPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

/**
 * @类描述:mvp-重置登录密码
 */
public class ReplacePasswordFragment extends PersonalCenterBaseFragment<ReplacePasswordView, ReplacePasswordPresenter> implements ReplacePasswordView {

    /**
     * The simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ReplacePasswordFragment.class.getSimpleName();
    /**
     * Package-private so the generated binder can assign these widgets; they are set by
     * ButterKnife.bind in onCreateView.
     */
    ImageView mUserPictureIv;
    TextView mUserName;
    EditText mUserPassword;
    EditText mNewPassword;
    EditText mNewPasswordAgain;
    Button mSubmitBtn;

    /**
     * Snapshot of the logged-in user taken in onAttach; it stays null when nobody is logged in.
     */
    private UserBean mUserBean;


    @Override
    public ReplacePasswordPresenter createPresenter() {
        return new ReplacePasswordPresenter();
    }

    @Override
    public void doAfterRequestSucc(String message) {

        // The message argument is not read; success just finishes the container.
        mContainerView.finish();
    }

    @Override
    public void doAfterGetUserInfo(String userInfo) {
        // The raw user info is saved first, so getUserLoginBean below reads the new value; if no
        // user is logged in the exception is swallowed and the name shown does not change.
        AppConfiguration.getInstance().setUserLoginBeanStr(userInfo).commitSave();
        try {
            UserBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            mUserName.setText(userLoginBean.getUserName());
        } catch (UserNotLoginException ignored) {
        }
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loading the user here, before onCreateView and onViewCreated, means initViews already
        // sees mUserBean.
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
        try {
            mUserBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.personal_center_fragment_replace_password, container, false);
        // Binding here fills the widget fields before onViewCreated calls initUI, which uses them.
        ButterKnife.bind(this, view);
        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

    }

    /**
     * 为 UI 做一些前期工作.
     */
    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        //初始化界面标题栏
        if (mTitleBarManager != null) {
            mTitleBarManager
                    .init()
                    .showSubmitTv(false)
                    .setTitle(com.welbelia.basic.R.string.hkUtils_pc_replace_password);
        }
        // Without a user the title bar is still set up, but the name and avatar are left as the
        // layout defines them.
        if (mUserBean == null) {
            return;
        }

        String userName = mUserBean.getUserName();
        mUserName.setText(userName);

        // Loads the avatar cropped to a circle, with the drawable as the default image.
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.pull_left_user_ic)
                .setRoundedCircle()
                .display(mUserPictureIv, mUserBean.getAvatar());
    }

    private void setOnInteractListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so each submit sends the current text; no
                // check is made here, and empty strings go straight to editPasswordV3.
                String newPassword = mNewPassword.getText().toString();
                String oldPassword = mUserPassword.getText().toString();
                String newPasswordAgain = mNewPasswordAgain.getText().toString();
                presenter.editPasswordV3(mContainerView , oldPassword,newPassword,newPasswordAgain);
            }

        };
        mSubmitBtn.setOnClickListener(listener);
        // When a title bar is present, its submit action shares this listener, so both ways of
        // submitting send the same three fields.
        if (mTitleBarManager != null) {
            mTitleBarManager.clickSubmitTv(listener);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each page start here is paired with a page end under the same name in onPause.
        MobclickAgent.onPageStart("重置密码");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置密码");
        MobclickAgent.onPause(getActivity());
        // Hides the soft keyboard for each of the three inputs so it does not stay open after the
        // page leaves the screen.
        SysRes.showSoftInputOrNot(mUserPassword, false);
        SysRes.showSoftInputOrNot(mNewPassword, false);
        SysRes.showSoftInputOrNot(mNewPasswordAgain, false);
    }

    @Override
    public void onDestroyView() {
        // The null and attachment check skips detaching when the presenter was never created or is
        // already detached.
        if (presenter != null && presenter.isViewAttached())
            presenter.detachView(false);
        super.onDestroyView();
    }

    //***********************************************************************************************************************************

    public static class Builder extends PersonalCenterFragmentBuilder<ReplacePasswordFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ReplacePasswordFragment create() {
            ReplacePasswordFragment fragment = new ReplacePasswordFragment();
            // The fragment reads no arguments, so an empty bundle is enough.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
