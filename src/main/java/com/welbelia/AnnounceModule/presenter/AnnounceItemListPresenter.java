/*
 * Loads a paged list of announcements for one notice class and drives the list view's loading,
 * empty, fail and end-of-list states. Page data and the reached-end flag live in the shared
 * AnnounceDataManager item-list cache. The getters at the bottom read from that cache, and the
 * success handler only asks the view to refresh. reLoadFirstPage resets the cache and fetches page
 * 1, loadNextPage continues from the cache's next page, and updateAnnounList8NoticeId refetches
 * the page holding one notice. All three go through GetAnnounceItemList, which runs one request at
 * a time, and detachView cancels it.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemListBean;
import com.welbelia.AnnounceModule.view.inter.AnnounceItemListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AnnounceItemListPresenter extends BasePresenter<AnnounceItemListView> {

    /**
     * Built on the first request if no setter supplied it, then kept. Later requests reuse it with
     * the user, language and estate id it captured, because reLoadFirstPage does not clear it.
     */
    private MutiPageRequester mGetNoticeListRequester;
    /**
     * The request in flight. GetAnnounceItemList will not start another while this one is still
     * subscribed.
     */
    private Subscription mSubscription;

    //Todo 自己必须管理 接口返回结果 转 数据结果
    private Func1<String, ArrayList<AnnounceItemListBean>> mStrResultParseFunc;

    /**
     * Defaults to ServerResultErrorCodePreHandler's function when no setter supplied one. It is
     * passed with the parse function to AnnounceDataManager on each request.
     */
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;

    private long mNoticeClassId;
    /**
     * Reaches only the V2 requester; the older requester takes no such argument. It stays 1 when
     * the one-argument constructor is used.
     */
    private int Type=1;

    //构造参数
    public AnnounceItemListPresenter(long noticeClassId) {
        mNoticeClassId = noticeClassId;
    }
    public AnnounceItemListPresenter(long noticeClassId,int type) {
        mNoticeClassId = noticeClassId;
        Type=type;
    }
    //建造者
    public AnnounceItemListPresenter setGetNoticeListRequester(
            MutiPageRequester getNoticeListRequester
    ) {
        // TODO 注意生命周期管理!!
        mGetNoticeListRequester = getNoticeListRequester;
        return this;
    }

    /**
     * Setters return this so they can be chained after the constructor. Any of the three fields
     * still null on a request is filled with a default.
     */
    public AnnounceItemListPresenter setStrResultParseFunc(Func1<String, ArrayList<AnnounceItemListBean>> strResultParseFunc) {
        // TODO 注意生命周期管理!!
        mStrResultParseFunc = strResultParseFunc;
        return  this;
    }

    public AnnounceItemListPresenter setPreHandleErrorCodeFunc(Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        // TODO 注意生命周期管理!!
        mPreHandleErrorCodeFunc = preHandleErrorCodeFunc;
        return this;
    }

    @Override public void attachView(AnnounceItemListView mvpView) {
        super.attachView(mvpView);

    }

    /**
     * The running request is cancelled first; otherwise GetAnnounceItemList would see it in flight
     * and skip the reload. The cache is cleared and the view redrawn before the fetch, so the old
     * list disappears at once.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        //需要清空数据
        AnnounceDataManager.destroyAnnounceItemListCache();
        //需要重置 因为数据没有反馈的话,缓存无法清空
        AnnounceDataManager.getAnnounceItemListCache().setReachEnd(false);
        //清空界面数据
        getView().updateAnnounceItemListUi();
        GetAnnounceItemList(1, false);
    }

    /**
     * Does nothing once the cache is marked at the end, which the error handler sets when no
     * further page comes back.
     */
    public void loadNextPage(){
        if (!AnnounceDataManager.getAnnounceItemListCache().isReachEnd())
            GetAnnounceItemList(AnnounceDataManager.getAnnounceItemListCache().getNextPage(), false);
    }

    /**
     * The first page is 1, as reLoadFirstPage passes. reload is true only from
     * updateAnnounList8NoticeId, which refetches a page that is already loaded.
     */
    private void GetAnnounceItemList(final int pageNumber, final boolean reload) {

        if (!isViewAttached()) return;

        UserInterface user;
        try {
            // Without a logged-in user, the view's no-user action runs, and no request starts and
            // no loading state is shown.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            //发现没有登录
            // TODO 解耦异常
            getView().showUserNoExistUiAction();
            return;
        }
        // A request already running wins: this call returns silently, so a next-page or update
        // call made during loading is dropped, not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;

        if(mGetNoticeListRequester == null){
            // Estate id and language type are read only when the requester is first built. Any
            // args type other than 1 selects the V2 interface, which also takes Type; only 1
            // selects the older interface.
            String estateId = AnnounceMvpModule.getInstance().getEstateId();
            int languageType = AnnounceMvpModule.getInstance().getLanguageType();

            //判断服务器版本
            if(AnnounceMvpModule.getInstance().getHttpRequestableArgsType()!= 1)
                mGetNoticeListRequester = AnnounceServerInterfaceV2.GetNoticeListByClassId.getInstance(mNoticeClassId,
                        user, 2, languageType, estateId,Type);
            else
                mGetNoticeListRequester = AnnounceServerInterface.GetNoticeListByClassId.getInstance(mNoticeClassId,
                        user, 2, languageType, estateId);
        }

        if(mStrResultParseFunc == null){
            // The default parser reads the whole response string as a JSON array of
            // AnnounceItemListBean through Gson.
            mStrResultParseFunc = new Func1<String, ArrayList<AnnounceItemListBean>>() {
                @Override public ArrayList<AnnounceItemListBean> call(String s) {
                    return new Gson().fromJson(s, new TypeToken<ArrayList<AnnounceItemListBean>>() {
                    }.getType());
                }
            };
        }
        if(mPreHandleErrorCodeFunc == null){
            mPreHandleErrorCodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        }

        //是否需要显示加载下一页的提示
        boolean showNextPageload = AnnounceDataManager.getAnnounceItemListCache().isEmpty();
        // The first flag is true while the cache holds no items, as after a reset, and false when
        // more pages are being appended. The handlers below call this again with the second flag
        // false to end the loading state.
        getView().showLoadingAnnounceItemListUi(showNextPageload, true, false);
        mSubscription =             //请求
                AnnounceDataManager.GetAnnounceItemList(pageNumber,reload,
                        mGetNoticeListRequester, mStrResultParseFunc, mPreHandleErrorCodeFunc)
                        //订阅
                        .subscribe(
                                new Action1<ArrayList<AnnounceItemListBean>>() {
                                    @Override
                                    public void call(ArrayList<AnnounceItemListBean> announceItemListBeen) {
                                        if (!isViewAttached()) return;

                                        //TODO:只有成功才干掉,失败保持了，需要手动刷新或者更新公告列表
                                        //停止显示加载框
                                        getView().showLoadingAnnounceItemListUi(false, false, false);
                                        // The received list is not passed on, because
                                        // updateAnnounceItemListUi takes no arguments; the items
                                        // are reachable through this presenter's getters.
                                        getView().updateAnnounceItemListUi();
                                    }
                                },

                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (!isViewAttached()) return;
                                        //公共异常处理器
                                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                                            getView().showLoadingAnnounceItemListUi(false, false, false);
                                            getView().showFailAnnounceItemListUi();
                                            return;
                                        }
                                        // No elements came back, so the cache is marked at the
                                        // end, which stops loadNextPage, and the third loading
                                        // flag is true. If no page was ever stored (getLatestPage
                                        // is null), this was page 1: the empty UI shows and the
                                        // announcement class list cache is cleared too.
                                        if (throwable instanceof NoSuchElementException) {
                                            getView().showLoadingAnnounceItemListUi(false, false, true);
                                            AnnounceDataManager.getAnnounceItemListCache().setReachEnd(true);
                                            if (AnnounceDataManager.getAnnounceItemListCache().getLatestPage() == null) {//说明是第一页
                                                getView().showEmptyAnnounceItemListUi();
                                                //最坏的就是 出错 下次不再抢公告列表更新了
                                                AnnounceDataManager.getAnnounceDataCache().clearAnnounceClassBeenList();
                                            }
                                        } else if (throwable instanceof ErrorCodeException) {
                                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                            //公共错误码处理
                                            if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
                                                return;
                                            }
                                            else{
                                                int statusCode = status.getStateCode();
                                                status.getStateMsg();

                                                // 2003 is handled exactly like
                                                // NoSuchElementException above. 1004 ends loading and
                                                // shows the fail UI. Other codes also print the
                                                // trace.
                                                if (statusCode == 1004) {
                                                    getView().showLoadingAnnounceItemListUi(false, false, false);
                                                    getView().showFailAnnounceItemListUi();
                                                } else if (statusCode == 2003) {
                                                    getView().showLoadingAnnounceItemListUi(false, false, true);
                                                    AnnounceDataManager.getAnnounceItemListCache().setReachEnd(true);
                                                    if (AnnounceDataManager.getAnnounceItemListCache().getLatestPage() == null) {//说明是第一页
                                                        getView().showEmptyAnnounceItemListUi();
                                                        //最坏的就是 出错 下次不再抢公告列表更新了
                                                        AnnounceDataManager.getAnnounceDataCache().clearAnnounceClassBeenList();
                                                    }
                                                } else {
                                                    getView().showLoadingAnnounceItemListUi(false, false, false);
                                                    getView().showFailAnnounceItemListUi();
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        } else {
                                            getView().showLoadingAnnounceItemListUi(false, false, false);
                                            getView().showFailAnnounceItemListUi();
                                            throwable.printStackTrace();
                                        }

                                    }
                                }

                        );
    }

    /**
     * Finds which loaded page holds the notice id and refetches only that page with reload true.
     * An id not in the cache gives null and does nothing. The refetch is also dropped if a request
     * is already running.
     */
    public void updateAnnounList8NoticeId(long announceId) {
        Integer page = AnnounceDataManager.getAnnounceItemListCache().getPage8NoticeId(announceId);
        if (page != null)
            GetAnnounceItemList(page, true);
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a late response from reaching the callbacks after the view is
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Reads straight from the shared AnnounceDataManager cache, so results change whenever that
     * cache is reset or reloaded.
     */
    public AnnounceItemListBean getAnnounceItemListBean(int index) {
        return AnnounceDataManager.getAnnounceItemListCache().getAnnounceItemBean8Position(index);
    }

    public int getAnnounceItemListCount() {
        return AnnounceDataManager.getAnnounceItemListCache().getAnnounceItemBeanListCount();
    }


    public ArrayList<AnnounceItemListBean> getAnnounceItemListBeen() {
        return AnnounceDataManager.getAnnounceItemListCache().getAnnounceItemBeanList();
    }

    /**
     * Unlike reLoadFirstPage, this does not cancel the running request, refresh the view or start
     * a new load.
     */
    public void clearCache() {
        //添加清理缓存
        AnnounceDataManager.destroyAnnounceItemListCache();
    }

}
