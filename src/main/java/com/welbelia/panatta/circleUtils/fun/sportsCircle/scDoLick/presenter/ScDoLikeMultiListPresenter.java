/*
 * Presents a paged list of like entries for one id, using the static shared data model
 * `sScDoLikeDataModel` and its multi-page cache, and reports each loading state to the attached
 * view. `reLoadFirstPage` cancels any running request, clears the cache and asks for page 1.
 * `loadNextPage` asks the cache for the next page number unless the cache reports the end. Both go
 * through `getScDoLikeList8Page`, which lets only one request run at a time through
 * `mSubscription`. The success callback never receives the items into this class; it only switches
 * the view out of loading, and the list, count and item accessors read straight from the shared
 * cache.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeDataModel;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

import static com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeDataManager.sScDoLikeDataModel;

@SuppressWarnings("unchecked")
public class ScDoLikeMultiListPresenter extends BasePresenter<ScDoLikeMultiListView> {

    /**
     * Id placed in the argument of every page request made by this presenter.
     */
    private String mScDoLikeId;

    /**
     * Bean picked by the last `selectScDoLike` call; null when that position gave no bean.
     */
    private ScDoLikeBean mSelectedScDoLikeBean;

    /**
     * Current page request: non-null and not unsubscribed means a load is running, so
     * `checkRefresh` and `getScDoLikeList8Page` start nothing new while it is.
     */
    private Subscription mSubscription;

    public ScDoLikeMultiListPresenter(String scDoLikeId) {
        this.mScDoLikeId = scDoLikeId;
    }

    /**
     * Reloads only when no load is running and the cache is empty, so coming back to a filled list
     * keeps its pages.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (sScDoLikeDataModel.getScDoLikeMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {

        // The running request must be cancelled first, because `getScDoLikeList8Page` refuses to
        // start while `mSubscription` is live.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // Cache is cleared before page 1 is requested, so the reload starts from a cleared cache
        // rather than adding to the old pages.
        sScDoLikeDataModel.destroyBuzObjMultiCache();

        getView().showScDoLikeListUi();

        loadFirstPage();

    }

    private void loadFirstPage() {
        getScDoLikeList8Page(1);
    }

    public void loadNextPage() {

        ScDoLikeDataModel.ScDoLikeMultiPageBuzObjCache scDoLikeMultiPageCache = sScDoLikeDataModel
                .getScDoLikeMultiPageCache();

        // Once the cache reports the end, no request is made and the view gets no callback.
        if (!(scDoLikeMultiPageCache.isReachEnd())) {

            //获得下一页的页码
            int nextPage = scDoLikeMultiPageCache.getNextPagination();
            //获得相应页码的数据
            getScDoLikeList8Page(nextPage);
        }
    }

    /**
     * Checks run in order: detached view, then a request already running, then a missing login;
     * each of these stops without a request.
     */
    public void getScDoLikeList8Page(int pageIndex) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user = null;
        // `getUser_2` throws when nobody is logged in; the view then shows its no-user action and
        // no request is sent.
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        //设置组件参数数据
        ScDoLikeServerInterface.GetScDoLikeMultiListArg arg
                = new ScDoLikeServerInterface.GetScDoLikeMultiListArg(
                        user,
                        mScDoLikeId
        );

        //缓存列表是否为空
        boolean cacheEmpty = sScDoLikeDataModel
                .getScDoLikeMultiPageCache().isEmpty();

        // The first argument tells the view whether the list is still empty (a first load versus
        // paging), the second asks for a loading indicator, and only the `NoSuchElementException`
        // branch passes true as the third.
        boolean hasLoadingUi = true;
        getView().showLoadingScDoLikeListUi(cacheEmpty, hasLoadingUi, false);

        // The subscription is stored so later calls see a load in progress; in RxJava 1 the
        // subscriber from `subscribe` is unsubscribed after its terminal event, so
        // `isUnsubscribed` turns true and the next page can be requested.
        mSubscription = sScDoLikeDataModel.getBuzObjMultiListObservable(
                pageIndex,
                arg
        ).Observable().subscribe(new Action1<List<ScDoLikeBean>>() {
            //调用call方法如果中间环节都顺利，则进行到这里，并传回一个处理好的list对象
            @Override
            public void call(List<ScDoLikeBean> scDoLikeBeanList) {
                // The view may have detached while the request was running.
                if (!isViewAttached()) {
                    return;
                }

                getView().showLoadingScDoLikeListUi(
                        false,
                        false,
                        false
                );


                getView().showScDoLikeListUi();
            }
            //如果某一个中间环节出错，则这里会直接回调错误
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached()) {
                    //如果对象还未绑定，则返回
                    return;
                }

                // When the shared utility handles the exception, only loading is turned off and
                // the fail UI is shown; no message is shown here.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showLoadingScDoLikeListUi(
                            false,
                            false,
                            false
                    );
                    getView().showFailScDoLikeListUi();
                    return;
                }

                ScDoLikeDataModel.ScDoLikeMultiPageBuzObjCache scDoLikeMultiPageCache = sScDoLikeDataModel
                        .getScDoLikeMultiPageCache();

                // 根据异常类型进行相应处理
                // 不需要上层错误提示框来处理错误
                if (throwable instanceof NoSuchElementException) {
                    // `NoSuchElementException` is treated as a no-data result rather than an
                    // error: if page 1 brings nothing and the cache is empty, the empty view
                    // appears, but if page 3 brings nothing, the earlier items stay as they are.
                    getView().showLoadingScDoLikeListUi(
                            false,
                            false,
                            true
                    );
                    // 注意，根据缓存判断是否提示用户数据为空
                    if (scDoLikeMultiPageCache.isEmpty()) {

                        // 切换到空数据视图
                        getView().showEmptyScDoLikeListUi();
                    }

                }

                // 需要上层错误提示框来处理错误
                else {

                    // Any other error turns loading off, shows the fail UI and then a message.
                    getView().showLoadingScDoLikeListUi(
                            false,
                            false,
                            false
                    );
                    getView().showFailScDoLikeListUi();

                    // An `ErrorCodeException` supplies the status message to show; any other error
                    // shows the generic string resource instead.
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus
                                = ((ErrorCodeException) throwable).getRequestStatus();
                        requestStatus.getStateCode();
                        String msg = requestStatus.getStateMsg();
                        showInfo(msg);
                    }
                    else {

                        // 显示预定义错误信息
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Cancelling the running request on detach means no page callbacks run for this presenter
     * afterwards.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Because the model is static, the accessors below read data shared with any other user of
     * `sScDoLikeDataModel`.
     */
    public List<ScDoLikeBean> getScDoLikeBeanList() {
        return sScDoLikeDataModel.getScDoLikeMultiPageCache().getPageBuzObjList();
    }

    public ScDoLikeBean getScDoLikeBean8Position(final int position) {
        return sScDoLikeDataModel.getScDoLikeMultiPageCache()
                .getPageBuzObj8Position(position);
    }

    /**
     * A null bean (nothing at that position) leaves the view untouched, but it still replaces the
     * earlier selection.
     */
    public void selectScDoLike(final int position) {

        mSelectedScDoLikeBean = getScDoLikeBean8Position(position);
        if (mSelectedScDoLikeBean == null) {
            return;
        }

        getView().showSelectedScDoLikeUiAction(mSelectedScDoLikeBean);
    }

    public int getScDoLikeBeanListCount() {
        return sScDoLikeDataModel.getScDoLikeMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a running request or updating the view.
     */
    public void clearCache() {
        ScDoLikeDataManager.sScDoLikeDataModel.destroyBuzObjMultiCache();
    }
}
