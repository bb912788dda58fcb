/*
 * Fetches the summary of new notices for a user and keeps the latest result for the view to read
 * back. getNewNoticeNews shows a loading UI, stamps the request with the current time and the
 * previous refresh time stored in the shared multi-page cache, then subscribes to the model. A
 * success stores the NoticeInfoBean and shows the new-notice UI. A NoSuchElementException is
 * treated as no new notices, and other errors show the failure UI and a toast. detachView cancels
 * the pending request.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageNewNoticeView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeListDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeListDataModel;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.NoticeInfoBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageNewNoticePresenter extends BasePresenter<ScMessageNewNoticeView>{
    private Subscription mSubscription;
    /**
     * Last summary received while a view was attached; it is null until the first such success and
     * is never cleared here.
     */
    NoticeInfoBean mNoticeInfoBean;


    public void getNewNoticeNews(final UserInterface userInterface) {
        if (!isViewAttached()) {
            return;
        }
        ScMessageNewNoticeView view = getView();
        view.showLoadingNewNoticeUi();

        //获取当前时间
        DateTime dateTime = new DateTime();
        // Joda's DateTime.toString gives ISO-8601 text with milliseconds and the local offset; the
        // same string fills the first three time arguments of the model call.
        String currentTime = dateTime.toString();

        ScMessageNoticeListDataModel model = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
        // The previous refresh time lives in the cache of the static shared model, so every
        // presenter using sScMessageNoticeDataModel sees the same value.
        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache cache = model.mScMessageNoticeMultiPageCache;
        //获取上一次刷新的时间
        String preNoticeInfoCurrentTime = cache.getPreNoticeInfoCurrentTime();
        mSubscription = model.getUserNSNoticeInfoObservable(userInterface,currentTime,currentTime,currentTime,preNoticeInfoCurrentTime)
                .subscribe(new Action1<NoticeInfoBean>() {
                    @Override
                    public void call(NoticeInfoBean noticeInfoBean) {
                        if (mListener != null) {
                            // The listener gets the bean even when no view is attached, but
                            // mNoticeInfoBean is updated only when a view is attached.
                            mListener.onGetSampleDetailSucc(noticeInfoBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        mNoticeInfoBean = noticeInfoBean;

                        ScMessageNewNoticeView view = getView();
                        view.showNewNoticeUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        //先处理公共异常的提示
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                        {
                            getView().showFailNewNoticeUi();
                            return;
                        }

                        // This case is shown as the empty state with no toast, and it is checked
                        // only after the shared handler has declined the error.
                        if (throwable instanceof NoSuchElementException)
                        {
                            ScMessageNewNoticeView view = getView();
                            view.showEmptyNewNoticeUi();
                            return;
                        }

                        ScMessageNewNoticeView view = getView();
                        view.showFailNewNoticeUi();
                        // A server error shows the message the server returned; any other
                        // Throwable shows the generic failed-to-get-data string and prints its
                        // stack trace.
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
        // Cancelling prevents a late response from reaching the listener or overwriting
        // mNoticeInfoBean.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //----------------------以下代码为支持使用该Presenter的Fragment或Activity捕捉获取数据的成功失败结果
    private OnSampleDetailListener mListener;

    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(NoticeInfoBean detailSample);

        void onGetSampleDetailFail(Throwable throwable);
    }

    /**
     * @param listener 监听获取结果
     */
    public ScMessageNewNoticePresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }
    //----------------------以上代码为支持使用该Presenter的Fragment或Activity捕捉获取数据的成功失败结果

    public NoticeInfoBean getNoticeInfoBean() {
        // Null if no success has arrived while a view was attached.
        return mNoticeInfoBean;
    }
}
