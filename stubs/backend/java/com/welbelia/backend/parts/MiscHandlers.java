/*
 * Registers named request handlers on the backend for the misc app features and answers them from
 * tables in the Store, reading request fields through Call. Clubhouse booking runs across several
 * calls: sessions works out a day's slots and whether each is taken or over, bookFacility turns
 * the chosen slots into booking rows with pay codes, and the PayCodeList of later requests drives
 * counter payment, payment orders, their deletion and pre-payments. Payment orders and event
 * orders are created with IsPaid false, and nothing in this code sets it to true. Poster and
 * activity lists are filtered, sorted and returned in pages of PAGE_SIZE rows.
 */
package com.welbelia.backend.parts;

import com.welbelia.backend.Backend;
import com.welbelia.backend.Call;
import com.welbelia.backend.Fail;
import com.welbelia.backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The misc part's server methods: event photos and activities (posters, activity types, activity
 * list), the clubhouse (facilities, notices, time slots, booking, records, cancelling, paying at
 * the counter, pay ways, bill payment orders that stay unpaid, SicPay pre-payments), the weather,
 * the company directory, the estate selector, event registration (events, sign-up, orders; PayPal
 * refused, payment answers unpaid), meeting rooms, coins, the member e-card, shopping addresses and
 * the visit records the app uploads.
 *
 * Tables (stubs/backend/data/misc.json):
 * tbcPosters {PosterOrActivityPreviewId, DataType (Poster | ActivityPreview), ModuleId (1 this month,
 * 2 coming), ModuleName, OrdersIndex, Name, ImageURL (a preview's PDF: the list opens it), WebUrl
 * ("/files/.." = file of the stand-in)}.
 * tbcActivityTypes {ActivityTypeId, Name}. tbcActivities {ActivityId, ActivityTypeId, ActivityTypeName,
 * Name, ActiveObject, NumLimit, OrdersIndex, IsCharge, IsDetailImge, StartOffsetDays (start = today +
 * days), DurationHours, ImageListEntity [..], ActivityFeeEntity [..]}. webUrls {UrlType, WebUrl} (read by
 * the shell's GetWebUrl).
 * chbFacilities {FacilityId, FacilityName, FacilityEngName, FacilityChiName, FacilitySimChiName,
 * FacilityImage, StartTime "HH:mm", EndTime "HH:mm", SessionMinutes, NeedBook, ChargeAmount, Unit,
 * OpenTime, ContactTel, Rules (HTML)}. chbRemarks {RemarkType (81 payment, 82 refund), Title, Remark}.
 * chbBookings {BookId, UserId, FacilityId, FacilityName, SessionDate, TimeslotId, UseStartTime,
 * UseEndTime, Status (1 booked, 2 cancelled), ChargeMethod ("", OfflinePay, OnlinePay), PayCode,
 * ChargeAmount, IsPaid, BookTime, Remarks}. chbPayWays {PayWayId, ShowName, ShowTips, Logo, Status,
 * Sort}. chbPaymentOrders {OrdersCode, UserId, PayCodeList, TotalAmount, CreateTime, Payway,
 * WalletType, IsPaid}: written by CreatePaymentOrder. sicPrePays: written by CreateSicPrePay.
 * chbUserUnits {UserId, UnitId, UnitName}.
 * weatherReports {Kind (Current | Warning), Code, Title, Description, Image, IconName, AirTemperature,
 * Humidity}. companies {CompanyId, AppEstateId, Name, Logo, Description, Tel, Address, Email}.
 * selectableEstates {AppMerchantId, AppEstateId, Name, EstateCode, EstateNameChi, EstateNameEng,
 * EstateNameSimpleChi}.
 * easyActivities {ActivityId, Title, StartTime, Venue, Content, TicketName, Price, Quota}.
 * easyActivityOrders {OrderNo, UserId, ActivityId, ActivityTitle, TicketName, Num, ActualOnlinePayment,
 * IsFree, IsPaid, CreateTime}: written by SubmitApplyForm.
 * meetingRooms {Id, Title, Subtitle, Content}. meetingRoomOrders {Id, UserId, Title, Subtitle, Content}.
 * cicCoinAccounts {UserId, Balance}. cicCoinRecords {UserId, Title, Amount, CreateTime}.
 * ecards {UserId, CardNo, Content (rules HTML), ImageUrl}. shoppingAddresses {UserId, AddressId,
 * ContactName, ContactPhone, Region, Address, IsDefault}. visitRecords: written by UploadVisitRecord.
 */
public class MiscHandlers {

    static final String TBC_POSTERS = "tbcPosters";
    static final String TBC_TYPES = "tbcActivityTypes";
    static final String TBC_ACTIVITIES = "tbcActivities";
    static final String FACILITIES = "chbFacilities";
    static final String REMARKS = "chbRemarks";
    static final String BOOKINGS = "chbBookings";
    static final String PAY_WAYS = "chbPayWays";
    static final String PAYMENT_ORDERS = "chbPaymentOrders";
    static final String SIC_PRE_PAYS = "sicPrePays";
    static final String USER_UNITS = "chbUserUnits";
    static final String WEATHER = "weatherReports";
    static final String COMPANIES = "companies";
    static final String ESTATES = "selectableEstates";
    static final String EVENTS = "easyActivities";
    static final String EVENT_ORDERS = "easyActivityOrders";
    static final String ROOMS = "meetingRooms";
    static final String ROOM_ORDERS = "meetingRoomOrders";
    static final String COIN_ACCOUNTS = "cicCoinAccounts";
    static final String COIN_RECORDS = "cicCoinRecords";
    static final String ECARDS = "ecards";
    static final String ADDRESSES = "shoppingAddresses";
    static final String VISITS = "visitRecords";

    static final int PAGE_SIZE = 10;
    /** Seconds a clubhouse payment order may stay unpaid. */
    static final int PAY_COUNTDOWN_SECONDS = 15 * 60;

    public static void register(Backend b) {
        // ---- event photos, activities ----
        b.handle("GetPosterOrActivityPreview", MiscHandlers::getPosterOrActivityPreview);
        b.handle("GetActivityType", c -> copyAll(c.store().table(TBC_TYPES)));
        b.handle("GetActivityList", MiscHandlers::getActivityList);
        b.handle("GetActivityListList", MiscHandlers::getActivityList);
        b.handle("UploadActivityList", c -> notEditable());
        b.handle("DeleteActivityList", c -> notEditable());
        b.handle("EditActivityList", c -> notEditable());
        b.handle("DeleteTBC", c -> notEditable());
        b.handle("EditTBC", c -> notEditable());
        // ---- clubhouse ----
        b.handle("GetFacilityList", c -> facilitiesOut(c));
        b.handle("GetFacilityDetail", c -> facilityOut(facility(c, c.str("FacilityId"))));
        b.handle("GetFacilityRemark", MiscHandlers::getFacilityRemark);
        b.handle("GetAvailableBookSession", MiscHandlers::getAvailableBookSession);
        b.handle("BookFacility", MiscHandlers::bookFacility);
        b.handle("GetBookRecordList", MiscHandlers::getBookRecordList);
        b.handle("CancelBooking", MiscHandlers::cancelBooking);
        b.handle("CounterReservations", MiscHandlers::counterReservations);
        b.handle("PayOnLineTips", MiscHandlers::payOnLineTips);
        b.handle("MerchantPayWay", MiscHandlers::merchantPayWay);
        b.handle("CheckBookListStatus", MiscHandlers::checkBookListStatus);
        b.handle("GetUserUnitList", c -> copyAll(c.store().findAll(USER_UNITS, "UserId", c.userId())));
        b.handle("CreatePaymentOrder", MiscHandlers::createPaymentOrder);
        b.handle("EditPaymentOrder", MiscHandlers::editPaymentOrder);
        b.handle("GetPaymentPayResult", MiscHandlers::getPaymentPayResult);
        b.handle("DeletePaymentOrder", MiscHandlers::deletePaymentOrder);
        b.handle("CreateSicPrePay", MiscHandlers::createSicPrePay);
        // ---- weather, companies, estates ----
        b.handle("GetCurrentWeather", c -> weather(c, "Current"));
        b.handle("GetWeatherWarning", c -> weather(c, "Warning"));
        b.handle("GetCompanyList", MiscHandlers::getCompanyList);
        b.handle("GetCompanyDetail", c -> {
            JsonObject row = c.store().find(COMPANIES, "CompanyId", c.str("CompanyId"));
            if (row == null) throw Fail.notFound("company");
            return row.deepCopy();
        });
        b.handle("GetEstateList", MiscHandlers::getEstateList);
        // ---- event registration ----
        b.handle("GetEasyActivityList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : c.store().table(EVENTS)) out.add(eventOut(c, row));
            return out;
        });
        b.handle("GetEasyActivityDetail", c -> eventOut(c, event(c, c.str("ActivityId"))));
        b.handle("SubmitApplyForm", MiscHandlers::submitApplyForm);
        b.handle("GetEasyActivityOrderList", c -> copyAll(c.store().findAll(EVENT_ORDERS, "UserId", c.userId())));
        b.handle("GetActivityOrderPaidResult", MiscHandlers::getActivityOrderPaidResult);
        b.handle("GetActivityOrderPaypalUrl", c -> {
            c.userId();
            throw Fail.failed("PayPal payment is not available");
        });
        // ---- meeting rooms, coins, e-card, addresses, visits ----
        b.handle("GetMeetingRoomList", c -> copyAll(c.store().table(ROOMS)));
        b.handle("GetMeetingRoomDetail", c -> byId(c, ROOMS, "meeting room"));
        b.handle("GetMeetingRoomOrdersList", c -> copyAll(c.store().findAll(ROOM_ORDERS, "UserId", c.userId())));
        b.handle("GetMeetingRoomOrdersDetail", c -> {
            JsonObject row = byId(c, ROOM_ORDERS, "room booking");
            if (!c.userId().equals(Store.str(row, "UserId"))) throw Fail.notFound("room booking");
            return row;
        });
        b.handle("GetUserCICCoinRecordList", MiscHandlers::getCoins);
        b.handle("GetECardInfo", c -> ecardField(c, "Content"));
        b.handle("GetECardImage", c -> ecardField(c, "ImageUrl"));
        b.handle("GetUserShoppingAddressList", c -> copyAll(c.store().findAll(ADDRESSES, "UserId", c.userId())));
        b.handle("UploadVisitRecord", MiscHandlers::uploadVisitRecord);
    }

    // ------------------------------------------------------------------ helpers

    static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    static String now() {
        return format(new Date(), ISO);
    }

    static Date parse(String text, String pattern) throws Fail {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException | NullPointerException e) {
            throw Fail.invalid("Invalid date: " + text);
        }
    }

    /** An ISO date-time or date ("2026-12-17", "2026-12-17T09:00:00.000+08:00"). */
    static Date parseIso(String text) throws Fail {
        if (text == null || text.length() < 10) throw Fail.invalid("Invalid date: " + text);
        if (text.length() >= 19) return parse(text.substring(0, 19), ISO);
        return parse(text.substring(0, 10), "yyyy-MM-dd");
    }

    static JsonArray copyAll(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(row.deepCopy());
        return out;
    }

    static Object notEditable() throws Fail {
        throw Fail.noPermission("Activities are edited by the management office only");
    }

    static boolean bool(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static double dbl(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int integer(JsonObject row, String field, int def) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static String fileUrl(Call c, String url) {
        return url != null && url.startsWith("/files/") ? c.url(url) : url;
    }

    static List<String> strings(JsonObject json, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = json.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) out.add(item.getAsString());
        }
        return out;
    }

    static JsonObject byId(Call c, String table, String what) throws Fail {
        JsonObject row = c.store().find(table, "Id", c.str("Id"));
        if (row == null) throw Fail.notFound(what);
        return row.deepCopy();
    }

    static JsonObject result(int resultType, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("ResultType", resultType);
        out.addProperty("ResultMessage", message);
        out.addProperty("CurrentServerTime", now());
        return out;
    }

    // ------------------------------------------------------------------ event photos, activities

    static Object getPosterOrActivityPreview(Call c) throws Fail {
        String dataType = c.str("DataType");
        int moduleId = c.num("ModuleId", 0);
        int page = Math.max(1, c.num("page", 1));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().table(TBC_POSTERS)) {
            if (dataType != null && !dataType.isEmpty() && !dataType.equals(Store.str(row, "DataType"))) continue;
            if (moduleId != 0 && moduleId != integer(row, "ModuleId", 0)) continue;
            rows.add(row);
        }
        rows.sort((a, b2) -> Integer.compare(integer(a, "OrdersIndex", 0), integer(b2, "OrdersIndex", 0)));
        String serverTime = c.str("CurrentServerTime");
        if (serverTime == null || serverTime.isEmpty()) serverTime = now();
        JsonArray out = new JsonArray();
        for (JsonObject row : Store.page(rows, page, PAGE_SIZE)) {
            JsonObject o = row.deepCopy();
            o.addProperty("WebUrl", fileUrl(c, Store.str(row, "WebUrl")));
            o.addProperty("ImageURL", fileUrl(c, Store.str(row, "ImageURL")));
            o.addProperty("CurrentServerTime", serverTime);
            out.add(o);
        }
        return out;
    }

    /** The activity with its start and close time worked out from StartOffsetDays/DurationHours. */
    static JsonObject activityOut(Call c, JsonObject row, String serverTime) {
        JsonObject o = row.deepCopy();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.add(Calendar.DAY_OF_MONTH, integer(row, "StartOffsetDays", 0));
        Calendar close = (Calendar) start.clone();
        close.add(Calendar.HOUR_OF_DAY, integer(row, "DurationHours", 2));
        o.addProperty("StartTime", format(start.getTime(), ISO));
        o.addProperty("CloseTime", format(close.getTime(), ISO));
        o.addProperty("CurrentServerTime", serverTime);
        JsonElement images = o.get("ImageListEntity");
        if (images != null && images.isJsonArray()) {
            for (JsonElement image : images.getAsJsonArray()) {
                JsonObject img = image.getAsJsonObject();
                img.addProperty("ImageUrl", fileUrl(c, Store.str(img, "ImageUrl")));
            }
        }
        return o;
    }

    /**
     * Activities of a type (0 = any) by QueryType: 1 any time, 2 started in the last 7 days, 3 in
     * the last 30 days, 4 starting between StartTime and EndTime (dates).
     */
    static Object getActivityList(Call c) throws Fail {
        String typeId = c.str("ActivityTypeId");
        String queryType = c.str("QueryType");
        int page = Math.max(1, c.num("page", 1));
        Date from = null;
        Date to = null;
        Calendar cal = Calendar.getInstance();
        if ("2".equals(queryType) || "3".equals(queryType)) {
            to = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, "2".equals(queryType) ? -7 : -30);
            from = cal.getTime();
        } else if ("4".equals(queryType)) {
            from = parseIso(c.str("StartTime"));
            Calendar end = Calendar.getInstance();
            end.setTime(parseIso(c.str("EndTime")));
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            to = end.getTime();
            if (to.before(from)) throw Fail.invalid("The end date is earlier than the start date");
        }
        String serverTime = c.str("CurrentServerTime");
        if (serverTime == null || serverTime.isEmpty()) serverTime = now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().table(TBC_ACTIVITIES)) {
            if (typeId != null && !typeId.isEmpty() && !"0".equals(typeId) && !typeId.equals(Store.str(row, "ActivityTypeId"))) continue;
            JsonObject o = activityOut(c, row, serverTime);
            if (from != null) {
                Date start = parseIso(Store.str(o, "StartTime"));
                if (start.before(from) || start.after(to)) continue;
            }
            rows.add(o);
        }
        rows.sort((a, b2) -> Store.str(b2, "StartTime").compareTo(Store.str(a, "StartTime")));
        List<JsonObject> shown = Store.page(rows, page, PAGE_SIZE);
        // An empty page is "no record" (2003): the list presenter takes it as the end of the list / the empty list.
        if (shown.isEmpty()) throw new Fail(Fail.NOT_FOUND, "No activity");
        JsonArray out = new JsonArray();
        for (JsonObject o : shown) out.add(o);
        return out;
    }

    // ------------------------------------------------------------------ clubhouse

    static JsonObject facility(Call c, String facilityId) throws Fail {
        JsonObject row = c.store().find(FACILITIES, "FacilityId", facilityId);
        if (row == null) throw Fail.notFound("facility");
        return row;
    }

    static JsonObject facilityOut(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.remove("Rules");
        o.addProperty("OpenTime", Store.str(row, "StartTime") + " - " + Store.str(row, "EndTime"));
        return o;
    }

    static Object facilitiesOut(Call c) throws Fail {
        c.userId();
        JsonArray out = new JsonArray();
        for (JsonObject row : c.store().table(FACILITIES)) out.add(facilityOut(row));
        return out;
    }

    static Object getFacilityRemark(Call c) throws Fail {
        int remarkType = c.num("RemarkType", 0);
        String facilityId = c.str("FacilityId");
        JsonObject out = new JsonObject();
        out.addProperty("RemarkType", remarkType);
        if (facilityId != null && !facilityId.isEmpty()) {
            JsonObject f = facility(c, facilityId);
            out.addProperty("Title", Store.str(f, "FacilityName"));
            out.addProperty("Remark", Store.str(f, "Rules"));
            return out;
        }
        JsonObject row = c.store().find(REMARKS, "RemarkType", String.valueOf(remarkType));
        if (row == null) throw Fail.notFound("notice");
        return row.deepCopy();
    }

    static boolean isSlotTaken(Call c, String timeslotId, String sessionDate) {
        for (JsonObject b : c.store().findAll(BOOKINGS, "TimeslotId", timeslotId)) {
            if (sessionDate.equals(Store.str(b, "SessionDate")) && integer(b, "Status", 1) != 2) return true;
        }
        return false;
    }

    /** The slots of a facility on a day, each SessionMinutes long from StartTime to EndTime. */
    static List<JsonObject> sessions(Call c, JsonObject f, String sessionDate) throws Fail {
        Date day = parse(sessionDate, "yyyy-MM-dd");
        int minutes = integer(f, "SessionMinutes", 60);
        Date open = parse(sessionDate + " " + Store.str(f, "StartTime"), "yyyy-MM-dd HH:mm");
        Date close = parse(sessionDate + " " + Store.str(f, "EndTime"), "yyyy-MM-dd HH:mm");
        Date nowDate = new Date();
        List<JsonObject> out = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(open);
        int index = 0;
        while (true) {
            Date start = cal.getTime();
            cal.add(Calendar.MINUTE, minutes);
            Date end = cal.getTime();
            if (end.after(close)) break;
            String timeslotId = Store.str(f, "FacilityId") + "-" + index;
            JsonObject s = new JsonObject();
            s.addProperty("SessionDate", format(day, "yyyy-MM-dd"));
            s.addProperty("SessionFacilityTimeslotId", Long.parseLong(Store.str(f, "FacilityId")) * 100 + index);
            s.addProperty("SessionStartTime", format(start, ISO));
            s.addProperty("SessionCloseTime", format(end, ISO));
            s.addProperty("FacilityEngName", Store.str(f, "FacilityEngName"));
            s.addProperty("FacilityChiName", Store.str(f, "FacilityChiName"));
            s.addProperty("FacilitySimChiName", Store.str(f, "FacilitySimChiName"));
            boolean taken = isSlotTaken(c, timeslotId, sessionDate);
            boolean past = start.before(nowDate);
            s.addProperty("IsBooked", taken);
            s.addProperty("BookType", taken ? 1 : (past ? 5 : 0));
            if (taken) s.addProperty("CanNotBookMessage", "This time slot is already booked");
            else if (past) s.addProperty("CanNotBookMessage", "This time slot is over");
            out.add(s);
            index++;
        }
        return out;
    }

    static Object getAvailableBookSession(Call c) throws Fail {
        c.userId();
        JsonObject f = facility(c, c.str("FacilityId"));
        String sessionDate = c.str("SessionDate");
        JsonArray out = new JsonArray();
        for (JsonObject s : sessions(c, f, sessionDate)) out.add(s);
        return out;
    }

    static String newCode(Call c, String prefix, String table) {
        return prefix + format(new Date(), "yyyyMMdd") + c.store().nextId(table);
    }

    /**
     * Books the chosen slots of one day for the user, all or none: a slot already taken (or over)
     * refuses the booking. A facility that charges makes each booking a pay code to be paid.
     */
    static Object bookFacility(Call c) throws Fail {
        String userId = c.userId();
        JsonObject f = facility(c, c.str("FacilityId"));
        String sessionDate = c.str("SessionDate");
        List<String> wanted = strings(c.json(), "TimeslotIdList");
        if (wanted.isEmpty()) throw Fail.invalid("Please select at least one time slot");
        List<JsonObject> all = sessions(c, f, sessionDate);
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : wanted) {
            JsonObject found = null;
            for (JsonObject s : all) {
                if (id.equals(Store.str(s, "SessionFacilityTimeslotId"))) found = s;
            }
            if (found == null) throw Fail.invalid("No such time slot");
            if (integer(found, "BookType", 0) != 0) {
                return result(0, Store.str(found, "CanNotBookMessage"));
            }
            chosen.add(found);
        }
        double charge = dbl(f, "ChargeAmount");
        int minutes = integer(f, "SessionMinutes", 60);
        double slotCharge = charge * minutes / 60.0;
        JsonArray payCodes = new JsonArray();
        JsonArray items = new JsonArray();
        String bookTime = now();
        for (JsonObject s : chosen) {
            long index = Long.parseLong(Store.str(s, "SessionFacilityTimeslotId")) % 100;
            JsonObject b = new JsonObject();
            String bookId = c.store().nextId(BOOKINGS);
            b.addProperty("BookId", Long.parseLong(bookId));
            b.addProperty("UserId", userId);
            b.addProperty("FacilityId", Long.parseLong(Store.str(f, "FacilityId")));
            b.addProperty("FacilityName", Store.str(f, "FacilityName"));
            b.addProperty("FacilityEngName", Store.str(f, "FacilityEngName"));
            b.addProperty("FacilityChiName", Store.str(f, "FacilityChiName"));
            b.addProperty("FacilitySimChiName", Store.str(f, "FacilitySimChiName"));
            b.addProperty("SessionDate", sessionDate);
            b.addProperty("TimeslotId", Store.str(f, "FacilityId") + "-" + index);
            b.addProperty("UseDate", sessionDate);
            b.addProperty("UseStartTime", Store.str(s, "SessionStartTime"));
            b.addProperty("UseEndTime", Store.str(s, "SessionCloseTime"));
            b.addProperty("Status", 1);
            b.addProperty("ChargeMethod", "");
            b.addProperty("ChargeAmount", slotCharge);
            b.addProperty("IsPaid", false);
            b.addProperty("BookTime", bookTime);
            b.addProperty("Remarks", c.str("Remarks"));
            String payCode = slotCharge > 0 ? "PC" + bookId : "";
            b.addProperty("PayCode", payCode);
            c.store().table(BOOKINGS).add(b);
            if (!payCode.isEmpty()) payCodes.add(payCode);
            JsonObject item = s.deepCopy();
            item.addProperty("BookId", Long.parseLong(bookId));
            item.addProperty("BookType", 1);
            item.addProperty("IsBooked", true);
            items.add(item);
        }
        boolean needToPay = slotCharge > 0;
        JsonObject out = result(1, needToPay ? "Booked. Please pay within 15 minutes." : "Booked.");
        out.addProperty("NeedToPay", needToPay);
        out.addProperty("TotalFee", String.valueOf(slotCharge * chosen.size()));
        out.addProperty("CreateTime", bookTime);
        out.addProperty("ChargeTime", bookTime);
        out.add("PayCode", payCodes);
        out.add("BookItemInfo", items);
        return out;
    }

    static JsonObject recordOut(JsonObject b) {
        JsonObject o = b.deepCopy();
        Date end;
        try {
            end = parseIso(Store.str(b, "UseEndTime"));
        } catch (Fail e) {
            end = new Date(0);
        }
        o.addProperty("Valid", integer(b, "Status", 1) != 2 && end.after(new Date()));
        o.addProperty("CurrentTime", now());
        return o;
    }

    static Object getBookRecordList(Call c) throws Fail {
        String userId = c.userId();
        int page = Math.max(1, c.num("Page", 1));
        int pageSize = Math.max(1, c.num("PageSize", PAGE_SIZE));
        List<JsonObject> rows = new ArrayList<>(c.store().findAll(BOOKINGS, "UserId", userId));
        rows.sort((a, b2) -> Store.str(b2, "UseStartTime").compareTo(Store.str(a, "UseStartTime")));
        JsonArray out = new JsonArray();
        for (JsonObject b : Store.page(rows, page, pageSize)) out.add(recordOut(b));
        return out;
    }

    static JsonObject ownBooking(Call c, String userId, String field, String value) throws Fail {
        JsonObject b = c.store().find(BOOKINGS, field, value);
        if (b == null || !userId.equals(Store.str(b, "UserId"))) throw Fail.notFound("booking");
        return b;
    }

    static Object cancelBooking(Call c) throws Fail {
        String userId = c.userId();
        JsonObject b = ownBooking(c, userId, "BookId", c.str("BookId"));
        if (integer(b, "Status", 1) == 2) return result(0, "The booking is already cancelled");
        if (!bool(recordOut(b), "Valid")) return result(0, "A past booking cannot be cancelled");
        b.addProperty("Status", 2);
        b.addProperty("AbolishTime", now());
        return result(1, bool(b, "IsPaid") ? "The booking is cancelled. The refund follows the refund instructions."
                : "The booking is cancelled");
    }

    static List<JsonObject> unpaidBookings(Call c, String userId) throws Fail {
        List<String> payCodes = strings(c.json(), "PayCodeList");
        if (payCodes.isEmpty()) throw Fail.invalid("No booking to pay");
        List<JsonObject> out = new ArrayList<>();
        for (String payCode : payCodes) {
            JsonObject b = ownBooking(c, userId, "PayCode", payCode);
            if (integer(b, "Status", 1) == 2) throw Fail.failed("The booking is cancelled");
            if (bool(b, "IsPaid")) throw Fail.failed("The booking is already paid");
            out.add(b);
        }
        return out;
    }

    /** The user pays at the clubhouse counter: the bookings stay, marked to be paid offline. */
    static Object counterReservations(Call c) throws Fail {
        String userId = c.userId();
        List<JsonObject> bookings = unpaidBookings(c, userId);
        JsonArray items = new JsonArray();
        for (JsonObject b : bookings) {
            b.addProperty("ChargeMethod", "OfflinePay");
            items.add(recordOut(b));
        }
        JsonObject out = result(1, "Reserved. Please pay at the clubhouse counter before your session.");
        out.add("BookItemInfo", new JsonArray());
        return out;
    }

    static Object payOnLineTips(Call c) throws Fail {
        unpaidBookings(c, c.userId());
        return result(1, "You will pay online. The booking is kept for 15 minutes until it is paid.");
    }

    static Object merchantPayWay(Call c) throws Fail {
        List<JsonObject> rows = new ArrayList<>(c.store().table(PAY_WAYS));
        rows.sort((a, b2) -> Integer.compare(integer(a, "Sort", 0), integer(b2, "Sort", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            o.addProperty("Logo", fileUrl(c, Store.str(row, "Logo")));
            out.add(o);
        }
        return out;
    }

    static Object checkBookListStatus(Call c) throws Fail {
        String userId = c.userId();
        String ids = c.str("BookIdList");
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject b = ownBooking(c, userId, "BookId", id.trim());
            JsonObject o = new JsonObject();
            o.addProperty("BookId", Long.parseLong(id.trim()));
            o.addProperty("Status", integer(b, "Status", 1));
            o.addProperty("IsPaid", bool(b, "IsPaid"));
            out.add(o);
        }
        return out;
    }

    static Object createPaymentOrder(Call c) throws Fail {
        String userId = c.userId();
        List<JsonObject> bookings = unpaidBookings(c, userId);
        double total = 0;
        JsonArray payCodes = new JsonArray();
        for (JsonObject b : bookings) {
            total += dbl(b, "ChargeAmount");
            payCodes.add(Store.str(b, "PayCode"));
            b.addProperty("ChargeMethod", "OnlinePay");
        }
        JsonObject order = new JsonObject();
        String ordersCode = newCode(c, "OC", PAYMENT_ORDERS);
        order.addProperty("OrdersCode", ordersCode);
        order.addProperty("UserId", userId);
        order.add("PayCodeList", payCodes);
        order.addProperty("TotalAmount", total);
        order.addProperty("CreateTime", now());
        order.addProperty("IsPaid", false);
        c.store().table(PAYMENT_ORDERS).add(order);
        JsonObject out = result(1, "Payment order created");
        out.addProperty("OrdersCode", ordersCode);
        out.addProperty("TotalAmount", total);
        out.addProperty("CountdownTime", PAY_COUNTDOWN_SECONDS);
        return out;
    }

    static JsonObject ownOrder(Call c, String userId) throws Fail {
        JsonObject order = c.store().find(PAYMENT_ORDERS, "OrdersCode", c.str("OrdersCode"));
        if (order == null || !userId.equals(Store.str(order, "UserId"))) throw Fail.notFound("payment order");
        return order;
    }

    /**
     * Records how the user pays the order and answers what the payment app needs. There is no
     * payment gateway behind this stand-in: the answer leads to no payment, the order stays unpaid.
     */
    static Object editPaymentOrder(Call c) throws Fail {
        String userId = c.userId();
        JsonObject order = ownOrder(c, userId);
        int payway = c.num("Payway", 0);
        if (payway != 100 && payway != 101 && payway != 102 && payway != 104 && payway != 105) {
            throw Fail.invalid("Unknown way to pay");
        }
        order.addProperty("Payway", payway);
        order.addProperty("WalletType", c.str("WalletType"));
        JsonObject out = result(1, "Waiting for payment");
        out.addProperty("OrdersCode", Store.str(order, "OrdersCode"));
        out.addProperty("TotalAmount", dbl(order, "TotalAmount"));
        out.addProperty("DualWallet", 0);
        out.addProperty("token_id", "unpaid-" + Store.str(order, "OrdersCode"));
        out.addProperty("App_id", "");
        out.addProperty("merchant_no", "");
        out.addProperty("terminal_no", "");
        out.addProperty("child_merchant_no", "");
        out.addProperty("bank_code", "");
        out.addProperty("orderParam", "");
        out.addProperty("PayUrl", "about:blank");
        return out;
    }

    /** Paid only if a payment gateway said so; the stand-in has none, so orders stay unpaid. */
    static Object getPaymentPayResult(Call c) throws Fail {
        JsonObject order = ownOrder(c, c.userId());
        if (bool(order, "IsPaid")) {
            JsonObject out = result(1, "Paid");
            out.addProperty("OrdersCode", Store.str(order, "OrdersCode"));
            return out;
        }
        JsonObject out = result(0, "The payment has not been received");
        out.addProperty("OrdersCode", Store.str(order, "OrdersCode"));
        return out;
    }

    /** Drops an unpaid order and releases its bookings (the user cancelled the payment). */
    static Object deletePaymentOrder(Call c) throws Fail {
        String userId = c.userId();
        JsonObject order = ownOrder(c, userId);
        if (bool(order, "IsPaid")) return result(0, "A paid order cannot be dropped");
        for (String payCode : strings(order, "PayCodeList")) {
            JsonObject b = c.store().find(BOOKINGS, "PayCode", payCode);
            if (b != null && !bool(b, "IsPaid")) {
                b.addProperty("Status", 2);
                b.addProperty("AbolishTime", now());
            }
        }
        c.store().table(PAYMENT_ORDERS).remove(order);
        return result(1, "The payment is cancelled");
    }

    static Object createSicPrePay(Call c) throws Fail {
        String userId = c.userId();
        JsonObject order = ownOrder(c, userId);
        JsonObject pre = new JsonObject();
        String id = c.store().nextId(SIC_PRE_PAYS);
        pre.addProperty("PrePayId", id);
        pre.addProperty("UserId", userId);
        pre.addProperty("OrdersCode", Store.str(order, "OrdersCode"));
        pre.addProperty("TotalAmount", c.str("TotalAmount"));
        pre.addProperty("Title", c.str("Title"));
        pre.addProperty("CreateTime", now());
        c.store().table(SIC_PRE_PAYS).add(pre);
        JsonObject out = result(1, "Pre-payment recorded");
        out.addProperty("OrdersCode", Store.str(order, "OrdersCode"));
        out.addProperty("PrePayId", id);
        return out;
    }

    // ------------------------------------------------------------------ weather, companies, estates

    static Object weather(Call c, String kind) {
        JsonObject out = new JsonObject();
        out.addProperty("UpdateTime", now());
        JsonArray items = new JsonArray();
        for (JsonObject row : c.store().findAll(WEATHER, "Kind", kind)) {
            JsonObject o = row.deepCopy();
            o.remove("Kind");
            o.addProperty("Image", fileUrl(c, Store.str(row, "Image")));
            items.add(o);
        }
        out.add("Item", items);
        return out;
    }

    static Object getCompanyList(Call c) throws Fail {
        String keyword = c.str("Keyword");
        String estateId = c.str("AppEstateId");
        int page = Math.max(1, c.num("Page", 1));
        int pageSize = Math.max(1, c.num("PageSize", PAGE_SIZE));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().table(COMPANIES)) {
            String rowEstate = Store.str(row, "AppEstateId");
            if (rowEstate != null && estateId != null && !estateId.isEmpty() && !rowEstate.equals(estateId)) continue;
            if (keyword != null && !keyword.isEmpty()
                    && !Store.str(row, "Name").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) continue;
            rows.add(row);
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : Store.page(rows, page, pageSize)) {
            JsonObject o = row.deepCopy();
            o.addProperty("Logo", fileUrl(c, Store.str(row, "Logo")));
            out.add(o);
        }
        return out;
    }

    static Object getEstateList(Call c) throws Fail {
        String merchantId = c.str("AppMerchantId");
        JsonArray out = new JsonArray();
        for (JsonObject row : c.store().table(ESTATES)) {
            if (merchantId != null && !merchantId.isEmpty() && !merchantId.equals(Store.str(row, "AppMerchantId"))) continue;
            out.add(row.deepCopy());
        }
        return out;
    }

    // ------------------------------------------------------------------ event registration

    static JsonObject event(Call c, String activityId) throws Fail {
        JsonObject row = c.store().find(EVENTS, "ActivityId", activityId);
        if (row == null) throw Fail.notFound("event");
        return row;
    }

    static int taken(Call c, String activityId) {
        int n = 0;
        for (JsonObject o : c.store().findAll(EVENT_ORDERS, "ActivityId", activityId)) n += integer(o, "Num", 0);
        return n;
    }

    static JsonObject eventOut(Call c, JsonObject row) {
        JsonObject o = row.deepCopy();
        o.addProperty("RemainingQuota", Math.max(0, integer(row, "Quota", 0) - taken(c, Store.str(row, "ActivityId"))));
        return o;
    }

    /** Signs the user up: the places left must cover the tickets; a paid event leaves the order unpaid. */
    static Object submitApplyForm(Call c) throws Fail {
        String userId = c.userId();
        JsonObject e = event(c, c.str("ActivityId"));
        int num = c.num("Num", 0);
        int left = integer(e, "Quota", 0) - taken(c, Store.str(e, "ActivityId"));
        if (num < 1) throw Fail.invalid("Please enter the number of tickets");
        if (num > left) throw Fail.failed("Only " + Math.max(0, left) + " places are left");
        double amount = dbl(e, "Price") * num;
        JsonObject order = new JsonObject();
        order.addProperty("OrderNo", newCode(c, "EA", EVENT_ORDERS));
        order.addProperty("UserId", userId);
        order.addProperty("ActivityId", Long.parseLong(Store.str(e, "ActivityId")));
        order.addProperty("ActivityTitle", Store.str(e, "Title"));
        order.addProperty("TicketName", Store.str(e, "TicketName"));
        order.addProperty("Num", num);
        order.addProperty("ActualOnlinePayment", amount);
        order.addProperty("IsFree", amount <= 0);
        order.addProperty("IsPaid", false);
        order.addProperty("CreateTime", now());
        order.addProperty("CurrentServerTime", now());
        order.addProperty("PayCountdownSecond", PAY_COUNTDOWN_SECONDS);
        c.store().table(EVENT_ORDERS).add(order);
        return order.deepCopy();
    }

    static Object getActivityOrderPaidResult(Call c) throws Fail {
        String userId = c.userId();
        JsonObject order = c.store().find(EVENT_ORDERS, "OrderNo", c.str("OrderNo"));
        if (order == null || !userId.equals(Store.str(order, "UserId"))) throw Fail.notFound("order");
        JsonObject out = new JsonObject();
        out.addProperty("OrderNo", Store.str(order, "OrderNo"));
        out.addProperty("IsPaid", bool(order, "IsPaid") || bool(order, "IsFree"));
        return out;
    }

    // ------------------------------------------------------------------ coins, e-card, visits

    static Object getCoins(Call c) throws Fail {
        String userId = c.userId();
        JsonObject account = c.store().find(COIN_ACCOUNTS, "UserId", userId);
        JsonObject out = new JsonObject();
        out.addProperty("Balance", account == null ? 0 : integer(account, "Balance", 0));
        List<JsonObject> records = new ArrayList<>(c.store().findAll(COIN_RECORDS, "UserId", userId));
        records.sort((a, b2) -> Store.str(b2, "CreateTime").compareTo(Store.str(a, "CreateTime")));
        out.add("Records", copyAll(records));
        return out;
    }

    static Object ecardField(Call c, String field) throws Fail {
        String userId = c.userId();
        JsonObject card = c.store().find(ECARDS, "UserId", userId);
        if (card == null) throw Fail.notFound("e-card");
        JsonObject out = new JsonObject();
        out.addProperty(field, fileUrl(c, Store.str(card, field)));
        return out;
    }

    static Object uploadVisitRecord(Call c) throws Fail {
        JsonObject json = c.json();
        String deviceId = c.str("DeviceId");
        if (deviceId == null || deviceId.isEmpty()) throw Fail.invalid("DeviceId is required");
        JsonObject row = new JsonObject();
        row.addProperty("VisitUploadId", c.store().nextId(VISITS));
        row.addProperty("AppMerchantId", c.str("AppMerchantId"));
        row.addProperty("DeviceId", deviceId);
        row.addProperty("Model", c.str("Model"));
        row.addProperty("Resolution", c.str("Resolution"));
        row.addProperty("UploadTime", now());
        JsonElement records = json.get("Records");
        row.add("Records", records == null ? new JsonArray() : records.deepCopy());
        c.store().table(VISITS).add(row);
        return String.valueOf(records != null && records.isJsonArray() ? records.getAsJsonArray().size() : 0);
    }
}
