package com.welbelia.Module.moduleImpl.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.R;

/**
 * A choice that slides up from the bottom: one button per choice (in the given text colour), a
 * cancel button below, and an optional title above. A tap closes the dialog and tells the
 * listener which choice (its index) or that it was cancelled.
 */
public class BottomSelectorPopDialog extends Dialog {

    public interface Listener {
        void onBtnItemClick(int position);

        void onCancelBtnClick();
    }

    private final TextView mTitleTv;
    private Listener mListener;

    /**
     * @param btnTitles     the choices, top to bottom
     * @param btnColorResId colour resource of the choices' text, or the colour itself (callers pass both; an
     *                      opaque colour is a negative int, a resource id a positive one)
     */
    public BottomSelectorPopDialog(FragmentActivity activity, String[] btnTitles, int btnColorResId) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int textColor = btnColorResId < 0 ? btnColorResId : ContextCompat.getColor(activity, btnColorResId);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mTitleTv = newRow(activity, "", Color.DKGRAY, 14);
        mTitleTv.setVisibility(View.GONE);
        root.addView(mTitleTv);

        for (int i = 0; i < btnTitles.length; i++) {
            final int position = i;
            TextView btn = newRow(activity, btnTitles[i], textColor, 17);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) mListener.onBtnItemClick(position);
                }
            });
            root.addView(btn);
        }

        TextView cancel = newRow(activity, activity.getString(R.string.util_text_cancel), Color.GRAY, 17);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onCancelBtnClick();
            }
        });
        root.addView(cancel);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView newRow(FragmentActivity activity, String text, int color, int textSizeSp) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public BottomSelectorPopDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * A title above the choices; empty hides it.
     */
    public BottomSelectorPopDialog setTopTitle(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }
}
