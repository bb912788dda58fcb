package com.welbelia.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An EditText whose input is limited by a byte count: an ASCII character counts one byte, any
 * other character (e.g. Chinese) two. In "string length" mode (setMode2CalculateStringLength) every
 * character counts one. Input that would pass the limit is cut off. After each change the
 * listener gets the current count.
 */
public class EditTextByBytes extends AppCompatEditText {

    public interface Listener {
        void onTextChange(int bytesCnt);
    }

    private int mBytesLimit = Integer.MAX_VALUE;
    private boolean mIsCalculateStringLength = false;
    private Listener mListener;

    public EditTextByBytes(Context context) {
        super(context);
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new BytesLimitFilter()});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onTextChange(count(s));
                }
            }
        });
    }

    public EditTextByBytes setBytesLimit(int bytesLimit) {
        mBytesLimit = bytesLimit;
        return this;
    }

    public EditTextByBytes setMode2CalculateStringLength() {
        mIsCalculateStringLength = true;
        return this;
    }

    public EditTextByBytes setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    private int count(CharSequence s) {
        if (s == null) {
            return 0;
        }
        if (mIsCalculateStringLength) {
            return s.length();
        }
        int cnt = 0;
        for (int i = 0; i < s.length(); i++) {
            cnt += charBytes(s.charAt(i));
        }
        return cnt;
    }

    private int charBytes(char c) {
        return mIsCalculateStringLength || c < 0x80 ? 1 : 2;
    }

    /** Keeps only as much of the typed or pasted text as still fits in the limit. */
    private class BytesLimitFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int kept = count(dest) - count(dest.subSequence(dstart, dend));
            int room = mBytesLimit - kept;
            int i = start;
            while (i < end) {
                int c = charBytes(source.charAt(i));
                if (c > room) {
                    break;
                }
                room -= c;
                i++;
            }
            if (i == end) {
                return null;
            }
            return source.subSequence(start, i);
        }
    }
}
