/*
 * Non-cancelable dialog that offers a key appointment button, a key box button, a close button and
 * a confirm button over a web-view message. Each button dismisses the dialog first; three of them
 * then report the choice to the optional ViewLister. The hasKeyBox flag picks which ViewAnimator
 * child is visible. Each show attaches a GetOtherInfoPresenter and requests info type 9. When that
 * request succeeds, the presenter calls showOtherInfoUi, which loads the returned HTML into the
 * web view.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 文件描述: 待办交车预约选择提交钥匙类型对话框
 */
public class ChooseSubmitKeyDialog extends CaBaseAlertDialog implements GetOtherInfoView {
    /**
     * May be null; every click handler checks it before calling.
     */
    private final ViewLister mViewLister;

    private final GetOtherInfoPresenter mGetOtherInfoPresenter;

    Button mKeyAppointmentBtn;
    Button mKeyBoxBtn;
    ImageView mDismissBtn;
    CaBaseWebview mMsgWv;
    ViewAnimator mViewAnimator;
    Button mConfirmBtn;

    public ChooseSubmitKeyDialog(Context context, ViewLister viewLister, boolean hasKeyBox) {
        super(context);
        mViewLister = viewLister;
        LayoutInflater inflater = LayoutInflater.from(context);

        // With cancelable off, the back key and outside touches do not close the dialog, so it
        // closes only through its buttons.
        setCancelable(false);
        View view = inflater.inflate(R.layout.ful_creator_defect_dialog_choose_submit_key, null, false);
        setView(view);
        mKeyAppointmentBtn = (Button) view.findViewById(R.id.keyAppointmentBtn_ful_defect_dialog_choose_submit_key);
        mKeyBoxBtn = (Button) view.findViewById(R.id.keyBoxBtn_ful_defect_dialog_choose_submit_key);
        mDismissBtn = (ImageView) view.findViewById(R.id.dismissBtn_ful_defect_dialog_choose_submit_key);
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.msgWv_ful_defect_dialog_choose_submit_key);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_defect_dialog_choose_submit_key);
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_ful_defect_dialog_choose_submit_key);

        // throttleFirst passes the first click and drops any clicks in the following 1000 ms. A
        // double tap 300 ms apart therefore dismisses once and calls onKeyAppointmentBtnClick
        // once. Errors in the stream are only printed.
        RxView.clicks(mKeyAppointmentBtn)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Dismissing before the callback means the listener runs with this dialog
                        // already closed, so it can open the next dialog.
                        dismiss();
                        if(mViewLister != null) mViewLister.onKeyAppointmentBtnClick();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


        // A plain listener with no throttle, unlike the key appointment button, so rapid taps can
        // reach the callback more than once.
        mKeyBoxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mViewLister != null) mViewLister.onKeyBoxBtnClick();
            }
        });

        mDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mViewLister != null) mViewLister.onDismissBtnClick();
            }
        });

        // Confirm only closes the dialog and tells the listener nothing.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        // hasKeyBox true shows child 0; false shows child 1.
        mViewAnimator.setDisplayedChild(hasKeyBox ? 0 : 1);
    }

    @Override
    public void show() {
        // The dialog is shown before the presenter is attached and the request is sent. A second
        // show attaches again and requests type 9 again.
        super.show();

        mGetOtherInfoPresenter.attachView(this);
        mGetOtherInfoPresenter.getOtherInfo(9);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showOtherInfoUi(int otherInfoType) {
        // The HTML comes from the presenter's stored bean, not from the argument; otherInfoType is
        // ignored.
        String letterContent = mGetOtherInfoPresenter.getOtherInfoBean().getContent();
        mMsgWv.loadHtmlContent(letterContent);
    }

    /**
     * Empty, loading and failed results leave the web view as it was.
     */
    @Override
    public void showEmptyOtherInfoUi(int otherInfoType) {

    }

    @Override
    public void showLoadingOtherInfoUi(int otherInfoType) {
    }

    @Override
    public void showFailOtherInfoUi(int otherInfoType) {
    }


    public interface ViewLister {
        void onKeyAppointmentBtnClick();

        void onKeyBoxBtnClick();

        void onDismissBtnClick();
    }
}
