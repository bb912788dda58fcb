/*
 * Loads a flat list of entries, shows it, and lets the view select one by position; it also checks
 * search time bounds. updateTBCList subscribes to the data manager's list observable with a single
 * argument object. It stores the list in mTBCBeanList and maps errors to failure, empty or info
 * UI. The caller sets the start and end times, and startSearch reads them back.
 */
package com.welbelia.fun.tbc.activityInformation.presenter;

import android.text.TextUtils;

import com.welbelia.do_visit.R;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataManager;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class TBCListPresenter extends BasePresenter<TBCListView> {

    /**
     * Built with the presenter and reused for every list request.
     */
    private TBCServerInterface.GetTBCListArg mGetBuzObjListArg = new TBCServerInterface.GetTBCListArg();

    List<TBCBean> mTBCBeanList;

    private DateTime mStartTime, mEndTime;

    public DateTime getStartTime() {
        return mStartTime;
    }

    public void setStartTime(DateTime startTime) {
        this.mStartTime = startTime;
    }

    public DateTime getEndTime() {
        return mEndTime;
    }

    public void setEndTime(DateTime endTime) {
        this.mEndTime = endTime;
    }


    private Subscription mSubscription;

    public void updateTBCList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI is shown only on the first load; a refresh over an existing list keeps
        // the old items until the new list arrives.
        if (mTBCBeanList == null) {
            getView().showLoadingTBCListUi();
        }
        mSubscription = TBCDataManager.sTBCDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable()
                .subscribe(new Action1<List<TBCBean>>() {
                    @Override
                    public void call(List<TBCBean> incomeRecords) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The whole list is replaced, not appended, so positions refer to the
                        // latest result.
                        mTBCBeanList = incomeRecords;
                        getView().showTBCListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailTBCListUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyTBCListUi();
                            return;
                        }
                        // The failure UI is shown for every error code first; code 2003 then
                        // switches to the empty UI with no message, while other codes show the
                        // server's message.
                        getView().showFailTBCListUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus lRequestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int lCode = lRequestStatus.getStateCode();
                            String lMsg = lRequestStatus.getStateMsg();
                            switch (lCode) {
                                case 2003:
                                    getView().showEmptyTBCListUi();
                                    break;
                                default:
                                    showInfo(lMsg);
                                    break;
                            }
                        } else {
                            // Errors without a server code show the generic load-failure text and
                            // are printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<TBCBean> getTBCBeanList() {
        return mTBCBeanList;
    }

    /**
     * Indexes straight into the last loaded list, so it needs a loaded list and a position from 0
     * to size minus one.
     */
    public TBCBean getTBCBean8Position(int position) {
        return this.mTBCBeanList.get(position);
    }


    private TBCBean mSelectTBCBean;

    /**
     * Remembers the chosen bean for getSelectTBCBean and asks the view to show it.
     */
    public void selectTBC(int position) {
        mSelectTBCBean = getTBCBean8Position(position);
        getView().showSelectedTBCUiAction(mSelectTBCBean);
    }

    public TBCBean getSelectTBCBean() {
        return mSelectTBCBean;
    }

    /**
     * Reads mTBCBeanList directly, so a list must already be loaded.
     */
    public int getTBCListSize() {
        return mTBCBeanList.size();
    }

    /**
     * 搜索
     *
     * @return 是否执行搜索
     */
    public boolean startSearch(String startTimeText, String endTimeText) {
        // Checks run in the order start text, end text, then order of times; the first one that
        // fails shows its message and returns false.
        if (TextUtils.isEmpty(startTimeText)) {
            showInfo(com.welbelia.kwah.solaria.R.string.income_fragment_list_please_select_start_time);
            return false;
        }
        if (TextUtils.isEmpty(endTimeText)) {
            showInfo(com.welbelia.kwah.solaria.R.string.income_fragment_list_please_select_end_time);
            return false;
        }
        DateTime startTime = getStartTime();
        // Compares the stored DateTime values, not the texts, so setStartTime and setEndTime must
        // match what was entered; equal times pass.
        if (getEndTime().isBefore(startTime)) {
            showInfo(com.welbelia.kwah.solaria.R.string.income_fragment_list_end_time_earlier_than_start_time);
            return false;
        }
        return true;
    }

}
