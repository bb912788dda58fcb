/*
 * Loads the lease declaration for one id and moves the view through loading, loaded, empty and
 * failed states. updateLeaseDeclarationDetail builds a ModelSource from the module's context and
 * server option, parses the reply with Gson, treats a bean without usable Content as invalid, and
 * subscribes. On success it stores the bean for getLeaseDeclarationBean; errors are sorted into
 * common, empty, server-code and other cases. Only one request runs at a time, and detachView
 * cancels it.
 */
package com.welbelia.fun.lease.leasedeclaration.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leasedeclaration.LeaseDeclarationModule;
import com.welbelia.fun.lease.leasedeclaration.model.LeaseDeclarationServerInterface;
import com.welbelia.fun.lease.leasedeclaration.model.bean.LeaseDeclarationBean;
import com.welbelia.fun.lease.leasedeclaration.view.inter.LeaseDeclarationDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches the lease declaration text with the given id (the GetOtherInfo type code).
 */
public class LeaseDeclarationDetailPresenter extends BasePresenter<LeaseDeclarationDetailView> {
    /**
     * The running request, kept so that a new update or a detach can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Last bean delivered on success; null until the first success.
     */
    private LeaseDeclarationBean mLeaseDeclarationBean;
    private final LeaseDeclarationServerInterface.GetLeaseDeclarationDetailArg mArg;

    public LeaseDeclarationDetailPresenter(String leaseDeclarationId) {
        mArg = new LeaseDeclarationServerInterface.GetLeaseDeclarationDetailArg(leaseDeclarationId);
    }

    /**
     * Returns at once when no view is attached, so nothing loads while detached.
     */
    public void updateLeaseDeclarationDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingLeaseDeclarationDetailUi();
        // Cancelling the earlier request stops its late reply from replacing the newer result or
        // changing the view after this call.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        LeaseDeclarationModule module = LeaseDeclarationModule.getInstance();
        mSubscription = new ModelSource<LeaseDeclarationBean>(module.getContext(), module.getBgServerOption(),
                new LeaseDeclarationServerInterface.GetLeaseDeclarationDetail(mArg),
                new Func1<String, LeaseDeclarationBean>() {
                    @Override
                    public LeaseDeclarationBean call(String source) {
                        return new Gson().fromJson(source, LeaseDeclarationBean.class);
                    }
                }).setIsDataValidFun(new Func1<LeaseDeclarationBean, Boolean>() {
                    @Override
                    public Boolean call(LeaseDeclarationBean bean) {
                        // Content must pass SysRes.isNotNAstring, and a null bean also fails this
                        // check.
                        return bean != null && SysRes.isNotNAstring(bean.getContent());
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<LeaseDeclarationBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(0).Observable()
                .subscribe(new Action1<LeaseDeclarationBean>() {
                    @Override
                    public void call(LeaseDeclarationBean bean) {
                        // Stored before the view check, so the bean is kept even when no view is
                        // attached.
                        mLeaseDeclarationBean = bean;
                        if (!isViewAttached()) return;
                        getView().dismissLoadingDialog();
                        getView().showLeaseDeclarationDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Errors the common helper already handles still leave the view in its
                        // failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailLeaseDeclarationDetailUi();
                            return;
                        }
                        // NoSuchElementException shows the empty state with no message.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyLeaseDeclarationDetailUi();
                            return;
                        }
                        getView().showFailLeaseDeclarationDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view handles authority errors itself; any other server error
                            // shows the server's state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            // Any other throwable shows the generic failure text and prints its
                            // stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels a request still in flight so its reply is dropped.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public LeaseDeclarationBean getLeaseDeclarationBean() {
        return mLeaseDeclarationBean;
    }
}
