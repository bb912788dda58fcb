/*
 * Photo editing page that shows a picture from the presenter in a hand-drawing view and lets the
 * user unlock drawing, step back or forward through strokes, and confirm. The Builder puts the
 * image path into the arguments, and createPresenter passes it to the presenter. After the view is
 * created, widgets are bound and listeners set before presenter.updateUI runs. showPictureEditorUi
 * loads the bitmap with editing locked until the edit prompt is tapped. On confirm, a loading
 * dialog appears and the drawn bitmap is handed to the presenter as an Observable that is read
 * only when it is subscribed.
 */
package com.welbelia.fun.feedback.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.feedback.presenter.editor.PictureEditorPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.PictureEditorView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import rx.Observable;
import rx.Subscriber;

/**
 * 编辑照片页面
 */
public class PictureEditorFragment
        extends MalfunctionBaseFragment<PictureEditorView,PictureEditorPresenter>
        implements PictureEditorView{

    public static final String PAGE_TAG = PictureEditorFragment.class.getSimpleName();
    /**
     * Written by Builder.create and read by createPresenter through this same constant, so only
     * the constant has to match on both sides.
     */
    public static final String ARG_IMAGE_PATH = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";
    Button mConfirmBtn;
    /**
     * Drawing surface; its picture is set in showPictureEditorUi and its result is read on
     * confirm.
     */
    private HandWrite mHandWrite;
    private ImageView mPreviousStep;
    private ImageView mNextStep;
    private TextView mClickEdit;

    public static class Builder extends MalfunctionFragmentBuilder<PictureEditorFragment> {

        private String mImagePath;

        public Builder(Context context, String ImagePath) {
            super(context);
            this.mImagePath = ImagePath;
        }

        @Override
        public PictureEditorFragment create() {
            PictureEditorFragment pictureEditorFragment = new PictureEditorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMAGE_PATH, mImagePath);
            pictureEditorFragment.setArguments(args);
            return pictureEditorFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    /********************************************************************************
     *                            Lifecycle
     ********************************************************************************/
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
        return inflater.inflate(R.layout.feedback_fragment_edit_image, container, false);
    }

    @Override
    public PictureEditorPresenter createPresenter() {
        // Path stored by Builder.create; the presenter is built around it.
        String mImagePath = getArguments().getString(ARG_IMAGE_PATH);
        return new PictureEditorPresenter(mImagePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见回馈图片编辑页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见回馈图片编辑页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction, so the widgets are bound before the presenter is asked to update
        // the page.
        presenter.updateUI();
    }

    /********************************************************************************
     *                              UI Action
     ********************************************************************************/
    private void uiAction() {
        findViews(getView());
        initUI();
    }

    // 找到所有交互控件，将其设为成员变量
    private void findViews(View v) {
        ButterKnife.bind(this, v);
        // These views are looked up in the activity's hierarchy, not the fragment view, so their
        // ids must be found there.
        mHandWrite = (HandWrite) getActivity().findViewById(R.id.hand_write);
        mPreviousStep = (ImageView) getActivity().findViewById(R.id.previous_step);
        mNextStep = (ImageView) getActivity().findViewById(R.id.next_step);
        mClickEdit = (TextView) getActivity().findViewById(R.id.click_to_edit);
        mConfirmBtn = (Button)getActivity().findViewById(R.id.confirmBtn_malfunction_fragment_edit_image);
    }

    @Override
    public void closePage() {
        // Leaving the page is handled by the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void showPictureEditorUi() {
        Bitmap bitmapNew = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmapNew);
        // Drawing starts disabled; only a tap on the edit prompt enables it.
        mHandWrite.setEditEnable(false);
    }

    private void initArgs() {
    }

    // 初始化所有交互控件的UI状态
    private void initUI() {
        SkinManager.getInstance().register(getActivity());
        mToolBarManager.setTitle(getActivity().getString(R.string.malfunction_edit_images));
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(true);
                // The Observable is lazy: mHandWrite.getBitmap runs only when the presenter
                // subscribes, on that subscription's thread, and emits exactly one bitmap before
                // completing.
                Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        subscriber.onNext(mHandWrite.getBitmap());
                        subscriber.onCompleted();
                    }
                });
                presenter.submitPicture(bitmapObservable);
            }
             });
        mClickEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the prompt, so entering edit mode is a one-time action.
                mClickEdit.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        });
        mPreviousStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping through strokes is left entirely to the drawing view.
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

}
