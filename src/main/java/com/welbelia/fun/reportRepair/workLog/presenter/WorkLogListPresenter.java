/*
 * Loads the work log list for one id and holds it for the list screen to read by position.
 * updateWorkLogList subscribes to the shared data model's list observable and stores the result on
 * success. On failure it shows the failure, empty or message UI, chosen by exception type and
 * server code. Size, position lookup and selection all read the stored list, and detachView
 * cancels the one live subscription.
 */
package com.welbelia.fun.reportRepair.workLog.presenter;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.fun.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.fun.reportRepair.workLog.view.inter.WorkLogListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkLogListPresenter extends BasePresenter<WorkLogListView> {
    /**
     * Passed unchanged as the list request argument on every update.
     */
    private String mWorkLogId;

    public WorkLogListPresenter(String id) {
        mWorkLogId = id;
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }




    List<WorkLogBean> mWorkLogBeanList;



    public void updateWorkLogList() {
        if (!isViewAttached())
            return;

        // The loading UI appears only before the first successful load, so a refresh keeps the
        // current list on screen.
        if (mWorkLogBeanList == null) {
            getView().showLoadingWorkLogListUi();
        }

        WorkLogServerInterface.GetWorkLogListArg arg = new WorkLogServerInterface.GetWorkLogListArg(mWorkLogId);
        // An earlier request still running is cancelled here, so only the latest one stays active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = WorkLogDataManager.sWorkLogDataModel
                .getBuzObjListObservable(arg).Observable()

                .subscribe(new Action1<List<WorkLogBean>>() {
                    @Override
                    public void call(List<WorkLogBean> workLogBeanList) {
                        if (!isViewAttached())
                            return;

                        // Replaced wholesale on each success; a failed refresh leaves the previous
                        // list in place.
                        mWorkLogBeanList = workLogBeanList;
                        getView().showWorkLogListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkLogListUi();
                            return;
                        }

                        // An empty result arrives as NoSuchElementException and is shown as the
                        // empty state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkLogListUi();
                            return;
                        }

                        // server return code
                        getView().showFailWorkLogListUi();

                        // The failure UI is already shown at this point; code 2003 then switches
                        // to the empty state, and other codes show the server's message.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            int errCode = status.getStateCode();
                            String errMsg =
                                    status.getStateMsg();
                            switch (errCode) {
                                // no result to show
                                case 2003:
                                    getView().showEmptyWorkLogListUi();
                                    break;
                                default:
                                    showInfo(errMsg);
                                    break;
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }








    public List<WorkLogBean> getWorkLogBeanList() {
        return mWorkLogBeanList;
    }

    /**
     * Precondition: a list must have loaded, or this throws NullPointerException; a position
     * outside 0 to size minus one throws IndexOutOfBoundsException.
     */
    public WorkLogBean getWorkLogBean8Position(int position) {
        //noinspection UnnecessaryLocalVariable
        WorkLogBean workLogBean = mWorkLogBeanList.get(position);
        return workLogBean;
    }

    /**
     * Looks up by position with the same preconditions as getWorkLogBean8Position, then passes
     * that bean to the view's selection action.
     */
    public void selectWorkLog(int position) {
        WorkLogBean workLogBean = getWorkLogBean8Position(position);
        getView().showSelectedWorkLogUiAction(workLogBean);
    }

    /**
     * Throws NullPointerException before the first successful load, since the list is still null.
     */
    public int getWorkLogListSize() {
        return mWorkLogBeanList.size();
    }
}
