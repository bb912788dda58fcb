package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

import java.lang.ref.WeakReference;

/**
 * Sends usage events to its view (held weakly between attachView and detachView); events sent
 * while no view is attached are dropped.
 */
public class GoogleAnalyticsPresenter<V extends GoogleAnalyticsView> {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    protected void sendTracker(String category, String action, String label) {
        V view = getView();
        if (view != null) view.sendTracker(category, action, label, 1);
    }
}
