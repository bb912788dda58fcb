/*
 * Marks one notice as read on the server through the shared notice data model and reports the
 * outcome twice: first to an optional listener, then to the attached view. doNoticeReaded shows a
 * loading state, subscribes to the model's observable and keeps the subscription so detachView can
 * cancel it. On failure, ModelSourceExceptionUtils gets the first chance to handle common errors.
 * Otherwise the view is told of the failure and a toast shows either the server's message or a
 * generic string.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageDoNoticeReadView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeListDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageDoNoticeReadPresenter extends BasePresenter<ScMessageDoNoticeReadView> {

    private Subscription mSubscription;


    public void doNoticeReaded(final String userToken, final long noticeInfoId) {
        // With no view attached nothing is sent, and the listener is not called either.
        if (!isViewAttached()) {
            return;
        }
        ScMessageDoNoticeReadView view = getView();
        view.doReadLoading();

        // Each call replaces mSubscription, so detachView can cancel only the most recent request.
        mSubscription = ScMessageNoticeListDataManager.sScMessageNoticeDataModel.doUserNoticeInfoReadedObservable(userToken, noticeInfoId)

                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        // The listener runs before the view check, so it still hears the result
                        // after the view has gone, as long as the subscription was not cancelled.
                        if (mListener != null) {
                            mListener.onDoReadSucc(string);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        ScMessageDoNoticeReadView view = getView();
                        view.doReadSucc();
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
                            getView().doReadFail();
                            return;
                        }

                        ScMessageDoNoticeReadView view = getView();
                        view.doReadFail();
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
        // Cancelling stops both callbacks, so neither the listener nor a later view hears about
        // this request.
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
    public ScMessageDoNoticeReadPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }
    //----------------------以上代码为支持使用该Presenter的Fragment或Activity捕捉获取数据的成功失败结果
}
