/*
 * Drives the upload of one edited trade category. The constructor wraps the given id in an upload
 * argument, and updateTradeCategoryEditor hands that argument to the view.
 * uploadEditedTradeCategory then sends it through the shared data model and routes the result to
 * the success or failure UI. A loading dialog is shown for the duration of each upload. The latest
 * subscription is kept so that detachView can cancel an upload that is still running.
 */
package com.welbelia.fun.trademoudle.tradecategory.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryDataManager;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.ResultBean;
import com.welbelia.fun.trademoudle.tradecategory.view.inter.TradeCategoryCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 上传编辑
 */

public class TradeCategoryCreatorPresenter extends BasePresenter<TradeCategoryCreatorView> {
    private Subscription mSubscription;
    private TradeCategoryServerInterface.UploadTradeCategoryArg mUploadBuzObjArg;

    public TradeCategoryCreatorPresenter(String id) {
        // One argument instance is shown in the editor, uploaded, and passed to both outcome
        // callbacks, so any change made through getUploadBuzObjArg is what gets sent.
        this.mUploadBuzObjArg= new TradeCategoryServerInterface.UploadTradeCategoryArg(id);
    }

    @Override
    public void attachView(TradeCategoryCreatorView rvObj) {
        super.attachView(rvObj);
    }

    public void updateTradeCategoryEditor(){
        if (!isViewAttached())
            return;
        getView().showTradeCategoryEditorUI(mUploadBuzObjArg);
    }

    /**
     * 上传 编辑数据
     */
    public void uploadEditedTradeCategory(){
        if (!isViewAttached())
            return;

        // The dialog is shown only when a view is attached; both callbacks dismiss it.
        showLoadingDialog();

        mSubscription = TradeCategoryDataManager.sTradeCategoryDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attach check, so every result closes
                        // it, even after the view has gone.
                        dismissLoadingDialog();

                        if (!isViewAttached())
                            return;

                        String msg = resultBean.getResultMessage();
                        // 1 表示成功
                        if (resultBean.getResultType() != 1) {
                            // A non-blank server message takes priority; otherwise the generic
                            // failure string is shown.
                            if (SysRes.isNotNAstring(msg))
                                getView().showInfo(msg);
                            else
                                showInfo(R.string.utils_text_Submission_Failed);
                            // The failure UI follows the message and receives the same argument,
                            // so the view can keep or restore what was entered.
                            getView().showUploadEditedTradeCategoryFailUi(mUploadBuzObjArg);
                            return;
                        }


                        // On success, the server message is again preferred over the generic
                        // success string.
                        if (SysRes.isNotNAstring(msg))
                            getView().showInfo(msg);
                        else
                            showInfo(R.string.utils_text_Submission_successfully);
                        // The server result is passed along with the argument so the view can act
                        // on both.
                        getView().showUploadEditedTradeCategorySuccUi(mUploadBuzObjArg,resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached())
                            return;

                        // If the shared utility handles the exception, handling ends here and this
                        // presenter shows no failure UI of its own.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView()))
                            return;

                        // A NoSuchElementException also ends handling here, without any UI change.
                        if (throwable instanceof NoSuchElementException){

                            return;
                        }

                        // From here on, the failure UI is shown before any message.
                        getView().showUploadEditedTradeCategoryFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = (((ErrorCodeException) throwable).getRequestStatus());
                            // Authority error codes handled by the shared helper need nothing
                            // more; any other code shows the server's state message.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus))
                                return;
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                            return;
                        }

                        // Any other throwable only gets its stack trace printed, after the failure
                        // UI.
                        throwable.printStackTrace();
                    }
                });
    }

    public TradeCategoryServerInterface.UploadTradeCategoryArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops the callbacks from reaching a view that is being detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
