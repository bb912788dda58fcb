/*
 * Feedback submission page where the user enters a contact name, phone number and email, picks one
 * of three salutations and can toggle whether a reply is wanted. Each change is forwarded to the
 * presenter, which holds the form state. The Builder stores the feedback id in the fragment
 * arguments, and createPresenter reads it back to build the presenter. After the view is created,
 * the widgets are bound, limits and listeners are set, and only then is the presenter asked to
 * update the editor. Resource booleans decide where the submit control sits, whether its enabled
 * state follows validation, whether the reply toggle appears, and where closing the page leads.
 */
package com.welbelia.fun.feedback.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.editor.MalfunctionEditor2Presenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.fun.feedback.view.page.MalfunctionListFragment;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

/**
 * 意见反馈提交页
 */
public class MalfunctionEditor2Fragment
        extends MalfunctionBaseFragment<MalfunctionEditor2View, MalfunctionEditor2Presenter>
        implements MalfunctionEditor2View {

    /**
     * Tag returned by Builder.getPageTag; it is the simple class name.
     */
    public static final String PAGE_TAG = MalfunctionEditor2Fragment.class.getSimpleName();
    /**
     * Contact inputs with their own change listener, which reports a length after each edit; their
     * limits are set in initViews.
     */
    EditTextByBytes mContactNumberEt;
    EditTextByBytes mContactNameEt;
    EditText mContactEmailAddressEt;
    /**
     * Selection markers for the three salutations; setSalutationView selects at most one, because
     * the three strings differ.
     */
    ImageView mSirIv;
    ImageView mMadamIv;
    ImageView mMsIv;
    /**
     * Tap targets for the salutations; each click updates the presenter and the markers together.
     */
    LinearLayout mSirLl;
    LinearLayout mMadamLl;
    LinearLayout mMsLl;
    /**
     * Bottom submit button, made visible and wired only when the toolbar submit is hidden.
     */
    Button mCommitBtn;
    /**
     * Reply toggle row and its indicator; the indicator's selected flag is the only local copy of
     * the toggle value.
     */
    LinearLayout mIfNeedReplyLy;
    ImageView mIfNeedReplyCb;

    /**
     * Creates the page and passes the feedback id through the fragment arguments, which Android
     * keeps when it re-creates the fragment.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor2Fragment>
            implements Parcelable{

        /**
         * Key shared by create, which writes the id, and createPresenter, which reads it.
         */
        public static final String ARG_MALFUNCTION_ID =
                "ARG_MALFUNCTION_ID";

        private String lMalfunctionId;

        public Builder(Context context, String lMalfunctionId) {
            super(context);
            this.lMalfunctionId = lMalfunctionId;
        }

        @Override
        public MalfunctionEditor2Fragment create() {
            // The id has to go into the arguments because createPresenter reads it from there, not
            // from the Builder.
            MalfunctionEditor2Fragment fragment = new MalfunctionEditor2Fragment();
            Bundle args = new Bundle();
            args.putString(ARG_MALFUNCTION_ID, lMalfunctionId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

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


    /********************************************************************************
     *                            Lifecycle                                           *
     ********************************************************************************/

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics timing for this page name; onPause ends the same name, so the two
        // strings must stay identical.
        MobclickAgent.onPageStart("意见回馈提交页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见回馈提交页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.feedback_fragment_editor2, container, false);
    }

    @Override
    public MalfunctionEditor2Presenter createPresenter() {
        // Reads the id that Builder.create stored, so this page should always be created through
        // Builder.
        String lMalfunctionId = getArguments().getString(Builder.ARG_MALFUNCTION_ID);
        return new MalfunctionEditor2Presenter(lMalfunctionId);
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard for each input before the views are torn down, so it does not stay
        // open after the page is gone.
        SysRes.showSoftInputOrNot(mContactNameEt, false);
        SysRes.showSoftInputOrNot(mContactNumberEt, false);
        SysRes.showSoftInputOrNot(mContactEmailAddressEt, false);
        super.onDestroyView();
    }

    /********************************************************************************
     *                            Data Action                                       *
     ********************************************************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing called from here may touch the
        // widgets.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    /********************************************************************************
     *                              UI Action                                       *
     ********************************************************************************/

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Called last so that any view callback the presenter triggers finds the widgets bound and
        // the listeners set. setText on the email field then fires its TextWatcher, which writes
        // the same value back to the presenter.
        presenter.updateMalfunctionEditor();
    }

    // 找到所有交互控件，将其设为成员变量
    private void findViews(View v) {
        mContactNumberEt = (EditTextByBytes) v.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2);
        mContactNameEt = (EditTextByBytes) v.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2);
        mContactEmailAddressEt = (EditText) v.findViewById(R.id.mContactEmailAddressEt_malfunction_fragment_editor2);
        mSirIv = (ImageView) v.findViewById(R.id.mSirIv_malfunction_fragment_editor2);
        mMadamIv = (ImageView) v.findViewById(R.id.mMadamIv_malfunction_fragment_editor2);
        mMsIv = (ImageView) v.findViewById(R.id.mMsIv_malfunction_fragment_editor2);
        mSirLl = (LinearLayout) v.findViewById(R.id.mSirLl_malfunction_fragment_editor2);
        mMadamLl = (LinearLayout) v.findViewById(R.id.mMadamLl_malfunction_fragment_editor2);
        mMsLl = (LinearLayout) v.findViewById(R.id.mMsLl_malfunction_fragment_editor2);
        mCommitBtn = (Button) v.findViewById(R.id.commitBtn_malfunction_fragment_list);
        mIfNeedReplyLy = (LinearLayout) v.findViewById(R.id.if_need_reply_ly_malfunction_fragment_editor2);
        mIfNeedReplyCb = (ImageView) v.findViewById(R.id.if_need_reply_cb_malfunction_fragment_editor2);
    }

    // 初始化所有交互控件的UI状态
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        SkinManager.getInstance().register(getActivity());
        mToolBarManager.setTitle(R.string.malfunction_新事项);
        // Name is capped at 40 and number at 15 through the widget's own limit, not through the
        // EditText maxLength.
        mContactNameEt.setBytesLimit(40);
        mContactNumberEt.setBytesLimit(15);
    }

    // 设置确定按钮状态，如果按状态可以点击，否则按钮禁止
    private void setSubmitBtn() {
        // When this flag is false, the submit controls are never enabled or disabled here and keep
        // their state from the layout.
        if(getResources().getBoolean(R.bool.if_listen_to_submit_btn_status)){
            boolean enable = presenter.isCanSubmitEnable();
            // Toolbar submit and bottom button always receive the same state, whichever of them is
            // visible.
            mToolBarManager.enableSubmit(enable);
            mCommitBtn.setEnabled(enable);
        }
    }

    private void setOnInteractListener() {
        // One flag picks the single submit control: toolbar text when true, bottom button when
        // false. Both trigger the same upload.
        boolean showSubmit = getResources().getBoolean(R.bool.if_show_submit_on_tool_bar);
        // 提交按钮显示在工具栏上或页面底部
        getToolBarManager().showSubmitTv(showSubmit)
                .clickSubmitTv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.uploadAdditionMalfunction();
            }
        });
        SysRes.setVisibleOrGone(mCommitBtn, !showSubmit);
        // Listener is attached only when the button is visible, which matches the visibility set
        // on the line above.
        if(!showSubmit)mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.uploadAdditionMalfunction();
            }
        });
        mSirLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The markers are updated here directly, because nothing in this class redraws
                // them from presenter state after a tap.
                presenter.changeContactSalutation("先生");
                setSalutationView("先生");
            }
        });
        mMadamLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.changeContactSalutation("女士");
                setSalutationView("女士");
            }
        });
        mMsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.changeContactSalutation("小姐");
                setSalutationView("小姐");
            }
        });
        mContactNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteLen) {
                // Sends the whole current text rather than the length it receives, then re-checks
                // whether submit is allowed.
                presenter.changeContactName(mContactNameEt.getText().toString());
                setSubmitBtn();
            }
        });
        mContactNumberEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteLen) {
                presenter.changeContactNumber(mContactNumberEt.getText().toString());
                setSubmitBtn();
            }
        });
        mContactEmailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires on programmatic setText, so the value loaded in
                // showMalfunctionDetailUi goes back to the presenter.
                presenter.changeContactEmailAddress(s.toString());
                setSubmitBtn();
            }
        });
        // The same flag gates showMalfunctionDetailUi, so a hidden toggle is neither wired nor
        // filled in.
        boolean showNeedReply = getResources().getBoolean(R.bool.if_show_need_reply_ly);
        SysRes.setVisibleOrGone(mIfNeedReplyLy, showNeedReply);
        if(showNeedReply){
            // 切换是否需要回复的选中状态
            mIfNeedReplyLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state and sends the new value: for example, an unselected
                    // indicator (false) becomes selected, and the presenter receives true.
                    boolean ifNeedReply = mIfNeedReplyCb.isSelected();
                    mIfNeedReplyCb.setSelected(!ifNeedReply);
                    presenter.changeIfNeedReplyStatus(!ifNeedReply);
                }
            });
        }
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean malfunctionBean) {
        // 设置展示意见基本信息
        String contactName = malfunctionBean.getContactName();
        // Filling the inputs may fire their change listeners, which push the same values back and
        // refresh the submit state.
        mContactNameEt.setText(contactName);
        String contactNumber = malfunctionBean.getContactNumber();
        mContactNumberEt.setText(contactNumber);
        // 设置展示称呼
        setSalutationView(malfunctionBean.getContactSalutation());
        String contactEmailAddress = malfunctionBean.getContactEmailAddress();
        mContactEmailAddressEt.setText(contactEmailAddress);
        if(getResources().getBoolean(R.bool.if_show_need_reply_ly)){
            boolean ifNeedReply = malfunctionBean.isNeedReply();
            mIfNeedReplyCb.setSelected(ifNeedReply);
        }
    }

    private void setSalutationView(String salutation) {
        // 设置是否选中先生、女士、小姐的显示效果
        boolean ifSelect = "先生".equals(salutation);
        mSirIv.setSelected(ifSelect);
        ifSelect = "女士".equals(salutation);
        mMadamIv.setSelected(ifSelect);
        ifSelect = "小姐".equals(salutation);
        mMsIv.setSelected(ifSelect);
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        // 请在这里显示页面详情正在载入中的状态
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        // 请在这里显示页面详情载入失败的状态
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        // 请在这里显示页面载入详情为空的状态
    }

    @Override
    public void showMalfunctionEditor2Ui() {
        // 请在这里显示提交意见完成的状态
    }

    @Override
    public void closePage() {
        // Depending on a resource flag, this either finishes the whole activity or shows the
        // feedback list through its Builder with the fragment stack cleared.
        if(getResources().getBoolean(R.bool.go_back_home_after_malfunction_succ))getActivity().finish();
        else new MalfunctionListFragment.Builder(getActivity()).backIfExistInstack().clearFragmentStack().display();
    }
}
