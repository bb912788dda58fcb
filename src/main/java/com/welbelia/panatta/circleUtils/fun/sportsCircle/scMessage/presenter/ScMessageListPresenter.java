/*
 * Loads the message list for the one id given at construction and moves the attached view through
 * loading, content, empty and failure states. updateScMessageList subscribes to the list
 * observable of the shared data model and stores the emitted list in mScMessageBeanList. The view
 * then reads that list back through the getters, by position or by size. The loading UI is shown
 * only while no list has been stored yet, so a later refresh leaves the old content on screen.
 * detachView cancels a running request.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

@SuppressWarnings("ConstantConditions")
public class ScMessageListPresenter extends BasePresenter<ScMessageListView> {

    private String mScMessageId;
    /**
     * Replaced on each updateScMessageList call; detachView cancels it if it is still running.
     */
    private Subscription mSubscription;

    /**
     * Stays null until the first successful load, and also after a failure or an empty result. The
     * size and position getters read it directly, so they throw until data has arrived.
     */
    List<ScMessageBean> mScMessageBeanList;

    public ScMessageListPresenter(String scMessageId) {
        mScMessageId = scMessageId;
    }

    public void updateScMessageList() {
        if (!isViewAttached()) {
            return;
        }

        // Null means nothing has loaded yet. An earlier list, even an empty one, skips the loading
        // UI.
        boolean isDataEmpty = mScMessageBeanList == null;
        if (isDataEmpty) {
            getView().showLoadingScMessageListUi();
        }
        ScMessageServerInterface.GetScMessageListArg arg = new ScMessageServerInterface.GetScMessageListArg(mScMessageId);
        mSubscription = ScMessageDataManager.sScMessageDataModel.getBuzObjListObservable(arg).Observable().subscribe(new Action1<List<ScMessageBean>>() {
            @Override
            public void call(List<ScMessageBean> drawCategoryBeen) {
                // The view may detach while the request runs, so each callback checks first.
                if (!isViewAttached()) {
                    return;
                }
                mScMessageBeanList = drawCategoryBeen;
                getView().showScMessageListUi();
            }
        }, new Action1<Throwable>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // The common handler gets the first chance. When it returns true, only the failure
                // UI is shown, with no toast from here.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailScMessageListUi();
                    return;
                }
                // The model signals an empty result with NoSuchElementException, so it shows the
                // empty UI and no toast.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyScMessageListUi();
                    return;
                }
                getView().showFailScMessageListUi();

                // A server error shows the message from its RequestStatus. Any other throwable
                // shows a generic string resource and prints its stack trace.
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    showInfo(stateMsg);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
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

    public List<ScMessageBean> getScMessageBeanList() {
        return mScMessageBeanList;
    }

    /**
     * Throws, as List.get does, when the list is null or the position is out of range.
     */
    public ScMessageBean getScMessageBean8Position(int position) {
        return mScMessageBeanList.get(position);
    }

    /**
     * Unlike the multi-list presenter, this has no null check and assumes an attached view.
     */
    public void selectScMessage(int position) {
        ScMessageBean scMessageBean8Position = getScMessageBean8Position(position);
        getView().showSelectedScMessageUiAction(scMessageBean8Position);
    }

    public int getScMessageListSize() {
        return mScMessageBeanList.size();
    }
}
