package com.welbelia.utils.helper;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches a layout for the soft keyboard opening and closing: when the visible part of the window
 * shrinks by more than a quarter of the root view's height, the keyboard is taken as shown.
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private final ViewGroup mLayout;
    private SoftKeyboardChanged mCallback;
    private boolean mIsKeyboardShow = false;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        mLayout = layout;
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        mCallback = callback;
    }

    private void checkKeyboard() {
        int rootHeight = mLayout.getRootView().getHeight();
        if (rootHeight <= 0) {
            return;
        }
        Rect visible = new Rect();
        mLayout.getWindowVisibleDisplayFrame(visible);
        boolean isShow = rootHeight - visible.bottom > rootHeight / 4;
        if (isShow == mIsKeyboardShow) {
            return;
        }
        mIsKeyboardShow = isShow;
        if (mCallback != null) {
            if (isShow) {
                mCallback.onSoftKeyboardShow();
            } else {
                mCallback.onSoftKeyboardHide();
            }
        }
    }
}
