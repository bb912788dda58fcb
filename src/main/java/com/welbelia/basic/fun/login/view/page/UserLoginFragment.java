/*
 * Login page that reads an account and password, passes them to UserLoginPresenter, and closes
 * itself into the main activity on success. onAttach runs the empty argument step, onCreateView
 * inflates and binds the views, and onViewCreated hides the toolbar, wires the listeners and then
 * asks the presenter to refresh the stored login arguments, which come back through
 * showLoginArgUi. Forgotten passwords are handled through a bottom selector that offers either
 * email recovery or a call dialog.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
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
import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.fun.login.presenter.UserLoginPresenter;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.login.view.base.UserBaseFragment;
import com.welbelia.basic.fun.login.view.base.UserFragmentBuilder;
import com.welbelia.basic.fun.login.view.inter.UserLoginView;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.resource.Toast;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 用户登录页面
 */
public class UserLoginFragment extends UserBaseFragment<UserLoginView, UserLoginPresenter> implements UserLoginView,ForgetPasswordView {

    /**
     * The simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = UserLoginFragment.class.getSimpleName();                    //页面标签

    /**
     * These fields are package-private so the generated binder can assign them; they are non-null
     * only between bind and unbind.
     */
    EditText mUserNameEt;      //用户账号

    EditText mPasswordEt;      //用户密码

    Button mLoginBtn;          //登录button

    ImageView mCloseIv;        //关闭页面

    TextView mForgetPassword;  //忘记密码

    CheckBox mRememberUserName;//记住用户名

    CheckBox mRememberPassWord;//记住密码

    TextView mLoginTipsTv;     //登录提示

    /**
     * Unbinding after the superclass call nulls all bound fields, so listeners or presenter
     * callbacks arriving later would hit null views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself. Binding here makes the fields usable before onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView =  inflater.inflate(R.layout.login_fragment_add_account,container,false);
        ButterKnife.bind(this,parentView);
        return parentView;
    }

    /**
     * First asks JPush for the registration id of the host activity, so getActivity must already
     * be non-null, then returns a new presenter.
     */
    @Override
    public UserLoginPresenter createPresenter() {
        JPushInterface.getRegistrationID(getActivity());
        return new UserLoginPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * initArgs is empty, so nothing is read from the arguments that Builder.create sets.
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * The order matters: bind, then register listeners on the bound fields, then ask the presenter
     * for login arguments last, so showLoginArgUi writes into views that already exist.
     */
    void uiAction() {
        View parentView = getView();
        findViews(parentView);
        initUI();
        presenter.updateLoginArg(); //更新用户登录参数
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this,rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Only hides the shared toolbar, since this page has its own close button.
     */
    private void initViews() {
        getToolBarManager().dismissToolBarView();
    }

    private void setOnInteractListener() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() { //用户登录
            @Override
            public void onClick(View v) {
                // The raw text is passed on unchecked; an empty field reaches the presenter as an
                // empty string.
                String userName = mUserNameEt.getText().toString();
                String password = mPasswordEt.getText().toString();
                presenter.login(userName,password);
            }
        });

        mForgetPassword.setOnClickListener(new View.OnClickListener() {      //忘记密码
            @Override
            public void onClick(View v) {
                // The array order defines the positions used in the switch below: index 0 is email
                // recovery and index 1 is the call option.
                String[] stringItems = {getString(com.welbelia.InboxModule.R.string.login_lost_via_email_registered),
                        getString(com.welbelia.basic.R.string.login_lost_via_call_office)};

                //候选按钮列表
                BottomSelectorPopDialog dailog = new BottomSelectorPopDialog(getActivity(), stringItems, com.welbelia.basic.fun.R.color.colorAccent);
                dailog.setListener(new BottomSelectorPopDialog.Listener() {
                    @Override
                    public void onBtnItemClick(int position) {
                        // Positions follow stringItems; for example, tapping the second item gives
                        // 1 and opens the call dialog. Any other position does nothing.
                        switch (position){
                            case 0:
                                showFindPassword8EmailUiAction();
                                break;
                            case 1:
                                showCallPhoneDialog("55501234");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelBtnClick() {
                        //取消按钮被点击
                    }
                });
                dailog.show();

            }
        });

        //关闭页面
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面返回
                getContainerView().pageBack();
            }
        });
    }

    /**
     * The title is the prompt string followed directly by the number. Yes dials that same number
     * through callPhone, while No has a null listener and only closes the dialog.
     */
    private void showCallPhoneDialog(final String psPhone) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getResourceString(com.welbelia.basic.fun.R.string.util_toast_dialornot) + psPhone)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(psPhone);
                    }
                }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null);
        showDialog(builder);
    }

    /**
     * Opens registration and waits for its result. Only RESULT_OK closes the login page, and it
     * does this through result.targetUI(), not this. Other result codes are ignored, and errors
     * are only printed.
     */
    private void showUserRegisterPage() {
        getContainerView().showUserRegisterPage(getActivity(),this)
                .subscribe(new Action1<Result<UserLoginFragment>>() {
                    @Override
                    public void call(Result<UserLoginFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK){
                            //成功结果关闭用户登录界面
                            result.targetUI().succ2close();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Saves the account locally, stores the user bean in AppConfiguration and persists it with
     * commitSave, registers the push account, and then closes this page.
     */
    @Override
    public void showLoginSuccUi(UserServerInterface.UserLoginArg userLoginArg, UserBean userBean) {
        //展示登录成功界面
        Toast.Short(getActivity(), com.welbelia.basic.R.string.login_success);

        //保存特殊的用户数据
        UserDataManager.sUserDataModel.saveLocalAccount(userBean);  //保存用户数据
        AppConfiguration.getInstance().setUserLoginBean(userBean).commitSave();

        //注册jpush用户账号
        AppJpushManager.registerJpushManager();

        //关闭登录界面
        succ2close();

    }

    /**
     * setResult must come before finish so that the caller receives RESULT_OK. finish only
     * schedules the close, so getActivity still returns the host for MainActivity.start.
     */
    private void succ2close() {
        //设置结果
        getActivity().setResult(Activity.RESULT_OK);  //设置结果为成功
        getActivity().finish();              //页面关闭

        //打开mainActivity
        MainActivity.start(getActivity());
    }

    /**
     * A failed login leaves the form and its contents unchanged.
     */
    @Override
    public void showLoginFailUi(UserServerInterface.UserLoginArg userLoginArg) {

    }

    /**
     * Overwrites both fields with the stored account and password, and needs the views to be bound
     * already.
     */
    @Override
    public void showLoginArgUi(UserServerInterface.UserLoginArg loginArg) {
        //显示登录参数
        mUserNameEt.setText(loginArg.getUserAccount());
        mPasswordEt.setText(loginArg.getPassword());
    }

    /**
     * Delegates to LoginActivity, which starts the email-based password recovery from the host
     * activity.
     */
    @Override
    public void showFindPassword8EmailUiAction() {
         //去忘记密码界面
         LoginActivity.startFindPassword8Email(getActivity());
    }

    private void initArgs() {

    }

    /**
     * Creates the fragment with an empty argument Bundle and reports PAGE_TAG. As a Parcelable it
     * carries no state: writeToParcel writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder extends UserFragmentBuilder<UserLoginFragment> implements Parcelable{

        public Builder(Context context) {
            super(context);
        }

        @Override
        public UserLoginFragment create() {
            UserLoginFragment fragment = new UserLoginFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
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

        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable requires this CREATOR to rebuild a Builder from a Parcel or to size arrays of
         * Builders.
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
