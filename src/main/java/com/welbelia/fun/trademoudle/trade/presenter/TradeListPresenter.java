/*
 * Loads the trade list through TradeDataManager's model, handing it a default creator that builds
 * 20 placeholder trades and a Gson function that serialises such a list. A successful list is
 * stored in mTradeBeanList while a view is attached, and the view then reads items by position
 * through the accessors here. The loading screen appears only before the first list arrives.
 * Failures go through the common handler, then empty handling, including state code 2003, and then
 * a toast together with the fail UI.
 */
package com.welbelia.fun.trademoudle.trade.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trademoudle.trade.model.TradeDataManager;
import com.welbelia.fun.trademoudle.trade.model.TradeServerInterface;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeListView;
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

public class TradeListPresenter extends BasePresenter<TradeListView>{

	private Subscription mSubscription;

	/**
	 * One argument object is reused for every load.
	 */
	private TradeServerInterface.GetTradeListArg mGetBuzObjListArg = new TradeServerInterface.GetTradeListArg();

	public void updateTradeList() {

		if (!isViewAttached()) return;
		// Loading UI only before the first list; a refresh keeps the old list visible until the
		// new one replaces it.
		if (mTradeBeanList == null){
			getView().showLoadingTradeListUi();
		}
		mSubscription = TradeDataManager.sTradeDataModel.getBuzObjListObservable(mGetBuzObjListArg)
				.setDefaultCreator(new Func1<HttpRequestable, Observable<List<TradeBean>>>() {
					@Override
					public Observable<List<TradeBean>> call(HttpRequestable httpRequestable) {
						// 默认数据：生成模拟的交易列表
						List<TradeBean> tradeBeanList = new ArrayList<>();
				        // Builds trades with ids "0" to "19" and names "Trade 0" to "Trade 19".
				        for(int i= 0; i<20; i++){
					       tradeBeanList.add(new TradeBean(i+"","Trade "+ i));
				         }
						Observable<List<TradeBean>> rt = Observable.just(tradeBeanList);
						return rt;
					}
				}, new Func1<List<TradeBean>, String>() {
					@Override
					public String call(List<TradeBean> tradeBeen) {
						// Serialises a list of trades to JSON with a new Gson instance on each
						// call.
						return new Gson().toJson(tradeBeen);
					}
				}).setMode(5)
				.Observable().subscribe(new Action1<List<TradeBean>>() {
					@Override
					public void call(List<TradeBean> tradeBeanList) {
						if (!isViewAttached()) return;
						mTradeBeanList = tradeBeanList;
						getView().showTradeListUi();
					}

				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

						if (!isViewAttached()) return;

						// The common handler goes first and ends handling when it takes the error.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
							getView().showFailTradeListUi();
							return;
						}

						if (throwable instanceof NoSuchElementException) {
							getView().showEmptyTradeListUi();
						} else {
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable)
										.getRequestStatus();
								// When the code is handled there, no failure screen is shown.
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)){
									return;
								}
								int stateCode = requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();
								// State code 2003 is treated as an empty list, with no toast or
								// fail UI.
								if (stateCode == 2003) {
									getView().showEmptyTradeListUi();
									return;
								}
								showInfo(stateMsg);
								getView().showFailTradeListUi();
							} else {
								// Any other error gets the generic toast, the fail UI and a logged
								// stack trace.
								showInfo(com.welbelia.fun.trade.R.string.util_toast_failed_get_data);
								getView().showFailTradeListUi();
								throwable.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

	/**
	 * Null until the first successful load; only set while a view is attached.
	 */
	List<TradeBean> mTradeBeanList;

	public List<TradeBean> getTradeBeanList() {
		return mTradeBeanList;
	}

	/**
	 * Expects a loaded list: before that it throws NullPointerException, and an out-of-range
	 * position throws IndexOutOfBoundsException.
	 */
	public TradeBean getTradeBean8Position(int position) {
		return mTradeBeanList.get(position);
	}

	public void selectTrade(int position) {
		TradeBean tradeBean = getTradeBean8Position(position);
		// Unlike updateTradeList, this does not check for an attached view, so call it only while
		// one is attached.
		getView().showSelectedTradeUiAction(tradeBean);
	}

	public int getTradeListSize() {
		// Throws NullPointerException until a list has been loaded.
		return mTradeBeanList.size();
	}
}
