/*
 * Pages through the activity list for one device and location. Pages are stored in the multi-page
 * cache of the static data model, and the view reads that cache through the list, position and
 * size getters. Every page request first waits on the view's login Observable, puts that user on
 * the shared request argument, and then asks the model for the target page. Only one page request
 * runs at a time: page loads and checkRefresh leave a running request alone, while reLoadFirstPage
 * cancels it, clears the cache and starts again from page 1. Errors split three ways: errors the
 * shared handler covers, "no more data" (NoSuchElementException or state code 2003), and plain
 * failures.
 */
package com.welbelia.fun.tbc.activityList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.tbc.activityList.model.ActivityListDataManager;
import com.welbelia.fun.tbc.activityList.model.ActivityListDataModel;
import com.welbelia.fun.tbc.activityList.model.ActivityListServerInterface;
import com.welbelia.fun.tbc.activityList.model.bean.ActivityListBean;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityListMultiListPresenter extends BasePresenter<ActivityListMultiListView> {
	/**
	 * A single argument object is reused for every page. Its user is overwritten on each request.
	 */
	private ActivityListServerInterface.GetActivityListMultiListArg lArg;
	private Subscription mSubscription;

	/**
	 * The four values are passed unchanged into the list request argument, which keeps them for
	 * the life of the presenter.
	 */
	public ActivityListMultiListPresenter(String deciceId, String locationLatTude, String locationLongTitu, String distance) {
		lArg = new ActivityListServerInterface.GetActivityListMultiListArg(deciceId, locationLatTude, locationLongTitu, distance);
	}

	/**
	 * Loads only when nothing is in flight and the cache holds no page. For example, coming back
	 * to a screen whose cache still has pages fetches nothing.
	 */
	public void checkRefresh() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			return;
		}

		if (ActivityListDataManager.sActivityListDataModel.getActivityListMultiPageCache().isEmpty()) {
			reLoadFirstPage();
		}
	}
	/**
	 * The running request is cancelled first because getActivityListList8Page returns early while
	 * one is active. Clearing the cache then makes the new load count as a first page.
	 */
	public void reLoadFirstPage() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		ActivityListDataManager.sActivityListDataModel.destroyBuzObjMultiCache();
		getView().showActivityListListUi();
		loadFirstPage();
	}
	/**
	 * Page numbers start at 1.
	 */
	private void loadFirstPage() {
		getActivityListList8Page(1);
	}
	/**
	 * The next page number comes from the cache. Once the cache reports the end, no request is
	 * made.
	 */
	public void loadNextPage() {
		ActivityListDataModel.ActivityListMultiPageBuzObjCache activitylistMultiPageCache = ActivityListDataManager.sActivityListDataModel.getActivityListMultiPageCache();
		/* 已经到尽头 */
		if (activitylistMultiPageCache.isReachEnd()) {
			return;
		}
		getActivityListList8Page(activitylistMultiPageCache.getNextPagination());
	}

	/**
	 * Does nothing without a view or while another page request is still subscribed, so repeated
	 * scroll triggers cannot start parallel loads.
	 */
	public void getActivityListList8Page(int targetPagination) {
		if (!isViewAttached()) {
			return;
		}

		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			return;
		}

		boolean isFirstPage;
		// Whether this is a first page is decided by an empty cache, not by the page number. A
		// cleared cache asked for page 1 gives true.
		isFirstPage = ActivityListDataManager.sActivityListDataModel.getActivityListMultiPageCache().isEmpty();
		// The same view call closes every outcome: all flags false after success or failure, and
		// the third flag true when there is no more data.
		getView().showLoadingActivityListListUi(isFirstPage, true, false);
		mSubscription = getView().showUserLoginUiAction()
			.flatMap(new Func1<UserInterface, Observable<List<ActivityListBean>>>() {
				@Override
				public Observable<List<ActivityListBean>> call(UserInterface user) {
					// This changes the shared argument, so every later page is also requested with
					// this user.
					lArg.setUser(user);
					return ActivityListDataManager.sActivityListDataModel.getBuzObjMultiListObservable(targetPagination, lArg).Observable();
				}
			})
			.subscribe(new Action1<List<ActivityListBean>>() {
				@Override
				public void call(List<ActivityListBean> meList) {
					if (!isViewAttached()) {
						return;
					}

					getView().showLoadingActivityListListUi(false, false, false);
					getView().showActivityListListUi();
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					if (!isViewAttached()) {
						return;
					}

					// Errors the shared handler already dealt with only end the loading state and
					// show the failure state, with no extra message.
					if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
						getView().showLoadingActivityListListUi(false, false, false);
						getView().showFailActivityListListUi();
						return;
					}

					ActivityListDataModel.ActivityListMultiPageBuzObjCache activityListMultiPageCache = ActivityListDataManager.sActivityListDataModel.getActivityListMultiPageCache();

					// No element means no more pages. The empty state is shown only when no page
					// was cached before, so a later page that runs dry keeps the list already
					// shown.
					if (throwable instanceof NoSuchElementException) {
						getView().showLoadingActivityListListUi(false, false, true);
						if (activityListMultiPageCache.isEmpty()) {
							getView().showEmptyActivityListListUi();
								}
					}else if (throwable instanceof ErrorCodeException) {
						RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
						int code = requestStatus.getStateCode();
						String msg = requestStatus.getStateMsg();

						// 2003: no more pages, treated like an empty result
						if (code == 2003) {
							getView().showLoadingActivityListListUi(false, false, true);
							if (activityListMultiPageCache.isEmpty()) {
								getView().showEmptyActivityListListUi();
								}

						} else {
							// Any other server code is a failure, and the server's state message
							// is shown.
							getView().showLoadingActivityListListUi(false, false, false);
							getView().showFailActivityListListUi();
							showInfo(msg);
						}
					} else {
						// Errors of any other type show the generic failure text and print the
						// stack trace.
						getView().showLoadingActivityListListUi(false, false, false);
						getView().showFailActivityListListUi();
						showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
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

	public List<ActivityListBean> getActivityListBeanList(){
		return ActivityListDataManager.sActivityListDataModel.getActivityListMultiPageCache().getPageBuzObjList();
	}

	/**
	 * Looks the position up in the shared cache, so it reflects whatever pages are loaded at that
	 * moment.
	 */
	public ActivityListBean getActivityListBean8Position(int position) {
		return ActivityListDataManager.sActivityListDataModel.getActivityListMultiPageCache().getPageBuzObj8Position(position);
	}

	public void selectActivityList(int position) {
		ActivityListBean bean = getActivityListBean8Position(position);
		// A position with no bean is ignored and the view is not told.
		if (bean == null) {
			return;
		}

		getView().showSelectedActivityListUiAction(bean);
	}

	public int getActivityListBeanListSize() {
		return ActivityListDataManager.sActivityListDataModel.getActivityListMultiPageCache().getPageBuzObjListSize();
	}

	/**
	 * Unlike reLoadFirstPage, this clears the cache without cancelling a running request and
	 * without refreshing the view.
	 */
	public   void   clearCache () {
		ActivityListDataManager.sActivityListDataModel.destroyBuzObjMultiCache();
	}
}
