/*
 * Shows the first-run disclaimer in three steps, all rendered as HTML in one WebView, with the
 * visible buttons switched as the steps advance. On view creation GetFirstDisclaimerPresenter
 * fetches content of type "356"; the first agree button starts UMConfigure and asks the
 * DisclaimerPresenter for its disclaimer, which showDisclaimerUi renders before revealing the
 * second button. The second button fetches type "357", and its success reveals the checkbox
 * section. There, the first checkbox enables the final button and the second sets the static
 * mAgreepromotional flag. The final button starts MainActivity, saves the first-warning flag and
 * finishes the host activity 500 ms later.
 */
package com.welbelia.basic.fun.login.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.basic.fun.login.view.base.LoginBaseFragment;
import com.welbelia.basic.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.ResultBean;
import com.welbelia.basic.fun.other.presenter.GetFirstDisclaimerPresenter;
import com.welbelia.basic.fun.other.view.inter.GetFirstDisclaimerView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.commonsdk.UMConfigure;

public class UserDisclaimerFragment extends LoginBaseFragment<DisclaimerView, DisclaimerPresenter<DisclaimerView>> implements DisclaimerView,GetFirstDisclaimerView {

    public static final String PAGE_TAG = UserDisclaimerFragment.class.getSimpleName();
    /**
     * 1 when the second checkbox was last left checked, otherwise 0. It changes only when that
     * checkbox is clicked, and being static it keeps its value for the life of the process.
     */
    public static int mAgreepromotional=0;
    private WebView mMsgWv;
    TextView mAgreeBtn1;
    private TextView mAgreeBtn2;
    private TextView mAgreeBtn3;
    private CheckBox mAgreeDisclaimerCb1;
    private CheckBox mAgreeDisclaimerCb2;
    private LinearLayout mAgreeLl3;
    private GetFirstDisclaimerPresenter mGetFirstDisclaimerPresenter;

    @Override
    public void showDisclaimerUi(final String title, final String message) {
        // Renders the message as UTF-8 HTML with no base URL, then hides the first button and
        // shows the second, advancing to the second step.
        mMsgWv.loadDataWithBaseURL(null,message, "text/html", "utf-8",null);
        SysRes.setVisibleOrGone(mAgreeBtn1, false);//First disclaimer agree button
        SysRes.setVisibleOrGone(mAgreeBtn2, true); //Second went to promotional disclaimer
        SysRes.setVisibleOrGone(mAgreeLl3, false);
    }

    /**
     * 显示获取第一次免责声明成功的UI
     * @param arg       参数
     * @param result    返回结果
     */
    @Override
    public void showGetFirstDisclaimerSuccUi(final OtherServerInterface.GetFirstDisclaimerArg arg, final ResultBean result) {
        mMsgWv.loadDataWithBaseURL(null, result.getContent(), "text/html", "utf-8",null);
        // Only the "357" response switches to the checkbox section; for the first "356" load the
        // button visibility is left as it was.
        if(mGetFirstDisclaimerPresenter.getType().equals("357")){
            SysRes.setVisibleOrGone(mAgreeBtn1, false);//First disclaimer agree button
            SysRes.setVisibleOrGone(mAgreeBtn2, false); //Second went to promotional disclaimer
            SysRes.setVisibleOrGone(mAgreeLl3, true);
        }
    }


    /**
     * 显示获取第一次免责声明失败的UI
     *
     * @param arg 参数
     */
    @Override
    public void showGetFirstDisclaimerFailUi(OtherServerInterface.GetFirstDisclaimerArg arg) {

    }

    /**
     * Creates this fragment for the login page host. The builder carries no fields of its own, so
     * writing it to a Parcel stores nothing and rebuilding it from a Parcel reads nothing.
     */
    public static class Builder extends LoginFragmentBuilder<UserDisclaimerFragment> implements Parcelable {

        public Builder(final Context context) {
            super(context);
        }

