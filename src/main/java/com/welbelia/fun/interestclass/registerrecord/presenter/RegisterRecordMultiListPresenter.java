/*
 * Loads register records page by page for one status id and serves them to a list view from the
 * page cache of a RegisterRecordDataModel that the presenter creates itself. checkRefresh and
 * reLoadFirstPage lead to page 1 and loadNextPage to the cache's next page. Both paths reach
 * getRegisterRecordList8Page, which gets the user from the view's login action and then asks the
 * model for that page. mSubscription also works as a guard: while it is live, every load entry
 * point returns early. The success callback only re-renders, the item getters read the model's
 * cache, and errors are mapped to failed, empty or end-of-data states of the view.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataModel;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordMultiListView;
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

public class RegisterRecordMultiListPresenter extends BasePresenter<RegisterRecordMultiListView> {


    private Subscription mSubscription;
    /**
     * Copied into each GetRegisterRecordMultiListArg built for a page request.
     */
    private String mRegisterRecordStatusId;
    /**
     * Created per presenter in the constructor; every cache read and page load goes through it.
     */
    private RegisterRecordDataModel mRegisterRecordDataModel;

    /**
     * @param registerRecordStatusId 状态id
     */
    public RegisterRecordMultiListPresenter(String registerRecordStatusId) {
        mRegisterRecordStatusId = registerRecordStatusId;
        mRegisterRecordDataModel = new RegisterRecordDataModel();
    }

    /**
     * 缓存为空且未在加载时，重新加载第一页
     */
    public void checkRefresh() {

        // A request in flight means the cache is about to change, so no refresh decision is made
        // yet.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache buzObjCache
                = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();

        // Only an empty cache triggers a reload; a filled cache is left as it is.
        if (buzObjCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 清除缓存并重新加载第一页
     */
    public void reLoadFirstPage() {

        // 防止列表正在刷新的情况
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Returning while a page loads keeps the cache from being cleared under a running
            // request. After this guard the cache is cleared before loading, so the page-1 request
            // finds an empty cache and shows the full loading state. getView is called here
            // without an attached check, so a view must be attached.
            return;
        }

        // 1. 清除原有缓存
        getRegisterRecordDataModel().destroyBuzObjMultiCache();

        // 2. 刷新界面
        getView().showRegisterRecordListUi();

        // 3. 加载第一页
        loadFirstPage();
    }


    /**
     * @return RegisterRecordDataModel
     */
    private RegisterRecordDataModel getRegisterRecordDataModel() {
        return mRegisterRecordDataModel;
    }

    /**
     * Page numbering starts at 1.
     */
    private void loadFirstPage() {
        getRegisterRecordList8Page(1);
    }

    /**
     * 未到末页时加载下一页
     */
    public void loadNextPage() {

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache buzObjCache
                = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();

        // At the end of the data no request is made; otherwise the cache supplies the next page
        // number.
        if (buzObjCache.isReachEnd()) {
            return;
        }

        getRegisterRecordList8Page(buzObjCache.getNextPagination());
    }

    /**
     * @param page 页码
     */
    public void getRegisterRecordList8Page(int page) {

        if (!isViewAttached()) {
            return;
        }

        // 防止列表正在刷新的情况
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Every load path comes through here, so this guard allows at most one page request at
            // a time; a call made while one runs is dropped, not queued.
            return;
        }

        // The first flag is whether the cache is empty and the second is true while a request is
        // pending. Success and most failures later pass false, false, false.
        boolean isUiEmpty = getRegisterRecordDataModel().getRegisterRecordMultiPageCache().isEmpty();
        getView().showLoadingRegisterRecordListUi(isUiEmpty, true, false);

        // Built per page request and given the user inside flatMap once the view's login action
        // emits one.
        final RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg
                = new RegisterRecordServerInterface.GetRegisterRecordMultiListArg(mRegisterRecordStatusId);

        // 更新列表数据
        mSubscription = getView().
                showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RegisterRecordBean>>>() {
                    @Override
                    public Observable<List<RegisterRecordBean>> call(UserInterface user) {

                        arg.setUser(user);

                        // The page number and arg go to this presenter's own model; the returned
                        // list is not stored by the presenter, because the list getters read the
                        // model's cache.
                        return getRegisterRecordDataModel()
                                .getBuzObjMultiListObservable(page, arg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<RegisterRecordBean>>() {
                    @Override
                    public void call(List<RegisterRecordBean> infoList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The received list itself is unused; the view re-reads items through the
                        // getters below.
                        getView().showLoadingRegisterRecordListUi(false, false, false);

                        getView().showRegisterRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // 处理通用异常
                        boolean isSuccDealCommonException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        if (isSuccDealCommonException) {
                            getView().showLoadingRegisterRecordListUi(false, false, false);
                            getView().showFailRegisterRecordListUi();
                            return;
                        }

                        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache buzObjCache
                                = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();

                        if (throwable instanceof NoSuchElementException) {
                            // The third flag is set only when no more data came back. The empty UI
                            // appears only if nothing was loaded before, so running out on a later
                            // page keeps the items already shown.
                            getView().showLoadingRegisterRecordListUi(false, false, true);

                            if (buzObjCache.isEmpty()) {
                                getView().showEmptyRegisterRecordListUi();
                            }

                        } else if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            //处理常用错误码
                            boolean hasDealWithCommon = CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView(getView(),
                                            requestStatus);

                            // The shared utility has dealt with the status, so this handler stops
                            // here.
                            if (hasDealWithCommon) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // Code 2003 is handled like NoSuchElementException; other codes reset
                            // the loading state, show the failed UI and toast the server message.
                            switch (errorCode) {
                                // 2003: 无数据
                                case 2003:
                                    getView().showLoadingRegisterRecordListUi(false, false, true);

                                    if (buzObjCache.isEmpty()) {
                                        getView().showEmptyRegisterRecordListUi();
                                    }
                                    break;
                                default:
                                    getView().showLoadingRegisterRecordListUi(false, false, false);
                                    getView().showFailRegisterRecordListUi();
                                    showInfo(errorMsg);
                                    break;
                            }

                        } else {
                            // Any other throwable resets the loading state and gets the failed UI,
                            // a generic toast and a printed stack trace.
                            getView().showLoadingRegisterRecordListUi(false, false, false);
                            getView().showFailRegisterRecordListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 释放资源
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach also releases the in-flight guard that the load methods check.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * @return List<RegisterRecordBean>
     */
    public List<RegisterRecordBean> getRegisterRecordBeanList() {

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache buzObjCache
                = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();

        // Reads straight from the model's page cache, so it reflects every page loaded since the
        // last clear.
        return buzObjCache.getPageBuzObjList();
    }

    /**
     * @param position 位置
     * @return RegisterRecordBean
     */
    public RegisterRecordBean getRegisterRecordBean8Position(int position) {

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache buzObjCache
                = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();

        // selectRegisterRecord treats a null result from this lookup as nothing to select.
        RegisterRecordBean bean = buzObjCache.getPageBuzObj8Position(position);
        return bean;
    }

    /**
     * @param position 位置
     */
    public void selectRegisterRecord(int position) {
        RegisterRecordBean bean = getRegisterRecordBean8Position(position);
        if (bean == null) {
            return;
        }
        getView().showSelectedRegisterRecordUiAction(bean);
    }

    /**
     * @return int
     */
    public int getRegisterRecordListSize() {

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache buzObjCache
                = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();
        return buzObjCache.getPageBuzObjListSize();
    }

    /**
     * 删除RegisterRecord相关的缓存信息
     */
    public void clearCache() {
        // Clears the page cache without the in-flight guard that reLoadFirstPage uses.
        getRegisterRecordDataModel().destroyBuzObjMultiCache();
    }
}
