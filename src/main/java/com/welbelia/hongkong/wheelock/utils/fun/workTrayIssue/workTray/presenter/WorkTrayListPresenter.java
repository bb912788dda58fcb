/*
 * Loads the work tray list for the logged-in user, remembers which tray is selected, and feeds the
 * selected tray's issues into an embedded issue-list presenter. A load starts from the view's
 * login action, which is flat-mapped into a tray list request. When the list arrives it is cached
 * in mWorkTrayBeanList, and an optional preselection by tray id runs. The embedded presenter is
 * attached with this object as its view, so its issue-list callbacks pass straight through to the
 * tray view. The index-based selection methods and the size and name accessors dereference the
 * cached list, so they need a completed load first.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView> implements WorkIssueListView {

    private boolean mNetworkEveryTime;
    /**
     * Subscription of the latest load, cancelled in detachView if it is still active.
     */
    private Subscription mSubscription;
    /**
     * Null until the first load succeeds; the loading UI is shown only while it is null, so a
     * reload keeps the current list on screen.
     */
    List<WorkTrayBean> mWorkTrayBeanList;
    /**
     * Index into mWorkTrayBeanList of the selected tray, or null when nothing is selected;
     * getCheckedTrayItem reports null as 0.
     */
    private Integer mSelectedPosition;

    /**
     * Handles issue loading for the selected tray, with this presenter acting as its view.
     */
    private WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();

    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime = networkEveryTime;
    }

    @Override
    public void attachView(WorkTrayListView view) {
        super.attachView(view);
        // Attached after super so the forwarded issue callbacks, which go through getView(), reach
        // the view just attached.
        mWorkIssueListPresenter.attachView(this);
    }

    public void updateWorkTrayList() {
        // Shows the list UI after loading and does no preselection.
        updateWorkTrayList(true,null,null);
    }

    /**
     * isShowListUi decides whether the list UI is shown on success; when
     * workTrayMalfunctionClassId is non-empty, that tray and the given issue ids are preselected
     * once.
     */
    public void updateWorkTrayList(final boolean isShowListUi, final String workTrayMalfunctionClassId, final String issueMalfunctionClassIdList) {
        if (!isViewAttached()) {
            return;
        }

        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }

        // The request argument is built from the user that the login action emits, so nothing is
        // fetched until a user is available.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface user) {
                        WorkTrayServerInterface.GetWorkTrayListArg arg = new WorkTrayServerInterface.GetWorkTrayListArg(user);

                        return WorkTrayDataManager.sWorkTrayDataModel.getBuzObjListObservable(arg)
                                .setMode(2)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> workTrayBeanList) {
                        // The view may have detached while the request was in flight.
                        if (!isViewAttached()) {
                            return;
                        }
                        mWorkTrayBeanList = workTrayBeanList;

                        // Preselection runs before the list UI is shown, so the selected tray is
                        // already set when the list appears.
                        setWorkTrayAtFirstTime(workTrayMalfunctionClassId,issueMalfunctionClassIdList);
                        if (isShowListUi) {
                            getView().showWorkTrayListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The shared utility handles common exceptions first; when it returns
                        // true, only the failure UI is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkTrayListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkTrayListUi();
                        } else {
                            // The failure UI is shown first; for code 2003 the empty UI then
                            // replaces it, and otherwise the server message or a generic toast
                            // follows.
                            getView().showFailWorkTrayListUi();

                            if (throwable instanceof ErrorCodeException) {

                                RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                                int errorCode = rs.getStateCode();
                                String errorMessage = rs.getStateMsg();

                                // 2003: no work tray data on the server
                                if (errorCode == 2003) {
                                    getView().showEmptyWorkTrayListUi();
                                } else {
                                    showInfo(errorMessage);
                                }
                            } else {
                                showInfo(com.welbelia.hongkong.wheelock.utils.R.string.util_toast_failed_get_data);

                                throwable.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * 若果第一次进上传的时候有传工作盘和类型过来，则马上显示
     * @param workTrayMalfunctionClassId
     * @param issueMalfunctionClassIdList
     */
    private void setWorkTrayAtFirstTime(String workTrayMalfunctionClassId, String issueMalfunctionClassIdList) {
        // Without a tray id there is nothing to preselect.
        if(TextUtils.isEmpty(workTrayMalfunctionClassId)){
            return;
        }

        // An existing selection is kept, so preselection only happens before any tray has been
        // chosen.
        if(mSelectedPosition!=null){
            return;
        }

        // The loop does not stop at a match, so with duplicate tray ids each match is selected in
        // turn and the last one remains.
        for (int i = 0 ; i < mWorkTrayBeanList.size() ; i ++) {
            if(mWorkTrayBeanList.get(i).getWorkTrayId().equals(workTrayMalfunctionClassId)){
                selectWorkTrayWithoutUi(i,issueMalfunctionClassIdList);
            }
        }
    }

    /**
     * Like selectWorkTray, but it calls the issue presenter with false and forwards the issue ids,
     * as preselection needs.
     */
    public void selectWorkTrayWithoutUi(int position, String issueMalfunctionClassIdList) {
        mSelectedPosition = position;

        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        getView().showSelectedWorkTrayUiAction(workTrayBean);

        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), false, issueMalfunctionClassIdList);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops a pending load so its callbacks no longer run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        return mWorkTrayBeanList;
    }

    public WorkTrayBean getWorkTrayBean8Position(int position) {
        // Throws if the list has not loaded yet or if position is out of range.
        return mWorkTrayBeanList.get(position);
    }

    public void selectWorkTray(int position) {
        mSelectedPosition = position;

        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        getView().showSelectedWorkTrayUiAction(workTrayBean);

        // Passes true and no issue ids, unlike the preselection path.
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), true);
    }

    public int getWorkTrayListSize() {
        return mWorkTrayBeanList.size();
    }

    public String[] getTrayStrItems() {
        // Names are kept in list order, so an index picked from this array can be passed straight
        // to selectWorkTray.
        String[] trayNames = new String[mWorkTrayBeanList.size()];
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            trayNames[i] = mWorkTrayBeanList.get(i).getName();
        }
        return trayNames;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        if (mSelectedPosition == null) {
            return null;
        }

        return getWorkTrayBean8Position(mSelectedPosition);
    }

    public int getCheckedTrayItem() {
        return mSelectedPosition == null ? 0 : mSelectedPosition;
    }

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }

    /**
     * The issue presenter's view callbacks are forwarded unchanged to the tray view.
     */
    @Override
    public void showWorkIssueListUi() {
        getView().showWorkIssueListUi();
    }

    @Override
    public void showEmptyWorkIssueListUi() {
        getView().showEmptyWorkIssueListUi();
    }

    @Override
    public void showFailWorkIssueListUi() {
        getView().showFailWorkIssueListUi();
    }

    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> workIssueBeans) {
        getView().showSelectedWorkIssueUiAction(workIssueBeans);
    }
    /**
     * Returns false only when no list is loaded or the list is empty; otherwise it sets the
     * selection without any tray view call and returns true, even if no tray id matched.
     */
    public boolean setSelectedItems8id(String trayId,String issueId){
        if(mWorkTrayBeanList == null || mWorkTrayBeanList.size() == 0){
            return false;
        }
        for (int i = 0 ; i < mWorkTrayBeanList.size(); i++) {
            WorkTrayBean tempWorkTrayBean = mWorkTrayBeanList.get(i);
            if(tempWorkTrayBean.getWorkTrayId().equals(trayId)){
                mSelectedPosition = i;
                // Each matching tray reloads the issue list, so with duplicate ids the last match
                // wins.
                mWorkIssueListPresenter.updateWorkIssueList(tempWorkTrayBean.getWorkIssue(),false);
            }
        }
        // Runs even when no tray matched.
        mWorkIssueListPresenter.setSelectedItems8id(issueId);
        return true;
    }
}
