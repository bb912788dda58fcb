/*
 * Looks up the title, save and skip text views inside the given source view by resource id and
 * stores them in the target's package-private fields, and unbind sets those fields back to null.
 * findRequiredView throws when an id is absent from the source, so the toolbar layout must contain
 * all three ids.
 */
package com.welbelia.basic.fun.login.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.kwah.solaria.R;

public class UserTitleBarManager$$ViewBinder<T extends UserTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTv_user_title_bar, "field 'mTitleTv'");
        // castView converts the found view to the field's declared type, TextView here.
        target.mTitleTv = finder.castView(view, R.id.titleTv_user_title_bar, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.saveTv_user_title_bar, "field 'mSave'");
        target.mSave = finder.castView(view, R.id.saveTv_user_title_bar, "field 'mSave'");
        view = finder.findRequiredView(source, R.id.passTv_user_title_bar, "field 'mPass'");
        target.mPass = finder.castView(view, R.id.passTv_user_title_bar, "field 'mPass'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the references so the target no longer holds views after they
        // are gone.
        target.mTitleTv = null;
        target.mSave = null;
        target.mPass = null;
    }
}
