/*
 * Hosts a page for composing a sports-circle post: the user enters a remark capped at 1000 bytes
 * and picks images, then a throttled commit button hands both to the presenter for upload. The
 * nested Builder puts the post id into the fragment's arguments, and createPresenter reads it back
 * to build the presenter. Setup runs in two steps: onAttach runs the argument step, and
 * onViewCreated binds the views, wires the listeners and then asks the presenter to fill the
 * editor. Going back with a non-empty draft opens a confirm dialog, and confirming finishes the
 * whole hosting activity.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.ScMessageEditorPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageBaseFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageFragmentBuilder;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageEditorView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 撰写运动圈动态的页面Fragment
 *
 */
public class ScMessageEditorFragment extends ScMessageBaseFragment<ScMessageEditorView, ScMessageEditorPresenter>
        implements ScMessageEditorView{
    /**
     * Simple class name, which Builder.getPageTag returns as the page tag.
     */
    public static final String PAGE_TAG = ScMessageEditorFragment.class.getSimpleName();

    Button mCommitBtn;
    /**
     * Built on first use in showDialog4Exist and reused for later back presses.
     */
    private AlertDialog mExistDialog;
    MultiImageLy mMultiImageCv;
    EditTextByBytes mRemarkEt;
    TextView mTipTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_message_fragment_editor, container, false);
    }

    @Override
    public ScMessageEditorPresenter createPresenter() {
        // Arguments must have been set, which Builder.create does; a fragment built any other way
        // has no arguments and this line throws. A Builder from newAdditionInstance puts a null id
        // here.
        String scMessageId = getArguments().getString(Builder.ARG_ScMessageId);
        return new ScMessageEditorPresenter(scMessageId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, because uiAction calls getView() and findViewById on it.
        uiAction();
    }

    void uiAction() {
        // Views must be bound before initUI, since initViews and the listeners use these fields;
        // the presenter call comes last so its callbacks find a ready UI.
        findViews(getView());
        initUI();
        presenter.updateScMessageEditor();
    }

    private void findViews(View rootView) {
        mRemarkEt = (EditTextByBytes) rootView.findViewById(R.id.remarkEt_sc_message_fragment_editor);
        mTipTv = (TextView) rootView.findViewById(R.id.tipTv_sc_message_fragment_editor);
        mMultiImageCv = (MultiImageLy) rootView.findViewById(R.id
                .MultiImageCv_sc_message_fragment_editor);
        mCommitBtn = (Button) rootView.findViewById(R.id.commitBtn_sc_message_fragment_editor);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(getString(R.string.sc_message_publish_circle_title));

        mMultiImageCv.initView(3, 9);

        // At two bytes per character, this allows at most 500 characters.
        mRemarkEt.setBytesLimit(1000);
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCnt) {
                // 剩余可输入字数，按每字两字节计算
                String leftCntStr = String.valueOf((1000 - bytesCnt) / 2);
                String tipStr = String.format(getString(R.string.sc_message_publish_circle_left_input_cnt),
                        leftCntStr);
                mTipTv.setText(tipStr);
            }
        });
    }

    private void setOnInteractListener() {
        RxView.clicks(mCommitBtn)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String remark = getRemark();
                        ArrayList<String> imgLocalPaths = mMultiImageCv.getLocalBitmapPathList();
                        // The remark is trimmed, so leading and trailing whitespace is never sent.
                        presenter.uploadEditedScMessage(remark, imgLocalPaths);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Under RxJava an error ends this subscription, and the button then stops
                        // reacting to clicks.
                        throwable.printStackTrace();
                    }
                });
    }

    /*===================================================*/
    /****************  ScMessageEditorView  **************/
    //*=================================================**//
    @Override
    public void showEmptyScMessageDetailUi() {

    }

    @Override
    public void showLoadingScMessageDetailUi() {

    }

    @Override
    public void showFailScMessageDetailUi() {

    }

    @Override
    public void showScMessageDetailUi(ScMessageBean scMessageBean) {

    }

    @Override
    public void showScMessageModificationUi(ScMessageServerInterface.UploadScMessageArg modArg) {

    }

    @Override
    public void showScMessageAdditionUi() {

    }

    @Override
    public void closePage() {
        // Finishes the activity right away, with no confirm dialog, unlike a back press with a
        // draft.
        req2ConfirmExist();
    }

    /*===================================================*/
    /*****************  compound control  ***************/
    /*=================================================*/
    @Override
    public boolean onBackPressed() {
        // Hides the soft keyboard first so it does not stay over the dialog or the previous page.
        SysRes.showSoftInputOrNot(mRemarkEt, false);

        String remark = getRemark();
        ArrayList<String> imgLocalPaths = mMultiImageCv.getLocalBitmapPathList();
        // A remark of only whitespace trims to empty, so with no images it counts as an empty
        // draft and back proceeds normally.
        boolean isEmptyDraft = TextUtils.isEmpty(remark) && imgLocalPaths.size() == 0;
        if (isEmptyDraft) {
            return super.onBackPressed();
        } else {
            showDialog4Exist();
            // Returning true consumes the back press, so the page stays open until the user
            // confirms in the dialog.
            return true;
        }
    }

    private String getRemark() {
        String remark = mRemarkEt.getText().toString();
        remark = remark.trim();
        return remark;
    }

    private void showDialog4Exist() {
        if (mExistDialog == null) {
            mExistDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.sc_message_exit_edit_dialog_title))
                    .setPositiveButton(R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    req2ConfirmExist();
                                }
                            })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }
        mExistDialog.show();
    }

    private void req2ConfirmExist() {
        // Finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    //*=========================================*//
    //*************  init args  ***************//
    //*=========================================*//
    private void initArgs() {

    }

    public static class Builder
            extends ScMessageFragmentBuilder<ScMessageEditorFragment>
            implements Parcelable {
        /**
         * Bundle key that create writes and createPresenter reads, so the two must use the same
         * constant.
         */
        public static final String ARG_ScMessageId = "ARG_ScMessageId";

        public static Builder newAdditionInstance() {
            // The Parcel constructor does nothing with its argument, so mScMessageId stays null,
            // and create then stores a null id.
            return new Builder((Parcel) null);
        }

        /**
         * Post id handed to the fragment; only the public constructor sets it.
         */
        private String mScMessageId;

        public Builder(Context context, String scMessageId) {
            super(context);
            mScMessageId = scMessageId;
        }

        @Override
        public ScMessageEditorFragment create() {
            ScMessageEditorFragment fragment = new ScMessageEditorFragment();

            Bundle args = new Bundle();
            // Builds a new Bundle for each call, so every fragment this Builder creates gets its
            // own copy of the id.
            args.putString(ARG_ScMessageId, mScMessageId);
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

        public static final Parcelable.Creator<Builder> CREATOR
                = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                // Goes through the protected Parcel constructor, so a restored Builder has a null
                // mScMessageId.
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
