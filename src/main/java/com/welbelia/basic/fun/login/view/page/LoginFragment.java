/*
 * Login screen that reads a user name and password, passes them to a LoginPresenter, and closes
 * its activity with RESULT_OK once login succeeds. onCreateView inflates the layout and binds the
 * view fields. onViewCreated then attaches a forgot-password presenter and a disclaimer presenter
 * and fills the form from the values saved in MPSharePreference. On success the parsed user is
 * stored in AppConfiguration. If the first-warning flag is set, a disclaimer upload must succeed
 * before the delayed login broadcast, push registration and finish; otherwise they happen at once.
 * The two extra presenters are detached in onDestroyView.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.basic.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.basic.fun.login.model.MPSharePreference;
import com.welbelia.basic.fun.login.view.base.LoginBaseFragment;
import com.welbelia.basic.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.ResultBean;
import com.welbelia.basic.fun.other.presenter.UpPersonDateDisclaimerPresenter;
import com.welbelia.basic.fun.other.view.inter.UpPersonDateDisclaimerView;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pc_hk.inter.LoginView;
import com.welbelia.basic.pc_hk.presenter.ForgetPasswordPresenter;
import com.welbelia.basic.pc_hk.presenter.LoginPresenter;
import com.welbelia.basic.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for three presenters: the LoginPresenter reached through the presenter field,
 * plus the forgot-password and disclaimer presenters created each time the view is built.
 */
