package com.welbelia.Module.moduleImpl.view.base;

import android.os.Bundle;
import android.view.View;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page with a presenter: the presenter is made once (createPresenter(), in onCreate), attached to
 * this page while its view exists (from onViewCreated to onDestroyView).
 */
public abstract class CaBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseViewFragment {

    protected P presenter;

    /**
     * The page's presenter; called once, after the arguments are set. May return null for a page
     * without one.
     */
    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView(getRetainInstance());
        }
        super.onDestroyView();
    }
}
