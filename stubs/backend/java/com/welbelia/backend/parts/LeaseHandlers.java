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
import java.util.Random;

/**
 * The lease part's server methods: borrowing and returning the estate's items (the borrowable
 * product classes, their lease rules, the time slots and quantity left for a span, a borrowing
 * reservation, the user's reservations with cancel, the staff's lend-out / take-back and breakdown
 * report) and the trade board (categories, the posts list, a post's detail, publish, the user's own
 * posts, take offline, delete).
 *
 * Tables (stubs/backend/data/lease.json):
 * leaseProductClasses {ProductClassId, Name, ImageURL, Content (HTML rules), Unit, OrderIndex,
 * Stock (items of the class), BrorrowWay (1 within one day, 2 over several days), StartTime and
 * EndTime ("HH:mm", the daily service hours), SingleBorrowNum (most items one reservation takes),
 * SingleHour (longest use: hours, or days when BrorrowWay is 2), NeedDeposit, Deposit, ChargeMethods}.
 * leaseProducts {ProductId, ProductClassId, Name, ImageURL}: the single items the staff lend out.
 * leaseReservations {ReservationRecordId, ReservationNo, ProductClassId, UserId, UserName, UserTelphone,
 * Building, FLOOR, Unit, StartTime, EndTime, Num, DataStatus (0 reserved, 1 lent out, 2 returned,
 * 3 cancelled, 4 cancelled: not collected in time), AddTime, CancelTime, LendOutTime,
 * LastGiveBackTime, QRCode, BorrowRecordEntity [{BorrowRecordId, ProductId, Name, ImageURL,
 * BorrowTime, IsGiveBack, GiveBackTime}]}.
 * leaseBreakdownReports {BorrowRecordId, Remarks, ImageURL, UserId, AddTime}.
 * tradeCategories {TradeCategoryId, Name, OrderIndex}.
 * trades {TradePlatformId, TradeNo, TradeCategoryId, AddUserId, UserName, TelPhone, Brief, Content,
 * Remark, PVCount (views), TradeStatus (0 waiting for review, 1 online, 2 offline, 3 review failed),
 * DisapproveReason, AddTime, AuditTime, OfflineTime, ImageListEntity [{ImageUrl}]}.
 * The rule texts (Type 33 trade disclaimer, 34 lease service) are rows of "disclaimers" {Type,
 * Content}, served by ShellHandlers' GetOtherInfo; pictures go up through HandoverHandlers'
 * UserUploadFile.
 */
public class LeaseHandlers {

