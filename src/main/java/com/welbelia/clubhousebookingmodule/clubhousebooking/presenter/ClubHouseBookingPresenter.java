/*
 * Drives one facility's booking page. updateFacility loads the facility and then calls
 * updateSessions, which fetches the time slots of mSessionDate; setSessionDate also reloads the
 * slots. The user's ticks are kept as positions into mBookSessionBeen, which are cleared on every
 * reload so they never point into an older list. bookFacility sends the ticked slots' ids. After a
 * booking, showBookCalendarSuccUi writes the slots to the device calendar through the static
 * insertCalendarEvent. Each network call first waits for the view's showUserLoginUiAction to emit
 * a user, and detachView cancels all three requests.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceVJ;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookItemInfoInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseBookingView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.TreeSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Booking page of one facility: loads the facility and the time slots of the chosen day, keeps
 * which slots the user ticked, and books them.
 */
public class ClubHouseBookingPresenter extends BasePresenter<ClubHouseBookingView> {

    private final String mFacilityId;
    private ChbFacilityBean mFacility;
    /**
     * Starts at midnight today. setSessionDate also truncates to midnight, so getSessionDateStr
     * only ever sends a day to the server, never a time.
     */
    private DateTime mSessionDate = DateTime.now().withTimeAtStartOfDay();
    /**
     * The current day's slots in server order. A slot's list position is the number stored in
     * mSelectedPositions, and updateSessions stamps the same number on each slot with setIndex.
     */
    private final ArrayList<AvailableBookSessionBean> mBookSessionBeen = new ArrayList<>();
    /**
     * A TreeSet keeps positions in ascending order, so the selected slots and their string always
     * follow list order, not tick order. Ticking 3 and then 1 yields slot 1 before slot 3.
     */
    private final TreeSet<Integer> mSelectedPositions = new TreeSet<>();
    /**
     * There is one subscription per kind of request, so starting a request cancels only the
     * earlier request of the same kind.
     */
    private Subscription mFacilitySubscription;
    private Subscription mSessionSubscription;
    private Subscription mBookSubscription;

    public ClubHouseBookingPresenter(String facilityId) {
        mFacilityId = facilityId;
    }

    public String getFacilityId() {
        return mFacilityId;
    }

    public ChbFacilityBean getFacility() {
        return mFacility;
    }

    public DateTime getSessionDate() {
        return mSessionDate;
    }

    public String getSessionDateStr() {
        return mSessionDate.toString("yyyy-MM-dd");
    }

    public void setSessionDate(DateTime sessionDate) {
        mSessionDate = sessionDate.withTimeAtStartOfDay();
        // Reloading also clears the ticks, because they belong to the previous day's list.
        updateSessions();
    }

    public ArrayList<AvailableBookSessionBean> getBookSessionBeen() {
        return mBookSessionBeen;
    }

    public boolean isSelected8position(int position) {
        return mSelectedPositions.contains(position);
    }

    /**
     * Ticks or unticks a slot. A slot that is not free (BookType other than 0) cannot be ticked;
     * its message, if any, is shown instead.
     */
    public void toggleSelect8position(int position) {
        // position must be a valid index into the current slot list, or get throws
        // IndexOutOfBoundsException.
        AvailableBookSessionBean bean = mBookSessionBeen.get(position);
        if (!bean.isCanBook()) {
            // A slot that cannot be booked is also dropped from the selection, so it cannot stay
            // ticked.
            mSelectedPositions.remove(position);
            if (isViewAttached() && SysRes.isNotNAstring(bean.getCanNotBookMessage())) {
                getView().showInfo(bean.getCanNotBookMessage());
            }
            return;
        }
        // remove returns false when the position was not ticked, so this single call both unticks
        // and ticks.
        if (!mSelectedPositions.remove(position)) {
            mSelectedPositions.add(position);
        }
    }

    public ArrayList<AvailableBookSessionBean> getSelectedSessions() {
        ArrayList<AvailableBookSessionBean> list = new ArrayList<>();
        // Positions are looked up in the current list, which holds only because updateSessions
        // clears them before the list is replaced.
        for (Integer position : mSelectedPositions) {
            list.add(mBookSessionBeen.get(position));
        }
        return list;
    }

    /**
     * The ticked slots as "09:00~10:00,10:00~11:00".
     */
    public String getSelectedTimeBucketsStr() {
        StringBuilder builder = new StringBuilder();
        for (AvailableBookSessionBean bean : getSelectedSessions()) {
            // A comma goes only between items, so one slot gives its bucket alone and no ticks
            // give "".
            if (builder.length() > 0) builder.append(",");
            builder.append(bean.getTimeBucket());
        }
        return builder.toString();
    }

