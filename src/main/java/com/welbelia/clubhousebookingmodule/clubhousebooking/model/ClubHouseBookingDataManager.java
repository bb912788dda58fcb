/*
 * Turns each clubhouse booking call into an observable. A public static method builds the request
 * descriptor and pairs it with a Gson parser for the expected type and a check of the parsed data.
 * request then feeds all three to a ModelSource on the booking module's context and server option.
 * The checks differ per call: the facility and session lists must be non-empty, the record list
 * only non-null, and single beans non-null.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Data access of the clubhouse booking pages. Every request goes to ClubHouseMvpModule's
 * background server; the pre-handler turns a failed status into ErrorCodeException, and an empty
 * list becomes NoSuchElementException (the pages show their empty state).
 */
public class ClubHouseBookingDataManager {

    /**
     * The module's background server option must be a ServerOption, or this cast throws
     * ClassCastException.
     */
    private static ServerOption getServerOption() {
        return (ServerOption) ClubHouseMvpModule.getInstance().getBgServerOption();
    }

    /**
     * Each call builds a new ModelSource with the same error pre-handler and logging; only the
     * descriptor, parser and check vary.
     */
    private static <T> Observable<T> request(HttpRequestable requestable, Func1<String, T> parseFun, Func1<T, Boolean> isDataValidFun) {
        return new ModelSource<>(ClubHouseMvpModule.getInstance().getContext(), getServerOption(), requestable, parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(isDataValidFun)
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * The TypeToken keeps the full generic type, so Gson builds typed beans inside lists instead
     * of generic maps.
     */
    private static <T> Func1<String, T> parser(final TypeToken<T> typeToken) {
        return new Func1<String, T>() {
            @Override
            public T call(String json) {
                // A new Gson is created per parse; an empty body gives null, which the data checks
                // then reject.
                return new Gson().fromJson(json, typeToken.getType());
            }
        };
    }

    /**
     * Accepts any non-null value; for a list, this lets an empty list through.
     */
    private static <T> Func1<T, Boolean> notNull() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        };
    }

    /**
     * Rejects both null and an empty list.
     */
    private static <T> Func1<List<T>, Boolean> notEmpty() {
        return new Func1<List<T>, Boolean>() {
            @Override
            public Boolean call(List<T> list) {
                return list != null && !list.isEmpty();
            }
        };
    }

    /**
     * An empty facility list fails the data check, unlike the record list.
     */
    public static Observable<List<ChbFacilityBean>> getFacilityListObservable(UserInterface user) {
        return request(new ClubHouseBookingServerInterfaceVJ.GetFacilityList(user),
                parser(new TypeToken<List<ChbFacilityBean>>() {}), ClubHouseBookingDataManager.<ChbFacilityBean>notEmpty());
    }

    public static Observable<ChbFacilityBean> getFacilityDetailObservable(UserInterface user, String facilityId) {
        return request(new ClubHouseBookingServerInterfaceVJ.GetFacilityDetail(user, facilityId),
                parser(new TypeToken<ChbFacilityBean>() {}), ClubHouseBookingDataManager.<ChbFacilityBean>notNull());
    }

    /**
     * Sent without a user, so the request has no UserId or UserToken.
     */
    public static Observable<ClubHouseBookingNoticeBean> getFacilityRemarkObservable(int remarkType, String facilityId) {
        return request(new ClubHouseBookingServerInterfaceVJ.GetFacilityRemark(remarkType, facilityId),
                parser(new TypeToken<ClubHouseBookingNoticeBean>() {}), ClubHouseBookingDataManager.<ClubHouseBookingNoticeBean>notNull());
    }

    public static Observable<ArrayList<AvailableBookSessionBean>> getAvailableBookSessionObservable(UserInterface user, String facilityId, String sessionDate) {
        return request(new ClubHouseBookingServerInterfaceVJ.GetAvailableBookSession(user, facilityId, sessionDate),
                parser(new TypeToken<ArrayList<AvailableBookSessionBean>>() {}), new Func1<ArrayList<AvailableBookSessionBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AvailableBookSessionBean> list) {
                        return list != null && !list.isEmpty();
                    }
                });
    }

    /**
     * The descriptor reads the argument's fields only when it builds its JSON, not here.
     */
    public static Observable<BookFacilityResultBean> bookFacilityObservable(ClubHouseBookingServerInterfaceVJ.BookFacilityArg arg) {
        return request(new ClubHouseBookingServerInterfaceVJ.BookFacility(arg),
                parser(new TypeToken<BookFacilityResultBean>() {}), ClubHouseBookingDataManager.<BookFacilityResultBean>notNull());
    }

    /**
     * page and pageSize go to the server unchanged.
     */
    public static Observable<List<RecordListItem>> getRecordListObservable(UserInterface user, int page, int pageSize) {
        return request(new ClubHouseBookingServerInterfaceVJ.GetBookRecordList(user, page, pageSize),
                parser(new TypeToken<List<RecordListItem>>() {}), new Func1<List<RecordListItem>, Boolean>() {
                    @Override
                    public Boolean call(List<RecordListItem> list) {
                        return list != null;
                    }
                });
    }

    public static Observable<BookFacilityResultBean> cancelBookingObservable(UserInterface user, long bookId) {
        return request(new ClubHouseBookingServerInterfaceVJ.CancelBooking(user, bookId),
                parser(new TypeToken<BookFacilityResultBean>() {}), ClubHouseBookingDataManager.<BookFacilityResultBean>notNull());
    }

    /**
     * Counter payment and online-payment tips take the same argument and parse the same result
     * bean; they differ only in the server method.
     */
    public static Observable<BookFacilityResultBean> CounterReservationsObservable(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg) {
        return request(new ClubHouseBookingServerInterfaceVJ.CounterReservations(arg),
                parser(new TypeToken<BookFacilityResultBean>() {}), ClubHouseBookingDataManager.<BookFacilityResultBean>notNull());
    }

    public static Observable<BookFacilityResultBean> PayOnLineTipsObservable(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg) {
        return request(new ClubHouseBookingServerInterfaceVJ.PayOnLineTips(arg),
                parser(new TypeToken<BookFacilityResultBean>() {}), ClubHouseBookingDataManager.<BookFacilityResultBean>notNull());
    }
}
