/*
 * Drives the time-editing screen: it owns one UploadTimeArg built from the time id, hands it to
 * the view to show the editor, and later uploads it through the shared TimeDataModel. An upload
 * shows a loading dialog, then reports the server message or a fallback string and switches the
 * view to a success or failure state. Errors are filtered in order: common handling first,
 * NoSuchElementException silently, then failure UI plus authority or server-message handling. The
 * subscription is kept so detachView can cancel a pending upload.
 */
package com.welbelia.fun.lease.time.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.time.inter.TimeCreatorView;
import com.welbelia.fun.lease.time.model.TimeDataManager;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Description:  编辑时间选择的Presenter.
 */
public class TimeCreatorPresenter extends BasePresenter<TimeCreatorView> {

    /**
     * One argument object is reused for display, upload and every result callback.
     */
    private TimeServerInterface.UploadTimeArg mUploadBuzObjArg;

    public TimeCreatorPresenter(String timeid) {
        this.mUploadBuzObjArg = new TimeServerInterface.UploadTimeArg(timeid);
    }

    @Override
    public void attachView(TimeCreatorView view) {
        super.attachView(view);
    }

    /**
     * 展示时间编辑页面UI.
     */
    public void updateTimeEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showTimeEditorUI(mUploadBuzObjArg);
    }

    private Subscription mSubscription;

    /**
     * 上传编辑过后的时间.
     */
    public void uploadEditedTime() {
        if (!isViewAttached())
            return;
        showLoadingDialog();
        Observable<ResultBean> observable = TimeDataManager.sTimeDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable();
        // Only the latest subscription is kept, and detachView cancels only that one.
        mSubscription = observable.subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // Dismissed before the attachment check, so the dialog closes on every outcome.
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                String msg = resultBean.getResultMessage();
                // ResultType 1 means success; any other value, for example 0, takes the failure
                // branch. Both branches prefer the server's message over the generic resource
                // text.
                if (resultBean.getResultType() != 1) {//失败
                    if (SysRes.isNotNAstring(msg)) {
                        getView().showInfo(msg);
                    } else {
                        showInfo(R.string.utils_text_Submission_Failed);
                    }
                    getView().showUploadEditedTimeFailUi(mUploadBuzObjArg);
                } else {//成功
                    if (SysRes.isNotNAstring(msg)) {
                        getView().showInfo(msg);
                    } else {
                        showInfo(R.string.utils_text_Submission_successfully);
                    }
                    getView().showUploadEditedTimeSuccUi(mUploadBuzObjArg, resultBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // Exceptions the shared utility handles end processing here, before any failure UI
                // is shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable,
                        getView())) {
                    return;
                }
                // A NoSuchElementException is dropped without any change to the view.
                if (throwable instanceof NoSuchElementException) {
                    return;
                }

                getView().showUploadEditedTimeFailUi(mUploadBuzObjArg);
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority-related codes are shown by the shared view helper and need no
                    // extra message.
                    if (CommonBadAuthorityErrorCodeViewUtils
                            .dealErrorCodeNeedView(getView(), requestStatus)) {
                        return;
                    }
                    requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    //这里提示框的内容应该是从服务端返回过来的异常提示信息.
                    showInfo(stateMsg);
                } else {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribes the stored upload so its callbacks no longer run after the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public TimeServerInterface.UploadTimeArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }


}