public class LoginFragment
        extends LoginBaseFragment<LoginView, LoginPresenter>
        implements LoginView, ForgetPasswordView, UpPersonDateDisclaimerView {

    /**
     * Request code matched in onActivityResult. A result with this code carries the selected
     * estate, whose phone number is then offered for dialling.
     */
    public static final int REQUEST_CODE_select_estate = 1;
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = LoginFragment.class.getSimpleName();
    // 视图由 LoginFragment$$ViewBinder 绑定
    EditText mEditUserName;
    EditText mEditPassWord;
    Button mBtnLogin;
    ImageView mCloseIv;
    TextView mForgetPassword;
    CheckBox mRememberUsernamePasswordCb;
    TextView mHelpTv;
    CheckBox mRememberUserName;
    CheckBox mRememberPassWord;
    TextView mLoginTipsTv;
    /**
     * Hold the text of the two fields as it was at the moment the login button was pressed.
     */
    private String mUserName;
    private String mPassWord;
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    private UpPersonDateDisclaimerPresenter mUpPersonDateDisclaimerPresenter;

    /**
     * Returns a LoginPresenter with setV3Interface already applied.
     */
    @Override
    public LoginPresenter createPresenter() {
        // 后台配置 master secret（结果未使用）
        ServerUtil.getBgServerOption().getMasterSecret();
        // 前台配置 estate 服务请求参数（结果未使用）
        AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId();
        AppConfiguration.getInstance().getLanguageMode();
        // 创建Presenter 对象
        return new LoginPresenter()
                .setV3Interface();
    }

    /**
     * Parses the JSON user data into a UserBean with Gson and saves it before branching, so both
     * paths see the stored login. When isFirstWarning is true, the disclaimer upload runs with the
     * agreement flag from UserDisclaimerFragment and the new user's id and token, and closing is
     * left to showUpPersonDateDisclaimerSuccUi. Otherwise the broadcast, push registration and
     * finish all happen here.
     */
    @Override
    public void loginSuccess(String data) {
        Toast.Short(mContainerView, com.welbelia.basic.R.string.login_success);
        UserBean lUserBean = new Gson().fromJson(data, new TypeToken<UserBean>() {
        }.getType());

        AppConfiguration
                .getInstance()
                .setUserLoginBean(lUserBean)
                .commitSave()
        ;

        if (AppConfiguration.getInstance().isFirstWarning()) {
            mUpPersonDateDisclaimerPresenter.setAgreepromotional(UserDisclaimerFragment.mAgreepromotional);
            mUpPersonDateDisclaimerPresenter.setUserId(lUserBean.getUserId());
            mUpPersonDateDisclaimerPresenter.setUserToken(lUserBean.getUserToken());
            mUpPersonDateDisclaimerPresenter.UpPersonDateDisclaimer();
        } else {
            // 延迟发送登录广播
            final Intent lLoginIntent = new Intent("android.intent.action.LOGIN_BROADCAST");
            // The broadcast is posted 2000 ms later through a Handler on the calling thread's
            // looper, so it goes out after finish below has been requested. It sends through
            // mContainerView, so that Context must still be usable when the delay ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContainerView.sendBroadcast(lLoginIntent);
                }
            }, 2000);

            // Registers for push, then reports RESULT_OK to whatever started the activity and
            // closes it.
            AppJpushManager.registerJpushManager();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * 保存 estate 信息
     */
    private void saveEstateIfinMultiEstatesApp(String estateString) {
        // Stays null if the text is not valid JSON or any of the five keys is absent, because
        // getString throws JSONException in both cases. Even then the null bean is still passed to
        // setCurrentSelectedEstate and committed.
        EstateBean estateBean = null;
        try {
            JSONObject json = new JSONObject(estateString);
            String mAppEstateId = json.getString("AppEstateId");
            String mEstateId = json.getString("EstateId");
            String mPSCode = json.getString("EstateCode");
            String mAppCode = json.getString("AppCode");
            String mEstateCss = json.getString("EstateCss");

            // The three empty strings fill constructor slots that have no JSON source. The other
            // values go in the order AppEstateId, EstateId, EstateCode, AppCode, EstateCss.
            estateBean = new EstateBean("", mAppEstateId, "", mEstateId, mPSCode, mAppCode, mEstateCss);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppConfiguration
                .getInstance()
                .setCurrentSelectedEstate(estateBean)
                .commitSave();
    }

    /**
     * Runs after the disclaimer upload succeeds. It clears the first-warning flag so later logins
     * take the direct path in loginSuccess, then repeats that path's delayed broadcast, push
     * registration and finish.
     */
    @Override
    public void showUpPersonDateDisclaimerSuccUi(OtherServerInterface.UpPersonDateDisclaimerArg arg, ResultBean resultData) {
        AppConfiguration
                .getInstance()
                .setFirstWarning(false)
                .commitSave();
        final Intent lLoginIntent = new Intent("android.intent.action.LOGIN_BROADCAST");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mContainerView.sendBroadcast(lLoginIntent);
            }
        }, 2000);
        AppJpushManager.registerJpushManager();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * On failure nothing happens, so the activity stays open on the login form.
     */
    @Override
    public void showUpPersonDateDisclaimerFailUi(OtherServerInterface.UpPersonDateDisclaimerArg arg) {

    }

    /**
     * dataAction only calls initArgs, whose body is empty.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    /**
     * Returns the JPush registration id for this device, using mContainerView as the Context.
     */
    @Override
    public String getRegistrationID4Jpush() {
        return JPushInterface.getRegistrationID(mContainerView);
    }

    /**
     * Shows the invalid-account message through the base class's showInfo.
     */
    @Override
    public void showAccountExpiredUiAction() {
        LoginFragment.this.showInfo(getString(com.welbelia.basic.fun.R.string.utils_User_tips_Invalid_account));
    }

    /**
     * Binding here, before onViewCreated, is what makes the ten view fields non-null by the time
     * initViews and the listeners use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用butterKnife
        View lRoot = inflater.inflate(com.welbelia.kwah.solaria.R.layout.login_fragment_main, container, false);
        ButterKnife.bind(this, lRoot);
        return lRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created and attached before uiAction runs, because the form setup
        // and the click handlers may call back into this fragment. onDestroyView detaches them,
        // passing false.
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        mForgetPasswordPresenter.attachView(this);
        mUpPersonDateDisclaimerPresenter = new UpPersonDateDisclaimerPresenter();
        mUpPersonDateDisclaimerPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mForgetPasswordPresenter.detachView(false);
        mUpPersonDateDisclaimerPresenter.detachView(false);
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // remove bar
        mToolBarManager.removeToolBarManager();
        // Reads the saved user name, password and both remember flags, and passes all four with
        // the Context to presenter.init after the tips text is set.
        String lUserName = MPSharePreference.getUsername(mContainerView);
        String lPassword = MPSharePreference.getPassword(mContainerView);
        boolean lIsSaveUsername = MPSharePreference.getUsernameState(mContainerView);
        boolean lIsSavePassword = MPSharePreference.getPasswordState(mContainerView);
        mLoginTipsTv.setText(com.welbelia.basic.R.string.login_tips_no_account);
        presenter.init(mContainerView, lUserName, lPassword, lIsSaveUsername, lIsSavePassword);
    }

    /**
     * Stores the name and its remember flag together. initViews reads them back the next time this
     * screen is built.
     */
    @Override
    public void saveUserNameAndState(String username, boolean isSaveUserName) {
        MPSharePreference.saveUsername(mContainerView, username);
        MPSharePreference.saveUsernameState(mContainerView, isSaveUserName);
    }

    /**
     * Same as saveUserNameAndState, but for the password and its remember flag.
     */
    @Override
    public void savePasswordAndState(String password, boolean isSavePwd) {

        MPSharePreference.savePassword(mContainerView, password);

        MPSharePreference.savePasswordState(mContainerView, isSavePwd);
    }

    /**
     * Clears the name field and appends the saved name only when it is non-empty, so a null or
     * empty name leaves the field blank. The password is set directly.
     */
    @Override
    public void setEtUi(String username, String password) {
        mEditUserName.setText("");
        if (!TextUtils.isEmpty(username)) {
            mEditUserName.append(username);
        }
        mEditPassWord.setText(password);
    }

    @Override
    public void setCbUi(boolean checkSaveUserName, boolean checkSavePwd) {
        mRememberUserName.setChecked(checkSaveUserName);
        mRememberPassWord.setChecked(checkSavePwd);
    }

    /**
     * Reads the field on every call, so the result is the current text rather than the mUserName
     * captured at the last click.
     */
    @Override
    public String getAccountString() {
        return mEditUserName.getText().toString();
    }

    @Override
    public String getPwdString() {
        return mEditPassWord.getText().toString();
    }

    /**
     * Only the positive button calls uiCallBack. The negative button has no listener, so it only
     * dismisses the dialog.
     */
    @Override
    public void showCallSettingPhoneUi(String title, String sure, String cancel, final CallSettingPhonePresenter.UiCallBack uiCallBack) {
        new AlertDialog.Builder(mContainerView).setMessage(title)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uiCallBack.onConfirmBtnClick();
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }

    /**
     * 交互事件
     */
    private void setOnInteractListener() {
        // A CheckBox toggles itself before its click listener runs, so the presenter receives the
        // new checked state.
        mRememberUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean userNameChecked = mRememberUserName.isChecked();
                presenter.clickRemenberUserName(userNameChecked);
            }
        });
        mRememberPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean passWordChecked = mRememberPassWord.isChecked();
                presenter.clickRemenberPassWord(passWordChecked);
            }
        });
        // top closed
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().onBackPressed();
            }
        });

        // 登录
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures both fields, then passes the same values with the Context to
                // doGetUserInfo.
                mUserName = mEditUserName.getText().toString();
                mPassWord = mEditPassWord.getText().toString();
                presenter.doGetUserInfo(mContainerView, mUserName, mPassWord);

            }
        });
        // Forget password
        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the e-mail option and index 1 the call-office option. onBtnItemClick
                // switches on these same indexes, so reordering the array means reordering the
                // cases too.
                String[] btn_titles = {getString(com.welbelia.InboxModule.R.string.login_lost_via_email_registered), getString(com.welbelia.basic.R.string.login_lost_via_call_office)};
                BottomSelectorPopDialog mBottomSelectorPopDialog = new BottomSelectorPopDialog(mContainerView, btn_titles, com.welbelia.basic.fun.R.color.colorAccent);
                mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                    @Override
                    public void onBtnItemClick(int position) {
                        // Any other position matches no case and does nothing.
                        switch (position) {
                            case 0: {
                                LoginFragment.this.showFindPassword8EmailUiAction();
                                break;
                            }
                            case 1: {
                                getContainerView().callPsPhone();
                                break;
                            }
                        }
                    }

                    // Cancelling the selector does nothing further.
                    @Override
                    public void onCancelBtnClick() {

                    }
                }).show();
            }
        });
        // help center
        mHelpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact screen from the hosting activity.
                ContactUsActivity.start(getActivity());
            }
        });
    }


    /**
     * Only REQUEST_CODE_select_estate is handled here. A null intent returns without action;
     * otherwise the returned estate's PS phone number goes to showCallPhoneDialog. Every other
     * request code is passed to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_select_estate:
                if (data == null) {
                    return;
                }
                EstateBean estateBean = data.getParcelableExtra("extra_selected_estate");
                showCallPhoneDialog(estateBean.getPSPhone());
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    /**
     * The title joins the dial prompt string with the number. Yes calls callPhone with that
     * number, No only closes the dialog, and the base class's showDialog displays the builder.
     */
    private void showCallPhoneDialog(final String telephoneNumber) {
        showDialog(new AlertDialog.Builder(mContainerView)
                .setTitle(getResourceString(com.welbelia.basic.fun.R.string.util_toast_dialornot) + telephoneNumber)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(telephoneNumber);
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null));
    }

    @Override
    public void showFindPassword8EmailUiAction() {
        // Shows the e-mail password recovery page built on mContainerView.
        new FindPassword8EmailFragment.Builder(mContainerView)
                .display();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two
        // strings must stay identical for the start and end to pair up.
        MobclickAgent.onPageStart("登录界面");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录界面");
        MobclickAgent.onPause(getActivity());
    }

    private void initArgs() {
    }

    /**
     * Supplies new LoginFragment instances and their page tag to the LoginFragmentBuilder
     * machinery.
     */
    public static class Builder extends LoginFragmentBuilder<LoginFragment> {
        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public LoginFragment create() {
            LoginFragment lFragment = new LoginFragment();
            // An empty Bundle is attached, so getArguments returns non-null even though nothing is
            // read from it.
            Bundle lBundle = new Bundle();
            lFragment.setArguments(lBundle);
            return lFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
