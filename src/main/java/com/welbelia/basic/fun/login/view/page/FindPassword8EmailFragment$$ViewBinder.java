/*
 * Binds the account `EditText` of the email password-recovery page and routes clicks on the reset
 * button to the fragment's `onClick`. `unbind` clears only the text field, because the button is
 * never stored in a field.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.kwah.solaria.R;

public class FindPassword8EmailFragment$$ViewBinder<T extends FindPassword8EmailFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source,
                R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'");
        target.mResetAccountEt = finder.castView(view,
                R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'");
        view = (View) finder.findRequiredView(source,
                R.id.resetPasswordBtn_login_fragment_forget_password, "method 'onClick'");
        // `DebouncingOnClickListener` drops a click that arrives before the previous one has been
        // handled, so a burst of taps sends one reset request instead of several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener stays on the button; only the field reference is released.
        target.mResetAccountEt = null;
    }
}
