/*
 * Loads one trade's detail and marks a trade offline, each as an Rx chain that first waits for the
 * view's login action to emit a user and then asks TradeDataManager's model. A detail result goes
 * to the optional listener first and then, only if a view is still attached, into mTradeBean and
 * the view's UI states. The two requests keep separate subscriptions, and detachView cancels both.
 * Failures are sorted in a fixed order: the common exception handler, then NoSuchElementException
 * as empty, then ErrorCodeException with bad-authority handling or its state message, and last a
 * generic toast.
 */
package com.welbelia.fun.trademoudle.trade.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trademoudle.trade.model.TradeDataManager;
import com.welbelia.fun.trademoudle.trade.model.TradeServerInterface;
import com.welbelia.fun.trademoudle.trade.model.bean.ResultBean;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class TradeDetailPresenter extends BasePresenter<TradeDetailView>{

	private String mTradeId;
	private Subscription mSubscription;
	private Subscription mOfflineSubscription;

	private OnTradeDetailListener mListener;

	/**
	 * Null until a detail load succeeds while a view is attached; read it through getTradeBean
	 * once showTradeDetailUi has been called.
	 */
	TradeBean mTradeBean;

	public TradeDetailPresenter(String tradeId){
		mTradeId = tradeId;
	}

	public void updateTradeDetail(final int queryType){

		if (!isViewAttached()) return;
		getView().showLoadingTradeDetailUi();
		// The user is not known yet, so the argument is built here and completed inside flatMap
		// once the login action emits.
		final TradeServerInterface.GetTradeDetailArg lArg = new TradeServerInterface.GetTradeDetailArg(mTradeId);
		lArg.setQueryType(queryType);
		// The detail request only starts after the view's login action yields a user; if it errors
		// instead, the error goes to the failure handler below.
		mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<TradeBean>>() {
			@Override
			public Observable<TradeBean> call(UserInterface userInterface) {
				lArg.setUser(userInterface);
				return TradeDataManager.sTradeDataModel.getBuzObjDetailObservable(lArg).Observable();
			}
		}).subscribe(new Action1<TradeBean>() {
			@Override
			public void call(TradeBean tradeBean) {
				// The listener is told before the attachment check, so it hears the result even
				// after the view has gone.
				if (mListener != null){
					mListener.onGetTradeDetailSucc(tradeBean);
				}

				if (!isViewAttached()) return;
				mTradeBean = tradeBean;
				getView().showTradeDetailUi();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				if (mListener != null){
					mListener.onGetTradeDetailFail(throwable);
				}

				if (!isViewAttached()) return;
				// The common handler gets the first chance; when it takes the error, only the fail
				// UI is shown.
				if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
					getView().showFailTradeDetailUi();
					return;

				} else if (throwable instanceof NoSuchElementException) {
					getView().showEmptyTradeDetailUi();

				} else {
					getView().showFailTradeDetailUi();
					// The fail UI is already showing, so a code handled by the utility ends here
					// with no toast.
					if (throwable instanceof ErrorCodeException) {
						RequestStatus requestStatus = ((ErrorCodeException) throwable)
								.getRequestStatus();
						// When the utility handles the code, no further message is shown.
						if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)){
							return;
						}
						String stateMsg = requestStatus.getStateMsg();
						showInfo(stateMsg);
					} else {
						// Any other error gets the generic failed-to-get-data toast and a logged
						// stack trace.
						showInfo(com.welbelia.fun.trade.R.string.util_toast_failed_get_data);
						throwable.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * 更新为下架状态的动作
	 */
	public void Update_Offline(String tradePlatformId){

		if (!isViewAttached()) return;
		getView().showLoadingTradeDetailUi();
		// The platform id goes both into the constructor and into setmTradePlatformId.
		final TradeServerInterface.EditTradeArg lArg = new TradeServerInterface.EditTradeArg(tradePlatformId);
		lArg.setmTradePlatformId(tradePlatformId);
		// Any earlier offline request is cancelled so that only the latest result reaches the UI.
		if (mOfflineSubscription != null && !mOfflineSubscription.isUnsubscribed()){
			mOfflineSubscription.unsubscribe();
		}
		mOfflineSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
			@Override
			public Observable<ResultBean> call(UserInterface userInterface) {
				lArg.setUser(userInterface);
				Observable<ResultBean> callback=TradeDataManager.sTradeDataModel.Update_OfflineTradeObservable(lArg);
				return callback;
			}
		}).subscribe(new Action1<ResultBean>() {
			@Override
			public void call(ResultBean resultBean) {
				// On success only the view is told; the listener is not. The cached detail is
				// dropped first, so the reload the view makes shows the new status.
				TradeDataManager.sTradeDataModel.sCache.setBuzObjDetail4Id(tradePlatformId, null);
				// The cached detail is cleared even when the view has detached.
				if (!isViewAttached()) return;

				getView().Update_OfflineSucUi();

			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// Offline failures reach the listener through the same onGetTradeDetailFail
				// callback that detail failures use.
				if (mListener != null){
					mListener.onGetTradeDetailFail(throwable);
				}

				if (!isViewAttached()) return;
				// The order matches the detail handler, but only the last branch shows the
				// offline-specific fail UI; the common and empty cases reuse the detail screens.
				if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
					getView().showFailTradeDetailUi();
					return;

				} else if (throwable instanceof NoSuchElementException) {
					getView().showEmptyTradeDetailUi();

				} else {
					getView().Update_OfflineFailUi();
					if (throwable instanceof ErrorCodeException) {
						RequestStatus requestStatus = ((ErrorCodeException) throwable)
								.getRequestStatus();
						if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)){
							return;
						}
						String stateMsg = requestStatus.getStateMsg();
						showInfo(stateMsg);
					} else {
						showInfo(com.welbelia.fun.trade.R.string.util_toast_failed_get_data);
						throwable.printStackTrace();
					}
				}

			}
		});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Both subscriptions are cancelled so that neither callback runs against a detached view.
		if (mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
		if (mOfflineSubscription != null && !mOfflineSubscription.isUnsubscribed()){
			mOfflineSubscription.unsubscribe();
		}
	}

	public TradeBean getTradeBean() {
		return mTradeBean;
	}

	/**
	 * Returns this for chaining, as in new TradeDetailPresenter(id).setListener(listener).
	 */
	public TradeDetailPresenter setListener(TradeDetailPresenter.OnTradeDetailListener listener) {
		this.mListener = listener;
		return this;
	}

	public interface OnTradeDetailListener{
		void onGetTradeDetailSucc(TradeBean tradeBean);
		void onGetTradeDetailFail(Throwable throwable);
	}
}
