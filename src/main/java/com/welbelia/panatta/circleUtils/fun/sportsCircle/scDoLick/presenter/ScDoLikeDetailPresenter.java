/*
 * Fetches one like record by id and passes the result to an attached detail view and to an
 * optional listener. updateScDoLikeDetail shows a loading state and subscribes to the data model's
 * detail observable. On success it stores the bean and asks the view to render, so the view reads
 * the result through getScDoLikeBean. Errors go to the shared handler, become an empty state for a
 * missing element, or become a failure with a message. The subscription is kept so detachView can
 * cancel it.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import lombok.Getter;
import lombok.experimental.Accessors;
import rx.Subscription;
import rx.functions.Action1;

@Accessors(prefix = "m")
public class ScDoLikeDetailPresenter extends BasePresenter<ScDoLikeDetailView>
{
    //=============================================================================
    // 变量
    //=============================================================================
    private Subscription mSubscription;
    /**
     * The id to fetch. When it is null, updateScDoLikeDetail does nothing, not even the loading
     * state.
     */
    private String mScDoLikeId;
    @Getter
    ScDoLikeBean mScDoLikeBean;
    /**
     * Optional. It is called before the view check in both callbacks, so it hears every result
     * even with no view attached.
     */
    private OnScDoLikeDetailListener mListener;
    //=============================================================================
    // 构造、初始化、销毁等
    //=============================================================================
    public ScDoLikeDetailPresenter(String scDoLikeId)
    {
        super();
        mScDoLikeId = scDoLikeId;
    }
    //=============================================================================
    // 公共调用函数
    //=============================================================================
    public void updateScDoLikeDetail()
    {
        // Without a view there is nowhere to show the loading state, so no request is made.
        if(!isViewAttached())
        {
            return;
        }
        if(mScDoLikeId == null)
        {
            return;
        }
        getView().showLoadingScDoLikeDetailUi();
        ScDoLikeServerInterface.GetScDoLikeDetailArg getScDoLikeDetailArg = new ScDoLikeServerInterface.GetScDoLikeDetailArg(mScDoLikeId);
        // The reference is kept so detachView can cancel a request still in flight. A second call
        // overwrites it, so only the latest request is cancelled there.
        mSubscription = ScDoLikeDataManager
                .sScDoLikeDataModel
                .getBuzObjDetailObservable(getScDoLikeDetailArg)
                .Observable()
                .subscribe(new Action1<ScDoLikeBean>()
                        {
                            @Override
                            public void call(ScDoLikeBean scDoLikeBean)
                            {
                                // The listener is notified first, so it still gets the bean after
                                // the view has detached.
                                if(mListener != null)mListener.onGetScDoLikeDetailSucc(scDoLikeBean);
                                if(!isViewAttached())
                                {
                                    return;
                                }
                                // The bean is stored only while a view is attached.
                                // showScDoLikeDetailUi takes no argument, so the view must pull
                                // the bean through getScDoLikeBean.
                                mScDoLikeBean = scDoLikeBean;
                                getView().showScDoLikeDetailUi();
                            }
                        },
                        new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable e)
                            {
                                if(mListener != null)mListener.onGetScDoLikeDetailFail(e);
                                if(!isViewAttached())
                                {
                                    return;
                                }
                                // When the shared handler takes the exception, the view still gets
                                // its failure state, but no further message is shown here.
                                if(ModelSourceExceptionUtils.dealCommonException(e, getView()))
                                {
                                    getView().showFailScDoLikeDetailUi();
                                    return;
                                }
                                // NoSuchElementException means no record was found, so it is shown
                                // as the empty state rather than as a failure.
                                if(e instanceof NoSuchElementException)
                                {
                                    getView().showEmptyScDoLikeDetailUi();
                                }
                                else
                                {
                                    getView().showFailScDoLikeDetailUi();
                                    if(e instanceof ErrorCodeException)
                                    {
                                        // Only the server's state message reaches the user. The
                                        // state code read on the next line is not used further.
                                        RequestStatus requestStatus = ((ErrorCodeException) e)
                                                .getRequestStatus();
                                        requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();
                                        showInfo(stateMsg);
                                    }
                                    else
                                    {
                                        // Any other error gets the generic failed-to-get-data
                                        // message and its stack trace printed.
                                        showInfo(R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
    }
    @Override
    public void detachView(boolean retainInstance)
    {
        // The base class detaches first. Then a request still running is unsubscribed, so its
        // callbacks no longer fire.
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
    //=============================================================================
    // 外部调用函数
    //=============================================================================
    public ScDoLikeDetailPresenter setListener(OnScDoLikeDetailListener listener)
    {
        // Returning this lets the listener be set in the same expression that creates the
        // presenter.
        mListener = listener;
        return this;
    }
    //=============================================================================
    // 接口回调
    //=============================================================================
    public interface OnScDoLikeDetailListener
    {
        /**
         * Receives the fetched bean on success, whether or not a view is attached.
         */
        void onGetScDoLikeDetailSucc(ScDoLikeBean scDoLikeBean);

        /**
         * Receives the error on any failure, before the view's own failure handling runs.
         */
        void onGetScDoLikeDetailFail(Throwable e);
    }
}
