/*
 * Fetches a list of malfunction records for the id given at construction and shows it on the
 * attached view, caching it for position lookups. updateMalfunctionList needs no user: it shows a
 * loading state only before the first successful load, cancels any request still in flight, and
 * subscribes to the shared feedback data manager's list observable. Errors map to a common-handled
 * failure, an empty state or a generic failure, and selectMalfunction hands the bean at a position
 * to the view.
 */
package com.welbelia.fun.feedback.presenter;

import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalfunctionListView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionListPresenter extends BasePresenter<MalfunctionListView>{

    /**
     * Holds the constructor argument and is sent as the only value of the list request.
     */
    private String mMalfunctionId;
    /**
     * Null until a load succeeds; a later load replaces it whole.
     */
    List<MalfunctionBean> mMalfunctionBeanArrayList;
    private Subscription mSubscription;

    public MalfunctionListPresenter(String goodsTypeId){
        mMalfunctionId = goodsTypeId;
    }

    public void updateMalfunctionList(){
        if(!isViewAttached()){return;}

        if (mMalfunctionBeanArrayList == null) {
            getView().showLoadingMalfunctionListUi();
        }

        MalfunctionServerInterface.GetMalfunctionListArg arg = new MalfunctionServerInterface.GetMalfunctionListArg(mMalfunctionId);

        // Cancelling first leaves only the newest request able to deliver, so an older, slower
        // response cannot overwrite a newer list.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

        mSubscription = MalfunctionMainManager.sFeedbackDataManager.getBuzObjListObservable(arg)

                .Observable()
                .subscribe(new Action1<List<MalfunctionBean>>() {
                               @Override
                               public void call(List<MalfunctionBean> malfunctionBeanList) {
                                   if (!isViewAttached()) {return;}

                                   // Cached before showMalfunctionListUi so the view can read it
                                   // through the getters.
                                   mMalfunctionBeanArrayList = malfunctionBeanList;

                                   getView().showMalfunctionListUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {return;}

                                // Order matters: the common handler comes first, then
                                // NoSuchElementException for an empty list, then the generic
                                // failure.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailMalfunctionListUi();
                                    return;
                                }

                                if(throwable instanceof NoSuchElementException){
                                    getView().showEmptyMalfunctionListUi();
                                    return;
                                }

                                getView().showFailMalfunctionListUi();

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

    public List<MalfunctionBean> getMalfunctionBeanArrayList() {
        return mMalfunctionBeanArrayList;
    }

    /**
     * No bounds or null check: calling this before a load or with a position past the end throws.
     */
    public MalfunctionBean getMalfunctionBean8Position(int position){
        return mMalfunctionBeanArrayList.get(position);
    }

    /**
     * Throws like the lookup above when the position is invalid, before the view is touched.
     */
    public void selectMalfunction(int position){
        MalfunctionBean mal = getMalfunctionBean8Position(position);
        getView().showSelectedMalfunctionUiAction(mal);
    }

}
