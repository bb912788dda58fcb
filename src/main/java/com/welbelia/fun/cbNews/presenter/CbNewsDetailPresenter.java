/*
 * Loads one news item's or activity's detail for a view. updateNaDetail shows the loading state,
 * asks the server through ModelSource with the id given at construction, parses the JSON answer
 * with Gson and switches the view to its content, empty or fail state on the main thread. The
 * parsed bean stays in the presenter, and the view reads it through getCbNewsContentBean once
 * showNaDetailUi is called. detachView cancels a request still running.
 */
package com.welbelia.fun.cbNews.presenter;

import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.bean.CbNewsContentBean;
import com.welbelia.fun.cbNews.view.inter.CbNewsDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.Gson;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * One news item's or activity's detail. The result is delivered on the main thread, after the
 * activity's onCreate has set up its views.
 */
public class CbNewsDetailPresenter extends BasePresenter<CbNewsDetailView> {
    /**
     * Id sent with every detail request; it is fixed for the presenter's life.
     */
    private final String mActivityId;
    private CbNewsContentBean mCbNewsContentBean;
    private Subscription mSubscription;

    public CbNewsDetailPresenter(String activityId) {
        mActivityId = activityId;
    }

    public void updateNaDetail() {
        // Without a view there is nothing to show the loading state on, so no request starts.
        if (!isViewAttached()) return;
        getView().showLoadingNaDetailUi();
        mSubscription = new ModelSource<>(CbNewsModule.getInstance().getContext(), CbNewsModule.getInstance().getBgServerOption()
                , new CbNewsServerInterface.GetNewsActivityDetail(mActivityId)
                , new Func1<String, CbNewsContentBean>() {
            @Override
            public CbNewsContentBean call(String s) {
                return new Gson().fromJson(s, CbNewsContentBean.class);
            }
        })
                .setIsDataValidFun(new Func1<CbNewsContentBean, Boolean>() {
                    @Override
                    public Boolean call(CbNewsContentBean bean) {
                        // Only a null bean is rejected; a bean with empty fields still counts as
                        // valid.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CbNewsContentBean>() {
                    @Override
                    public void call(CbNewsContentBean bean) {
                        // Stored before the attach check, so the result is kept while the view is
                        // detached and can still be read through getCbNewsContentBean.
                        mCbNewsContentBean = bean;
                        if (!isViewAttached()) return;
                        getView().showNaDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Common failures go to the shared handler first; when it reports it has
                        // dealt with the throwable, the view only needs the fail state and the
                        // checks below are skipped.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailNaDetailUi();
                            return;
                        }
                        // A NoSuchElementException is shown as an empty detail rather than as a
                        // failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyNaDetailUi();
                            return;
                        }
                        // A server error code carries a message, which is shown to the user before
                        // the fail state; any other throwable is only printed.
                        if (throwable instanceof ErrorCodeException) {
                            getView().showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            throwable.printStackTrace();
                        }
                        getView().showFailNaDetailUi();
                    }
                });
    }

    /**
     * Null until the detail has been read.
     */
    public CbNewsContentBean getCbNewsContentBean() {
        return mCbNewsContentBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribes after the base detach so a pending answer is dropped; the null check covers
        // a detach before updateNaDetail ever ran.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
