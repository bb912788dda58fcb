/*
 * Submits a clubhouse booking, either as a counter reservation or as an online-payment request,
 * and saves booked items to the device calendar. Each submission first subscribes to the view's
 * login action. The user it emits is stored on the request argument, and the chain then switches
 * to the matching data-manager request. A result type of 1 goes to the view's success callback.
 * Any other result, or an error, ends in a message and, for a non-1 result, the view's failure
 * callback. The pending submission and calendar subscriptions are held in fields so detachView can
 * cancel them.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceVJ;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookItemInfoInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubPointsOperationsView;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Every callback checks isViewAttached before calling getView, because a result can arrive after
 * the screen has been detached.
 */
public class ClubPointsOperationPresenter extends BasePresenter<ClubPointsOperationsView> {
    /**
     * Runs the base detach first, then cancels whichever submission and calendar insert are still
     * pending, so their callbacks never fire against a detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mCounterReservationsSubscription != null && !mCounterReservationsSubscription.isUnsubscribed()) {
            mCounterReservationsSubscription.unsubscribe();
        }
        if (mInsertCalendarSubscription != null && !mInsertCalendarSubscription.isUnsubscribed()) {
            mInsertCalendarSubscription.unsubscribe();
        }

    }

    /**
     * Shared by CounterReservations and PayOnLineTips: starting either one overwrites the
     * reference, so detachView only cancels the most recently started of the two.
     */
    private Subscription mCounterReservationsSubscription;

    /**
     * Shared by both showBookCalendarSuccUi overloads; the later call replaces the earlier
     * reference in the same way.
     */
    private Subscription mInsertCalendarSubscription;

