/*
 * Loads the news or activity list of a given type for a list view and keeps the parsed list, which
 * the view reads through getNewsListBeen after showNaListUi or showEmptyNaListUi. Each
 * updateNaList call first cancels the request still running, shows the loading state, then parses
 * the server's JSON array with Gson and reports content, empty or failure on the main thread.
 * detachView cancels whatever request is left.
 */
package com.welbelia.fun.cbNews.presenter;

import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.bean.CbNewsListBean;
import com.welbelia.fun.cbNews.view.inter.CbNewsListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The news (type 1) or activities (type 2) list.
 */
public class CbNewsListPresenter extends BasePresenter<CbNewsListView> {
    /**
     * Starts empty rather than null, so getNewsListBeen can be read before the first load; each
     * result replaces the list instead of filling it in place.
     */
    private ArrayList<CbNewsListBean> mNewsListBeen = new ArrayList<>();
    private Subscription mSubscription;

    public void updateNaList(int type) {
        if (!isViewAttached()) return;
        // Cancelling the previous request keeps an older, slower answer from overwriting the list
        // of a newer call, for example after switching the type.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getView().showLoadingNaListUi();
        mSubscription = new ModelSource<>(CbNewsModule.getInstance().getContext(), CbNewsModule.getInstance().getBgServerOption()
                , new CbNewsServerInterface.GetNewsActivityList(type)
                , new Func1<String, ArrayList<CbNewsListBean>>() {
            @Override
            public ArrayList<CbNewsListBean> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<CbNewsListBean>>() {
                }.getType());
            }
        })
                .setIsDataValidFun(new Func1<ArrayList<CbNewsListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<CbNewsListBean> list) {
                        // A null or empty array is rejected here, so a list that reaches the
                        // success callback has at least one item.
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<CbNewsListBean>>() {
                    @Override
                    public void call(ArrayList<CbNewsListBean> list) {
                        // Kept even when the view has gone, so a view attached later can still
                        // read it.
                        mNewsListBeen = list;
                        if (!isViewAttached()) return;
                        getView().showNaListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailNaListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // Reset to an empty list so the view does not show items of an earlier
                            // load next to the empty state.
                            mNewsListBeen = new ArrayList<>();
                            getView().showEmptyNaListUi();
                            return;
                        }
                        // Anything not handled above is printed and shown as a plain failure;
                        // unlike the detail presenter, no server message is shown.
                        throwable.printStackTrace();
                        getView().showFailNaListUi();
                    }
                });
    }

    public ArrayList<CbNewsListBean> getNewsListBeen() {
        return mNewsListBeen;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Drops the answer of a request still running when the view leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
