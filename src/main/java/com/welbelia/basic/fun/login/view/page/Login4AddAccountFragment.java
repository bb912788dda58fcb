/*
 * Implements a login screen for adding an account, acting as the view for both a LoginPresenter
 * and a ForgetPasswordPresenter. Once the view exists, widgets are bound and the forget-password
 * presenter is attached. Stored username, password and remember flags are then read from
 * MPSharePreference and passed to presenter.init. The interface callbacks below read the form,
 * fill it, and persist credentials. A login click hands the typed text to presenter.doGetUserInfo,
 * and loginSuccess stores the returned UserBean and opens MainActivity. The forget-password link
 * offers email recovery or a phone-call dialog.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.model.MPSharePreference;
import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.basic.fun.login.view.base.LoginBaseFragment;
import com.welbelia.basic.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.basic.fun.main.view.base.MainActivity;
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

import java.lang.reflect.Type;

public class Login4AddAccountFragment extends LoginBaseFragment<LoginView, LoginPresenter> implements LoginView, ForgetPasswordView {

    // <editor-fold desc="Login fragment boilerplate">
    public static final String PAGE_TAG = Login4AddAccountFragment.class.getSimpleName();

    /**
     * Builds instances of this fragment for the login flow; display and the other navigation come
     * from LoginFragmentBuilder.
     */
    public static class Builder extends LoginFragmentBuilder<Login4AddAccountFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Login4AddAccountFragment create() {
            Login4AddAccountFragment instance = new Login4AddAccountFragment();

            // Attaching an empty Bundle means getArguments returns non-null even though no values
            // are put in it.
            Bundle bundle = new Bundle();
            instance.setArguments(bundle);

            return instance;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
    // </editor-fold>

    EditText mEditUserName;
    /**
     * These widget fields are assigned through ButterKnife.bind in onCreateView, so they are
     * usable only once the view has been created.
     */
    EditText mEditPassWord;
    Button mBtnLogin;
    ImageView mCloseIv;
    TextView mForgetPassword;
    CheckBox mRememberUserName;
    CheckBox mRememberPassWord;
    TextView mLoginTipsTv;
    /**
     * Snapshots of the two edit fields, taken at the moment the login button is clicked.
     */
    private String mUserName;
    private String mPassWord;



    /**
     * Builds the presenter that the base class exposes as presenter. It returns a new
     * LoginPresenter switched to its V3 interface.
     */
    @Override
    public LoginPresenter createPresenter() {
        String serverAppKey = ServerUtil.getBgServerOption().getMasterSecret();
        String serverEstateId = AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId();
        String serverLanguage = String.valueOf(AppConfiguration.getInstance().getLanguageMode());
        return new LoginPresenter().setV3Interface();
    }

    /**
     * The success JSON is parsed with Gson into a UserBean and saved as the local account. The
     * hosting activity's result is set to RESULT_OK before MainActivity is started, so that result
     * is in place for whoever launched this screen.
     */
    @Override
    public void loginSuccess(String jsonResponse) {
        Toast.Short(mContainerView, com.welbelia.basic.R.string.login_success);
        Type type = new TypeToken<UserBean>() {
        }.getType();
        UserBean userBean = new Gson().fromJson(jsonResponse, type);
        UserDataManager.sUserDataModel.saveLocalAccount(userBean);

        getActivity().setResult(Activity.RESULT_OK);
        MainActivity.start(getActivity());
    }

    /**
     * Builds an EstateBean from the top-level keys of the response and saves it as the current
     * estate. getString throws JSONException when any key is missing; the exception is caught, so
     * estateBean is still null when it reaches setCurrentSelectedEstate.
     */
    private void saveEstateIfinMultiEstatesApp(String jsonResponse) {
        EstateBean estateBean = null;
        try {
            JSONObject obj = new JSONObject(jsonResponse);
            String appEstateId = obj.getString("AppEstateId");
            String estateId = obj.getString("EstateId");
            String estateCode = obj.getString("EstateCode");
            String appCode = obj.getString("AppCode");
            String estateCss = obj.getString("EstateCss");
            // The first and third constructor arguments are passed as empty strings; the rest come
            // from the parsed keys in the order they were read.
            estateBean = new EstateBean("", appEstateId, "", estateId, estateCode, appCode, estateCss);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConfiguration.getInstance()
                .setCurrentSelectedEstate(estateBean)
                .commitSave();
    }

    /**
     * Argument handling runs at attach time, before onCreateView, so it cannot touch any widget.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public String getRegistrationID4Jpush() {
        // mContainerView is used as the Context here and in every dialog, toast and preference
        // call in this class.
        return JPushInterface.getRegistrationID(mContainerView);
    }

    @Override
    public void showAccountExpiredUiAction() {
        showInfo(getString(com.welbelia.basic.fun.R.string.utils_User_tips_Invalid_account));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery, not by the inflater.
        View fragmentView = inflater.inflate(com.welbelia.kwah.solaria.R.layout.login_fragment_add_account, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter is created for each view and attached before uiAction runs. It is
        // released by detachView in onDestroyView, so the attach and detach stay paired across
        // view recreation.
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        mForgetPasswordPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mForgetPasswordPresenter.detachView(false);
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Removes the shared toolbar. It then loads the four stored login values and sets the tips
        // text, all before presenter.init receives the stored values.
        mToolBarManager.removeToolBarManager();

        String userName = MPSharePreference.getUsername(mContainerView);
        String password = MPSharePreference.getPassword(mContainerView);
        boolean usernameState = MPSharePreference.getUsernameState(mContainerView);
        boolean passwordState = MPSharePreference.getPasswordState(mContainerView);

        mLoginTipsTv.setText(com.welbelia.basic.R.string.login_tips_no_account);
        presenter.init(mContainerView, userName, password, usernameState, passwordState);
    }

    @Override
    public void saveUserNameAndState(String name, boolean isRemember) {
        // Writes the username and its remember flag together, so the pair read back in initViews
        // stays consistent.
        MPSharePreference.saveUsername(mContainerView, name);
        MPSharePreference.saveUsernameState(mContainerView, isRemember);
    }

    @Override
    public void savePasswordAndState(String pwd, boolean isRemember) {
        MPSharePreference.savePassword(mContainerView, pwd);
        MPSharePreference.savePasswordState(mContainerView, isRemember);
    }

    @Override
    public void setEtUi(String account, String psd) {
        // Clearing and then appending leaves the cursor after the account text. A null or empty
        // account leaves the field blank, because TextUtils.isEmpty covers both cases.
        mEditUserName.setText("");
        if (!TextUtils.isEmpty(account)) {
            mEditUserName.append(account);
        }
        mEditPassWord.setText(psd);
    }

    @Override
    public void setCbUi(boolean isRemenberUserName, boolean isRemenberPassWord) {
        mRememberUserName.setChecked(isRemenberUserName);
        mRememberPassWord.setChecked(isRemenberPassWord);
    }

    @Override
    public String getAccountString() {
        return mEditUserName.getText().toString();
    }

    @Override
    public String getPwdString() {
        return mEditPassWord.getText().toString();
    }

    @Override
    public void showCallSettingPhoneUi(String message, String positiveStr, String nagativeStr, final CallSettingPhonePresenter.UiCallBack uiCallBack) {
        // The negative button has no listener and only dismisses the dialog; the positive button
        // forwards to the caller's UiCallBack.
        AlertDialog alertDialog = new AlertDialog.Builder(mContainerView)
                .setMessage(message).setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uiCallBack.onConfirmBtnClick();
                    }
                })
                .setNegativeButton(nagativeStr, null)
                .show();
    }


    private void setOnInteractListener() {
        mRememberUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles its state before the click listener runs, so isChecked
                // already reflects the new state.
                boolean checked = mRememberUserName.isChecked();
                presenter.clickRemenberUserName(checked);
            }
        });

        mRememberPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = mRememberPassWord.isChecked();
                presenter.clickRemenberPassWord(checked);
            }
        });

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon shuts the whole app rather than just popping this page.
                AppApplication.closeApp();
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time so that the latest edits go to doGetUserInfo.
                mUserName = mEditUserName.getText().toString();
                mPassWord = mEditPassWord.getText().toString();

                presenter.doGetUserInfo(mContainerView, mUserName, mPassWord);
            }
        });

        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array order fixes the positions handled below: index 0 is the email option
                // and index 1 is the call-office option.
                String[] btnTexts = {getString(com.welbelia.InboxModule.R.string.login_lost_via_email_registered), getString(com.welbelia.basic.R.string.login_lost_via_call_office)};
                BottomSelectorPopDialog dialog = new BottomSelectorPopDialog(mContainerView, btnTexts, com.welbelia.basic.fun.R.color.colorAccent);
                dialog.setListener(new BottomSelectorPopDialog.Listener() {
                    @Override
                    public void onBtnItemClick(int position) {
                        switch (position) {
                            case 0:
                                showFindPassword8EmailUiAction();
                                break;
                            case 1:
                                // Call the head office
                                showCallPhoneDialog("12345678");
                                break;
                        }
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * Only REQUEST_CODE_select_estate is handled here; any other code goes to the superclass. A
     * null Intent returns early. Otherwise the selected EstateBean is read from
     * "extra_selected_estate" and its getPSPhone number is offered in the call dialog.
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
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    private void showCallPhoneDialog(final String phone) {
        // The title is the dial prompt string with the phone number appended. Choosing yes runs
        // callPhone with that same number, and choosing no just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContainerView)
                .setTitle(getResourceString(com.welbelia.basic.fun.R.string.util_toast_dialornot) + phone)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(phone);
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null);
        showDialog(builder);
    }

    /**
     * Created in onViewCreated and detached in onDestroyView, so it is only non-null while the
     * view exists.
     */
    private ForgetPasswordPresenter mForgetPasswordPresenter;

    @Override
    public void showFindPassword8EmailUiAction() {
        // Opens the email-based password recovery page through its own Builder.
        new FindPassword8EmailFragment.Builder(mContainerView).display();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here and the page-end call in onPause use the same page name, so
        // each visible period is timed as one analytics page view.
        MobclickAgent.onPageStart("登录界面");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录界面");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Request code that onActivityResult matches to handle an estate-selection result.
     */
    public static final int REQUEST_CODE_select_estate = 1;
    private void initArgs() {
    }
}
