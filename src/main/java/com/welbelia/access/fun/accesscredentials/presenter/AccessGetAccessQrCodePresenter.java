/*
 * Fetches the QR code data for one credential id and drives the attached view through its loading,
 * content, empty and failure states. updateAccessCredentialsQr shows loading, waits for the view's
 * login observable to supply a user, then requests the QR data from the shared data model. A
 * success is kept for getAccessQrBean. Any registered listener is told the outcome before the view
 * is checked, so it hears results even when no view is attached. Only one request is tracked at a
 * time: a new call or detachView cancels the previous subscription.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessQrBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取通行凭证的二维码的接口调用
 **/
public class AccessGetAccessQrCodePresenter extends BasePresenter<AccessGetAccessQrCodeView>
{
	private String mAccessCredentialsId;
	/**
	 * The request in flight, kept so that a repeat call or detachView can cancel it.
	 */
	private Subscription mSubscription;
	public AccessGetAccessQrCodePresenter(String accessCredentialsId) {
		mAccessCredentialsId = accessCredentialsId;
	}
	/**
	 * The last successful result. It is null until the first success and is returned by
	 * getAccessQrBean.
	 */
	AccessQrBean mAccessCredentialsBean;
	public void updateAccessCredentialsQr()
	{
		// With no view attached, no request is started at all.
		if(!isViewAttached()){
			return;
		}

		getView().showLoadingAccessGetAccessQrCodeUi();

		final AccessCredentialsServerInterface.AccessGetAccessQRCodeArg arg = new AccessCredentialsServerInterface.AccessGetAccessQRCodeArg(mAccessCredentialsId);
		arg.setDoType(1);
		// Cancelling first means an older response cannot overwrite the view state set by a newer
		// request.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		// Each user the login observable emits triggers a request, with that user set on the same
		// final arg object.
		mSubscription = getView().showUserLoginUiAction()
		.flatMap(new Func1<UserInterface, Observable<AccessQrBean>>() {
			@Override
			public Observable<AccessQrBean> call(UserInterface user) {
				arg.setUser(user);
				return AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessGetAccessQrCodeObservable(arg);
			}
		})
		.subscribe(new Action1<AccessQrBean>() {
			@Override
			public void call(AccessQrBean bean) {

				if(mListener != null){
					mListener.onGetAccessCredentialsQrSucc(bean);
				}
					
				if(!isViewAttached()){
					return;
				}

				mAccessCredentialsBean = bean;
				// Result type 2 switches to the empty layout; any other value, such as 0 or 1,
				// shows the QR UI.
				if( mAccessCredentialsBean.getResultType()!=2)
				{
					AccessGetAccessQrCodePresenter.this.getView()
						.showAccessGetAccessQrCodeUi();
				}
				else
				{
					AccessGetAccessQrCodePresenter.this.getView()
						.showEmptyAccessGetAccessQrCodeUi();
				}
				
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {

				if(mListener != null){
					mListener.onGetAccessCredentialsQrFail(throwable);
				}
					
				if(!isViewAttached()){
					return;
				}
				//异常处理
				if(ModelSourceExceptionUtils.dealCommonException(throwable, AccessGetAccessQrCodePresenter.this.getView()))
				{
					AccessGetAccessQrCodePresenter.this.getView()
						.showFailAccessGetAccessQrCodeUi();
					return;
				}
				if(throwable instanceof NoSuchElementException)//如果为空,则需要切换为空的布局视图
				{
					getView().showEmptyAccessGetAccessQrCodeUi();
					return;
				}
				
				AccessGetAccessQrCodePresenter.this.getView().showFailAccessGetAccessQrCodeUi();
				// For error codes, the authority utility may handle the status itself, in which
				// case no message is shown; otherwise the server's message is shown. Other
				// throwables show the generic failed-to-get-data string.
				if(throwable instanceof ErrorCodeException)
				{
					ErrorCodeException codeException = (ErrorCodeException) throwable;
					RequestStatus requestStatus = codeException.getRequestStatus();
					/**
					 * 针对错误请求码的处理
					 * */
					if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(AccessGetAccessQrCodePresenter.this.getView(), requestStatus)){
						//已处理，不做展示
						return;
					}
					//否者提示服务器返回的错误信息。
					requestStatus.getStateCode();
					String stateMsg = requestStatus.getStateMsg();
					AccessGetAccessQrCodePresenter.this.showInfo(stateMsg);
				}else{
					AccessGetAccessQrCodePresenter.this.showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
					throwable.printStackTrace();
				}
			}
		});
	}
	@Override
	public void detachView(boolean retainInstance) {
		// 取消订阅，取消后观察者将收不到任何消息
		super.detachView(retainInstance);
		// Unsubscribing after detaching means later responses reach neither the view nor the
		// listener.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
	/**
	 * 获取成功后得到的二维码数据
	 */
	public AccessQrBean getAccessQrBean(){
		return mAccessCredentialsBean;
	}
	// 注册结果监听
	public AccessGetAccessQrCodePresenter setListener(OnAccessCredentialsQrListener listener) {
		mListener = listener;
		return this;
	}
	/**
	 * Null means no listener, and the callbacks skip it.
	 */
	private OnAccessCredentialsQrListener mListener;
	/**
	 * 获取二维码结果的回调
	 *
	 */
	public interface OnAccessCredentialsQrListener{
		/**
		 * 成功时调用
		 * @param bean 服务器返回数据
		 */
		public void onGetAccessCredentialsQrSucc(AccessQrBean bean);

		/**
		 * 获取失败时
		 * @param throwable throwable异常对象
		 */
		public void onGetAccessCredentialsQrFail(Throwable throwable);
	}

}
