/*
 * Loads one list of beans through the shared data model held in CourseRegisterOtherInfoDataManager
 * and keeps the last list received in a field. updateCourseRegisterOtherInfoList cancels any
 * running request and subscribes again. On success it stores the list and asks the view to show
 * it. On error it sends the view to the fail or empty state, depending on the exception type. The
 * position and size accessors read that stored list directly, so they need at least one successful
 * load first, and detachView cancels whatever request is still pending.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoDataManager;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoServerInterface;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.CourseRegisterOtherInfoBean;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseRegisterOtherInfoListPresenter extends BasePresenter<CourseRegisterOtherInfoListView> {

    /**
     * The single in-flight request; each update replaces it and detachView cancels it.
     */
    private Subscription mSubscription;
    /**
     * Stays null until the first success, which is how updateCourseRegisterOtherInfoList tells a
     * first load from a refresh.
     */
    List<CourseRegisterOtherInfoBean> mCourseRegisterOtherInfoBeanList;

    public CourseRegisterOtherInfoListPresenter(){
    }

    /**
     * Created once per presenter and reused unchanged for every update call.
     */
    private CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoListArg mGetBuzObjListArg = new CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoListArg();

    public void updateCourseRegisterOtherInfoList() {
        if(!isViewAttached()){
            return;
        }
        // The loading state is shown only before the first result; a later refresh leaves the old
        // list on screen while the request runs.
        if(mCourseRegisterOtherInfoBeanList==null){
            getView().showLoadingCourseRegisterOtherInfoListUi();
        }
        // Cancelling the older subscription keeps its late callbacks from overwriting what the
        // newer request delivers.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = CourseRegisterOtherInfoDataManager.sCourseRegisterOtherInfoDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<CourseRegisterOtherInfoBean>>>() {
                    @Override
                    public Observable<List<CourseRegisterOtherInfoBean>> call(HttpRequestable httpRequestable) {
                        // Placeholder data used as the default source
                        List<CourseRegisterOtherInfoBean> courseRegisterOtherInfoBeanList = new ArrayList<CourseRegisterOtherInfoBean>();
                        // Builds 20 beans, with ids "0" to "19" and names "CourseRegisterOtherInfo
                        // 0" to "CourseRegisterOtherInfo 19".
                        for(int i=0;i<20;i++) {
                            courseRegisterOtherInfoBeanList.add(new CourseRegisterOtherInfoBean("" + i, "CourseRegisterOtherInfo " + i));
                        }
                        return Observable.just(courseRegisterOtherInfoBeanList);
                    }
                }, new Func1<List<CourseRegisterOtherInfoBean>, String>() {
                    @Override
                    public String call(List<CourseRegisterOtherInfoBean> courseRegisterOtherInfoBeanList) {
                        // The second function turns a list into a JSON string with Gson.
                        return new Gson().toJson(courseRegisterOtherInfoBeanList);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<CourseRegisterOtherInfoBean>>() {
                    //读取到数据
                    @Override
                    public void call(List<CourseRegisterOtherInfoBean> courseRegisterOtherInfoBeanList) {
                        // The view can detach between subscribing and delivery, so each callback
                        // checks before it touches getView().
                        if(!isViewAttached()){
                            return;
                        }
                        mCourseRegisterOtherInfoBeanList = courseRegisterOtherInfoBeanList;
                        getView().showCourseRegisterOtherInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        // The order matters: the common handler gets the first chance, and when it
                        // reports the error as handled only the fail state is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(e,getView())){
                            getView().showFailCourseRegisterOtherInfoListUi();
                        }else if (e instanceof NoSuchElementException){
                            getView().showEmptyCourseRegisterOtherInfoListUi();
                        }else if (e instanceof ErrorCodeException){
                            RequestStatus requestStatus=((ErrorCodeException) e).getRequestStatus();
                            // When the authority helper handles the status itself, the list UI is
                            // left unchanged.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)){
                                return;
                            }
                            int errorCode=requestStatus.getStateCode();
                            String msg=requestStatus.getStateMsg();
                            // 2003: query returned no data
                            if(errorCode== 2003) {
                                getView().showEmptyCourseRegisterOtherInfoListUi();
                            }else {
                                // Any other code shows the server's own message and then the fail
                                // state.
                                CourseRegisterOtherInfoListPresenter.this.showInfo(msg);
                                getView().showFailCourseRegisterOtherInfoListUi();
                            }
                        }else {
                            // An unrecognised throwable gets the generic failed-to-get-data string
                            // and has its stack trace printed.
                            CourseRegisterOtherInfoListPresenter.this.showInfo(com.welbelia.fun.interestclass.R.string.util_toast_failed_get_data);
                            getView().showFailCourseRegisterOtherInfoListUi();
                            e.printStackTrace();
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
    public List<CourseRegisterOtherInfoBean> getCourseRegisterOtherInfoBeanList() {
        return mCourseRegisterOtherInfoBeanList;
    }

    /**
     * Throws if no list has loaded yet or the position is out of range; with 20 beans, position 3
     * returns the one whose id is "3".
     */
    public  CourseRegisterOtherInfoBean getCourseRegisterOtherInfoBean8Position(int position){
        return mCourseRegisterOtherInfoBeanList.get(position);
    }
    public void selectCourseRegisterOtherInfo(int position){
        CourseRegisterOtherInfoBean courseRegisterOtherInfoBean=getCourseRegisterOtherInfoBean8Position(position);
        getView().showSelectedCourseRegisterOtherInfoUiAction(courseRegisterOtherInfoBean);
    }
    /**
     * Throws while mCourseRegisterOtherInfoBeanList is still null.
     */
    public int getCourseRegisterOtherInfoListSize() {
        return mCourseRegisterOtherInfoBeanList.size();
    }
}
