/*
 * Non-cancelable guidance dialog with agree, back and close controls and no server-loaded content.
 * Each control first calls its ViewLister callback and then dismisses. That is the reverse of the
 * other dialogs, so listener code runs while this dialog is still showing. The close and back
 * buttons use OnDebouncedClickListener, while agree uses a plain click listener.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 文件描述: 客户交车流程指引弹出框
 */
public class TipsDialog extends CaBaseAlertDialog {
    Context mContext;
    /**
     * Must be non-null; all three handlers call it without checking.
     */
    private ViewLister mViewLister;

    private final ImageView mCloseIv;
    private final Button mAgreeBtn;
    private final Button mBackBtn;

    public TipsDialog(final Context context, final ViewLister viewLister) {
        super(context);
        mViewLister = viewLister;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Back and outside touches cannot close it; only the three controls can.
        setCancelable(false);
        View view = inflater.inflate(R.layout.ful_creator_defect_dialog_tips, null, false);
        setView(view);

        mCloseIv = (ImageView) view.findViewById(R.id.dismissBtn_ful_creator_defect_dialog_tips);
        mBackBtn = (Button) view.findViewById(R.id.backBtn_ful_creator_defect_dialog_tips);
        mAgreeBtn = (Button) view.findViewById(R.id.agreeBtn_ful_creator_defect_dialog_tips);
        // The callback runs before dismiss, so it sees the dialog still open.
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewLister.onOkBtnClicked();
                dismiss();
            }
        });
        // Close and back go through onDebouncedClick rather than onClick.
        mCloseIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mViewLister.onDismissBtnClick();
                dismiss();
            }
        });

        mBackBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mViewLister.onBackClicked();
                dismiss();
            }
        });
    }

    /**
     * Only delegates; unlike the other dialogs, showing fetches nothing.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface ViewLister {
        void onOkBtnClicked();
        void onDismissBtnClick();
        void onBackClicked();
    }
}
