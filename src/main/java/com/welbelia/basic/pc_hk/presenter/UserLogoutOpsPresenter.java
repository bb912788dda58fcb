/*
 * Logs out the current user in two steps: the view supplies a stream of the logged-in user, and
 * each emitted user is attached to a logout argument and sent to the data manager's logout
 * request. The result type selects the view's success or failure UI, and errors pass through
 * shared helpers before any message is shown. Only the latest subscription is kept, and it is
 * cancelled when the view detaches.
 */
package com.welbelia.basic.pc_hk.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.basic.pc_hk.view.inter.UserLogoutOpsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserLogoutOpsPresenter extends BasePresenter<UserLogoutOpsView> {

    /**
     * Holds the most recent logout subscription; a second call to userLogout replaces it.
     */
    private Subscription mSubscription ;

    public void userLogout(){
        // A fresh argument object is made for each call, and its user field is set later from the
        // view's stream.
        userLogout(new PersonalCenterInterface.UserLogoutArg() );
    }

    /**
     * 注销当前用户
     */
    private void userLogout( final PersonalCenterInterface.UserLogoutArg editUserArg) {
        if(!isViewAttached()){
            return;
        }
        // The view's stream must emit a user before anything is sent; each emission triggers its
        // own logout request with the same argument.
        mSubscription =
                getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface ui) {
                        editUserArg.setUser(ui);
                        return PersonalCenterDataManager.userLogoutObservable(editUserArg);
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        //显示结果
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A result type of 1 is success; for any other value, the same argument
                        // goes to the failure UI.
                        if( bean.getResultType()!= 1){
                            getView().showUserLogoutFailUi(editUserArg);
                        }
                        else {
                            getView().showUserLogoutSuccUi(editUserArg, bean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()){ return;}
                        // Exceptions the common helper handles, and a missing element, only
                        // dismiss the dialog and show nothing here.
                        if ( ModelSourceExceptionUtils.dealCommonException(throwable, getView() ))
                            dismissLoadingDialog();
                        else if(throwable instanceof NoSuchElementException )
                            dismissLoadingDialog();
                        else {
                            dismissLoadingDialog();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                // If the authority helper handles the code, the handler stops;
                                // otherwise the server's state message is shown.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status))
                                    return;
                                int errCode = status.getStateCode();
                                String errMsg = status.getStateMsg();
                                showInfo(errMsg);
                            }
                            else {
                                // Any other throwable shows the generic data-failure message and
                                // is printed.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        super.detachView(retainInstance);
    }
}
