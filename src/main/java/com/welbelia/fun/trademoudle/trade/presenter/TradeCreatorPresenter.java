/*
 * Keeps one upload argument object for the trade editor and passes it to the attached view;
 * getUploadBuzObjArg returns that same instance, so changes made through either path end up in one
 * object.
 */
package com.welbelia.fun.trademoudle.trade.presenter;

import com.welbelia.fun.trademoudle.trade.model.TradeServerInterface;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeCreatorView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class TradeCreatorPresenter extends BasePresenter<TradeCreatorView> {

	private Subscription mSubscription;



	/**
	 * Created once per presenter, so every updateTradeEditor call shows the same object with
	 * whatever values it holds.
	 */
	private TradeServerInterface.UploadTradeArg mUploadBuzObjArg = new TradeServerInterface.UploadTradeArg();

	public TradeCreatorPresenter(String tradeId){

	}

	@Override
	public void attachView(TradeCreatorView view) {
		super.attachView(view);
	}

	public void updateTradeEditor(){
		// Does nothing while no view is attached; call it after attachView.
		if (!isViewAttached()) return;
		getView().showTradeEditorUI(mUploadBuzObjArg);

	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancels only a live subscription; the null check lets detach run when nothing was ever
		// subscribed.
		if (mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

	public TradeServerInterface.UploadTradeArg getUploadBuzObjArg() {
		return mUploadBuzObjArg;
	}
}
