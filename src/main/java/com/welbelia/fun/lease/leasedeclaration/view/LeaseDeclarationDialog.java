/*
 * Builds an AlertDialog around an inflated layout that holds a ViewAnimator and a WebView, and
 * shows it at once, because the constructor runs all setup. The agree button closes the dialog,
 * then passes its click to the caller's listener if one was given. When forceAgree is true the
 * dialog can't be cancelled and the button keeps its layout text; otherwise it shows the confirm
 * string. Later calls swap the HTML body, switch the animator's child, or show and hide the
 * dialog.
 */
package com.welbelia.fun.lease.leasedeclaration.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.impl.R;

public class LeaseDeclarationDialog {
    private static LeaseDeclarationDialog instance;
    private AlertDialog lDialog;
    private ViewAnimator mViewAnimator;
    private WebView msg_wv;

    public LeaseDeclarationDialog(Context context, String title, boolean forceAgree, View.OnClickListener confirmBtnListener) {
        initLeaseDeclarationDialog(context, title, forceAgree, confirmBtnListener);
    }

    public void setViewAnimatorChild(int index) {
        mViewAnimator.setDisplayedChild(index);
    }

    public void setContent(String content){
        // With a null base URL the WebView treats the page as about:blank and reads the string as
        // UTF-8 HTML.
        msg_wv.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
    }

    public void initLeaseDeclarationDialog(Context context, String title, boolean forceAgree, View.OnClickListener confirmBtnListener) {
        View view = View.inflate(context, R.layout.lease_layout_declaration_dialog, null);
        lDialog = new AlertDialog.Builder(context).create();
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_lease_layout_declaration);
        msg_wv = (WebView) view.findViewById(R.id.msgWv_lease_layout_declaration_dialog);
        TextView agreeBtn = (TextView) view.findViewById(R.id.agreeBtn_lease_layout_declaration_dialog);
        if (!forceAgree) {
            agreeBtn.setText(R.string.util_text_confirm);
        }
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed and gets the button view as its argument.
                lDialog.dismiss();
                if (confirmBtnListener != null) {
                    confirmBtnListener.onClick(view);
                }
            }
        });
        lDialog.setTitle(title);
        lDialog.setView(view);
        // When agreement is forced, back-key and outside-touch cancelling are blocked, so the user
        // can close the dialog only with the button.
        lDialog.setCancelable(!forceAgree);
        lDialog.show();
    }

    public void showDeclarationDialog() {
        if (lDialog != null && !lDialog.isShowing()) {
            lDialog.show();
        }
    }

    public void dismissDeclarationDialog() {
        if (lDialog != null && lDialog.isShowing()) {
            lDialog.dismiss();
        }
    }
}
