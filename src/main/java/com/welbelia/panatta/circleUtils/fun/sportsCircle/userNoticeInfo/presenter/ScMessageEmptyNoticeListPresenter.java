/*
 * Asks the server, through the shared notice data model, to empty the user's notice list, then
 * reports the result to an optional listener and to the attached view. emptyNoticeList puts the
 * view into its loading state before subscribing, and the kept subscription lets detachView cancel
 * the request. Errors go first to ModelSourceExceptionUtils. If it does not take them, the view
 * gets emptyNoticeListFail and a toast shows the server's message for an ErrorCodeException, or a
 * generic string for anything else.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageEmptyUserNoticeListView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeListDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageEmptyNoticeListPresenter extends BasePresenter<ScMessageEmptyUserNoticeListView> {
    private Subscription mSubscription;


    public void emptyNoticeList(final String userToken) {
        // Without an attached view the request is never made.
        if (!isViewAttached()) {
            return;
        }
        ScMessageEmptyUserNoticeListView view = getView();
        view.emptyNoticeListLoading();

        // Only the latest request is held, so an earlier one still running is not cancelled by
        // detachView.
        mSubscription = ScMessageNoticeListDataManager.sScMessageNoticeDataModel.emptyNSUserNoticeListObservable(userToken)

                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        // The listener's success and failure methods receive the server string or
                        // the Throwable whether or not a view is still attached.
                        if (mListener != null) {
                            mListener.onDoReadSucc(string);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        ScMessageEmptyUserNoticeListView view = getView();
                        view.emptyNoticeListSucc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onDoReadFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        //先处理公共异常的提示
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                        {
                            // The shared handler has already dealt with the message, so only the
                            // failure state is set before returning.
                            getView().emptyNoticeListFail();
                            return;
                        }

                        ScMessageEmptyUserNoticeListView view = getView();
                        view.emptyNoticeListFail();
                        if (throwable instanceof ErrorCodeException)
                        {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            //将服务器返回的出错对应的错误信息显示出来
                            showInfo(stateMsg);
                        } else {
                            //这里只提示失败简单错误信息，方便自己调试
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here keeps the callbacks from touching a view that has been detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //----------------------以下代码为支持使用该Presenter的Fragment或Activity捕捉获取数据的成功失败结果
    private OnSampleDetailListener mListener;

    public interface OnSampleDetailListener {
        void onDoReadSucc(String string);

        void onDoReadFail(Throwable throwable);
    }

    /**
     * @param listener 监听获取结果
     */
    public ScMessageEmptyNoticeListPresenter setListener(OnSampleDetailListener listener) {
        // Chainable setter; the listener is kept until it is replaced, and null silences it.
        mListener = listener;
        return this;
    }
    //----------------------以上代码为支持使用该Presenter的Fragment或Activity捕捉获取数据的成功失败结果
}