        @Override
        public UserDisclaimerFragment create() {
            final UserDisclaimerFragment fragment = new UserDisclaimerFragment();
            final Bundle arguments = new Bundle();
            fragment.setArguments(arguments);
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
        public void writeToParcel(Parcel parcel, int i) {

        }

        protected Builder(Parcel in) {
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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

    public UserDisclaimerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.welbelia.kwah.solaria.R.layout.first_login_layout_user_disclaimer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public DisclaimerPresenter createPresenter() {
        return new DisclaimerPresenter<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mMsgWv=view.findViewById(com.welbelia.kwah.solaria.R.id.msgWv_first_login_layout_user_disclaimer);


        this.mAgreeBtn1=view.findViewById(com.welbelia.kwah.solaria.R.id.agreeBtn1_first_login_layout_user_disclaimer);
        this.mAgreeBtn2=view.findViewById(com.welbelia.kwah.solaria.R.id.agreeBtn2_first_login_layout_user_disclaimer);
        this.mAgreeBtn3=view.findViewById(com.welbelia.kwah.solaria.R.id.agreeBtn3_first_login_layout_user_disclaimer);

        this.mAgreeDisclaimerCb1=view.findViewById(com.welbelia.kwah.solaria.R.id.disclaimer1CB_first_login_layout_user_disclaimer);
        this.mAgreeDisclaimerCb2=view.findViewById(com.welbelia.kwah.solaria.R.id.disclaimer2CB_first_login_layout_user_disclaimer);

        this.mAgreeLl3=view.findViewById(com.welbelia.kwah.solaria.R.id.agreeLl3_first_login_layout_user_disclaimer);
        //初始化第一次免责声明的Presenter
        mGetFirstDisclaimerPresenter=new GetFirstDisclaimerPresenter();
        // The presenter must be attached before the request below so its success callback can
        // reach this fragment; it is detached in onDestroyView.
        mGetFirstDisclaimerPresenter.attachView(this);

        //初始值默认加载第一次免责声明内容
        mGetFirstDisclaimerPresenter.setType("356");
        mGetFirstDisclaimerPresenter.GetFirstDisclaimer();
        uiAction();
    }
    void uiAction() {
        initUI();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////// Initialization UI ///////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initUI() {
        // The navigation icon is hidden, so the toolbar offers no up button on this screen.
        mToolBarManager.show()
                .setTitle(getResourceString(com.welbelia.basic.R.string.hkUtils_settings_disclaimer))
                .hideNavigationIcon();
        mAgreeBtn1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The analytics SDK is started only here, after the first agreement.
                UMConfigure.init(getActivity(), 1,"null");
                UMConfigure.setLogEnabled( false );
                presenter.showDisclaimer();
            }
        });
        mAgreeBtn2.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                // Asks for the "357" content; the button visibility changes once
                // showGetFirstDisclaimerSuccUi receives that response.
                mGetFirstDisclaimerPresenter.setType("357");
                mGetFirstDisclaimerPresenter.GetFirstDisclaimer();
            }
        });
        mAgreeBtn3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Starts MainActivity and saves the first-warning flag as true before scheduling
                // this activity to finish.
                MainActivity.start(getContext());
                AppConfiguration.getInstance()
                        .setFirstWarning(true)
                        .commitSave();
                final Runnable removeEstateChildrenTask = new Runnable() {
                    @Override
                    public void run() {
                        // getActivity() is read when the task runs, 500 ms after the click.
                        getActivity().finish();
                    }
                };
                new Handler().postDelayed(removeEstateChildrenTask, 500);
            }
        });
        //选中是点击事件监听
        mAgreeDisclaimerCb1.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setBtnclick();
            }
        });
        mAgreeDisclaimerCb2.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
               if(mAgreeDisclaimerCb2.isChecked()){
                   mAgreepromotional=1;
               }else {
                       mAgreepromotional=0;
               }
            }
        });
    }
    /**
     * Keeps the final agree button enabled exactly while the first checkbox is checked, so the
     * user can only finish after ticking it.
     */
    public void setBtnclick(){
        mAgreeBtn3.setEnabled(mAgreeDisclaimerCb1.isChecked());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGetFirstDisclaimerPresenter.detachView(false);
        ButterKnife.unbind(this);
    }
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
