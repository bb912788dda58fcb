package com.welbelia.basic.fun.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.other.model.OtherDataModel;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.GetBannerListBean;
import com.welbelia.basic.fun.other.view.inter.GetBannerListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetBannerListPresenter extends BasePresenter<GetBannerListView> {
    private List<GetBannerListBean> mGetBannerListBeans;
    private Subscription mSubscription;

    public void GetBannerList() {
        if (!isViewAttached()) return;
        // One arg is shared by the request and both callbacks. Its user is filled in only once the
        // login action emits.
        final OtherServerInterface.GetBannerListArg arg = new OtherServerInterface.GetBannerListArg("");

        // Each user the view's login action emits starts one banner request. The subscription is
        // kept so detachView can cancel it. A new load starts without a cached list, so its first
        // result is shown even when unchanged: the view may be new or have stopped its banners.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        mGetBannerListBeans = null;
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<GetBannerListBean>>>() {
                    @Override
                    public Observable<List<GetBannerListBean>> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return OtherDataModel.GetBannerListObservable(arg);
                    }
                })
                .subscribe(new Action1<List<GetBannerListBean>>() {
                    @Override
                    public void call(List<GetBannerListBean> getCheckListBeans) {
                        // A list equal element by element to the cached one is dropped, so the
                        // view is not redrawn for unchanged banners. A new list is cached before
                        // the attach check, so it is kept even if the view is gone.
                        if (mGetBannerListBeans != null && mGetBannerListBeans.equals(getCheckListBeans))
                            return;
                        mGetBannerListBeans = getCheckListBeans;
                        if (!isViewAttached()) return;
                        getView().showGetBannerListSuccUi(arg, getCheckListBeans);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This presenter shows no loading dialog, so none is dismissed here.
                        if (!isViewAttached()) return;
                        getView().showGetBannerListFailUi(arg);
                        throwable.printStackTrace();

                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public List<GetBannerListBean> getCheckListBeans() {
        return mGetBannerListBeans;
    }

    /**
     * Throws before the current load's list has arrived or for an out-of-range position; check
     * getCheckListBeansSize first.
     */
    public GetBannerListBean getCheckListBean8Position(int position) {
        return mGetBannerListBeans.get(position);
    }

    /**
     * Returns 0 until the current load's list has arrived.
     */
    public int getCheckListBeansSize() {
        return mGetBannerListBeans == null ? 0 : mGetBannerListBeans.size();
    }
}
