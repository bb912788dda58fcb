/*
 * Pages through work logs for one malfunction id and staff role, keeping the loaded items in the
 * data model's shared multi-page cache rather than in the presenter. A page load first takes the
 * logged-in user from the view's observable, then requests the list with that user, the id and the
 * role. The success handler ignores the emitted list, and the accessors read the cache instead.
 * Only one request runs at a time: a load called while the subscription is live is dropped, not
 * queued, and detachView cancels it.
 */
package com.welbelia.fun.reportRepair.workLog.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogDataModel;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.fun.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogMultiListView;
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

public class WorkLogMultiListPresenter extends BasePresenter<WorkLogMultiListView> {
    private String mMalfunctionId;
    private String mAppStaffRole;

    public WorkLogMultiListPresenter(String id, String role) {
        mMalfunctionId = id;
        mAppStaffRole = role;
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    

    /**
     * Skips while a request is running; otherwise reloads from the first page only when the cache
     * holds nothing, so an existing list is kept as is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        WorkLogDataModel.WorkLogMultiPageBuzObjCache 
                cache = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache();
        if (cache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The cache is cleared before the view is redrawn, so the redraw and the next load both start
     * from an empty cache.
     */
    public void reLoadFirstPage() {
        WorkLogDataManager.sWorkLogDataModel.destroyBuzObjMultiCache();
        getView().showWorkLogListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getWorkLogList8Page();
    }

    
    /**
     * Returns early without a view or while the subscription is live, so repeated calls never
     * start overlapping requests.
     */
    public void getWorkLogList8Page() {
        if (!isViewAttached())
            return;

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        
        
        WorkLogDataModel.WorkLogMultiPageBuzObjCache 
                cache = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache();
        // The first flag is true only when the cache is empty at request time; the second is true
        // here and false on every outcome.
        getView().showLoadingWorkLogListUi(cache.isEmpty(), true, false);

        // The user lookup and the list request form one chain, so unsubscribing mSubscription
        // cancels whichever step is running.
        mSubscription = 
                getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkLogBean>>>() {
                    @Override
                    public Observable<List<WorkLogBean>> call(UserInterface empBean) {
                        WorkLogServerInterface.GetWorkLogMultiListArg arg = new WorkLogServerInterface.GetWorkLogMultiListArg(empBean, mMalfunctionId, mAppStaffRole);
                        return WorkLogDataManager.sWorkLogDataModel
                                .getBuzObjSingleListObservable(arg).Observable();
                    }
                })
                
                .subscribe(new Action1<List<WorkLogBean>>() {
                    @Override
                    public void call(List<WorkLogBean> pageBuzObjList) {
                        if (!isViewAttached())
                            return;
                        
                        // Clears all three loading flags before redrawing the list from the cache.
                        getView().showLoadingWorkLogListUi(false, false, false);

                        getView().showWorkLogListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;

                        // After the shared utility handles the error, the loading flags are
                        // cleared and the failure UI shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingWorkLogListUi(false, false, false);
                            getView().showFailWorkLogListUi();
                            return;
                        }

                        // The cache is read at error time, so pages loaded by earlier calls still
                        // count as content.
                        WorkLogDataModel.WorkLogMultiPageBuzObjCache 
                                cache = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache();
                        // No element sets the third flag true, the only path besides code 2003
                        // that does; the empty UI appears only when the cache holds nothing, so
                        // earlier items stay visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingWorkLogListUi(false, false, true);
                            if (cache.isEmpty()) {
                                getView().showEmptyWorkLogListUi();
                            }
                            return;
                        }

                        // server return code
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            int errCode = status.getStateCode();
                            String errMsg =
                                    status.getStateMsg();
                            // Code 2003 takes the same route as NoSuchElementException above.
                            switch (errCode) {
                                // no result to show
                                case 2003:
                                    getView().showLoadingWorkLogListUi(false, false, true);
                                    if (cache.isEmpty()) {
                                        getView().showEmptyWorkLogListUi();
                                    }
                                    break;
                                default:
                                    // Other server codes show the failure UI plus the server
                                    // message. The loading flags are reset first.
                                    getView().showLoadingWorkLogListUi(false, false, false);
                                    getView().showFailWorkLogListUi();
                                    showInfo(errMsg);
                                    break;
                            }
                        } else {
                            getView().showLoadingWorkLogListUi(false, false, false);
                            getView().showFailWorkLogListUi();
                            showInfo(com.welbelia.fun.reportRepair.R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }





    /**
     * Reads straight from the model's cache, so the result reflects every page loaded so far and
     * any clearCache call.
     */
    public List<WorkLogBean> getWorkLogBeanList() {
        WorkLogDataModel.WorkLogMultiPageBuzObjCache 
                cache = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache();
        return cache.getPageBuzObjList();
    }

    /**
     * selectWorkLog treats a null result from the cache as nothing to select.
     */
    public WorkLogBean getWorkLogBean8Position(int position) {
        WorkLogDataModel.WorkLogMultiPageBuzObjCache 
                cache = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache();
        //noinspection UnnecessaryLocalVariable
        WorkLogBean workLogBean = cache.getPageBuzObj8Position(position);
        return workLogBean;
    }

    public void selectWorkLog(int position) {
        WorkLogBean workLogBean = 
                getWorkLogBean8Position(position);
        if (workLogBean == null) 
            return;
        
        getView().showSelectedWorkLogUiAction(workLogBean);
    }

    /**
     * Size comes from the cache, not a presenter field, so it matches getWorkLogBeanList.
     */
    public int getWorkLogBeanListSize() {
        WorkLogDataModel.WorkLogMultiPageBuzObjCache 
                cache = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache();
        return cache.getPageBuzObjListSize();
    }







    /**
     * Drops the cached pages without redrawing the view or cancelling a running request.
     */
    public void clearCache() {
        WorkLogDataManager.sWorkLogDataModel.destroyBuzObjMultiCache();
    }


}
