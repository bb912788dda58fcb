/*
 * Loads the list of door-access users and serves it to a list view by position.
 * updateOpenDoorUserList requests the list using one argument object, created in the constructor
 * and reused on every call. It caches the result in mOpenDoorUserBeanList and tells the view to
 * redraw. The view then pulls rows through getOpenDoorUserListSize, getOpenDoorUserBean8Position
 * and selectOpenDoorUser, which all read the cached list directly and so need one successful load
 * first. Each new update cancels the previous request, and detachView cancels any request still
 * pending.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.view.inter.OpenDoorUserListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OpenDoorUserListPresenter extends BasePresenter<OpenDoorUserListView> {

    /**
     * Holds the current list request so that a refresh or detachView can cancel it.
     */
    private Subscription mSubscription;

    /**
     * 门禁用户列表请求参数
     */
    private OpenDoorUserServerInterface.GetOpenDoorUserListArg mGetBuzObjListArg;

    /**
     * The argument is built without parameters and reused by every update.
     */
    public OpenDoorUserListPresenter() {
        mGetBuzObjListArg = new OpenDoorUserServerInterface.GetOpenDoorUserListArg();
    }


    /**
     * Null until the first success while a view is attached. A failed reload leaves the previous
     * list in place.
     */
    List<OpenDoorUserBean> mOpenDoorUserBeanList;

    /**
     * 更新门禁用户列表
     */
    public void updateOpenDoorUserList() {
        if (!isViewAttached()) return;
        //显示正在加载视图
        if (mOpenDoorUserBeanList == null) {
            // Only the first load shows the loading view. Later refreshes skip it because a list
            // is already cached.
            getView().showLoadingOpenDoorUserListUi();
        }


        // Cancels an earlier load so that a slower, older response cannot replace the newer list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //获取门禁用户列表数据
        mSubscription = OpenDoorUserDataManager.sOpenDoorUserDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                //默认创建空列表
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<OpenDoorUserBean>>>() {
                    @Override
                    public Observable<List<OpenDoorUserBean>> call(HttpRequestable httpRequestable) {
                        return Observable.just(new ArrayList<OpenDoorUserBean>());
                    }
                }, new Func1<List<OpenDoorUserBean>, String>() {
                    // Serializes a list to JSON text with Gson; an empty list becomes [].
                    @Override
                    public String call(List<OpenDoorUserBean> openDoorUserBeen) {
                        return new Gson().toJson(openDoorUserBeen);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<OpenDoorUserBean>>() {
                    @Override
                    public void call(List<OpenDoorUserBean> openDoorUserBeanList) {
                        // The cached list is replaced only while a view is attached.
                        if (!isViewAttached()) return;
                        mOpenDoorUserBeanList = openDoorUserBeanList;
                        getView().showOpenDoorUserListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Handled common exceptions still switch the view to its fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOpenDoorUserListUi();
                            return;
                        }
                        //NoSuchElementException 空视图
                        if (throwable instanceof NoSuchElementException) {
                            // An empty result shows the empty view with no message.
                            getView().showEmptyOpenDoorUserListUi();
                            return;
                        }
                        //错误码处理
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the bad-authority helper handles this status, it ends here with
                            // no further message or view change.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView
                                    (getView(),requestStatus)) return;

                            int errorCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (errorCode) {
                                // State code 2003 is shown as an empty list with no message, the
                                // same as NoSuchElementException.
                                case 2003:
                                    getView().showEmptyOpenDoorUserListUi();
                                    break;
                                default:
                                    // Any other state code shows the server message and the fail
                                    // view.
                                    showInfo(stateMsg);
                                    getView().showFailOpenDoorUserListUi();
                                    break;
                            }
                        } else {
                            // Errors without an error code get the generic load-failure toast and
                            // the fail view, and their stack trace is printed.
                            showInfo(com.welbelia.access_control.R.string.util_toast_failed_get_data);
                            getView().showFailOpenDoorUserListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops any late result from reaching a view that has been detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<OpenDoorUserBean> getOpenDoorUserBeanList() {
        return mOpenDoorUserBeanList;
    }

    public OpenDoorUserBean getOpenDoorUserBean8Position(int position) {
        // Precondition: a list has loaded, or this throws NullPointerException. The position must
        // lie from 0 to size minus 1.
        return mOpenDoorUserBeanList.get(position);
    }

    /**
     * 选择门禁用户
     */
    public void selectOpenDoorUser(int position) {
        // Looks up the row's bean through the same cached list and passes it to the view's
        // selection action.
        OpenDoorUserBean openDoorUserBean = getOpenDoorUserBean8Position(position);
        getView().showSelectedOpenDoorUserUiAction(openDoorUserBean);
    }

    /**
     * 获取列表长度 ,
     */
    public int getOpenDoorUserListSize() {
        // Has the same precondition as the position lookup: it throws NullPointerException before
        // the first successful load.
        return mOpenDoorUserBeanList.size();
    }

}
