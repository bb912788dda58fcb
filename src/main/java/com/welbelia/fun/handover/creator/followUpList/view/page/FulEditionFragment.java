/*
 * Hosts a picture editor. It loads one image piece from a presenter into a HandWrite canvas and
 * lets the user unlock drawing and step through undo and next_do. It then submits the canvas
 * bitmap back to the presenter. Builder writes the matter id and piece index into the arguments,
 * and onViewCreated reads them, builds and attaches FulPictureEditionPresenter, finds the views,
 * wires the listeners and then asks the presenter to updateUI. onDestroyView detaches the
 * presenter, while onResume and onPause bracket the page for MobclickAgent analytics.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulPictureEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：<p>图片编辑器<p/>
 */
public class FulEditionFragment extends FulBaseFragment implements FulEditView {

    /**
     * Builder.create writes these keys and onViewCreated reads them, so changing one side alone
     * loses the value. When a key is absent, getInt yields 0 and getString yields null.
     */
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";

    private FulPictureEditionPresenter mFulPictureEditionPresenter;
    HandWrite mHandWrite;

    ImageView mPreviousStep;
    ImageView mNextStep;
    LinearLayout mClickEditLl;
    Button mClickEditBtn;
    Button mConfirmBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ful_creator_fragment_edit_image, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here. That holds when the fragment comes from
        // Builder.create; a fragment made any other way throws at this line.
        String matterId = getArguments().getString(ARG_MATTER_ID);
        int picturePieceIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);
        mFulPictureEditionPresenter = new FulPictureEditionPresenter(matterId, picturePieceIndex);
        mFulPictureEditionPresenter.attachView(this);
        // uiAction runs before updateUI, so mHandWrite and the buttons are already found if the
        // presenter calls back into this view, for example through showPictureItemUi.
        uiAction();
        mFulPictureEditionPresenter.updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created in onViewCreated and released here, so its lifetime follows the
        // view rather than the fragment.
        mFulPictureEditionPresenter.detachView(false);
    }


    private void uiAction() {
        findViews(getView());
        // update view status
        initUI();
    }

    private void findViews(View rootView) {
         mHandWrite = (HandWrite) rootView.findViewById(R.id.hand_write);
         mPreviousStep = (ImageView) rootView.findViewById(R.id.previous_step);
         mNextStep = (ImageView) rootView.findViewById(R.id.next_step);
         mClickEditLl = (LinearLayout) rootView.findViewById(R.id.click2EditLl_ful_fragment_edit_image);
         mClickEditBtn = (Button) rootView.findViewById(R.id.click2EditBtn_ful_fragment_edit_image);
         mConfirmBtn = (Button) rootView.findViewById(R.id.confirmBtn_ful_fragment_edit_image);
    }


    @Override
    public void showTextItemUi(String itemData) {
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showPictureItemUi(FulItem itemData) {
        // The itemData argument is not read; the bitmap comes from the presenter's editing piece.
        // Editing starts disabled so that touches do not draw until the click-to-edit overlay
        // turns drawing on.
        Bitmap bitmapSource =  mFulPictureEditionPresenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmapSource);
        mHandWrite.setEditEnable(false);
    }

    /**
     * initial variable view.
     */
    private void initUI() {
        getToolBarManager().setTitle(getString(R.string.ful_pageTitle_Images_Edit));
        // The toolbar confirm is enabled but hidden, so the visible way to submit is the in-page
        // confirm button. Both share the one listener built below.
        getToolBarManager()
                .showConfirmTv(false)
                .setConfirmEnable(true);

        View.OnClickListener confirmBtnListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes the canvas's current bitmap, including any strokes, and hands it
                        // to the presenter. Any follow-up, such as a call to closePage, depends on
                        // the presenter.
                        Bitmap bitmap = mHandWrite.getBitmap();
                        mFulPictureEditionPresenter.submitPicture(bitmap);
                    }
                };

        getToolBarManager().clickConfirmTv(confirmBtnListener);
        mConfirmBtn.setOnClickListener(confirmBtnListener);

        View.OnClickListener clickOnEditListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the hint and enabling HandWrite together keeps the rule that drawing is
                // possible only once the hint is gone.
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }

        };
                /*
                 * 添加开始编辑回调,设置点击编辑按钮隐藏提示以及编辑按钮
                 */
        mClickEditLl.setOnClickListener(clickOnEditListener);
        // Both the overlay and its button start editing, so a tap anywhere on the hint works.
        mClickEditBtn.setOnClickListener(clickOnEditListener);

                /*
                  添加撤销方法和重做方法的回调
                 */
        mPreviousStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two step buttons act only on HandWrite's own state; this fragment keeps no
                // copy of it.
                mHandWrite.undo();
            }
        });

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.next_do();
            }
        });
    }

    /**
     * Builds the fragment with its arguments already filled, which onViewCreated relies on. A
     * fragment created with the bare constructor has no arguments.
     */
    public static class Builder extends FulFragmentBuilder<FulEditionFragment> {

        private String mMatterId;
        private int mPicturePieceIndex;

        public Builder(Context context, String matterId, int picturePieceIndex) {
            super(context);
            mMatterId = matterId;
            mPicturePieceIndex = picturePieceIndex;
        }

        @Override
        public String getPageTag() {
            // PAGE_TAG is the class's simple name, so every instance of this page shares one tag.
            return PAGE_TAG;
        }

        @Override
        public FulEditionFragment create() {
            FulEditionFragment fragment = new FulEditionFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MATTER_ID, mMatterId);
            args.putInt(ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static final String PAGE_TAG =
            FulEditionFragment.class.getSimpleName();


    private void initArgs() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same PAGE_TAG_UMENG label. The
        // two calls must stay paired for the analytics to record this page's visit.
        MobclickAgent.onPageStart(PAGE_TAG_UMENG);
        MobclickAgent.onResume(getActivity());
    }
    private static final String PAGE_TAG_UMENG = "图片编辑";
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_TAG_UMENG);
        MobclickAgent.onPause(getActivity());
    }
}
