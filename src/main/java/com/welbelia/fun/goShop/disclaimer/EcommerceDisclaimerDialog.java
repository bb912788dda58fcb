/*
 * Shows a disclaimer dialog with a title, body text, a "don't remind next time" checkbox, confirm
 * and more-details buttons and a close icon, and forwards the user's choices to a ViewLister. The
 * constructor inflates the layout, binds every view and wires all click handlers, so setTitleTv
 * and setContentTv can be called at any time after construction. Confirm closes the dialog and
 * reports the checkbox state. More-details reports without closing, and the close icon only
 * closes.
 */
package com.welbelia.fun.goShop.disclaimer;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.goShop.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EcommerceDisclaimerDialog extends AlertDialog {
    private final EcommerceDisclaimerView.ViewLister mViewLister;
    private final EcommerceDisclaimerView.ViewCloseLister mViewCloseLister;
    TextView mTitleTv;
    TextView mContentTv;
    Button mConfirmBan;
    Button mMoreDetailsBtn;
    CheckBox mRemindNextTimeCb;
    ImageView mDismissIv;


    public EcommerceDisclaimerDialog(final Context context, final EcommerceDisclaimerView.ViewLister lister, final EcommerceDisclaimerView.ViewCloseLister closeLister) {
        super(context);
        mViewLister = lister;
        mViewCloseLister = closeLister;
        View layoutRoot = LayoutInflater.from(context).inflate(R.layout.ec_disclaimer_layout_ecommerce_disclaimer_dialog, null, false);
        setView(layoutRoot);
        mTitleTv = (TextView) layoutRoot.findViewById(R.id.textView27);
        mContentTv = (TextView) layoutRoot.findViewById(R.id.textView28);
        mConfirmBan = (Button) layoutRoot.findViewById(R.id.confirmBtn_main_layout_ecommerce_disclaimer_dialog);
        mMoreDetailsBtn = (Button) layoutRoot.findViewById(R.id.MoreDetailsBtn_main_layout_ecommerce_disclaimer_dialog);
        mRemindNextTimeCb = (CheckBox) layoutRoot.findViewById(R.id.remindNextTimeCb_main_layout_ecommerce_disclaimer_dialog);
        mDismissIv = (ImageView) layoutRoot.findViewById(R.id.DismissIv_main_layout_ecommerce_disclaimer_dialog);
        //rx一次抗抖
        RxView.clicks(mConfirmBan)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)//设定一秒钟抗抖
                .subscribe(new Action1<Void>() {
                    // throttleFirst lets through only the first click in each 1000 ms window, so a
                    // quick double tap reaches this once and the listener is not called twice.
                    @Override
                    public void call(Void aVoid) {
                        // The dialog is dismissed before the listener runs, and the checkbox is
                        // read at click time, so the value passed is whatever the user left
                        // ticked.
                        dismiss();
                        mViewLister.onConfirmBtnClick(mRemindNextTimeCb.isChecked());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the click stream are only printed; by Rx rules the
                        // subscription then ends, and later confirm clicks are no longer
                        // delivered.
                        throwable.printStackTrace();
                    }
                });
        mDismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither listener method runs here, so the checkbox state is discarded and
                // nothing is saved.
                dismiss();
            }
        });

        mMoreDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays showing; what is displayed next is up to the listener.
                mViewLister.onMoreDetailBtnClick();
            }
        });
    }

    public void setTitleTv(String title) {
        mTitleTv.setText(title);
    }

    public void setContentTv(String content) {
        mContentTv.setText(content);
    }


}
