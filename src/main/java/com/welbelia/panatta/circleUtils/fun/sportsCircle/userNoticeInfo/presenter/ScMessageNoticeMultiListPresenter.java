/*
 * Drives the paged notice list screen on top of one static data model whose multi-page cache holds
 * the rows. Every load goes through getScMessageNoticeList8Page, which refuses to start while
 * another load is in flight. reLoadFirstPage cancels and wipes the cache first, loadNextPage asks
 * the cache for the next page number, and checkRefresh reloads only when the cache is empty. The
 * view reads rows back through the getters, which all read the cache rather than the network. Two
 * sub-presenters, one for marking a notice read and one for emptying the list, share this
 * presenter's view and are attached and detached with it.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageNoticeMultiListView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeListDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeListDataModel;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.UserNoticeInfoListBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageNoticeMultiListPresenter extends BasePresenter<ScMessageNoticeMultiListView> {
    private Subscription mSubscription;

    /**
     * May be null; the list request is then built with a null argument instead of one carrying a
     * user token.
     */
    private UserInterface mUserInterface;

    private ScMessageDoNoticeReadPresenter mScMessageDoNoticeReadPresenter;
    private ScMessageEmptyNoticeListPresenter mScMessageEmptyNoticeListPresenter;

    @Override
    public void attachView(ScMessageNoticeMultiListView view) {
        // The same view is handed to both sub-presenters, so their loading and result callbacks
        // also land on the list view.
        super.attachView(view);
        mScMessageEmptyNoticeListPresenter.attachView(view);
        mScMessageDoNoticeReadPresenter.attachView(view);
    }

    /**
     * The sub-presenters are created here rather than in attachView, so their getters return
     * non-null instances even before a view is attached.
     */
    public ScMessageNoticeMultiListPresenter(UserInterface userInterface) {
        mUserInterface = userInterface;
        mScMessageDoNoticeReadPresenter = new ScMessageDoNoticeReadPresenter();
        mScMessageEmptyNoticeListPresenter = new ScMessageEmptyNoticeListPresenter();
    }

    public ScMessageDoNoticeReadPresenter getScMessageDoNoticeReadPresenter(){ return mScMessageDoNoticeReadPresenter;}

    public ScMessageEmptyNoticeListPresenter getScMessageEmptyNoticeListPresenter(){ return mScMessageEmptyNoticeListPresenter;}

    /**
     * 检查刷新
     */
    public void checkRefresh() {
        // A running request wins: checkRefresh neither cancels it nor queues another.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            //请求网络中，放弃本次操作
            return;
        }

        //然后检查是否需要请求网络数据
        ScMessageNoticeListDataModel scMessageNoticeListDataModel = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache pageCache = scMessageNoticeListDataModel
                .getScMessageNoticeMultiPageCache();
        // A cache that already has rows is left alone, so repeated calls do not refetch; only an
        // empty cache triggers a full reload.
        if (pageCache.isEmpty()) {
            //缓存数为0，则重新请求
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载本页数据第一页的数据
     */
    public void reLoadFirstPage() {
        // Cancelling first is required, because getScMessageNoticeList8Page silently drops the
        // call while mSubscription is still active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is wiped before the view refresh, so any row the view reads back through this
        // presenter's getters during the refresh comes from an empty cache.
        ScMessageNoticeListDataManager.sScMessageNoticeDataModel.destroyBuzObjMultiCache();
        // No attachment check comes before this getView call, so reLoadFirstPage expects an
        // attached view.
        ScMessageNoticeMultiListView view = getView();
        //清除本来的视图显示
        view.showScMessageNoticeListUi();

        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage()
    {
        // Page numbers start at 1.
        getScMessageNoticeList8Page(1);
    }
    /**
     * 加载 缓存中的 最后一页的 下一页
     */
    public void loadNextPage()
    {
        ScMessageNoticeListDataModel realTimeDataModel = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache realTimePageCache =
                realTimeDataModel.getScMessageNoticeMultiPageCache();
        //是否到底
        if (realTimePageCache.isReachEnd()) {
            return;
        }


        //加载下一页数据
        int nextPagination = realTimePageCache.getNextPagination();
        // The page number is chosen by the cache, not counted here.
        getScMessageNoticeList8Page(nextPagination);
    }

    /**
     * 获取本页数据的其中一页的数据
     */
    public void getScMessageNoticeList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }

        // Unlike reLoadFirstPage, this does not cancel. A second call during a load is ignored, so
        // if loadNextPage fires twice quickly, the page is fetched once.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            //请求网络中，放弃本次操作
            return;
        }
        ScMessageNoticeServerInterface.GetNSUserNoticeInfoListArg arg;
        if(mUserInterface != null){
            arg = new ScMessageNoticeServerInterface.GetNSUserNoticeInfoListArg(mUserInterface.getUserToken());
        }else{
            arg = null;
        }



        //查看一下是否当前比较空，以便提供不同的加载动画
        ScMessageNoticeListDataModel realTimeDataModel = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache realTimePageCache =
                realTimeDataModel.getScMessageNoticeMultiPageCache();

        // Read before the request, so the first flag lets the view pick a loading animation for an
        // empty list versus one that already shows rows.
        boolean isEmpty = realTimePageCache.isEmpty();

        ScMessageNoticeMultiListView view = getView();
        view.showLoadingScMessageNoticeListUi(isEmpty, true,false);

        // After a success the view is only told to redraw; it reads the rows back through this
        // presenter's cache getters.
        mSubscription = ScMessageNoticeListDataManager.sScMessageNoticeDataModel
                .getBuzObjMultiListObservable(pagination,arg)
                .Observable()

                .subscribe(new Action1<List<UserNoticeInfoListBean>>() {
                    @Override
                    public void call(List<UserNoticeInfoListBean> bizIssueList) {
                        // If the view is gone, nothing is redrawn.
                        if (!isViewAttached()) {
                            return;
                        }

                        ScMessageNoticeMultiListView view = getView();
                        //关闭加载动画
                        view.showLoadingScMessageNoticeListUi(false, false,false);
                        //显示数据
                        view.showScMessageNoticeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        //先处理公共异常的提示
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                        {
                            // When the shared handler takes the error, the loading state is closed
                            // and the failure UI is shown, with no extra toast.
                            getView().showLoadingScMessageNoticeListUi(false, false,false);
                            getView().showFailScMessageNoticeListUi();
                            return;
                        }

                        ScMessageNoticeListDataModel scMessageNoticeListDataModel = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
                        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache realTimeCache = scMessageNoticeListDataModel.getScMessageNoticeMultiPageCache();


                        // Here the third loading flag is true, rows already cached stay on screen,
                        // and the empty UI appears only when the cache holds nothing. For example,
                        // a NoSuchElementException while loading page 3, with pages 1 and 2
                        // cached, leaves the list as it is and skips
                        // showEmptyScMessageNoticeListUi.
                        if (throwable instanceof NoSuchElementException) {
                            ScMessageNoticeMultiListView view = getView();
                            view.showLoadingScMessageNoticeListUi(false, false,true);

                            //判断本地缓存的数据是否为空，以便显示缓存的，还是直接显示没有更多的Footer View
                            if (realTimeCache.isEmpty()) {
                                view.showEmptyScMessageNoticeListUi();
                            }
                            return;
                        }

                        ScMessageNoticeMultiListView view = getView();
                        view.showLoadingScMessageNoticeListUi(false, false,false);
                        view.showFailScMessageNoticeListUi();//显示列表失败
                        // A server error shows the server's own message; anything else shows the
                        // generic toast and prints the stack trace.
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
        // Sub-presenters are detached with retainInstance false whatever this call received, and
        // each cancels its own request.
        mScMessageDoNoticeReadPresenter.detachView(false);
        mScMessageEmptyNoticeListPresenter.detachView(false);
        // Cancelling the list request keeps its callbacks from running after the view is gone; the
        // cached rows are not touched.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * 获得ScMessageNoticeBean的列表
     */
    public List<UserNoticeInfoListBean> getScMessageNoticeBeanList() {
        ScMessageNoticeListDataModel realTimeDataModel = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache realTimePageCache = realTimeDataModel.getScMessageNoticeMultiPageCache();
        // Returns the list object the cache hands out, with no copy made here.
        List<UserNoticeInfoListBean> scMessageNoticeBeanList = realTimePageCache.getPageBuzObjList();
        return scMessageNoticeBeanList;
    }

    /**
     * 根据position得到ScMessageNoticeBean
     */
    public UserNoticeInfoListBean getScMessageNoticeBean8Position(int position) {
        ScMessageNoticeListDataModel realTimeDataModel = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache realTimePageCache = realTimeDataModel.getScMessageNoticeMultiPageCache();
        // selectScMessageNotice treats a null result here as nothing to select.
        UserNoticeInfoListBean scMessageNoticeBean = realTimePageCache.getPageBuzObj8Position(position);
        return scMessageNoticeBean;
    }

    /**
     * 根据Position选择一个ScMessageNoticeBean
     *
     * @param position
     */
    public void selectScMessageNotice(int position) {
        UserNoticeInfoListBean scMessageNoticeBean = getScMessageNoticeBean8Position(position);
        // A null bean ends the call without touching the view.
        if (scMessageNoticeBean == null) {
            return;
        }

        // No attachment check is made, so selection expects an attached view.
        ScMessageNoticeMultiListView view = getView();
        view.showSelectedScMessageNoticeUiAction(scMessageNoticeBean);
    }

    /**
     * @return 通知列表的大小，用于显示有多少行
     */
    public int getScMessageNoticeBeanListCount() {
        ScMessageNoticeListDataModel realTimeDataModel = ScMessageNoticeListDataManager.sScMessageNoticeDataModel;
        ScMessageNoticeListDataModel.ScMessageNoticeMultiPageBuzObjCache realTimePageCache = realTimeDataModel.getScMessageNoticeMultiPageCache();

        int scMessageNoticeBeanListCount = realTimePageCache.getPageBuzObjListSize();
        return scMessageNoticeBeanListCount;
    }

    /**
     * 清除ScMessageNotice的缓存
     */
    public void clearCache() {
        // Wipes the shared cache without reloading, touching the view or cancelling a running
        // request. Because the model is static, every presenter that reads it sees the wiped
        // cache.
        ScMessageNoticeListDataManager.sScMessageNoticeDataModel.destroyBuzObjMultiCache();
    }

}
