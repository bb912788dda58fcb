/*
 * Routes a guide-page type to the view, holding the view only through a weak reference so a view
 * no longer referenced elsewhere can be collected.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTipsView;

import java.lang.ref.WeakReference;

/**
 * Opens one of the follow-up appointment's guide pages: 1 how to start, 2 the state, 3 evaluation.
 */
public class FoaTipsPresenter {
    private WeakReference<FoaTipsView> mViewRef;

    public void attachView(FoaTipsView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Does nothing when detached or when the view was collected; an unknown type opens the first
     * guide page.
     */
    public void selectTips(int tipsType) {
        FoaTipsView view = mViewRef == null ? null : mViewRef.get();
        if (view != null) {
            view.showTipUi(FoaTips.valueOf8Type(tipsType));
        }
    }
}
