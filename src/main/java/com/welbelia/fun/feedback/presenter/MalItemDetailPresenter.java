/*
 * Loads one malfunction record for the logged-in user through the shared feedback data manager and
 * shows a single entry of its image list, picked by the index given to the constructor.
 * updateMalItemDetail builds the request argument from the stored id and the user, lets the
 * network hook show a loading state, maps the record to the entry at mItemIndex and caches that
 * entry for getMalItemBean. Errors are split into a common-handled case, an empty case and a
 * generic failure. detachView cancels the pending subscription.
 */
package com.welbelia.fun.feedback.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalItemDetailView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

// 获取维修项详情
public class MalItemDetailPresenter extends BasePresenter<MalItemDetailView> {

    /**
     * Id of the record to request; only the constructor sets it.
     */
    private String mMalfunctionId;
    /**详细信息的项目序号,从0开始*/
    private int mItemIndex;
    /**
     * Handle of the request in flight; detachView cancels it.
     */
    private Subscription mSubscription;
    /**
     * Rebuilt on every update so each request carries the user read at that moment.
     */
    private MalfunctionServerInterface.GetMalfunctionDetailArg mGetBuzObjDetailArg;

    /**
     * Last entry delivered; stays null until a load succeeds, and is what getMalItemBean returns.
     */
    MalfunctionBean.MalItemBean mMalItemBean;

    public MalItemDetailPresenter(String malfunctionId, int detailIndex) {
        mMalfunctionId = malfunctionId;
        mItemIndex = detailIndex;
    }

    public void updateMalItemDetail(){
        if(!isViewAttached()){return;}

        //取出当前用户，未登录则提示
        UserInterface user;
        try {
            // A UserNotLoginException stops the update before any request is built, after the view
            // shows its not-logged-in action.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        mGetBuzObjDetailArg = new MalfunctionServerInterface.GetMalfunctionDetailArg(mMalfunctionId, user);

        mSubscription = MalfunctionMainManager.sFeedbackDataManager.getBuzObjDetailObservable(mGetBuzObjDetailArg)

                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        getView().showLoadingMalItemDetailUi();
                    }
                })

                .Observable()
                .map(new Func1<MalfunctionBean, MalfunctionBean.MalItemBean>() {
                    @Override
                    public MalfunctionBean.MalItemBean call(MalfunctionBean malfunctionBean) {
                        // The index counts from 0, so index 2 picks the third image entry; an
                        // index past the end throws here, and RxJava sends that to the error
                        // action instead of the success one.
                        return malfunctionBean.getMalfunctionImage().get(mItemIndex);
                    }
                })
                .subscribe(new Action1<MalfunctionBean.MalItemBean>() {
                               @Override
                               public void call(MalfunctionBean.MalItemBean malfunctionItemBean) {
                                   // The result can arrive after the view has gone, so this check
                                   // guards every view call below.
                                   if (!isViewAttached()) {return;}

                                   mMalItemBean = malfunctionItemBean;
                                   getView().showMalItemDetailUi(mMalItemBean);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {return;}

                                // Order matters: exceptions the common helper handles end here,
                                // NoSuchElementException means no data and shows the empty state,
                                // and everything else shows the failure state.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailMalItemDetailUi();
                                    return;
                                }

                                if(throwable instanceof NoSuchElementException){
                                    getView().showEmptyMalItemDetailUi();
                                    return;
                                }

                                getView().showFailMalItemDetailUi();

                                if(throwable instanceof ErrorCodeException){
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    status.getStateCode();
                                    status.getStateMsg();
                                    // Error-code failures also get a toast with the generic
                                    // failed-to-get-data string.
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                    return;
                                }

                                // Any other error is only printed, after the failure state is
                                // shown.
                                throwable.printStackTrace();

                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean.MalItemBean getMalItemBean() {
        return mMalItemBean;
    }

}
