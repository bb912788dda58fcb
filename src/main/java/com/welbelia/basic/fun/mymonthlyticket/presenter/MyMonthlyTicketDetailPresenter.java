/*
 * Loads one monthly ticket's detail by id through the shared data model and shows a loading,
 * detail, empty or failure UI on the attached view. A successful result is stored in
 * mMyMonthlyTicketBean, and the view reads it back through getMyMonthlyTicketBean after
 * showMyMonthlyTicketDetailUi is called. An optional listener set through setListener hears each
 * success or error before the view check, so it is told even when no view is attached.
 */
package com.welbelia.basic.fun.mymonthlyticket.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketDataManager;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketServerInterface;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.MyMonthlyTicketBean;
import com.welbelia.basic.fun.mymonthlyticket.view.inter.MyMonthlyTicketDetailView;
import com.welbelia.do_visit.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MyMonthlyTicketDetailPresenter extends BasePresenter<MyMonthlyTicketDetailView> {
    private Subscription mSubscription;
    private String mMyMonthlyTicketId;
    /**
     * Package-private, so code in the same package can read it directly as well as through the
     * getter.
     */
    MyMonthlyTicketBean mMyMonthlyTicketBean;
    private OnMyMonthlyTicketDetailListener mListener;

    public interface OnMyMonthlyTicketDetailListener {
        void onGetMyMonthlyTicketDetailSucc(MyMonthlyTicketBean MyMonthlyTicketBean);
        void onGetMyMonthlyTicketDetailFail(Throwable e);
    }

    public MyMonthlyTicketDetailPresenter(String myMonthlyTicketId) {
        mMyMonthlyTicketId = myMonthlyTicketId;
    }


    public void updateMyMonthlyTicketDetail() {
        if(!isViewAttached())
            return;

        // Each outcome below replaces this loading state with its own detail, empty or failure UI.
        getView().showLoadingMyMonthlyTicketDetailUi();

        MyMonthlyTicketServerInterface.GetMyMonthlyTicketDetailArg arg = new MyMonthlyTicketServerInterface.GetMyMonthlyTicketDetailArg(mMyMonthlyTicketId);
        mSubscription = MyMonthlyTicketDataManager.sMyMonthlyTicketDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<MyMonthlyTicketBean>() {
                    @Override
                    public void call(MyMonthlyTicketBean MyMonthlyTicketBean) {
                        if(mListener != null) mListener.onGetMyMonthlyTicketDetailSucc(MyMonthlyTicketBean);
                        if(!isViewAttached()) return;

                        // Stored only after the attachment check. When a result arrives with no
                        // view, getMyMonthlyTicketBean keeps returning null or the bean stored
                        // earlier.
                        mMyMonthlyTicketBean = MyMonthlyTicketBean;
                        getView().showMyMonthlyTicketDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(mListener != null) mListener.onGetMyMonthlyTicketDetailFail(e);
                        if(!isViewAttached()) return;

                        // Unlike the creator presenter, errors that ModelSourceExceptionUtils
                        // handles still switch the view to the failure UI.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMyMonthlyTicketDetailUi();
                            return;
                        }
                        // A NoSuchElementException gets the empty UI rather than the failure UI.
                        if(e instanceof NoSuchElementException) {
                            getView().showEmptyMyMonthlyTicketDetailUi();
                            return;
                        }

                        getView().showFailMyMonthlyTicketDetailUi();

                        if(e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();

                            // When the authority handler takes the status, the server's state
                            // message is not shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) return;

                            status.getStateCode();
                            String msg = status.getStateMsg();
                            showInfo(msg);
                        }else {
                            // Errors that carry no request status show the generic
                            // failed-to-get-data text.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Null when no load has started yet.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MyMonthlyTicketBean getMyMonthlyTicketBean() {
        return mMyMonthlyTicketBean;
    }

    /**
     * Returns this so the call can be chained onto construction, as in new
     * MyMonthlyTicketDetailPresenter(id).setListener(listener). Passing null turns notification
     * off.
     */
    public MyMonthlyTicketDetailPresenter setListener(OnMyMonthlyTicketDetailListener listener) {
        mListener = listener;
        return this;
    }
}
