/*
 * Sends an edit for one activity id. It shows a loading dialog, obtains the user from the view's
 * login Observable, puts that user on the edit argument, and calls the model's modify Observable.
 * The returned ResultBean's result type chooses the success or failure UI, and a message the
 * SysRes check accepts is shown in both cases. Thrown errors show either the server's state
 * message or generic failure text. Every callback path dismisses the dialog before anything else,
 * and detaching the view cancels the stored subscription.
 */
package com.welbelia.fun.tbc.activityList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.tbc.activityList.model.ActivityListDataManager;
import com.welbelia.fun.tbc.activityList.model.ActivityListServerInterface;
import com.welbelia.fun.tbc.activityList.model.bean.ResultBean;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityListOperationPresenter extends BasePresenter<ActivityListOperationsView> {
	/**
	 * Each edit overwrites this reference without cancelling the earlier subscription, so
	 * detachView cancels only the latest edit.
	 */
	private Subscription mSubscription;


	/**
	 * The public entry point wraps the raw id in an edit argument. The failure and success UIs
	 * later receive that same argument, so they know which activity was edited.
	 */
	public void editActivityList(String activitylistId) {
		final ActivityListServerInterface.EditActivityListArg editActivityListArg = new ActivityListServerInterface.EditActivityListArg(activitylistId);
		editActivityList(editActivityListArg);
	}

	private void editActivityList(final ActivityListServerInterface.EditActivityListArg editActivityListArg) {
		if (!isViewAttached()) {
			return;
		}
		// The dialog is shown before the login step, so it also covers any wait for the user.
		showLoadingDialog();
		mSubscription = getView().showUserLoginUiAction()
			.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
				@Override
				public Observable<ResultBean> call(UserInterface user) {
					editActivityListArg.setUser(user);
					return ActivityListDataManager.sActivityListDataModel.modifyBuzObjResultObservable(editActivityListArg).Observable();
				}
			})
			.subscribe(new Action1<ResultBean>() {
			@Override
			public void call(ResultBean resultBean) {
				// Dismissed before the view check, so the dialog close runs even when the view has
				// gone.
				dismissLoadingDialog();
				if (!isViewAttached()) {
					return;
				}
				// result type 1 means success
				if (resultBean.getResultType() != 1) {
					// The server message is shown only when SysRes.isNotNAstring accepts it. The
					// failure UI is shown either way.
					String msg = resultBean.getResultMessage();
					if (SysRes.isNotNAstring(msg)) {
						getView().showInfo(msg);
					}
					getView().showEditActivityListFailUi(editActivityListArg);
				} else {
					String msg = resultBean.getResultMessage();
					if (SysRes.isNotNAstring(msg)) {
						getView().showInfo(msg);
					}
					getView().showEditActivityListSuccUi(editActivityListArg, resultBean);
				}
				dismissLoadingDialog();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				dismissLoadingDialog();
				if (!isViewAttached()) {
					return;
				}

				if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
					dismissLoadingDialog();
					return;
				}
				// NoSuchElementException closes the dialog only: no message and no failure UI.
				if (throwable instanceof NoSuchElementException) {
					dismissLoadingDialog();
				} else {
					dismissLoadingDialog();
					// Server status errors show their state message. Any other throwable shows the
					// generic failure text and prints its stack trace.
					if (throwable instanceof ErrorCodeException) {
						RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
						int code = requestStatus.getStateCode();
						String msg = requestStatus.getStateMsg();
						showInfo(msg);
					}else {
						showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
						throwable.printStackTrace();
					}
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

}
