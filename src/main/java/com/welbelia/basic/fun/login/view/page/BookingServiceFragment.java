/*
 * Shows the booking services home screen as a User module fragment with a login presenter.
 * onAttach runs dataAction, then onCreateView inflates the layout and binds the three rows, and
 * onViewCreated runs uiAction to set the toolbar title and attach row listeners. The conference
 * room row opens the meeting room list through the container's page starter presenter, while the
 * other two rows only show a coming-soon message. On a login success callback it saves the
 * account, finishes the host activity with RESULT_OK and starts MainActivity. The nested Builder
 * creates instances with an empty arguments bundle and can be passed in a Parcel.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.fun.login.presenter.UserLoginPresenter;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.login.view.base.UserBaseFragment;
import com.welbelia.basic.fun.login.view.base.UserFragmentBuilder;
import com.welbelia.basic.fun.login.view.inter.UserLoginView;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.resource.Toast;

import rx.functions.Action1;

import rx_activity_result.Result;

public class BookingServiceFragment
        extends UserBaseFragment<UserLoginView, UserLoginPresenter>
        implements UserLoginView, ForgetPasswordView {
    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = BookingServiceFragment.class.getSimpleName();

    /**
     * Package-private for the generated binder; these rows are null before binding and again after
     * onDestroyView unbinds them.
     */
    RelativeLayout mConferenceRoomRl;
    RelativeLayout mHermesLiveRl;
    RelativeLayout mOtherServicesRl;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the row fields so the fragment does not
        // keep the old view tree.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_fragment_home, container, false);
        // Binds the rows as soon as the view exists; findViews later binds the same view again and
        // assigns the same references.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public UserLoginPresenter createPresenter() {
        JPushInterface.getRegistrationID(getActivity());
        return new UserLoginPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so dataAction must not touch any view.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling super first keeps the base setup ahead of uiAction, and by now getView returns
        // the view inflated in onCreateView.
        uiAction();
    }

    void uiAction() {
        // Binding must come before initUI, since setOnInteractListener reads the row fields.
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.home_Clubhouse);
    }

    private void setOnInteractListener() {
        mConferenceRoomRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation goes through the presenter the container view exposes, not through a
                // direct activity start from this fragment.
                getContainerView().getAppPageStarterPresenter().startAppPage(
                        AppPageUrls.EasyMeeting.MeetingRoomList.newAppLocalInstance());
            }
        });
        mHermesLiveRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfo(com.welbelia.basic.fun.R.string.utils_Coming_Soon);
            }
        });
        mOtherServicesRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfo(com.welbelia.basic.fun.R.string.utils_Coming_Soon);
            }
        });
    }

    private void showCallPhoneDialog(final String phone) {
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(this.getActivity())
                        .setTitle(getResourceString(com.welbelia.basic.fun.R.string.util_toast_dialornot) + phone)
                        .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callPhone(phone);
                            }
                        })
                        .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null);

        showDialog(alertDialog);
    }

    /**
     * 去注册页面
     */
    private void showUserRegisterPage() {
        getContainerView()
                .showUserRegisterPage(getActivity(), this)
                .subscribe(new Action1<Result<BookingServiceFragment>>() {
                    @Override
                    public void call(Result<BookingServiceFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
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

    @Override
    public void showLoginArgUi(UserServerInterface.UserLoginArg arg) {

    }

    @Override
    public void showLoginFailUi(UserServerInterface.UserLoginArg arg) {

    }

    @Override
    public void showLoginSuccUi(UserServerInterface.UserLoginArg arg, UserBean userBean) {
        // On success the toast, the save of the account and the close run in that order.
        Toast.Short(getActivity(), com.welbelia.basic.R.string.login_success);
        // Stores the returned user through the static data model, so the account is kept after
        // this activity closes.
        UserDataManager.sUserDataModel.saveLocalAccount(userBean);
        succ2close();
    }

    private void succ2close() {
        // The result has to be set before finish so the launching page receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        // finish only asks for the activity to close, so getActivity still returns it as the
        // context for starting MainActivity.
        MainActivity.start(getActivity());
    }

    @Override
    public void showFindPassword8EmailUiAction() {
        // Opens the email-based password recovery screen through LoginActivity.
        LoginActivity.startFindPassword8Email(getActivity());
    }

    private void initArgs() {
    }

    /**
     * 必须静态类
     */
    public static class Builder extends UserFragmentBuilder<BookingServiceFragment> implements Parcelable {

        /**
         * The Parcelable contract needs this CREATOR to rebuild a Builder, which it does through
         * the Parcel constructor.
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

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BookingServiceFragment create() {
            // The arguments bundle stays empty, so a fresh fragment carries no input from the
            // builder.
            BookingServiceFragment appPage = new BookingServiceFragment();
            Bundle args = new Bundle();
            appPage.setArguments(args);
            return appPage;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing, so a Builder sent through a
         * Parcel carries no data.
         */
        protected Builder(Parcel in) {
        }


        @Override
        public int describeContents() {
            // Zero says the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }
}
