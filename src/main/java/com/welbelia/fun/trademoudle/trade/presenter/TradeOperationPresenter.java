/*
 * Checks a trade form and publishes it. init passes the entered values to the view, reads the
 * statement checkbox and runs canSubmit, which shows a toast for the first problem it finds.
 * publishTrade waits for the view's login action to emit a user, then uploads the argument through
 * TradeDataManager's shared model. It turns the result or the error into a message and calls
 * publishTradeSuc only on success. The subscription field lets detachView cancel the upload.
 */
package com.welbelia.fun.trademoudle.trade.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.trade.model.TradeDataManager;
import com.welbelia.fun.trademoudle.trade.model.TradeServerInterface;
import com.welbelia.fun.trademoudle.trade.model.bean.ResultBean;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeOperationsView;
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

public class TradeOperationPresenter extends BasePresenter<TradeOperationsView> {


	/**
	 * Holds the latest publish request so detachView can cancel it. Each publishTrade call
	 * overwrites it.
	 */
	private Subscription mSubscription;

	public void publishTrade(final TradeServerInterface.UploadTradeArg tradeInfoArg) {
		if (!isViewAttached()) {
			return;
		}

		// Shown before login, so the dialog stays up through both the login action and the upload.
		// Every outcome below dismisses it.
		showLoadingDialog();

		mSubscription = getView()
				.showUserLoginUiAction()

				.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(UserInterface user) {

						// The caller's argument object is changed in place to carry the logged-in
						// user before the upload.
						tradeInfoArg.setUser(user);

						return TradeDataManager
								.sTradeDataModel
								.uploadMalfunctionObservable(tradeInfoArg);
					}
				})

				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean uploadUrlResultBean) {
						// Dismissed before the view check, so this happens even when the view is
						// gone.
						dismissLoadingDialog();
						if (!isViewAttached()) {
							return;
						}

						String resultMessage = uploadUrlResultBean.getResultMessage();
						// Only resultType 1 counts as success. Any other value shows the server
						// message when isNotNAstring accepts it, else the generic failure text,
						// and publishTradeSuc is not called.
						if (uploadUrlResultBean.getResultType() != 1) {
							if (SysRes.isNotNAstring(resultMessage)) {
								getView().showInfo(resultMessage);
							} else {
								showInfo(R.string.utils_text_Submission_Failed);
							}
						} else {

							if (SysRes.isNotNAstring(resultMessage)) {
								getView().showInfo(resultMessage);
							} else {
								showInfo(R.string.utils_text_Submission_successfully);
							}
							getView().publishTradeSuc();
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

						// NoSuchElementException ends the publish quietly, with no toast.
						if (throwable instanceof NoSuchElementException) {
							dismissLoadingDialog();
							return;
						}
						dismissLoadingDialog();
						// After the authority check, the server's state message is shown whatever
						// the code is.
						if (throwable instanceof ErrorCodeException) {
							RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
								return;
							}

							int stateCode = requestStatus.getStateCode();
							String stateMsg = requestStatus.getStateMsg();

							switch (stateCode) {
								default:

									showInfo(stateMsg);
									break;
							}
							return;
						}

						// Any other throwable gets the generic toast, and the stack trace is
						// printed.
						showInfo(R.string.util_toast_failed_get_data);
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);

		Subscription subscription = mSubscription;
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}

	}


	/**
	 * Shows the entered values and checks whether the form can be submitted.
	 */
	public boolean init(String publishTitle,
						 String publishBrief,
						 String contactsName,
						 String contactsPhone) {

		// The values are passed to the view first; the checkbox state read from the view then
		// feeds the validation.
		getView().setETUi(publishTitle, publishBrief, contactsName, contactsPhone);

		getView().isCheckStatement();
		boolean checked = getView().isCheckStatement();

		return canSubmit(publishTitle, publishBrief, contactsName, contactsPhone, checked);
	}


   /**
    * The checks run in a fixed order and stop at the first failure, showing its toast: title,
    * brief, contact name, phone present, phone length, then the statement checkbox.
    */
   private boolean canSubmit(String publishTitle,
							 String publishBrief,
							 String contactsName,
							 String contactsPhone,
							 boolean isCheckStatement) {

		if (TextUtils.isEmpty(publishTitle)) {
			Toast.makeText(getContext(), getResourceString(R.string.trade_Brief_Description), Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(publishBrief)) {
			Toast.makeText(getContext(), getResourceString(R.string.trade_Detail_Description), Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(contactsName)) {
			Toast.makeText(getContext(), getResourceString(R.string.trade_Contact_Person), Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(contactsPhone)) {
			Toast.makeText(getContext(), getResourceString(R.string.trade_Contact_Phone), Toast.LENGTH_SHORT).show();
			return false;
		} else if (contactsPhone.length() < 8 || contactsPhone.length() > 15) {
			Toast.makeText(getContext(), getResourceString(R.string.trade_correct_contact_phone), Toast.LENGTH_SHORT).show();
			return false;

		} else if (!isCheckStatement) {
			Toast.makeText(getContext(), getResourceString(R.string.trade_Disclaimer), Toast.LENGTH_SHORT).show();
			return false;
		}else {
			return true;
		}
   }

}
