/*
 * Loads the notice category list for the logged-in user and sends the result or the failure to an
 * AnnounceClassListView. Setters let callers inject the HTTP requester, the JSON parse function
 * and the error-code pre-handler. Any of these left null is filled with a default on the first
 * load and kept for later loads. The three are passed to AnnounceDataManager.GetAnnounceClassList,
 * and each successful result is stored in mAnnounceClassListBeen, which backs the position and
 * count accessors. detachView clears the data manager's class-list cache and cancels the pending
 * request.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 *
 * 公告分类列表
 *
 */
public class AnnounceClassListPresenter extends BasePresenter<AnnounceClassListView> {

    /**
     * Null until it is injected or built from the user's id and token on the first load; after
     * that it is reused as it is.
     */
    private HttpRequestable mGetNoticeClassListRequester;

    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;
    /**
     * Turns the raw server string into the bean list; a Gson array parser is used when none is
     * injected.
     */
    private Func1<String, ArrayList<AnnounceClassListBean>> mStrResultParseFunc;

    /**
     * Holds only the latest load's subscription; a second load overwrites it, so detachView
     * cancels only the most recent one.
     */
    private Subscription mSubscription;

    /**
     * Starts empty, so the count accessor returns 0 before any load. Each successful result
     * replaces the list object itself rather than copying into it.
     */
    private ArrayList<AnnounceClassListBean> mAnnounceClassListBeen = new ArrayList<>();
    public AnnounceClassListPresenter() {
    }

    @Override
    public void attachView(AnnounceClassListView view) {
        super.attachView(view);
    }

    /**
     * The defaults are assigned only while a field is null, so a value set here, before or after a
     * load, is used by the next load.
     */
    public AnnounceClassListPresenter setGetNoticeClassListRequester(HttpRequestable mGetNoticeClassListRequester) {
        this.mGetNoticeClassListRequester = mGetNoticeClassListRequester;
        return this;
    }

    public AnnounceClassListPresenter setStrResultParseFunc(Func1<String, ArrayList<AnnounceClassListBean>> mStrResultParseFunc) {
        this.mStrResultParseFunc = mStrResultParseFunc;
        return this;
    }

    public AnnounceClassListPresenter setPreHandleErrorCodeFunc(Func1<String, Observable<String>> mPreHandleErrorCodeFunc) {
        this.mPreHandleErrorCodeFunc = mPreHandleErrorCodeFunc;
        return this;
    }

    /**
     * Loads with page index 1.
     */
    public void getAnnounceClassList() {
        getAnnounceClassList(1);
    }

    public void getAnnounceClassList(int pageIndex) {

        if(!isViewAttached()){
            return;
        }

        UserInterface user;
        try {
            // getUser_2 throws UserNotLoginException when no user is logged in. In that case only
            // the not-logged-in UI is shown, and neither the loading UI nor a request follows.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        getView().showPageLoadingUi();

        // 如果为空就初始化
        if(mGetNoticeClassListRequester == null){

            // The requester is built only once; the V2 form sends the module's notice type. Later
            // calls reuse it, so pageIndex has no effect on the request.
            String estateId = AnnounceMvpModule.getInstance().getEstateId();
            // 如果是另一种实现就使用另一种
            if(AnnounceMvpModule.getInstance().getHttpRequestableArgsType() != 1){
                // Any args type other than 1 selects the V2 requester, which takes the module's
                // type as an extra last argument; type 1 uses the first interface.
                mGetNoticeClassListRequester = new AnnounceServerInterfaceV2.GetNoticeClassList(user.getUserId(), user.getUserToken()
                        , 2, AnnounceMvpModule.getInstance().getLanguageType(), estateId,AnnounceMvpModule.getInstance().getType());
            }else{
                mGetNoticeClassListRequester = new AnnounceServerInterface.GetNoticeClassList(user.getUserId(), user.getUserToken()
                        , 2, AnnounceMvpModule.getInstance().getLanguageType(), estateId);
            }

        }

        if(mStrResultParseFunc == null){
            mStrResultParseFunc = new Func1<String, ArrayList<AnnounceClassListBean>>() {
                @Override
                public ArrayList<AnnounceClassListBean> call(String s) {
                    // A new Gson is created for each call. The TypeToken keeps the generic element
                    // type, so the JSON array becomes AnnounceClassListBean objects rather than
                    // untyped maps.
                    return new Gson().fromJson(s,
                            new TypeToken<ArrayList<AnnounceClassListBean>>() {
                            }.getType());
                }
            };
        }

        if(mPreHandleErrorCodeFunc == null){

            mPreHandleErrorCodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        }

        // The pre-handler, requester and parser are combined by the data manager into one
        // observable, and its outcome is routed to the two callbacks below.
        mSubscription = AnnounceDataManager.GetAnnounceClassList(mGetNoticeClassListRequester ,mStrResultParseFunc, mPreHandleErrorCodeFunc)
                .subscribe(new Action1<ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceClassListBean> list) {

                        // The list is stored before the attached check, so the accessors reflect
                        // the result even when the view has already detached.
                        mAnnounceClassListBeen = list;

                        if(!isViewAttached()){
                            return ;
                        }

                        getView().showAnnounceClassListUi(list);


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if(!isViewAttached()){
                            return ;
                        }

                        // When ModelSourceExceptionUtils reports that it handled a common
                        // exception, the failure UI is also shown. When it returns false, handling
                        // falls through to the type checks below.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
                            getView().showFailAnnounceClassListUi();
                            return;
                        }

                        // An empty result arrives as NoSuchElementException and is shown as an
                        // empty list, not as a failure.
                        if(e instanceof NoSuchElementException){
                            getView().showEmptyAnnounceClassListUi();
                            return ;
                        }

                        if(e instanceof ErrorCodeException){

                            // Error codes that need the view are handled first. The cast means the
                            // view must also implement UserBadAuthorityView, or a
                            // ClassCastException is thrown.
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            // 处理掉需要View来表示的ErrorCode
                            if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView() ,requestStatus)){
                                return ;
                            }

                            final int errorCode = requestStatus.getStateCode();


                            String serverErrorMsg = requestStatus.getStateMsg();
                            // Code 1004 returns with no further UI and code 2003 shows the empty
                            // list. Any other code leaves the switch and reaches the failure UI
                            // below.
                            switch (errorCode) {

                                // 踢下线
                                case 1004:{
                                    return;

            }

            case 2003:{
                getView().showEmptyAnnounceClassListUi();
                return;
            }

            default:{

            }
        }
                    }
                    // Other exceptions and error codes outside the cases above end here with the
                    // failure UI.
                    e.printStackTrace();
                    getView().showFailAnnounceClassListUi();
                }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Clears the cached class list before the request is cancelled, so a later presenter
        // starts without it.
        AnnounceDataManager.getAnnounceDataCache().clearAnnounceClassBeenList();

        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public AnnounceClassListBean getAnnounceClassBean(int position){
        // Throws IndexOutOfBoundsException when position is outside 0 to count minus 1.
        return mAnnounceClassListBeen.get(position);
    }

    public int getAnnounceClassListCount(){
        return mAnnounceClassListBeen.size();
    }

    public ArrayList<AnnounceClassListBean> getAnnounceClassListObservable(){
        // Returns the presenter's own list object, not a copy or an Observable, so changes made by
        // a caller affect the count and position accessors.
        return mAnnounceClassListBeen;
    }

    public void clearCache(){

        //清除缓存
        AnnounceDataManager.destroyAnnounceDataCache();

    }

}
