/*
 * Submits an edit for one open-door user after the view prompts for a login. The user emitted by
 * showUserLoginUiAction is set on the edit argument, which then goes to the modify call on the
 * static data model held by OpenDoorUserDataManager. The result type picks the success or failure
 * UI. The server's message is preferred over a default string. A loading dialog is shown before
 * the chain starts and is dismissed on each success or error path, and detachView cancels the
 * pending subscription.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.view.inter.OpenDoorUserOperationsView;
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

public class OpenDoorUserOperationPresenter extends BasePresenter<OpenDoorUserOperationsView> {
	private Subscription mSubscription;
	
	/**
	 * Public entry point that wraps the user id in an edit argument.
	 */
	public void editOpenDoorUser(String id) {
		final OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg = new OpenDoorUserServerInterface.EditOpenDoorUserArg(id);
		editOpenDoorUser(editOpenDoorUserArg);
	}
	
	private void editOpenDoorUser(final OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg) {
		if(!isViewAttached())return;
		
		showLoadingDialog();
		
		// The login prompt comes first; flatMap starts one modify request for each user the prompt
		// emits, and that user is attached to the argument beforehand.
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(UserInterface ui) {
						editOpenDoorUserArg.setUser(ui);
						return OpenDoorUserDataManager.sOpenDoorUserDataModel.modifyBuzObjResultObservable(editOpenDoorUserArg).Observable();
					}
				}).subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean bean) {
						// The dialog is dismissed before the attachment check, so it closes even
						// when the view has gone.
						dismissLoadingDialog();
						
						if(!isViewAttached())return;
						
						String resultMessage = bean.getResultMessage();
						// A result type of 1 counts as success; any other value goes to the
						// failure UI, and both branches show the server message if it is present.
						if(bean.getResultType()!=1){
							if(SysRes.isNotNAstring(resultMessage)){
								getView().showInfo(resultMessage);
							}else{
								showInfo(com.welbelia.access_control.R.string.utils_text_Submission_Failed);
							}
							getView().showEditOpenDoorUserFailUi(editOpenDoorUserArg);
						}else{
							if(SysRes.isNotNAstring(resultMessage)){
								getView().showInfo(resultMessage);
							}else{
								showInfo(com.welbelia.access_control.R.string.utils_text_Submission_successfully);
							}
							getView().showEditOpenDoorUserSuccUi(editOpenDoorUserArg, bean);
						}
						dismissLoadingDialog();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable error) {
						dismissLoadingDialog();
						
						if(!isViewAttached())return;
						
						// Common model-layer exceptions are handled by the utility together with
						// the view; here only the dialog is closed.
						if(ModelSourceExceptionUtils.dealCommonException(error, getView())){
							dismissLoadingDialog(); 
							return;
						}
						// NoSuchElementException ends the attempt quietly: the dialog closes and
						// no message is shown.
						if(error instanceof NoSuchElementException){
							dismissLoadingDialog();  
							return;
						}
						dismissLoadingDialog();
						if(error instanceof ErrorCodeException){
							RequestStatus status=((ErrorCodeException)error).getRequestStatus();
							//处理服务器端强用户请求异常的情况
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)){
								return;
							}
							status.getStateCode();
							String msg=status.getStateMsg();
							showInfo(msg);
						}else{
							// Any other throwable shows a generic failed-to-get-data message.
							showInfo(com.welbelia.access_control.R.string.util_toast_failed_get_data);
							error.printStackTrace();
						}
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

}
