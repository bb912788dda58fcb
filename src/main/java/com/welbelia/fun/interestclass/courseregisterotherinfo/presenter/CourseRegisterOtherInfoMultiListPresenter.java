/*
 * Paged list presenter that owns its own CourseRegisterOtherInfoDataModel, built around the status
 * id passed to its constructor, and reads the accumulated rows from that model's multi-page cache
 * instead of holding a list. Every load goes through getCourseRegisterOtherInfoList8Page, which
 * refuses to start while a subscription is running. Because of that, checkRefresh, reLoadFirstPage
 * and paging requests are dropped during a request rather than queued. The page number comes from
 * the cache: page 1 after the cache is cleared, then the cache's next pagination until it reports
 * the end. The success handler only updates the UI, so what is listed is whatever the cache holds.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoDataModel;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoServerInterface;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.CourseRegisterOtherInfoBean;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseRegisterOtherInfoMultiListPresenter extends BasePresenter<CourseRegisterOtherInfoMultiListView>  {

    /**
     * Copied into the argument of every page request.
     */
    private String mCourseRegisterOtherInfoStatusId;

    public CourseRegisterOtherInfoMultiListPresenter(String
                                                            courseRegisterOtherInfoStatusId){
        mCourseRegisterOtherInfoStatusId=courseRegisterOtherInfoStatusId;
        // Each presenter creates its own model instance, so clearing its cache does not go through
        // the shared manager the other presenters use.
        mCourseRegisterOtherInfoDataModel=new CourseRegisterOtherInfoDataModel();
    }
    /**
     * Starts a load only when nothing is cached and no request is running; returning to a screen
     * that already has pages does nothing.
     */
    public  void checkRefresh(){
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            return;
        }
        if(getCourseRegisterOtherInfoDataModel().getCourseRegisterOtherInfoMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }
    public void reLoadFirstPage(){
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            return;
        }
        // Clearing the cache first makes isFirstPage true in the next load, and redrawing the list
        // shows it empty before page 1 arrives.
        getCourseRegisterOtherInfoDataModel().destroyBuzObjMultiCache();
        getView().showCourseRegisterOtherInfoListUi();
        CourseRegisterOtherInfoMultiListPresenter.this.loadFirstPage();
    }
    private  void loadFirstPage(){
        // Page numbering starts at 1.
        getCourseRegisterOtherInfoList8Page(1);
    }
    public void loadNextPage(){
        CourseRegisterOtherInfoDataModel.CourseRegisterOtherInfoMultiPageBuzObjCache courseRegisterOtherInfoMultiPageBuzObjCache=getCourseRegisterOtherInfoDataModel().getCourseRegisterOtherInfoMultiPageCache();
        // Once the cache reports the end, further calls stop here without a request.
        if(courseRegisterOtherInfoMultiPageBuzObjCache.isReachEnd()){
            return;
        }
        getCourseRegisterOtherInfoList8Page(courseRegisterOtherInfoMultiPageBuzObjCache.getNextPagination());
    }
    /**
     * Loads the given page of the list.
     * @param pageIndex
     */
    public void getCourseRegisterOtherInfoList8Page(int pageIndex){
        // Returns before changing any UI when no view is attached.
        if(!isViewAttached()){
            return;
        }
        // Unlike the single-list presenter, this does not cancel a running request; the new call
        // is dropped instead.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            return;
        }
        // The first flag is true only when the cache is empty. Callbacks reset the second flag to
        // false, and they set the third to true only on the no-more-data paths.
        boolean isFirstPage = getCourseRegisterOtherInfoDataModel().getCourseRegisterOtherInfoMultiPageCache().isEmpty();
        getView().showLoadingCourseRegisterOtherInfoListUi(isFirstPage, true,false);
        // A fresh argument is built for each page and carries the status id.
        CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoMultiListArg courseRegisterOtherInfoListArg = new CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoMultiListArg(mCourseRegisterOtherInfoStatusId);
        mSubscription = getCourseRegisterOtherInfoDataModel().getBuzObjMultiListObservable(pageIndex,courseRegisterOtherInfoListArg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<CourseRegisterOtherInfoBean>>>() {
                    @Override
                    public Observable<List<CourseRegisterOtherInfoBean>> call(MutiPageRequester mutiPageRequester) {
                        // Placeholder data used as the default source
                        List<CourseRegisterOtherInfoBean> courseRegisterOtherInfoBeanList = new ArrayList<CourseRegisterOtherInfoBean>();
                        // Builds 20 beans, with ids "0" to "19".
                        for(int i=0;i<20;i++) {
                            courseRegisterOtherInfoBeanList.add(new CourseRegisterOtherInfoBean("" + i, "CourseRegisterOtherInfo " + i));
                        }
                        return Observable.just(courseRegisterOtherInfoBeanList);
                    }
                }, new Func1<List<CourseRegisterOtherInfoBean>, String>() {
                    @Override
                    public String call(List<CourseRegisterOtherInfoBean> courseRegisterOtherInfoList) {
                        // Serialises a page to a JSON string with Gson.
                        return new Gson().toJson(courseRegisterOtherInfoList);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<CourseRegisterOtherInfoBean>>() {
                    @Override
                    public void call(List<CourseRegisterOtherInfoBean> courseRegisterOtherInfoList) {
                        if(!isViewAttached()){
                            return;
                        }
                        // The loading flags are cleared before the list redraws.
                        getView().showLoadingCourseRegisterOtherInfoListUi(false, false,false);
                        getView().showCourseRegisterOtherInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Errors handled by the common handler end in the fail state with loading
                        // cleared.
                        if(ModelSourceExceptionUtils.dealCommonException(e,getView())){
                            getView().showLoadingCourseRegisterOtherInfoListUi(false, false, false);
                            getView().showFailCourseRegisterOtherInfoListUi();
                            return;
                        }
                        CourseRegisterOtherInfoDataModel.CourseRegisterOtherInfoMultiPageBuzObjCache courseRegisterOtherInfoMultiPageBuzObjCache=getCourseRegisterOtherInfoDataModel().getCourseRegisterOtherInfoMultiPageCache();
                        // The empty state appears only when no page is cached. If page 3 runs out
                        // of data, pages 1 and 2 stay visible and only the end flag is set.
                        if(e instanceof NoSuchElementException){
                            getView().showLoadingCourseRegisterOtherInfoListUi(false, false,true);
                            if(courseRegisterOtherInfoMultiPageBuzObjCache.isEmpty()) {
                                getView().showEmptyCourseRegisterOtherInfoListUi();
                            }
                        }else if (e instanceof ErrorCodeException){
                            RequestStatus requestStatus=((ErrorCodeException) e).getRequestStatus();
                            // An authority status handled by the helper returns with the loading
                            // flags still unchanged.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)){
                                return;
                            }
                            int errorCode=requestStatus.getStateCode();
                            String msg=requestStatus.getStateMsg();
                            // 2003: query returned no data
                            if(errorCode== 2003) {
                                getView().showLoadingCourseRegisterOtherInfoListUi(false, false,true);
                                if (courseRegisterOtherInfoMultiPageBuzObjCache.isEmpty()) {
                                    getView().showEmptyCourseRegisterOtherInfoListUi();
                                }
                            }else {
                                // Other codes clear loading, show the fail state and then the
                                // server message.
                                getView().showLoadingCourseRegisterOtherInfoListUi(false, false, false);
                                getView().showFailCourseRegisterOtherInfoListUi();
                                showInfo(msg);
                            }
                        }else {
                            // Unrecognised errors get the generic failed-to-get-data string and a
                            // printed stack trace.
                            getView().showLoadingCourseRegisterOtherInfoListUi(false, false, false);
                            getView().showFailCourseRegisterOtherInfoListUi();
                            CourseRegisterOtherInfoMultiListPresenter.this.showInfo(com.welbelia.fun.interestclass.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Declared after its first use. It is still the one request checked by every load method and
     * cancelled on detach.
     */
    private Subscription mSubscription;
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private CourseRegisterOtherInfoDataModel mCourseRegisterOtherInfoDataModel;
    private CourseRegisterOtherInfoDataModel getCourseRegisterOtherInfoDataModel(){
        return mCourseRegisterOtherInfoDataModel;
    }


    public List<CourseRegisterOtherInfoBean> getCourseRegisterOtherInfoBeanList() {
        // Returns the cache's list rather than a copy made here.
        return getCourseRegisterOtherInfoDataModel().getCourseRegisterOtherInfoMultiPageCache().getPageBuzObjList();
    }

    /**
     * The lookup is delegated to the cache; selectCourseRegisterOtherInfo guards against a null
     * result.
     */
    public CourseRegisterOtherInfoBean getCourseRegisterOtherInfoBean8Position(int position){
        return getCourseRegisterOtherInfoDataModel().getCourseRegisterOtherInfoMultiPageCache().getPageBuzObj8Position(position);
    }
    public void selectCourseRegisterOtherInfo(int position){
        CourseRegisterOtherInfoBean courseRegisterOtherInfoBean=getCourseRegisterOtherInfoBean8Position(position);
        // A position with no cached bean triggers no view action.
        if(courseRegisterOtherInfoBean==null){
            return;
        }
        getView().showSelectedCourseRegisterOtherInfoUiAction(courseRegisterOtherInfoBean);
    }
    public int getCourseRegisterOtherInfoListSize() {
        return getCourseRegisterOtherInfoDataModel().getCourseRegisterOtherInfoMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Drops the cached pages without touching the UI or any running request; the next checkRefresh
     * will then reload page 1.
     */
    public void clearCache() {
        getCourseRegisterOtherInfoDataModel().destroyBuzObjMultiCache();
    }
}