    /**
     * Does nothing without an attached view; otherwise the loading dialog stays up until one of
     * the two callbacks below dismisses it.
     */
    public void CounterReservations(final ClubHouseBookingServerInterfaceVJ.CounterReservationsArg mCounterReservationsArg) {

        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();


        // The argument object is changed here by setUser, and that same object is later passed
        // back to the view's success or failure UI, so the view sees the user that was sent.
        mCounterReservationsSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<BookFacilityResultBean>>() {
                    @Override
                    public Observable<BookFacilityResultBean> call(UserInterface user) {
                        mCounterReservationsArg.setUser(user);
                        return ClubHouseBookingDataManager.CounterReservationsObservable(mCounterReservationsArg);
                    }
                })
                .subscribe(new Action1<BookFacilityResultBean>() {
                               @Override
                               public void call(BookFacilityResultBean tBookFacilityResultBean) {
                                   // Dismissed before the attach check so the dialog is closed
                                   // even when the view has already gone.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String resultMessage = tBookFacilityResultBean.getResultMessage();
                                   int resultType = tBookFacilityResultBean.getResultType();
                                   // Only a result type of exactly 1 counts as success; any other
                                   // value, for example 0 or 2, takes the failure branch.
                                   if (resultType == 1) {
                                       getView().showCounterReservationsSuccUi(mCounterReservationsArg, tBookFacilityResultBean);
                                   } else {
                                       if (SysRes.isNotNAstring(resultMessage)) {//服务器有返回失败的信息
                                           getView().showInfo(resultMessage);
                                       } else {//服务器没有返回失败的信息
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       // The failure UI is called after the message, whichever of
                                       // the two messages was shown.
                                       getView().showCounterReservationsFailUi(mCounterReservationsArg);

                                   }
                                   dismissLoadingDialog();

                               }
                           },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                // As in the result callback, the dialog is closed before the
                                // attach check so a detached view never leaves it open.
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Shared handling runs first; when it reports the error as
                                // handled, no further message is shown.
                                if (ModelSourceExceptionUtils.dealCommonException(e,getView())) {
                                    //通用错误处理
                                    dismissLoadingDialog();
                                    return;
                                }
                                // This exception type ends the request with no message at all.
                                if (e instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                } else {
                                    dismissLoadingDialog();
                                    // Only ErrorCodeException carries a RequestStatus; the
                                    // bad-authority check below gets the first chance to handle
                                    // it.
                                    if (e instanceof ErrorCodeException) {

                                        RequestStatus mRequestStatus
                                                = ((ErrorCodeException) e).getRequestStatus();

                                        // A true result means the status was handled here and the
                                        // server message is skipped.
                                        boolean isNotNeedToast = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),
                                                 mRequestStatus);
                                        if(isNotNeedToast){
                                            return;
                                        }

                                        mRequestStatus.getStateCode();
                                        // When the status was not handled above, the server's
                                        // state message is shown as it is.
                                        String msg = mRequestStatus.getStateMsg();
                                        showInfo(msg);
                                    } else {
                                        // Any other throwable gets the generic failed-to-get-data
                                        // message, and its stack trace is printed.
                                        showInfo(R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * 插入预定的日历事件
     */
    public void showBookCalendarSuccUi(ChbFacilityBean tChbFacilityBean, ArrayList<AvailableBookSessionBean> mTempBookSessionBeen) {
        // The sessions are copied into a list typed by the interface because Java generics are
        // invariant: an ArrayList of AvailableBookSessionBean cannot be passed where an ArrayList
        // of BookItemInfoInterface is expected.
        ArrayList<BookItemInfoInterface> args = new ArrayList<BookItemInfoInterface>();
        args.addAll(mTempBookSessionBeen);
        // The list of longs emitted on success is not read; success only opens the confirmation
        // dialog.
        mInsertCalendarSubscription = ClubHouseBookingPresenter.insertCalendarEvent(getContext(),getView(),args).subscribe(new Action1<ArrayList<Long>>() {
            @Override
            public void call(ArrayList<Long> longs) {
                String message = getResourceString(R.string.club_The_booking_record_is_saved_to_Calendar);

                // The view's after-calendar step runs only when the listener fires on the dialog
                // button, not when the dialog merely appears.
                showDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getView().showInsertCalendarAfterUi();
                    }
                }, null,false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure no dialog is shown, but the after-calendar step still runs, so the
                // screen continues in the same way as after a successful insert.
                throwable.printStackTrace();
                getView().showInsertCalendarAfterUi();
            }
        });
    }

    /**
     * 插入预定的日历事件
     */
    public void showBookCalendarSuccUi(ArrayList<RecordListItem> mTempBookSessionBeen) {
        // Same conversion as the other overload, here for record list items taken from the booking
        // records.
        ArrayList<BookItemInfoInterface> args = new ArrayList<BookItemInfoInterface>();
        args.addAll(mTempBookSessionBeen);
        mInsertCalendarSubscription = ClubHouseBookingPresenter.insertCalendarEvent(getContext(),getView(),args).subscribe(new Action1<ArrayList<Long>>() {
            @Override
            public void call(ArrayList<Long> longs) {
                String message = getResourceString(R.string.club_The_booking_record_is_saved_to_Calendar);

                showDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getView().showInsertCalendarAfterUi();
                    }
                }, null,false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                getView().showInsertCalendarAfterUi();
            }
        });
    }
    /**
     * Follows the same flow and error handling as CounterReservations, but calls the online-pay
     * request and passes PayWayId unchanged to the success UI; a failed result uses the
     * counter-reservation failure UI.
     */
    public void PayOnLineTips(final ClubHouseBookingServerInterfaceVJ.CounterReservationsArg mCounterReservationsArg, final int PayWayId) {

        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();


        // Reuses the counter-reservation subscription field, so a pending CounterReservations
        // request is no longer referenced once this starts.
        mCounterReservationsSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<BookFacilityResultBean>>() {
                    @Override
                    public Observable<BookFacilityResultBean> call(UserInterface user) {
                        mCounterReservationsArg.setUser(user);
                        return ClubHouseBookingDataManager.PayOnLineTipsObservable(mCounterReservationsArg);
                    }
                })
                .subscribe(new Action1<BookFacilityResultBean>() {
                               @Override
                               public void call(BookFacilityResultBean tBookFacilityResultBean) {
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String resultMessage = tBookFacilityResultBean.getResultMessage();
                                   int resultType = tBookFacilityResultBean.getResultType();
                                   // As above, only result type 1 leads to the success UI.
                                   if (resultType == 1) {
                                       getView().showPayOnLineTipsSuccUi(mCounterReservationsArg, tBookFacilityResultBean, PayWayId);
                                   } else {
                                       if (SysRes.isNotNAstring(resultMessage)) {//服务器有返回失败的信息
                                           getView().showInfo(resultMessage);
                                       } else {//服务器没有返回失败的信息
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showCounterReservationsFailUi(mCounterReservationsArg);

                                   }
                                   dismissLoadingDialog();

                               }
                           },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (ModelSourceExceptionUtils.dealCommonException(e,getView())) {
                                    //通用错误处理
                                    dismissLoadingDialog();
                                    return;
                                }
                                // Ends silently, as in CounterReservations.
                                if (e instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                } else {
                                    dismissLoadingDialog();
                                    if (e instanceof ErrorCodeException) {

                                        RequestStatus mRequestStatus
                                                = ((ErrorCodeException) e).getRequestStatus();

                                        boolean isNotNeedToast = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),
                                                mRequestStatus);
                                        if(isNotNeedToast){
                                            return;
                                        }

                                        mRequestStatus.getStateCode();
                                        String msg = mRequestStatus.getStateMsg();
                                        // Same order as above: the bad-authority handler first,
                                        // and only then the server's state message.
                                        showInfo(msg);
                                    } else {
                                        // The generic message and printed stack trace cover every
                                        // other throwable.
                                        showInfo(R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
    }
}
