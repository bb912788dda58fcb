/*
 * Drives liking or unliking a message. It serves as the view of an inner ScDoLikeDetailPresenter,
 * so loading the existing record and building the upload argument happen through that presenter's
 * callbacks. updateScDoLikeEditor starts the fetch, and whatever the outcome the editor view
 * receives the current UploadScDoLikeArg through showScDoLikeModificationUi. uploadEditedScDoLike
 * fills that argument with the message id, user and like flag, then sends it. On success it
 * updates the like state in both message data models before telling the view. attachView must run
 * before updateScDoLikeEditor, because the inner presenter ignores calls when it has no view.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeDetailView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeEditorView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScDoLikeEditorPresenter extends BaseUserPresenter<ScDoLikeEditorView> implements ScDoLikeDetailView
{
    //=============================================================================
    // 变量
    //=============================================================================
    private Subscription mSubscription;
    /**
     * This inner presenter's view is this object. It is final, so the same instance is attached,
     * updated and detached for the whole life of this presenter.
     */
    private final ScDoLikeDetailPresenter mScDoLikeDetailPresenter;

    /**
     * Starts as an argument built from the id alone and is replaced by one built from the fetched
     * bean when a fetch succeeds. Uploads change whichever instance is current.
     */
    private ScDoLikeServerInterface.UploadScDoLikeArg mUploadBuzObjArg;
    //=============================================================================
    // 构造、初始化、销毁等
    //=============================================================================
    public ScDoLikeEditorPresenter(String scDoLikeId)
    {
        this.mUploadBuzObjArg = new ScDoLikeServerInterface.UploadScDoLikeArg(scDoLikeId);
        this.mScDoLikeDetailPresenter = new ScDoLikeDetailPresenter(scDoLikeId);
    }

    @Override
    public void attachView(ScDoLikeEditorView view)
    {
        super.attachView(view);
        // The editor view is attached first. Attaching this object as the inner view then routes
        // the detail results into the show*ScDoLikeDetailUi methods below.
        mScDoLikeDetailPresenter.attachView(this);
    }
    //=============================================================================
    // 公共调用函数
    //=============================================================================
    public void updateScDoLikeEditor()
    {
        // Delegates to the inner presenter; the results come back through the detail-view
        // callbacks of this class.
        mScDoLikeDetailPresenter.updateScDoLikeDetail();
    }

    public void uploadEditedScDoLike(final long messageId,final boolean wantToLike)
    {
        if(!isViewAttached())
        {
            return;
        }
        UserInterface user;
        try
        {
            // If no user is logged in, the upload ends before anything is sent and the view is
            // told there is no user.
            user = getView().getUser_2();
        }
        catch(UserNotLoginException e)
        {
            getView().showUserNoExistUiAction();
            return;
        }
        // These three fields are set on the shared argument on each call, so the object that
        // getUploadBuzObjArg returns reflects the latest attempt.
        mUploadBuzObjArg.setMessageId(messageId);
        mUploadBuzObjArg.setUser(user);
        mUploadBuzObjArg.setWantToLike(wantToLike);
        // Either callback dismisses this dialog once it has passed its view check.
        showLoadingDialog();
        mSubscription = ScDoLikeDataManager
                .sScDoLikeDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>()

                        {
                            @Override
                            public void call(ResultTypeBean resultTypeBean)
                            {
                                // The local like state and the view are touched only while a view
                                // is attached.
                                if(!isViewAttached())
                                {
                                    return;
                                }
                                dismissLoadingDialog();
                                // Both the message model and the home message model are updated,
                                // so each holds the new like state. For example, messageId 42 with
                                // wantToLike true marks message 42 as liked in both.
                                ScMessageDataManager.sScMessageDataModel.updateMessageLikeState(messageId,wantToLike);
                                ScMessageDataManager.sScMessageHomeDataModel.updateMessageLikeState(messageId,wantToLike);
                                getView().uploadScDoLikeSucc(messageId,wantToLike);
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
                                dismissLoadingDialog();
                                // The view hears of the failure, with the same id and flag, before
                                // the error type is looked at, so it is told whatever the error
                                // was.
                                getView().uploadScDoLikeFail(messageId,wantToLike);
                                // When the shared handler takes the exception, nothing more is
                                // shown.
                                if(ModelSourceExceptionUtils.dealCommonException(e, getView()))
                                {
                                    return;
                                }
                                // A missing element adds nothing beyond the failure callback
                                // above.
                                if(e instanceof NoSuchElementException)
                                {
                                }
                                else
                                {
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
                                        // Other errors only print their stack trace. Unlike the
                                        // detail presenter, no generic message is shown.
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
        // The inner presenter is detached first, which also cancels its fetch. After that comes
        // the base detach and then this presenter's own upload subscription.
        mScDoLikeDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
    /**
     * Left empty: the editor shows no separate loading state for the fetch.
     */
    @Override
    public void showLoadingScDoLikeDetailUi()
    {

    }

    @Override
    public void showScDoLikeDetailUi()
    {
        // Reads the bean that the inner presenter stored just before calling this.
        ScDoLikeBean mScDoLikeBean = mScDoLikeDetailPresenter.getScDoLikeBean();
        // The argument is rebuilt before the view check, so getUploadBuzObjArg reflects the
        // fetched record even when no view is attached.
        mUploadBuzObjArg = new ScDoLikeServerInterface.UploadScDoLikeArg(mScDoLikeBean);//刚把初始点赞的话，也弄出来获得
        if(!isViewAttached())
        {
            return;
        }
        getView().showScDoLikeModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyScDoLikeDetailUi()
    {
        if(!isViewAttached())
        {
            return;
        }
        // With no record, the view gets the current argument. That is the id-only one from the
        // constructor unless an earlier fetch replaced it.
        getView().showScDoLikeModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailScDoLikeDetailUi()
    {
        if(!isViewAttached())
        {
            return;
        }
        // A failed fetch also falls back to the current argument, so the editor can still be
        // shown.
        getView().showScDoLikeModificationUi(mUploadBuzObjArg);
    }
    //=============================================================================
    // 外部调用函数
    //=============================================================================
    public ScDoLikeServerInterface.UploadScDoLikeArg getUploadBuzObjArg()
    {
        // Returns the live argument rather than a copy, so callers see later changes made by
        // uploads and fetches.
        return mUploadBuzObjArg;
    }
}
