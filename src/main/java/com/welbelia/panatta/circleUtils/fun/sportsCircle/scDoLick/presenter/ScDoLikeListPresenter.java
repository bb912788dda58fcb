/*
 * Loads the list of users who liked one message and lets the view read the entries by position.
 * updateScDoLikeList needs an attached view and a logged-in user. It requests the list, keyed by
 * the user and the message id, through the data model. On success it stores the list and tells the
 * view to render, and the view then pulls items with getScDoLikeListSize and
 * getScDoLikeBean8Position. Errors go to the shared handler, to an empty state, or to a failure
 * state. reload and detachView both clear the shared data model's cache.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScDoLikeListPresenter extends BasePresenter<ScDoLikeListView>
{
    //=============================================================================
    // 变量
    //=============================================================================
    List<ScDoLikeBean> mScDoLikeBeanList;

    /**
     * The message whose likers are listed. It is passed with the user into each list request.
     */
    private String mMessageId;
    private Subscription mSubscription;

    //=============================================================================
    // 构造、初始化、销毁等
    //=============================================================================
    public ScDoLikeListPresenter(String messageId)
    {
        super();
        this.mMessageId = messageId;
    }
    //=============================================================================
    // 公共调用函数
    //=============================================================================

    public void updateScDoLikeList()
    {
        if(!isViewAttached())
        {
            return;
        }
        // The loading state is shown only until a list has been loaded. Later refreshes skip it.
        if(mScDoLikeBeanList == null)
        {
            getView().showLoadingScDoLikeListUi();
        }
        UserInterface user;
        try
        {
            // The login is checked after the loading state has been shown. A missing user gets
            // showUserNoExistUiAction, and no request is made.
            user = getView().getUser_2();
        }
        catch(UserNotLoginException e)
        {
            getView().showUserNoExistUiAction();
            return;
        }
        ScDoLikeServerInterface.GetScDoLikeListArg getMoreScDoLikeArg = new ScDoLikeServerInterface.GetScDoLikeListArg(user,mMessageId);
        mSubscription = ScDoLikeDataManager
                .sScDoLikeDataModel
                .getBuzObjListObservable(getMoreScDoLikeArg)
                .Observable()
                .subscribe(new Action1<List<ScDoLikeBean>>()
                        {
                            @Override
                            public void call(List<ScDoLikeBean> scDoLikeBeanList)
                            {
                                if(!isViewAttached())
                                {
                                    return;
                                }
                                // The stored list is replaced as a whole, not appended to. On any
                                // error the previous list is kept.
                                mScDoLikeBeanList = scDoLikeBeanList;
                                getView().showScDoLikeListUi();
                            }
                        },
                        new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable e)
                            {
                                if(!isViewAttached())
                                {
                                    return;
                                }
                                // When the shared handler takes the exception, the view still gets
                                // the failure state.
                                if(ModelSourceExceptionUtils.dealCommonException(e, getView()))
                                {
                                    getView().showFailScDoLikeListUi();
                                    return;
                                }
                                if(e instanceof NoSuchElementException)
                                {
                                    // NoSuchElementException is treated as no likes and shown as
                                    // the empty state.
                                    getView().showEmptyScDoLikeListUi();
                                }
                                else
                                {
                                    getView().showFailScDoLikeListUi();
                                    if(e instanceof ErrorCodeException)
                                    {
                                        RequestStatus requestStatus = ((ErrorCodeException) e)
                                                .getRequestStatus();
                                        requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();
                                        showInfo(stateMsg);
                                    }
                                    else
                                    {
                                        // Any other error shows the generic failed-to-get-data
                                        // message and prints its stack trace.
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
        // sScDoLikeDataModel is a static field, so clearing its cache here affects every presenter
        // that uses that model.
        ScDoLikeDataManager.sScDoLikeDataModel.destroyAllCache();
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
    //=============================================================================
    // 外部调用函数
    //=============================================================================
    public List<ScDoLikeBean> getScDoLikeBeanList()
    {
        return mScDoLikeBeanList;
    }

    public ScDoLikeBean getScDoLikeBean8Position(int position)
    {
        // Throws NullPointerException before the first successful load, and
        // IndexOutOfBoundsException for a position outside 0 to size-1. For example, with 3
        // entries only positions 0, 1 and 2 are valid.
        return mScDoLikeBeanList.get(position);
    }
    public void selectScDoLike(int position)
    {
        // Follows the same bounds rules. getView is called with no attachment check, so a view
        // must be attached.
        ScDoLikeBean cardBean = getScDoLikeBean8Position(position);
        getView().showSelectedScDoLikeUiAction(cardBean);
    }
    public int getScDoLikeListSize()
    {
        // Throws NullPointerException before the first successful load.
        return mScDoLikeBeanList.size();
    }



    public void reload()
    {
        // Clears the shared cache, then runs the normal update, which shows the loading state only
        // if no list has been loaded yet.
        ScDoLikeDataManager.sScDoLikeDataModel.destroyAllCache();
        updateScDoLikeList();
    }
}
