/*
 * Loads a paged list of open-door users for one status id and turns each page result or error into
 * view states. The single mSubscription field acts as a busy flag: checkRefresh, reLoadFirstPage
 * and getOpenDoorUserList8Page return early while a request is still live, and detachView cancels
 * it. The success callback ignores the list it receives and only refreshes the view. The list
 * accessors at the bottom all read from the data model's multi-page cache. Paging moves forward by
 * asking that cache for its next page number until it reports the end.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserDataModel;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.view.inter.OpenDoorUserMultiListView;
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

public class OpenDoorUserMultiListPresenter extends BasePresenter<OpenDoorUserMultiListView> {
	
	private String mOpenDoorUserStatusId;
	private OpenDoorUserDataModel mOpenDoorUserDataModel;
	
	public OpenDoorUserMultiListPresenter(String openDoorUserStatusId){
		mOpenDoorUserStatusId=openDoorUserStatusId;
		mOpenDoorUserDataModel=new OpenDoorUserDataModel();
	}
	public void checkRefresh() {
		// While a load is running nothing happens; otherwise a load starts only if the cache holds
		// no rows, so refreshing a list that has data does nothing.
		if(mSubscription!=null&&!mSubscription.isUnsubscribed()){return;}//正在使用，先不忙
    	if(getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().isEmpty()){
    		reLoadFirstPage();
    	}
	}
	
	/**
	 * 从第一页开始加载
	 */
	public void reLoadFirstPage() {
		if(mSubscription!=null&&!mSubscription.isUnsubscribed()){return;}//正在使用，先不忙
		// The cache is emptied first, so the page request below sees an empty cache and asks the
		// view for the full-screen loading state.
		getOpenDoorUserDataModel().destroyBuzObjMultiCache();
		
		getView().showOpenDoorUserListUi();
		
		loadFirstPage();
	}
	private OpenDoorUserDataModel getOpenDoorUserDataModel(){
		return mOpenDoorUserDataModel;
	}
	private void loadFirstPage() {
		getOpenDoorUserList8Page(1);
	}
	public void loadNextPage(){
		OpenDoorUserDataModel.OpenDoorUserMultiPageBuzObjCache multiPageData=getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache();
		// Once the cache reports the end, no further requests are made; otherwise the next page
		// number comes from the cache.
		if(multiPageData.isReachEnd()){return;}
		getOpenDoorUserList8Page(multiPageData.getNextPagination());
	}
	
	/**
	 * Non-null and still subscribed means a request is in flight; every loading entry point checks
	 * this.
	 */
	private Subscription mSubscription;
	public void getOpenDoorUserList8Page(int page){
		if(!isViewAttached())return;
		if(mSubscription!=null&&!mSubscription.isUnsubscribed()){return;}
		
		// True only when nothing is cached yet, so the first page shows a full loading state and
		// later pages do not.
		boolean isUiStateInLoading=getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().isEmpty();
		getView().showLoadingOpenDoorUserListUi(isUiStateInLoading, true, false);
		
		OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg serverArg=new OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg(mOpenDoorUserStatusId);
		// When the requester needs a default result, the creator supplies an empty list and Gson
		// serializes it.
		mSubscription=getOpenDoorUserDataModel().getBuzObjMultiListObservable(page, serverArg)
				.setDefaultCreator(new Func1<MutiPageRequester, Observable<List<OpenDoorUserBean>>>() {
					@Override
					public Observable<List<OpenDoorUserBean>> call(MutiPageRequester r) {
						return Observable.just(new ArrayList<OpenDoorUserBean>());
					}
				}, new Func1<List<OpenDoorUserBean>, String>() {
					@Override
					public String call(List<OpenDoorUserBean> defaultReturnResult) {
						return new Gson().toJson(defaultReturnResult);
					}
				}).setMode(5)
				.Observable().subscribe(new Action1<List<OpenDoorUserBean>>() {
					@Override
					public void call(List<OpenDoorUserBean> dbRet) {
						// The view may have been detached before the response arrived.
						if(!isViewAttached())return;
						getView().showLoadingOpenDoorUserListUi(false, false, false);
						getView().showOpenDoorUserListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable error) {
						if(!isViewAttached())return;
						// Common model-layer exceptions are handled by the utility together with
						// the view; if it handled one, only the loading state is reset and the
						// failure UI shown.
						if(ModelSourceExceptionUtils.dealCommonException(error, getView())){
							//处理model层强用户请求异常的情况
							getView().showLoadingOpenDoorUserListUi(false, false, false);
							getView().showFailOpenDoorUserListUi();
							return;
						}
						OpenDoorUserDataModel.OpenDoorUserMultiPageBuzObjCache openDoorUserMultiCache=getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache();
						// NoSuchElementException is treated as no more data; the third loading
						// flag is true here, and the empty UI appears only when no earlier page
						// was cached, so rows already shown are kept.
						if(error instanceof NoSuchElementException){
							getView().showLoadingOpenDoorUserListUi(false, false, true);
							if(openDoorUserMultiCache.isEmpty()){//只有完全还什么没有的时候，才能用这种错误来表示没有数据
								getView().showEmptyOpenDoorUserListUi();
							}
							return;
						}
						if(error instanceof ErrorCodeException){
							RequestStatus status=((ErrorCodeException)error).getRequestStatus();
							
							//处理服务器端强用户请求异常的情况
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)){
								return;
							}
							
							int code=status.getStateCode();
							String msg=status.getStateMsg();
							// Code 2003 follows the same path as NoSuchElementException: an empty
							// view only when nothing is cached yet.
							if(code==2003){
								getView().showLoadingOpenDoorUserListUi(false, false, true);
								if(openDoorUserMultiCache.isEmpty()){
									getView().showEmptyOpenDoorUserListUi();
								}
								return;
							}
							getView().showLoadingOpenDoorUserListUi(false, false, false);
							getView().showFailOpenDoorUserListUi();
							showInfo(msg);
						}else{
							getView().showLoadingOpenDoorUserListUi(false, false, false);
							getView().showFailOpenDoorUserListUi();
							showInfo(com.welbelia.access_control.R.string.util_toast_failed_get_data);
							error.printStackTrace();
						}
					}
				});
	}
	
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancelling stops late callbacks from reaching the view and frees the busy flag.
		if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
	public List<OpenDoorUserBean> getOpenDoorUserBeanList() {
		return getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().getPageBuzObjList();
	}
	public OpenDoorUserBean getOpenDoorUserBean8Position(int position) {
		return getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().getPageBuzObj8Position(position);
	}
	public void selectOpenDoorUser(int position) {
		OpenDoorUserBean bean = getOpenDoorUserBean8Position(position);
		// Positions with no bean are ignored, so selecting a bad index does not reach the view.
		if(bean==null)return;
		getView().showSelectedOpenDoorUserUiAction(bean);
	}

	public int getOpenDoorUserListSize() {
		return getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().getPageBuzObjListSize();
	}

	/**
	 * Unlike reLoadFirstPage, this skips the in-flight check and leaves the view alone.
	 */
	public void clearCache() {
		getOpenDoorUserDataModel().destroyBuzObjMultiCache();
	}
}
