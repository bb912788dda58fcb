/*
 * Loads one activity's details from the shared static data model and moves the view through
 * loading, shown, empty and failed states. An optional listener hears every success and failure
 * before the presenter checks for a view. Only one request subscription is kept: a new update
 * cancels the pending one, and detaching the view cancels it too. On success the loaded bean is
 * stored, and the view can read it back with getActivityListBean once showActivityListDetailUi is
 * called.
 */
package com.welbelia.fun.tbc.activityList.presenter;

import com.welbelia.do_visit.R;
import com.welbelia.fun.tbc.activityList.model.ActivityListDataManager;
import com.welbelia.fun.tbc.activityList.model.ActivityListServerInterface;
import com.welbelia.fun.tbc.activityList.model.bean.ActivityListBean;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityListDetailPresenter extends BasePresenter<ActivityListDetailView> {
	/**
	 * Assigned only on success while a view is attached. It stays null until then, and after a
	 * failure it keeps the last value.
	 */
	ActivityListBean mActivityListBean;
	private OnActivityListDetailListener mListener;
	private Subscription mSubscription;

	public void updateActivityListDetail() {
		if (!isViewAttached()) {
			return;
		}
		getView().showLoadingActivityListDetailUi();
		// No fields are set on the argument before the request.
		ActivityListServerInterface.GetActivityListDetailArg arg = new ActivityListServerInterface.GetActivityListDetailArg();
		// Cancelling the pending request first ensures the result of an older update cannot arrive
		// after the newer one.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		mSubscription = ActivityListDataManager.sActivityListDataModel.getBuzObjDetailObservable(arg)
			.Observable().subscribe(new Action1<ActivityListBean>() {
				@Override
				public void call(ActivityListBean activitylistBean) {
					// The listener is called before the view check, so it gets the result whether
					// or not a view is attached at that moment.
					if (mListener != null) {
						mListener.onGetActivityListDetailSucc(activitylistBean);
					}

					if (!isViewAttached()) {
						return;
					}
					mActivityListBean = activitylistBean;
					getView().showActivityListDetailUi();
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					if (mListener != null) {
						mListener.onGetActivityListDetailFail(throwable);
					}
					if (!isViewAttached()) {
						return;
					}
					// When the shared handler reports it has dealt with the error, only the
					// failure state is shown and the specific handling below is skipped.
					if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
						getView().showFailActivityListDetailUi();
						return;
					}
					// NoSuchElementException means the source had no detail to emit, so the empty
					// state is shown rather than the failure state.
					if (throwable instanceof NoSuchElementException) {
						getView().showEmptyActivityListDetailUi();
					} else {
						getView().showFailActivityListDetailUi();
						// For server status errors, the server's own state message is shown. Other
						// throwables get the generic text and a stack trace.
						if (throwable instanceof ErrorCodeException) {
							RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							int code = requestStatus.getStateCode();
							String msg = requestStatus.getStateMsg();
							showInfo(msg);
						}else {
							showInfo(R.string.util_toast_failed_get_data);
							throwable.printStackTrace();
						}
					}
				}
			});
	}
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);

		// Stops the pending request so no callback reaches the detached view.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

	public ActivityListBean getActivityListBean() {
		return mActivityListBean;
	}

	/**
	 * Returns the presenter so the call can be chained after construction.
	 */
	public ActivityListDetailPresenter setListener(OnActivityListDetailListener listener) {
		mListener = listener;
		return this;
	}

	public interface OnActivityListDetailListener {
		void onGetActivityListDetailFail(Throwable throwable);
		void onGetActivityListDetailSucc(ActivityListBean activitylistBean);
	}

}
