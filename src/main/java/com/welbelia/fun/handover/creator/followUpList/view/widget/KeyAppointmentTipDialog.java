/*
 * Non-cancelable tip dialog with one agree button and a web view for its message. Showing it
 * attaches a GetOtherInfoPresenter and requests info type 11. A successful result is loaded as
 * HTML into the web view. Agreeing dismisses the dialog and then calls the listener.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * 文件描述: 钥匙预约提示对话框
 */
public class KeyAppointmentTipDialog extends CaBaseAlertDialog implements GetOtherInfoView {
    /**
     * Must not be null: the agree handler calls it without a check.
     */
    private final ViewLister mViewLister;

    private final GetOtherInfoPresenter mGetOtherInfoPresenter;

    Button mAgreeBtn;
    CaBaseWebview mMsgWv;

    public KeyAppointmentTipDialog(Context context, ViewLister viewLister) {
        super(context);
        mViewLister = viewLister;
        LayoutInflater inflater = LayoutInflater.from(context);

        setCancelable(false);
        View view = inflater.inflate(R.layout.ful_creator_defect_dialog_key_appointment_tip, null, false);
        setView(view);
        mAgreeBtn = (Button) view.findViewById(R.id.agreeBtn_ful_defect_dialog_key_appointment_tip);
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.msgWv_ful_defect_dialog_key_appointment_tip);

        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onAgreeBtnClick runs.
                dismiss();
                mViewLister.onAgreeBtnClick();
            }
        });

        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    }

    @Override
    public void show() {
        // Each show attaches the presenter again and repeats the type 11 request.
        super.show();

        mGetOtherInfoPresenter.attachView(this);
        mGetOtherInfoPresenter.getOtherInfo(11);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showOtherInfoUi(int otherInfoType) {
        // Content is read from the presenter's bean, and otherInfoType is not used.
        String letterContent = mGetOtherInfoPresenter.getOtherInfoBean().getContent();
        mMsgWv.loadHtmlContent(letterContent);
    }

    /**
     * Empty, loading and failed results change nothing on screen.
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
        void onAgreeBtnClick();
    }
}
