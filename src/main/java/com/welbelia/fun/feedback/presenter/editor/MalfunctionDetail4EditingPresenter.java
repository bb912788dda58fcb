/*
 * Loads one malfunction record for editing and hands the result to a single registered listener
 * instead of the view. It reads the logged-in user from the view, builds request arguments from
 * the record id and user, and asks the shared FeedbackDataManager for an observable. That
 * observable shows a loading dialog before any network request, and the dialog is dismissed on
 * success or failure. A listener must be set through setListener before updateMalfunctionDetail is
 * called, or the result is only stored here. The loaded record stays in mMalfunctionBean for the
 * getters, and detachView cancels a pending load.
 */
package com.welbelia.fun.feedback.presenter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.HttpRequestable;

import rx.Subscription;
import rx.functions.Action1;

/**
 * <h1>Description:</h1>
 * <p>
 * 故障单详情页逻辑处理层
 * </p>
 */
public class MalfunctionDetail4EditingPresenter extends BasePresenter<UserBadAuthorityView<UserInterface>> {


    /**
     * Set only by a successful load; it stays null until then.
     */
    MalfunctionBean mMalfunctionBean;
    private Subscription mSubscription;

    private String mMalfunctionId;
    private OnMalfunctionDetailListener mListener;


    public MalfunctionDetail4EditingPresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }

    public void updateMalfunctionDetail() {
        // Without an attached view nothing is loaded and the listener is never called.
        if (!isViewAttached()) {
            return;
        }

        UserInterface user_2;
        try {
            //登陆用户私有数据
            user_2 = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        MalfunctionServerInterface.GetMalfunctionDetailArg getMalfunctionDetailArg
                = new MalfunctionServerInterface.GetMalfunctionDetailArg(mMalfunctionId, user_2);

        // The id equal to this literal marks a record being added locally, and that flag goes into
        // the editing arguments.
        final boolean isLocalAddition = "LOCAL_ADDITION_ID_Malfunction".equals(mMalfunctionId);
        MalfunctionServerInterface.GetMalfunctionDetail4EditingArg arg = new MalfunctionServerInterface.GetMalfunctionDetail4EditingArg(isLocalAddition);
        mSubscription = MalfunctionMainManager.sFeedbackDataManager.getEditingBuzObjObservable(getMalfunctionDetailArg, arg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .Observable()
                .doOnNext(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        // The record is stored before the listener runs, so getMalfunctionBean
                        // already returns it inside the callback.
                        mMalfunctionBean = malfunctionBean;
                        dismissLoadingDialog();

                        if(mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(mListener != null) {
                            mListener.onGetMalfunctionDetailFail(throwable);
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (!(mSubscription == null || mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns this so the call can be chained with updateMalfunctionDetail.
     */
    public MalfunctionDetail4EditingPresenter setListener(OnMalfunctionDetailListener listener) {
        mListener = listener;
        return this;
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }




    /**
     * Any exception, such as a null record before a load has finished, yields an empty string;
     * otherwise the record's contact number is returned as is.
     */
    public String getTelStr() {
        MalfunctionBean malfunctionBean;
        try {
            malfunctionBean = getMalfunctionBean();
            String contactNumber = malfunctionBean.getContactNumber();
            return contactNumber;
        } catch (Exception e) {
            return "";
        }
    }

    public interface OnMalfunctionDetailListener {
        public void onGetMalfunctionDetailSucc(final MalfunctionBean malfunctionBean);
        public void onGetMalfunctionDetailFail(final Throwable throwable);
    }
}
