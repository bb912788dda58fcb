/*
 * Loads one record's detail from the server and moves the attached view through loading, success,
 * empty and failure states. updateGetOtherInfoDetail builds the request argument and subscribes to
 * the data manager's observable. Its two callbacks first notify the optional listener and then,
 * only while a view is attached, update that view; on success the bean is kept for
 * getGetOtherInfoBean. The subscription is stored so detachView can cancel a request still in
 * flight, and setListener returns the presenter so it can be chained.
 */
package com.welbelia.fun.getOtherInfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.do_visit.R;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoDataManager;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface;
import com.welbelia.fun.getOtherInfo.model.bean.GetOtherInfoBean;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class GetOtherInfoDetailPresenter extends BasePresenter<GetOtherInfoDetailView> {

    /**
     * Last bean delivered while a view was attached; null before the first success.
     */
    GetOtherInfoBean mGetOtherInfoBean;

    // 用以Presenter Unbind(detachView())时取消订阅.
    private Subscription mSubscription;


    private GetOtherInfoDetailPresenter.OnGetOtherInfoDetailListener mListener;

    /**
     * 请求服务器，更新详情.
     *
     * @param getOtherInfoId
     */
    public void updateGetOtherInfoDetail(int getOtherInfoId) {

        // With no view attached, nothing is shown and no request is made.
        if (!isViewAttached()) {
            return;
        }
        // 请求之前显示加载中
        getView().showLoadingGetOtherInfoDetailUi();
        // The int id is sent as its decimal string, e.g. 42 becomes "42".
        GetOtherInfoServerInterface.GetGetOtherInfoDetailArg arg = new GetOtherInfoServerInterface.GetGetOtherInfoDetailArg(String
                .valueOf
                (getOtherInfoId));
        Observable<GetOtherInfoBean> observable = GetOtherInfoDataManager.sGetOtherInfoDataModel
                .getBuzObjDetailObservable(arg).Observable();
        // Each call overwrites this field, so detachView can cancel only the most recent request.
        mSubscription =
                observable.subscribe(new Action1<GetOtherInfoBean>() {
                    @Override
                    public void call(GetOtherInfoBean getOtherInfoBean) {

                        // The listener runs before the attach check, so it still hears the result
                        // after the view has detached.
                        if (mListener != null) {
                            mListener.onGetGetOtherInfoDetailSucc(getOtherInfoBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only while a view is attached, so a result that arrives after
                        // detach is not kept.
                        mGetOtherInfoBean = getOtherInfoBean;
                        getView().showGetOtherInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetGetOtherInfoDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // The shared handler deals with common exceptions first; when it returns
                        // true, only the failure state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailGetOtherInfoDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException is read as "no record" and shows the empty
                            // state instead of an error.
                            getView().showEmptyGetOtherInfoDetailUi();
                        } else {
                            getView().showFailGetOtherInfoDetailUi();

                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException exception = (ErrorCodeException)
                                        throwable;
                                RequestStatus requestStatus = exception
                                        .getRequestStatus();
                                // When the authority-error utility handles this status through the
                                // view, no message is shown.
                                if (CommonBadAuthorityErrorCodeViewUtils
                                        .dealErrorCodeNeedView(
                                                getView(), requestStatus)) {
                                    return;
                                }

                                requestStatus.getStateCode();
                                String errorMessage = requestStatus.getStateMsg();
                                // Otherwise the server's status message is shown to the user.
                                showInfo(errorMessage);
                            } else {
                                // Any other error shows the generic failure string and prints the
                                // stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView
                (retainInstance);
        /* 取消订阅 防止内存泄漏 */
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public GetOtherInfoBean getGetOtherInfoBean() {
        return mGetOtherInfoBean;
    }

    /**
     * 设置请求详情结果的回调.
     *
     * @param listener
     */
    public GetOtherInfoDetailPresenter setListener(GetOtherInfoDetailPresenter
                                                           .OnGetOtherInfoDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Callbacks fire on both outcomes whether or not a view is attached.
     */
    public interface OnGetOtherInfoDetailListener {
        void onGetGetOtherInfoDetailSucc(GetOtherInfoBean getOtherInfoBean);

        void onGetGetOtherInfoDetailFail(Throwable throwable);
    }


}