    static final String CLASSES = "leaseProductClasses";
    static final String PRODUCTS = "leaseProducts";
    static final String RESERVATIONS = "leaseReservations";
    static final String REPORTS = "leaseBreakdownReports";
    static final String TRADE_CATEGORIES = "tradeCategories";
    static final String TRADES = "trades";
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        b.handle("GetProductClassList", LeaseHandlers::getProductClassList);
        b.handle("GetLeaseProductDetails", LeaseHandlers::getLeaseProductDetails);
        b.handle("GetLeaseProductList", LeaseHandlers::getLeaseProductList);
        b.handle("GetLeaseObjList", LeaseHandlers::getLeaseObjList);
        b.handle("GetCurrentLeaseInfo", LeaseHandlers::getCurrentLeaseInfo);
        b.handle("GetBorrowTimeList", LeaseHandlers::getBorrowTimeList);
        b.handle("GetBorrowNum", LeaseHandlers::getBorrowNum);
        b.handle("LeaseSubmit", LeaseHandlers::leaseSubmit);
        b.handle("GetLeaseRecordList", LeaseHandlers::getLeaseRecordList);
        b.handle("GetLeaseRecordDetails", LeaseHandlers::getLeaseRecordDetails);
        b.handle("LeaseProductCancel", LeaseHandlers::leaseProductCancel);
        b.handle("BorrowAndReturnProduct", LeaseHandlers::borrowAndReturnProduct);
        b.handle("SubmitBreakdownReport", LeaseHandlers::submitBreakdownReport);
        b.handle("GetTradeCategoryList", LeaseHandlers::getTradeCategoryList);
        b.handle("GetTradeCategoryDetails", LeaseHandlers::getTradeCategoryDetails);
        b.handle("GetTradeInfoList", LeaseHandlers::getTradeInfoList);
        b.handle("GetTradeList", LeaseHandlers::getTradeInfoList);
        b.handle("GetTradeDetails", LeaseHandlers::getTradeDetails);
        b.handle("PublishTradeInfo", LeaseHandlers::publishTradeInfo);
        b.handle("Update_OfflineTrade", LeaseHandlers::offlineTrade);
        b.handle("DeleteTrade", LeaseHandlers::deleteTrade);
    }

    // ================================================================ helpers

    static SimpleDateFormat iso() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    static String iso(Date d) {
        return d == null ? null : iso().format(d);
    }

    static String now() {
        return iso(new Date());
    }

    /**
     * A time as the app sends it: "yyyy/MM/dd HH:mm" (what the form shows) or ISO
     * ("yyyy-MM-ddTHH:mm:ss", with or without milliseconds and zone, as Joda writes it).
     */
    static Date parse(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        String[] patterns = {"yyyy/MM/dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        if (s.length() >= 19 && s.charAt(10) == 'T') {
            try {
                return iso().parse(s.substring(0, 19));
            } catch (ParseException e) {
                return null;
            }
        }
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** A picture kept as "/files/NAME" in the seed, as the address the app can load it from. */
    static String fileUrl(Call c, String path) {
        return path != null && path.startsWith("/files/") ? c.url(path) : path;
    }

    static void fileUrl(Call c, JsonObject row, String field) {
        if (row.has(field) && row.get(field).isJsonPrimitive()) {
            row.addProperty(field, fileUrl(c, row.get(field).getAsString()));
        }
    }

    static JsonObject result(int type, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", type);
        r.addProperty("ResultMessage", message);
        return r;
    }

    static int intOf(JsonObject row, String field, int def) {
        String s = Store.str(row, field);
        try {
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject productClass(Call c, String id) throws Fail {
        JsonObject row = c.store().find(CLASSES, "ProductClassId", id);
        if (row == null) {
            throw Fail.notFound("product class");
        }
        return row;
    }

    /** A reserved booking whose end passed without the items being collected times out. */
    static void refreshStatus(JsonObject r) {
        if (intOf(r, "DataStatus", 0) == 0) {
            Date end = parse(Store.str(r, "EndTime"));
            if (end != null && end.before(new Date())) {
                r.addProperty("DataStatus", 4);
                r.addProperty("CancelTime", iso(end));
            }
        }
    }

    /** Reservations of the class that hold items (reserved or lent out) and overlap [from, to). */
    static List<JsonObject> holding(Call c, String classId, Date from, Date to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : c.store().findAll(RESERVATIONS, "ProductClassId", classId)) {
            refreshStatus(r);
            int status = intOf(r, "DataStatus", 0);
            if (status != 0 && status != 1) {
                continue;
            }
            Date s = parse(Store.str(r, "StartTime"));
            Date e = parse(Store.str(r, "EndTime"));
            if (s != null && e != null && s.before(to) && e.after(from)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Items of the class left over [from, to): the stock less what overlapping reservations hold. */
    static int available(Call c, JsonObject cls, Date from, Date to) {
        int held = 0;
        for (JsonObject r : holding(c, Store.str(cls, "ProductClassId"), from, to)) {
            held += intOf(r, "Num", 0);
        }
        return Math.max(0, intOf(cls, "Stock", 0) - held);
    }

    /** Items of the class lent out now. */
    static int lentNow(Call c, String classId) {
        int n = 0;
        for (JsonObject r : c.store().findAll(RESERVATIONS, "ProductClassId", classId)) {
            if (intOf(r, "DataStatus", 0) == 1) {
                JsonElement items = r.get("BorrowRecordEntity");
                if (items != null && items.isJsonArray()) {
                    for (JsonElement it : items.getAsJsonArray()) {
                        JsonElement back = it.getAsJsonObject().get("IsGiveBack");
                        if (back == null || !back.getAsBoolean()) {
                            n++;
                        }
                    }
                }
            }
        }
        return n;
    }

    /** Today's date at the "HH:mm" of a service hour. */
    static Date todayAt(String hhmm) {
        Calendar cal = Calendar.getInstance();
        String[] p = (hhmm == null ? "00:00" : hhmm).split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        cal.set(Calendar.MINUTE, p.length > 1 ? Integer.parseInt(p[1]) : 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    static JsonObject classView(Call c, JsonObject cls) {
        JsonObject v = cls.deepCopy();
        String id = Store.str(cls, "ProductClassId");
        v.addProperty("LeaseProductId", id);
        fileUrl(c, v, "ImageURL");
        v.addProperty("HasInventory", String.valueOf(Math.max(0, intOf(cls, "Stock", 0) - lentNow(c, id))));
        v.addProperty("CurrentServerTime", now());
        return v;
    }

    static JsonObject reservationView(Call c, JsonObject r) {
        refreshStatus(r);
        JsonObject v = r.deepCopy();
        JsonObject cls = c.store().find(CLASSES, "ProductClassId", Store.str(r, "ProductClassId"));
        if (cls != null) {
            v.addProperty("ProductClassName", Store.str(cls, "Name"));
            v.addProperty("ClassImageURL", fileUrl(c, Store.str(cls, "ImageURL")));
            v.addProperty("ClassContent", Store.str(cls, "Content"));
        }
        JsonElement items = v.get("BorrowRecordEntity");
        if (items != null && items.isJsonArray()) {
            for (JsonElement it : items.getAsJsonArray()) {
                fileUrl(c, it.getAsJsonObject(), "ImageURL");
            }
        }
        v.addProperty("CurrentServerTime", now());
        return v;
    }

    static JsonObject ownReservation(Call c) throws Fail {
        String userId = c.userId();
        JsonObject r = c.store().find(RESERVATIONS, "ReservationRecordId", c.str("ReservationRecordId"));
        if (r == null || !userId.equals(Store.str(r, "UserId"))) {
            throw Fail.notFound("reservation");
        }
        return r;
    }

    // ================================================================ product classes

    /** The borrowable product classes in their order, PAGE_SIZE a page. */
    static Object getProductClassList(Call c) throws Fail {
        c.userId();
        List<JsonObject> all = new ArrayList<>(c.store().table(CLASSES));
        all.sort((a, x) -> Integer.compare(intOf(a, "OrderIndex", 0), intOf(x, "OrderIndex", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cls : Store.page(all, c.num("page", 1), PAGE_SIZE)) {
            out.add(classView(c, cls));
        }
        return out;
    }

    /** Every product class in one list (the single-page list request sends no paging). */
    static Object getLeaseProductList(Call c) throws Fail {
        c.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cls : c.store().table(CLASSES)) {
            out.add(classView(c, cls));
        }
        out.sort((a, x) -> Integer.compare(intOf(a, "OrderIndex", 0), intOf(x, "OrderIndex", 0)));
        return out;
    }

    /** The single items (lease objects), of one class when ProductClassId is given. */
    static Object getLeaseObjList(Call c) throws Fail {
        c.userId();
        String classId = c.str("ProductClassId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store().table(PRODUCTS)) {
            if (empty(classId) || classId.equals(Store.str(p, "ProductClassId"))) {
                JsonObject v = p.deepCopy();
                fileUrl(c, v, "ImageURL");
                v.addProperty("CurrentServerTime", now());
                out.add(v);
            }
        }
        return out;
    }

    static Object getLeaseProductDetails(Call c) throws Fail {
        c.userId();
        String id = c.str("ProductClassId");
        if (id == null) {
            id = c.str("ProductId");
        }
        return classView(c, productClass(c, id));
    }

    /** How a class may be borrowed now: the rules and today's service hours. */
    static Object getCurrentLeaseInfo(Call c) throws Fail {
        c.userId();
        JsonObject cls = productClass(c, c.str("ProductClassId"));
        JsonObject v = new JsonObject();
        v.addProperty("ProductClassId", Store.str(cls, "ProductClassId"));
        v.addProperty("BrorrowWay", intOf(cls, "BrorrowWay", 1));
        v.addProperty("StartTime", iso(todayAt(Store.str(cls, "StartTime"))));
        v.addProperty("EndTime", iso(todayAt(Store.str(cls, "EndTime"))));
        v.addProperty("SingleBorrowNum", intOf(cls, "SingleBorrowNum", 1));
        v.addProperty("SingleHour", intOf(cls, "SingleHour", 1));
        v.addProperty("CurrentServerTime", now());
        return v;
    }

    /** Hour slots of the asked span with the items left in each; slots already past have none. */
    static Object getBorrowTimeList(Call c) throws Fail {
        c.userId();
        JsonObject cls = productClass(c, c.str("ProductClassId"));
        Date from = parse(c.str("StartTime"));
        Date to = parse(c.str("EndTime"));
        if (from == null || to == null || !from.before(to)) {
            throw Fail.invalid("Please choose the date first.");
        }
        Date now = new Date();
        JsonArray slots = new JsonArray();
        Calendar cal = Calendar.getInstance();
        cal.setTime(from);
        while (cal.getTime().before(to)) {
            Date s = cal.getTime();
            cal.add(Calendar.HOUR_OF_DAY, 1);
            Date e = cal.getTime().after(to) ? to : cal.getTime();
            JsonObject slot = new JsonObject();
            slot.addProperty("StartTime", iso(s));
            slot.addProperty("EndTime", iso(e));
            slot.addProperty("Num", String.valueOf(s.before(now) ? 0 : available(c, cls, s, e)));
            slots.add(slot);
        }
        JsonObject v = new JsonObject();
        v.addProperty("TimeId", Store.str(cls, "ProductClassId"));
        v.addProperty("Name", Store.str(cls, "Name"));
        v.add("PeriodOfAmountEntity", slots);
        v.addProperty("CurrentServerTime", now());
        return v;
    }

    /** Items left for the whole asked span, and when none, the reservations that hold them. */
    static Object getBorrowNum(Call c) throws Fail {
        c.userId();
        JsonObject cls = productClass(c, c.str("ProductClassId"));
        Date from = parse(c.str("StartTime"));
        Date to = parse(c.str("EndTime"));
        if (from == null || to == null || !from.before(to)) {
            throw Fail.invalid("Please choose the start and end time first.");
        }
        int left = available(c, cls, from, to);
        JsonArray periods = new JsonArray();
        if (left <= 0) {
            for (JsonObject r : holding(c, Store.str(cls, "ProductClassId"), from, to)) {
                JsonObject p = new JsonObject();
                p.addProperty("StartTime", Store.str(r, "StartTime"));
                p.addProperty("EndTime", Store.str(r, "EndTime"));
                p.addProperty("Num", intOf(r, "Num", 0));
                periods.add(p);
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("NumId", Store.str(cls, "ProductClassId"));
        v.addProperty("Name", Store.str(cls, "Name"));
        v.addProperty("Quantity", String.valueOf(left));
        v.addProperty("ResultMessage", left > 0 ? "" : "No item is left for this time.");
        v.add("PeriodOfAmountEntity", periods);
        v.addProperty("CurrentServerTime", now());
        return v;
    }

    // ================================================================ reservations

    /** A borrowing reservation: the span must fit the rules and the items must be left. */
    static Object leaseSubmit(Call c) throws Fail {
        String userId = c.userId();
        JsonObject cls = productClass(c, c.str("ProductClassId"));
        String tel = c.str("TelPhone");
        Date from = parse(c.str("StartTime"));
        Date to = parse(c.str("EndTime"));
        int num = c.num("Num", 0);
        if (empty(tel) || tel.trim().length() < 8) {
            return result(0, "Please enter a contact phone number of at least 8 digits.");
        }
        if (from == null || to == null || !from.before(to)) {
            return result(0, "Please choose the start and end time.");
        }
        if (from.before(new Date(System.currentTimeMillis() - 60 * 60 * 1000L))) {
            return result(0, "The time has already passed.");
        }
        if (num < 1) {
            return result(0, "Please choose the quantity.");
        }
        int single = intOf(cls, "SingleBorrowNum", 1);
        if (num > single) {
            return result(0, "You can borrow at most " + single + " at a time.");
        }
        long hours = (to.getTime() - from.getTime()) / (60 * 60 * 1000L);
        int singleHour = intOf(cls, "SingleHour", 1);
        boolean byDays = intOf(cls, "BrorrowWay", 1) == 2 && "2".equals(c.str("RentWay"));
        if (!byDays && intOf(cls, "BrorrowWay", 1) == 1 && hours > singleHour) {
            return result(0, "You can use it for at most " + singleHour + " hours at a time.");
        }
        if (available(c, cls, from, to) < num) {
            return result(0, "Not enough items are left for this time.");
        }
        JsonObject user = c.store().find("users", "UserId", userId);
        JsonObject r = new JsonObject();
        String id = c.store().nextId(RESERVATIONS);
        r.addProperty("ReservationRecordId", id);
        r.addProperty("ReservationNo", String.format(Locale.US, "%08d", new Random().nextInt(100000000)));
        r.addProperty("ProductClassId", Store.str(cls, "ProductClassId"));
        r.addProperty("UserId", userId);
        r.addProperty("UserName", !empty(c.str("UserName")) ? c.str("UserName")
                : user == null ? "" : Store.str(user, "UserDisplayName"));
        r.addProperty("UserTelphone", tel.trim());
        r.addProperty("Building", !empty(c.str("Building")) ? c.str("Building") : user == null ? "" : Store.str(user, "Building"));
        r.addProperty("FLOOR", !empty(c.str("FLOOR")) ? c.str("FLOOR") : user == null ? "" : Store.str(user, "Floor"));
        r.addProperty("Unit", !empty(c.str("Unit")) ? c.str("Unit") : user == null ? "" : Store.str(user, "Unit"));
        r.addProperty("StartTime", iso(from));
        r.addProperty("EndTime", iso(to));
        r.addProperty("Num", num);
        r.addProperty("DataStatus", 0);
        r.addProperty("AddTime", now());
        r.addProperty("QRCode", "LEASE-" + id);
        r.add("BorrowRecordEntity", new JsonArray());
        c.store().table(RESERVATIONS).add(r);
        JsonObject res = result(1, "Reservation submitted.");
        res.addProperty("ReservationRecordId", id);
        return res;
    }

    /** The user's reservations (Type 0), or every reservation for the staff (Type 1, by flat when given), newest first. */
    static Object getLeaseRecordList(Call c) throws Fail {
        String userId = c.userId();
        boolean staff = c.num("Type", 0) == 1;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : c.store().table(RESERVATIONS)) {
            if (staff) {
                if (!matches(c.str("Building"), r, "Building") || !matches(c.str("FLOOR"), r, "FLOOR")
                        || !matches(c.str("Unit"), r, "Unit")) {
                    continue;
                }
            } else if (!userId.equals(Store.str(r, "UserId"))) {
                continue;
            }
            mine.add(r);
        }
        mine.sort((a, x) -> String.valueOf(Store.str(x, "AddTime")).compareTo(String.valueOf(Store.str(a, "AddTime"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Store.page(mine, c.num("page", 1), PAGE_SIZE)) {
            out.add(reservationView(c, r));
        }
        return out;
    }

    static boolean matches(String wanted, JsonObject row, String field) {
        return empty(wanted) || wanted.equals(Store.str(row, field));
    }

    static Object getLeaseRecordDetails(Call c) throws Fail {
        return reservationView(c, ownReservation(c));
    }

    /** Cancels a reservation whose items are not collected yet. */
    static Object leaseProductCancel(Call c) throws Fail {
        JsonObject r = ownReservation(c);
        refreshStatus(r);
        if (intOf(r, "DataStatus", 0) != 0) {
            return result(0, "This reservation can no longer be cancelled.");
        }
        r.addProperty("DataStatus", 3);
        r.addProperty("CancelTime", now());
        return result(1, "Reservation cancelled.");
    }

    /**
     * Staff: lends out the items named in ProductIdStr (BorrowOrReturn 0) for a reserved booking,
     * or takes them back (1); the booking is returned once every item is back.
     */
    static Object borrowAndReturnProduct(Call c) throws Fail {
        c.userId();
        JsonObject r = c.store().find(RESERVATIONS, "ReservationRecordId", c.str("ReservationRecordId"));
        if (r == null) {
            throw Fail.notFound("reservation");
        }
        refreshStatus(r);
        String idStr = c.str("ProductIdStr");
        if (empty(idStr)) {
            return result(0, "Please choose the items.");
        }
        String[] ids = idStr.split(",");
        JsonArray items = r.has("BorrowRecordEntity") && r.get("BorrowRecordEntity").isJsonArray()
                ? r.getAsJsonArray("BorrowRecordEntity") : new JsonArray();
        if (c.num("BorrowOrReturn", 0) == 0) {
            if (intOf(r, "DataStatus", 0) != 0) {
                return result(0, "This reservation cannot be lent out.");
            }
            if (ids.length != intOf(r, "Num", 0)) {
                return result(0, "Please choose " + intOf(r, "Num", 0) + " items.");
            }
            for (String pid : ids) {
                JsonObject p = c.store().find(PRODUCTS, "ProductId", pid.trim());
                if (p == null || !Store.str(p, "ProductClassId").equals(Store.str(r, "ProductClassId"))) {
                    return result(0, "Item " + pid.trim() + " does not belong to this reservation.");
                }
                JsonObject it = new JsonObject();
                it.addProperty("BorrowRecordId", c.store().nextId("leaseBorrowRecords"));
                c.store().table("leaseBorrowRecords").add(it);
                it.addProperty("ProductId", pid.trim());
                it.addProperty("Name", Store.str(p, "Name"));
                it.addProperty("ImageURL", Store.str(p, "ImageURL"));
                it.addProperty("BorrowTime", now());
                it.addProperty("IsGiveBack", false);
                items.add(it);
            }
            r.add("BorrowRecordEntity", items);
            r.addProperty("DataStatus", 1);
            r.addProperty("LendOutTime", now());
            return result(1, "Items lent out.");
        }
        if (intOf(r, "DataStatus", 0) != 1) {
            return result(0, "No item of this reservation is lent out.");
        }
        int back = 0;
        boolean all = true;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            boolean isBack = it.get("IsGiveBack") != null && it.get("IsGiveBack").getAsBoolean();
            for (String pid : ids) {
                if (!isBack && pid.trim().equals(Store.str(it, "ProductId"))) {
                    it.addProperty("IsGiveBack", true);
                    it.addProperty("GiveBackTime", now());
                    isBack = true;
                    back++;
                }
            }
            all &= isBack;
        }
        if (back == 0) {
            return result(0, "These items are not lent out under this reservation.");
        }
        r.addProperty("LastGiveBackTime", now());
        if (all) {
            r.addProperty("DataStatus", 2);
        }
        return result(1, "Items returned.");
    }

    /** Staff: a breakdown report on one lent-out item, with its remarks and picture. */
    static Object submitBreakdownReport(Call c) throws Fail {
        String userId = c.userId();
        String id = c.str("BorrowRecordId");
        if (empty(id) || c.store().find("leaseBorrowRecords", "BorrowRecordId", id) == null) {
            throw Fail.notFound("borrow record");
        }
        if (empty(c.str("Remarks"))) {
            return result(0, "Please describe the breakdown.");
        }
        JsonObject report = new JsonObject();
        report.addProperty("BorrowRecordId", id);
        report.addProperty("Remarks", c.str("Remarks"));
        report.addProperty("ImageURL", c.str("ImageURL"));
        report.addProperty("UserId", userId);
        report.addProperty("AddTime", now());
        c.store().table(REPORTS).add(report);
        return result(1, "Report submitted.");
    }

    // ================================================================ trade board

    static Object getTradeCategoryList(Call c) throws Fail {
        c.userId();
        List<JsonObject> all = new ArrayList<>(c.store().table(TRADE_CATEGORIES));
        all.sort((a, x) -> Integer.compare(intOf(a, "OrderIndex", 0), intOf(x, "OrderIndex", 0)));
        return all;
    }

    static Object getTradeCategoryDetails(Call c) throws Fail {
        c.userId();
        JsonObject cat = c.store().find(TRADE_CATEGORIES, "TradeCategoryId", c.str("TradeCategoryId"));
        if (cat == null) {
            throw Fail.notFound("trade category");
        }
        return cat;
    }

    static String tradeStatusDesc(int status) {
        switch (status) {
            case 0:
                return "Waiting for review";
            case 1:
                return "Online";
            case 2:
                return "Offline";
            default:
                return "Review failed";
        }
    }

    /** A trade as the app reads it: with its category's name, its pictures and the status text. */
    static JsonObject tradeView(Call c, JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject cat = c.store().find(TRADE_CATEGORIES, "TradeCategoryId", Store.str(t, "TradeCategoryId"));
        v.addProperty("CategoryName", cat == null ? "" : Store.str(cat, "Name"));
        v.addProperty("Name", Store.str(t, "Brief"));
        v.addProperty("TradeStatusDesc", tradeStatusDesc(intOf(t, "TradeStatus", 0)));
        JsonElement images = v.get("ImageListEntity");
        if (images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0) {
            for (JsonElement img : images.getAsJsonArray()) {
                fileUrl(c, img.getAsJsonObject(), "ImageUrl");
            }
            v.addProperty("ImageURL", Store.str(images.getAsJsonArray().get(0).getAsJsonObject(), "ImageUrl"));
        }
        v.addProperty("CurrentServerTime", now());
        return v;
    }

    /**
     * QueryType 0: the board, the online trades of a category (0 = every category); QueryType 1:
     * the user's own trades in every state. Newest first, PAGE_SIZE a page.
     */
    static Object getTradeInfoList(Call c) throws Fail {
        String userId = c.userId();
        boolean mine = c.num("QueryType", 0) == 1;
        String category = c.str("TradeCategoryId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : c.store().table(TRADES)) {
            if (mine) {
                if (!userId.equals(Store.str(t, "AddUserId"))) {
                    continue;
                }
            } else {
                if (intOf(t, "TradeStatus", 0) != 1) {
                    continue;
                }
                if (!empty(category) && !"0".equals(category) && !category.equals(Store.str(t, "TradeCategoryId"))) {
                    continue;
                }
            }
            list.add(t);
        }
        list.sort((a, x) -> String.valueOf(Store.str(x, "AddTime")).compareTo(String.valueOf(Store.str(a, "AddTime"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Store.page(list, c.num("page", 1), PAGE_SIZE)) {
            out.add(tradeView(c, t));
        }
        return out;
    }

    /** One trade: an online one for the board (counted as viewed), or one of the user's own (QueryType 1). */
    static Object getTradeDetails(Call c) throws Fail {
        String userId = c.userId();
        JsonObject t = c.store().find(TRADES, "TradePlatformId", c.str("TradePlatformId"));
        if (t == null) {
            throw Fail.notFound("trade");
        }
        if (c.num("QueryType", 0) == 1) {
            if (!userId.equals(Store.str(t, "AddUserId"))) {
                throw Fail.notFound("trade");
            }
        } else {
            if (intOf(t, "TradeStatus", 0) != 1) {
                throw Fail.notFound("trade");
            }
            t.addProperty("PVCount", intOf(t, "PVCount", 0) + 1);
        }
        return tradeView(c, t);
    }

    /** A new trade; it waits for the management's review before it shows on the board. */
    static Object publishTradeInfo(Call c) throws Fail {
        String userId = c.userId();
        String category = c.str("TradeCategoryId");
        if (empty(category) || c.store().find(TRADE_CATEGORIES, "TradeCategoryId", category) == null) {
            return result(0, "Please choose a category.");
        }
        String brief = c.str("Brief");
        String content = c.str("Content");
        String name = c.str("UserName");
        String tel = c.str("TelPhone");
        if (empty(brief) || empty(content) || empty(name) || empty(tel)) {
            return result(0, "Please fill in every field.");
        }
        if (!tel.trim().matches("[0-9+ -]{8,}")) {
            return result(0, "Please enter a correct contact phone.");
        }
        JsonObject t = new JsonObject();
        String id = c.store().nextId(TRADES);
        t.addProperty("TradePlatformId", id);
        t.addProperty("TradeNo", String.format(Locale.US, "T%07d", Integer.parseInt(id)));
        t.addProperty("TradeCategoryId", category);
        t.addProperty("AddUserId", userId);
        t.addProperty("UserName", name.trim());
        t.addProperty("TelPhone", tel.trim());
        t.addProperty("Brief", brief.trim());
        t.addProperty("Content", content.trim());
        t.addProperty("Remark", c.str("Remark"));
        t.addProperty("TradeStatus", 0);
        t.addProperty("PVCount", 0);
        t.addProperty("AddTime", now());
        JsonArray images = new JsonArray();
        String urls = c.str("ImageURL");
        if (!empty(urls) && !"N/A".equals(urls)) {
            for (String u : urls.split(",")) {
                if (!u.trim().isEmpty()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("ImageUrl", u.trim());
                    images.add(img);
                }
            }
        }
        t.add("ImageListEntity", images);
        c.store().table(TRADES).add(t);
        JsonObject r = result(1, "Submitted. The trade shows on the board once it is reviewed.");
        r.addProperty("TradePlatformId", id);
        return r;
    }

    static JsonObject ownTrade(Call c) throws Fail {
        String userId = c.userId();
        JsonObject t = c.store().find(TRADES, "TradePlatformId", c.str("TradePlatformId"));
        if (t == null || !userId.equals(Store.str(t, "AddUserId"))) {
            throw Fail.notFound("trade");
        }
        return t;
    }

    /** Takes one of the user's online trades off the board. */
    static Object offlineTrade(Call c) throws Fail {
        JsonObject t = ownTrade(c);
        if (intOf(t, "TradeStatus", 0) != 1) {
            return result(0, "Only an online trade can be taken offline.");
        }
        t.addProperty("TradeStatus", 2);
        t.addProperty("OfflineTime", now());
        return result(1, "The trade is offline.");
    }

    static Object deleteTrade(Call c) throws Fail {
        JsonObject t = ownTrade(c);
        c.store().table(TRADES).remove(t);
        return result(1, "Deleted.");
    }
}
