/*
 * Non-cancelable disclaimer dialog with disagree, agree and close controls over a web-view
 * message. Each control dismisses the dialog and then, when a ViewLister was given, reports which
 * one was pressed. Only the disagree button is throttled. Each show attaches a
 * GetOtherInfoPresenter and requests info type 10. On success, showOtherInfoUi loads the returned
 * HTML into the web view.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 文件描述: 待办交车钥匙箱选择免责声明页面
 */
public class KeyBoxDisclaimerDialog extends CaBaseAlertDialog implements GetOtherInfoView {
    /**
     * Optional; every handler checks for null before calling it.
     */
    private final ViewLister mViewLister;

    private final GetOtherInfoPresenter mGetOtherInfoPresenter;

    Button mDisagreeBtn;
    ImageView mDismissBtn;
    Button mAgreeBtn;
    CaBaseWebview mMsgWv;

    public KeyBoxDisclaimerDialog(Context context, ViewLister viewLister) {
        super(context);
        mViewLister = viewLister;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Cancelable is off, so neither back nor an outside touch closes the dialog; only its
        // controls do.
        setCancelable(false);
        View view = inflater.inflate(R.layout.ful_creator_defect_dialog_key_box_disclaimer, null, false);
        setView(view);
        mDisagreeBtn = (Button) view.findViewById(R.id.disagreeBtn_ful_defect_dialog_key_box_disclaimer);
        mDismissBtn = (ImageView) view.findViewById(R.id.dismissBtn_ful_defect_dialog_key_box_disclaimer);
        mAgreeBtn = (Button) view.findViewById(R.id.agreeBtn_ful_defect_dialog_key_box_disclaimer);
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.msgWv_ful_defect_dialog_key_box_disclaimer);

        // throttleFirst lets the first tap through and ignores further taps for 1000 ms, so
        // onDisagreeBtnClick fires once per burst. Stream errors are only printed.
        RxView.clicks(mDisagreeBtn)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                        if(mViewLister != null) mViewLister.onDisagreeBtnClick();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // No throttle here, so two quick taps on agree can call onAgreeBtnClick twice.
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mViewLister != null) mViewLister.onAgreeBtnClick();
            }
        });

        // The close icon also reports through the listener, unlike a confirm-style button.
        mDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mViewLister != null) mViewLister.onDismissBtnClick();
            }
        });

        // Created once per dialog; it is attached to the view only in show.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    }

    @Override
    public void show() {
        // The window is shown first, then the presenter is attached and type 10 is requested.
        // Every later show repeats both steps.
        super.show();

        mGetOtherInfoPresenter.attachView(this);
        mGetOtherInfoPresenter.getOtherInfo(10);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showOtherInfoUi(int otherInfoType) {
        // The text comes from the presenter's bean; otherInfoType is ignored.
        String letterContent = mGetOtherInfoPresenter.getOtherInfoBean().getContent();
        mMsgWv.loadHtmlContent(letterContent);
    }

    /**
     * Empty, loading and failed outcomes leave the message area untouched.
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


    /**
     * Every callback runs after the dialog has been dismissed.
     */
    public interface ViewLister {
        void onDisagreeBtnClick();

        void onAgreeBtnClick();

        void onDismissBtnClick();
    }
}