    public void updateFacility() {
        if (!isViewAttached()) return;
        // Cancels any earlier facility load so a late reply cannot overwrite a newer one.
        unsubscribe(mFacilitySubscription);
        mFacilitySubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ChbFacilityBean>>() {
                    @Override
                    public Observable<ChbFacilityBean> call(UserInterface user) {
                        return ClubHouseBookingDataManager.getFacilityDetailObservable(user, mFacilityId);
                    }
                })
                .subscribe(new Action1<ChbFacilityBean>() {
                    @Override
                    public void call(ChbFacilityBean facility) {
                        if (!isViewAttached()) return;
                        mFacility = facility;
                        getView().showFacilityUi(facility);
                        // The first slot load of the page is chained here, after the facility has
                        // arrived.
                        updateSessions();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // A facility failure also puts the slot area into its failed state, since
                        // no slots will load.
                        getView().showFailSessionUi();
                        dealError(e);
                    }
                });
    }

    public void updateSessions() {
        if (!isViewAttached()) return;
        getView().showLoadingSessionUi();
        // Cleared before the request starts, because the old positions become meaningless once the
        // list is replaced.
        mSelectedPositions.clear();
        unsubscribe(mSessionSubscription);
        mSessionSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<AvailableBookSessionBean>>>() {
                    @Override
                    public Observable<ArrayList<AvailableBookSessionBean>> call(UserInterface user) {
                        return ClubHouseBookingDataManager.getAvailableBookSessionObservable(user, mFacilityId, getSessionDateStr());
                    }
                })
                .subscribe(new Action1<ArrayList<AvailableBookSessionBean>>() {
                    @Override
                    public void call(ArrayList<AvailableBookSessionBean> list) {
                        if (!isViewAttached()) return;
                        mBookSessionBeen.clear();
                        // Stamps each slot with its list position before the slots are stored,
                        // e.g. the third slot gets 2.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setIndex(i);
                        }
                        mBookSessionBeen.addAll(list);
                        getView().showSessionUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // NoSuchElementException is read as a day with no slots: the list is
                        // emptied and the empty state is shown, not an error.
                        if (e instanceof NoSuchElementException) {
                            mBookSessionBeen.clear();
                            getView().showEmptySessionUi();
                            return;
                        }
                        getView().showFailSessionUi();
                        dealError(e);
                    }
                });
    }

    /**
     * Books the ticked slots. With none ticked, the user is told to pick one and nothing is sent.
     */
    public void bookFacility(String remarks) {
        if (!isViewAttached()) return;
        if (mSelectedPositions.isEmpty()) {
            showInfo(R.string.chb_please_select_time_slot);
            return;
        }
        final ClubHouseBookingServerInterfaceVJ.BookFacilityArg arg
                = new ClubHouseBookingServerInterfaceVJ.BookFacilityArg(mFacilityId, getSessionDateStr());
        for (AvailableBookSessionBean bean : getSelectedSessions()) {
            // Uses the server's timeslot id, sent as a string, not the list position.
            arg.getTimeslotIds().add(String.valueOf(bean.getSessionFacilityTimeslotId()));
        }
        arg.setRemarks(remarks);
        // The dialog is dismissed first in both callbacks, before the attach check, so it is
        // closed even when the view has gone.
        showLoadingDialog();
        unsubscribe(mBookSubscription);
        mBookSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<BookFacilityResultBean>>() {
                    @Override
                    public Observable<BookFacilityResultBean> call(UserInterface user) {
                        // The user is only known once the login action emits, so it is set on the
                        // captured arg here rather than when arg is built.
                        arg.setUser(user);
                        return ClubHouseBookingDataManager.bookFacilityObservable(arg);
                    }
                })
                .subscribe(new Action1<BookFacilityResultBean>() {
                    @Override
                    public void call(BookFacilityResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Only ResultType 1 counts as success. Any other value shows the server's
                        // message, or a generic failure text when that message is empty, and then
                        // reloads the slots, which also clears the ticks.
                        if (result.getResultType() == 1) {
                            getView().showBookSuccUi(result);
                        } else {
                            if (SysRes.isNotNAstring(result.getResultMessage())) {
                                getView().showInfo(result.getResultMessage());
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            updateSessions();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        dealError(e);
                    }
                });
    }

    /**
     * After a booking that needs no payment: writes it to the calendar, then lets the page go on.
     */
    public void showBookCalendarSuccUi(BookFacilityResultBean result) {
        ArrayList<BookItemInfoInterface> args = new ArrayList<BookItemInfoInterface>();
        // With no session list in the result, it falls back to the locally ticked slots, so it
        // must run before anything clears mSelectedPositions.
        args.addAll(result.getSelectedSessionList() != null ? result.getSelectedSessionList() : getSelectedSessions());
        // No scheduler is applied, so the calendar writes run on the calling thread during
        // subscribe.
        insertCalendarEvent(getContext(), getView(), args).subscribe(new Action1<ArrayList<Long>>() {
            @Override
            public void call(ArrayList<Long> longs) {
                if (!isViewAttached()) return;
                showInfo(R.string.club_The_booking_record_is_saved_to_Calendar);
                getView().showInsertCalendarAfterUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // A failed calendar write shows no message; the page still moves on as it does
                // after a successful write.
                getView().showInsertCalendarAfterUi();
            }
        });
    }

    private void dealError(Throwable e) {
        // Handlers are tried in order: the shared exception handler, then no data, then a server
        // error code (bad-authority codes handled by the view), and otherwise a generic toast.
        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
        if (e instanceof NoSuchElementException) {
            showInfo(R.string.util_toast_failed_get_data);
            return;
        }
        if (e instanceof ErrorCodeException) {
            RequestStatus rs = ((ErrorCodeException) e).getRequestStatus();
            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rs)) {
                return;
            }
            showInfo(rs.getStateMsg());
        } else {
            e.printStackTrace();
            showInfo(R.string.util_toast_failed_get_data);
        }
    }

    /**
     * Null-safe, so it works before the first request of a kind has been made.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelled after the base detach so no callback fires for a page that is gone.
        unsubscribe(mFacilitySubscription);
        unsubscribe(mSessionSubscription);
        unsubscribe(mBookSubscription);
    }

    private static String chooseFacilityName(BookItemInfoInterface item) {
        // Chinese with country CN uses the simplified name, and other Chinese locales such as
        // zh-TW use FacilityChiName. Any other locale, or a blank Chinese name, falls back to the
        // English name.
        Locale locale = ClubHouseMvpModule.getInstance().getLanguageMode();
        String name = item.getFacilityEngName();
        if (locale != null && "zh".equals(locale.getLanguage())) {
            name = "CN".equals(locale.getCountry()) ? item.getFacilitySimChiName() : item.getFacilityChiName();
        }
        return SysRes.isNotNAstring(name) ? name : item.getFacilityEngName();
    }

    /**
     * Writes each booked item as an event into the device's first calendar and emits the event
     * ids. Fails (onError) when the device has no calendar or the calendar cannot be written.
     */
    public static Observable<ArrayList<Long>> insertCalendarEvent(final Context context, final BaseView view,
                                                                   final ArrayList<BookItemInfoInterface> items) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Long>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Long>> subscriber) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // -1 marks "none found". Only the first row of the Calendars query is used.
                    long calendarId = -1;
                    Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                            new String[]{CalendarContract.Calendars._ID}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            calendarId = cursor.getLong(0);
                        }
                        cursor.close();
                    }
                    // A null cursor or an empty result both leave -1, and both end in onError.
                    if (calendarId < 0) {
                        subscriber.onError(new IllegalStateException("no calendar on this device"));
                        return;
                    }
                    ArrayList<Long> eventIds = new ArrayList<>();
                    for (BookItemInfoInterface item : items) {
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                        values.put(CalendarContract.Events.TITLE, chooseFacilityName(item));
                        // Joda's DateTime converts the item's start and end values into the epoch
                        // millis that the calendar provider stores.
                        values.put(CalendarContract.Events.DTSTART, new DateTime(item.getUseStartTime()).getMillis());
                        values.put(CalendarContract.Events.DTEND, new DateTime(item.getUseEndTime()).getMillis());
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                        // Stops at the first failed insert without emitting the ids gathered so
                        // far, and events already inserted stay in the calendar.
                        if (uri == null) {
                            subscriber.onError(new IllegalStateException("calendar event not saved"));
                            return;
                        }
                        // The provider returns the new event's URI, and its last segment is the
                        // event row id.
                        eventIds.add(Long.parseLong(uri.getLastPathSegment()));
                    }
                    subscriber.onNext(eventIds);
                    subscriber.onCompleted();
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
