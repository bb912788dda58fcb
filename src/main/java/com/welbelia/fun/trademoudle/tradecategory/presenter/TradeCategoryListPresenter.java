/*
 * Loads the trade category list for the logged-in user and exposes its items by position for
 * selection. The view supplies an observable of the user, which is flat-mapped into the data
 * model's list request, so nothing is requested until that observable emits. The last successful
 * list is cached; later refreshes replace it, and the size and position accessors read from it.
 */
package com.welbelia.fun.trademoudle.tradecategory.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryDataManager;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.fun.trademoudle.tradecategory.view.inter.TradeCategoryListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 交易分类列表
 */

public class TradeCategoryListPresenter extends BasePresenter<TradeCategoryListView> {
    private Subscription mSubscription;
    /**
     * Null until the first successful load; the position and size accessors depend on it.
     */
    List<TradeCategoryBean> mTradeCategoryBeanList;

    /**
     * A single argument is reused across refreshes, and its user is overwritten on each request.
     */
    private TradeCategoryServerInterface.GetTradeCategoryListArg mGetBuzObjListArg = new TradeCategoryServerInterface.GetTradeCategoryListArg();


    public TradeCategoryListPresenter() {

    }


    public void updateTradeCategoryList(){
        if (!isViewAttached())
            return;

        // The loading UI appears only before the first successful load; later refreshes keep the
        // old list on screen until the new one arrives.
        if ( mTradeCategoryBeanList == null) {
            getView().showLoadingTradeCategoryListUi();
        }

       // Any earlier request is cancelled first, so only the latest refresh can reach the view.
       if (mSubscription != null && !mSubscription.isUnsubscribed())
           mSubscription.unsubscribe();
       mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<TradeCategoryBean>>>() {
           @Override
           public Observable<List<TradeCategoryBean>> call(UserInterface ui) {
               // The user emitted by the view is set on the shared argument before the list
               // request is built.
               mGetBuzObjListArg.setUser(ui);
               return TradeCategoryDataManager.sTradeCategoryDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable();
           }
       }).subscribe(new Action1<List<TradeCategoryBean>>() {
            @Override
            public void call(List<TradeCategoryBean> tradeCategoryBeanList) {
                if (!isViewAttached())
                    return;

                mTradeCategoryBeanList = tradeCategoryBeanList;
                getView().showTradeCategoryListUi(mTradeCategoryBeanList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached())
                    return;

                // A commonly handled exception still moves the view to its failure state.
                if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    getView().showFailTradeCategoryListUi();
                    return;
                }

                // A NoSuchElementException maps to the empty-list state.
                if (throwable instanceof NoSuchElementException){
                    getView().showEmptyTradeCategoryListUi();
                    return;
                }

                if (throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = (((ErrorCodeException) throwable).getRequestStatus());
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus))
                        return;
                    int code = requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    // Code 2003 breaks out of the switch and ends in the empty state below; any
                    // other code shows the server message and the failure state.
                    switch (code){
                        // 2003: 无数据
                        case 2003:

                            break;

                        default:
                            showInfo(msg);
                            getView().showFailTradeCategoryListUi();
                            return;
                    }
                    getView().showEmptyTradeCategoryListUi();
                    return;
                }

                // Errors without a server status show the generic message and the failure state.
                showInfo(R.string.util_toast_failed_get_data);
                getView().showFailTradeCategoryListUi();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<TradeCategoryBean> getTradeCategoryBeanList() {
        return mTradeCategoryBeanList;
    }

    /**
     * Requires a loaded list and a valid position: a null list throws NullPointerException, and a
     * position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public TradeCategoryBean getTradeCategoryBean8Position(int position){
        return  mTradeCategoryBeanList.get(position);
    }

    /**
     * 选择交易分类
     * @param position
     */
    public void selectTradeCategory(int position){
        // There is no attach check here, so a view must be attached when this is called.
        TradeCategoryBean bean = getTradeCategoryBean8Position(position);
        getView().showSelectedTradeCategoryUiAction(bean);
    }

    /**
     * Throws NullPointerException if called before the first successful load.
     */
    public int getTradeCategoryListSize() {
        return mTradeCategoryBeanList.size();
    }
}
