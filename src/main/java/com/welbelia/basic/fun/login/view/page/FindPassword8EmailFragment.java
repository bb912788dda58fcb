/*
 * Lets a user request a password reset by email. A click on the reset button reaches `onClick`,
 * which sends the trimmed account text to the presenter or, when that text is blank, shows a
 * prompt instead. The presenter replies through `closePage` to leave the page and through
 * `showNotProvideEmailUiAction` when no email is on file. `Builder` creates instances with an
 * empty argument bundle.
 */
package com.welbelia.basic.fun.login.view.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.MerchantModule.bean.ServerResultTypeBean;
import com.welbelia.basic.fun.login.view.base.LoginBaseFragment;
import com.welbelia.basic.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.basic.pc_hk.presenter.FindPassword8EmailPresenter;
import com.welbelia.basic.pc_hk.view.FindPassword8EmailView;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.resource.SysRes;

public class FindPassword8EmailFragment extends
        LoginBaseFragment<FindPassword8EmailView, FindPassword8EmailPresenter> implements
        FindPassword8EmailView {

    public static final String PAGE_TAG = FindPassword8EmailFragment.class.getSimpleName();

    // Bound by the generated ViewBinder
    EditText mResetAccountEt;

    private ServerResultTypeBean mResetPasswordTypeBean;
    String mUserName;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The soft keyboard is hidden before unbinding, while `mResetAccountEt` still refers to
        // the view it belongs to.
        SysRes.showSoftInputOrNot(mResetAccountEt, false);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.login_fragment_forget_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public FindPassword8EmailPresenter createPresenter() {
        return new FindPassword8EmailPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        // The title comes from the basic module's resources, not from the app's `R`.
        mToolBarManager.show().setTitle(com.welbelia.basic.R.string.login_forget_password);
    }

    public void onClick() {
        // Whitespace-only input counts as empty: three spaces, for example, trim to an empty
        // string and produce the enter-account prompt instead of a presenter call.
        if (!TextUtils.isEmpty(mResetAccountEt.getText().toString().trim())) {
            presenter.findLostPassword8EmailV3(mResetAccountEt.getText().toString().trim());
        } else {
            showInfo(getResourceString(com.welbelia.basic.R.string.login_lost_enter_account));
        }
    }

    @Override
    public void closePage() {
        mContainerView.onBackPressed();
    }

    @Override
    public void showNotProvideEmailUiAction() {
        // When the account has no email, the presenter is asked to show its tip.
        presenter.tipOnlyAfterNotProvideEmail();
    }

    @Override
    public void callPsPhone() {

    }

    public static class Builder extends LoginFragmentBuilder<FindPassword8EmailFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public FindPassword8EmailFragment create() {
            // Each call returns a new fragment with an empty arguments bundle.
            FindPassword8EmailFragment fragment = new FindPassword8EmailFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
