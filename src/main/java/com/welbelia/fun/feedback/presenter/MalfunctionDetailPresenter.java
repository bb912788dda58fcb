/*
 * Loads the full malfunction record for the logged-in user and shows it on the attached view,
 * caching it for getMalfunctionBean and for the per-entry getters over its image list.
 * updateMalfunctionDetail builds the request from the stored id and the user, lets the network
 * hook show a loading state, and routes the result or error to an optional listener and then to
 * the view. The listener is told before the view-attached check, so it hears outcomes even when no
 * view is attached, as long as the subscription is still live.
 */
package com.welbelia.fun.feedback.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionDetailPresenter extends BasePresenter<MalfunctionDetailView>{

    /**
     * Set only by the constructor; each update requests this same record.
     */
    private String mMalfunctionId;
    private Subscription mSubscription;
    /**
     * Rebuilt per update so the request carries the user current at that call.
     */
    private MalfunctionServerInterface.GetMalfunctionDetailArg mGetBuzObjDetailArg;
    /**
     * Null until a load succeeds; getMalItemListSize relies on it being set.
     */
    MalfunctionBean mMalfunctionBean;

    private OnMalfunctionDetailListener mListener;

    public MalfunctionDetailPresenter(String malfunctionId){
        mMalfunctionId = malfunctionId;
    }

    public void updateMalfunctionDetail(){
        if(!isViewAttached()){return;}

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            // Without a user no request is built and no listener is called.
            getView().showUserNoExistUiAction();
            return;
        }

        mGetBuzObjDetailArg = new MalfunctionServerInterface.GetMalfunctionDetailArg(mMalfunctionId, user);

        // Each call cancels the previous mSubscription before replacing it; detachView cancels the current one.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription = MalfunctionMainManager.sFeedbackDataManager.getBuzObjDetailObservable(mGetBuzObjDetailArg)

                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        getView().showLoadingMalfunctionDetailUi();
                    }
                })

                .Observable()
                .subscribe(new Action1<MalfunctionBean>() {
                               @Override
                               public void call(MalfunctionBean malfunctionBean) {
                                   // Called before the attached check, so the listener gets the
                                   // bean even when the view is gone and the cache is not updated.
                                   if (mListener != null) {
                                       mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                                   }
                                   if (!isViewAttached()) {return;}

                                   mMalfunctionBean = malfunctionBean;
                                   getView().showMalfunctionDetailUi(mMalfunctionBean);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Likewise the listener learns of every error, while the view
                                // steps below run only when attached.
                                if (mListener != null) {
                                    mListener.onGetMalfunctionDetailFail(throwable);
                                }
                                if (!isViewAttached()) {return;}

                                // Common-handled errors end in the failure state,
                                // NoSuchElementException means the record is empty, and any other
                                // error shows failure, with a generic toast for error codes or a
                                // printed stack trace otherwise.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailMalfunctionDetailUi();
                                    return;
                                }

                                if(throwable instanceof NoSuchElementException){
                                    getView().showEmptyMalfunctionDetailUi();
                                    return;
                                }

                                getView().showFailMalfunctionDetailUi();

                                if(throwable instanceof ErrorCodeException){
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    status.getStateCode();
                                    status.getStateMsg();
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                    return;
                                }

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

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    public MalfunctionDetailPresenter setListener(OnMalfunctionDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Null when no record is loaded or the position falls outside the image list; the position
     * counts from 0.
     */
    public MalfunctionBean.MalItemBean getMalItem8position(int position) {
        try{
            return mMalfunctionBean.getMalfunctionImage().get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Precondition: a record must have loaded, since the cached bean and its image list are used
     * without a null check.
     */
    public int getMalItemListSize(){
        return mMalfunctionBean.getMalfunctionImage().size();
    }

    /**
     * Optional observer of every outcome; set through setListener, which returns this for
     * chaining.
     */
    public interface OnMalfunctionDetailListener{
        void onGetMalfunctionDetailFail(Throwable throwable);

        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);
    }
}
