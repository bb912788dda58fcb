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
import java.util.UUID;

/**
 * The interest part's server methods: interest classes (paged list, detail), signing up for a class
 * (places and the per-flat limit are taken by the booking), the user's registrations (paged list,
 * detail, cancel) and visitor registration (submit, the pass with its QR text, the saved visitors).
 *
 * Tables (stubs/backend/data/interest.json):
 * courses {CourseId, Name, CourseNo, NeedBook, CancelLargerThan (days a booking may be cancelled),
 * RegStartTime, RegEndTime (sign-up period), StartTime, EndTime, ValidStartTime, ValidEndTime, Add,
 * MaxUnit (places one flat may take), AgeTips, Section, Tel, Introduction (HTML), BrowsingVolume,
 * Enrolment (places), WeekNameList, CourseFee [{CourseFeeId, Name, CourseFeeName, Price,
 * ResidentCard}]}; SurplusQty and CurrentUnitRegQty are counted from the bookings.
 * courseBookings {CourseBookId, CourseBookNo, UserId, CourseId, Name, ResidentCard, Age, Sex,
 * MobilePhone, Email, CourseFeeId, CourseFeeName, Price, ChargeAmount, Signature, BookTime,
 * Status (1 waiting for payment, 2 paid, 3 overdue, 4 cancelled, 5 completed), LatestPayType (1 by
 * day), ChargeTime, CancelTime, RegCourseBookItem [{Name, ResidentCard, CourseFeeId, CourseFeeName,
 * Price}]}.
 * visitorRegistrations {KeyId, UserId, VisitorDate, VisitorStartTime, VisitorEndTime, Building,
 * FLOOR, Unit, Visitors [{UserName, IDType, IDNumber, TelPhone}], QRCodeStr, AddTime}.
 * savedVisitors {UserId, UserName, IDType (1 ID card, 2 other card), IDNumber, TelPhone}: each user's
 * saved visitors, for the visitor picker.
 * The class texts (declaration Type 38, payment/success text Type 40, payment instructions 100,
 * refund terms 101) are rows of "disclaimers" {Type, Content}, served by ShellHandlers' GetOtherInfo;
 * the signature picture goes through HandoverHandlers' UserUploadFile.
 */
public class InterestHandlers {

    static final String COURSES = "courses";
    static final String BOOKINGS = "courseBookings";
    static final String VISITS = "visitorRegistrations";
    static final String SAVED_VISITORS = "savedVisitors";
    static final int PAGE_SIZE = 10;
    /** Days a booking has to be paid in (LatestPayType 1: until the end of that day). */
    static final int PAY_DAYS = 2;

    public static void register(Backend b) {
        b.handle("GetCourseList", InterestHandlers::getCourseList);
        b.handle("GetCourseDetails", InterestHandlers::getCourseDetails);
        b.handle("SubmitCourse", InterestHandlers::submitCourse);
        b.handle("GetRegCourseList", InterestHandlers::getRegCourseList);
        b.handle("GetRegCourseDetails", InterestHandlers::getRegCourseDetails);
        b.handle("CancelRegCourse", InterestHandlers::cancelRegCourse);
        b.handle("SubmitVisitorRegister", InterestHandlers::submitVisitorRegister);
        b.handle("GetVisitorRegisterDetail", InterestHandlers::getVisitorRegisterDetail);
        b.handle("GetVisitorManagementList", InterestHandlers::getVisitorManagementList);
    }

    // ================================================================ helpers

    static SimpleDateFormat iso() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    static String now() {
        return iso().format(new Date());
    }

    static Date parse(String s) {
        if (s == null) {
            return null;
        }
        try {
            return iso().parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static JsonObject result(int type, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", type);
        r.addProperty("ResultMessage", message);
        return r;
    }

    /** The logged-in user, or null when the call carries no valid token. */
    static String userOrNull(Call c) {
        try {
            return c.userId();
        } catch (Fail e) {
            return null;
        }
    }

    static boolean takesPlaces(JsonObject booking) {
        String status = Store.str(booking, "Status");
        return "1".equals(status) || "2".equals(status) || "5".equals(status);
    }

    /** Places a booking takes: the applicant and the other applicants. */
    static int places(JsonObject booking) {
        JsonElement items = booking.get("RegCourseBookItem");
        return 1 + (items != null && items.isJsonArray() ? items.getAsJsonArray().size() : 0);
    }

    /** A waiting booking whose payment time has passed becomes overdue. */
    static void refreshStatus(JsonObject booking) {
        if ("1".equals(Store.str(booking, "Status"))) {
            Date charge = parse(Store.str(booking, "ChargeTime"));
            if (charge != null && charge.before(new Date())) {
                booking.addProperty("Status", "3");
            }
        }
    }

    /** A course as the app reads it, with the places left and those the user's flat has taken. */
    static JsonObject courseView(Store s, JsonObject course, String userId) {
        JsonObject r = course.deepCopy();
        String courseId = Store.str(course, "CourseId");
        int taken = 0;
        int mine = 0;
        for (JsonObject booking : s.findAll(BOOKINGS, "CourseId", courseId)) {
            refreshStatus(booking);
            if (takesPlaces(booking)) {
                taken += places(booking);
                if (userId != null && userId.equals(Store.str(booking, "UserId"))) {
                    mine += places(booking);
                }
            }
        }
        r.addProperty("SurplusQty", Math.max(0, course.get("Enrolment").getAsInt() - taken));
        r.addProperty("CurrentUnitRegQty", mine);
        r.addProperty("CurrentServerTime", now());
        return r;
    }

    static JsonObject findFee(JsonObject course, String courseFeeId) {
        JsonElement fees = course.get("CourseFee");
        if (courseFeeId == null || fees == null || !fees.isJsonArray()) {
            return null;
        }
        for (JsonElement fee : fees.getAsJsonArray()) {
            if (courseFeeId.equals(Store.str(fee.getAsJsonObject(), "CourseFeeId"))) {
                return fee.getAsJsonObject();
            }
        }
        return null;
    }

    /** A booking as the app reads it: its own fields and those of its course. */
    static JsonObject bookingView(Store s, JsonObject booking) {
        refreshStatus(booking);
        JsonObject r = booking.deepCopy();
        JsonObject course = s.find(COURSES, "CourseId", Store.str(booking, "CourseId"));
        if (course != null) {
            for (String f : new String[]{"CourseNo", "StartTime", "EndTime", "ValidStartTime", "ValidEndTime", "Add",
                    "AgeTips", "Section", "Tel", "Introduction", "WeekNameList", "CancelLargerThan"}) {
                if (course.has(f)) {
                    r.add(f, course.get(f));
                }
            }
            r.addProperty("CourseName", Store.str(course, "Name"));
        }
        r.addProperty("CurrentServerTime", now());
        return r;
    }

    static JsonObject ownBooking(Call c) throws Fail {
        String userId = c.userId();
        String id = c.str("CourseBookId");
        JsonObject booking = c.store().find(BOOKINGS, "CourseBookId", id);
        if (booking == null || !userId.equals(Store.str(booking, "UserId"))) {
            throw Fail.notFound("registration");
        }
        return booking;
    }

    /** The next number of a table's own id field (other id fields, such as CourseFeeId, do not count). */
    static String nextId(Store s, String table, String idField) {
        long max = 0;
        for (JsonObject row : s.table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(Store.str(row, idField))));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return String.valueOf(max + 1);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ================================================================ courses

    /** The classes open for sign-up (registration not yet closed), soonest first, PAGE_SIZE a page. */
    static Object getCourseList(Call c) throws Fail {
        String userId = userOrNull(c);
        int page = c.num("page", 1);
        List<JsonObject> open = new ArrayList<>();
        Date now = new Date();
        for (JsonObject course : c.store().table(COURSES)) {
            Date regEnd = parse(Store.str(course, "RegEndTime"));
            if (regEnd == null || regEnd.after(now)) {
                open.add(course);
            }
        }
        open.sort((a, x) -> String.valueOf(Store.str(a, "StartTime")).compareTo(String.valueOf(Store.str(x, "StartTime"))));
        JsonArray r = new JsonArray();
        for (JsonObject course : Store.page(open, page, PAGE_SIZE)) {
            r.add(courseView(c.store(), course, userId));
        }
        return r;
    }

    /** One class; each look counts as a view. */
    static Object getCourseDetails(Call c) throws Fail {
        JsonObject course = c.store().find(COURSES, "CourseId", c.str("CourseId"));
        if (course == null) {
            throw Fail.notFound("course");
        }
        course.addProperty("BrowsingVolume", course.has("BrowsingVolume") ? course.get("BrowsingVolume").getAsInt() + 1 : 1);
        return courseView(c.store(), course, userOrNull(c));
    }

    // ================================================================ registrations

    /**
     * Signs the user (and the other applicants) up for a class: within the sign-up period, while
     * places are left and within the places one flat may take; an applicant under 18 needs a
     * signature. Each applicant pays the price of the applicant type; the booking waits for payment
     * (free classes are paid at once).
     */
    static Object submitCourse(Call c) throws Fail {
        String userId = c.userId();
        Store s = c.store();
        JsonObject in = c.json();
        JsonObject course = s.find(COURSES, "CourseId", c.str("CourseId"));
        if (course == null) {
            throw Fail.notFound("course");
        }
        if (empty(c.str("Name")) || empty(c.str("MobilePhone")) || empty(c.str("CourseFeeId"))) {
            throw Fail.invalid("Please fill in the name, the phone and the applicant type.");
        }
        int age = c.num("Age", -1);
        if (age < 0) {
            throw Fail.invalid("Please fill in the age.");
        }
        String signature = c.str("Signature");
        if (age < 18 && (empty(signature) || "N/A".equals(signature))) {
            throw Fail.invalid("An applicant under 18 needs a parent's signature.");
        }
        Date now = new Date();
        Date regStart = parse(Store.str(course, "RegStartTime"));
        Date regEnd = parse(Store.str(course, "RegEndTime"));
        if ((regStart != null && now.before(regStart)) || (regEnd != null && now.after(regEnd))) {
            return result(2, "Registration for this class is not open.");
        }
        JsonObject fee = findFee(course, c.str("CourseFeeId"));
        if (fee == null) {
            throw Fail.invalid("Unknown applicant type.");
        }
        double amount = fee.get("Price").getAsDouble();
        JsonArray items = new JsonArray();
        JsonElement others = in.get("CourseBookItem");
        if (others != null && others.isJsonArray()) {
            for (JsonElement e : others.getAsJsonArray()) {
                JsonObject other = e.getAsJsonObject();
                JsonObject otherFee = findFee(course, Store.str(other, "CourseFeeId"));
                if (otherFee == null || empty(Store.str(other, "Name"))) {
                    throw Fail.invalid("Each other applicant needs a name and an applicant type.");
                }
                JsonObject item = new JsonObject();
                item.addProperty("Name", Store.str(other, "Name"));
                item.addProperty("ResidentCard", Store.str(other, "ResidentCard"));
                item.addProperty("CourseFeeId", Store.str(otherFee, "CourseFeeId"));
                item.addProperty("CourseFeeName", Store.str(otherFee, "CourseFeeName"));
                item.addProperty("Price", otherFee.get("Price").getAsDouble());
                items.add(item);
                amount += otherFee.get("Price").getAsDouble();
            }
        }
        int wanted = 1 + items.size();
        JsonObject view = courseView(s, course, userId);
        if (wanted > view.get("SurplusQty").getAsInt()) {
            return result(2, "Not enough places left.");
        }
        if (wanted + view.get("CurrentUnitRegQty").getAsInt() > course.get("MaxUnit").getAsInt()) {
            return result(2, "Your flat has reached the registration limit of this class.");
        }

        String id = nextId(s, BOOKINGS, "CourseBookId");
        Calendar charge = Calendar.getInstance();
        charge.add(Calendar.DAY_OF_MONTH, PAY_DAYS);
        charge.set(Calendar.HOUR_OF_DAY, 23);
        charge.set(Calendar.MINUTE, 59);
        charge.set(Calendar.SECOND, 59);
        JsonObject booking = new JsonObject();
        booking.addProperty("CourseBookId", id);
        booking.addProperty("CourseBookNo", "CB" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + String.format(Locale.US, "%04d", Long.parseLong(id)));
        booking.addProperty("UserId", userId);
        booking.addProperty("CourseId", Store.str(course, "CourseId"));
        booking.addProperty("Name", c.str("Name"));
        booking.addProperty("ResidentCard", c.str("ResidentCard"));
        booking.addProperty("Age", age);
        booking.addProperty("Sex", c.num("Sex", 0));
        booking.addProperty("MobilePhone", c.str("MobilePhone"));
        booking.addProperty("Email", c.str("Email"));
        booking.addProperty("CourseFeeId", Store.str(fee, "CourseFeeId"));
        booking.addProperty("CourseFeeName", Store.str(fee, "CourseFeeName"));
        booking.addProperty("Price", fee.get("Price").getAsDouble());
        booking.addProperty("ChargeAmount", amount);
        booking.addProperty("Signature", empty(signature) ? "N/A" : signature);
        booking.addProperty("BookTime", now());
        booking.addProperty("LatestPayType", 1);
        if (amount == 0) {
            booking.addProperty("Status", "2");
            booking.addProperty("ChargeTime", now());
        } else {
            booking.addProperty("Status", "1");
            booking.addProperty("ChargeTime", iso().format(charge.getTime()));
        }
        booking.add("RegCourseBookItem", items);
        s.table(BOOKINGS).add(booking);

        JsonObject r = result(1, null);
        r.addProperty("CourseBookId", id);
        return r;
    }

    /** The user's registrations, newest first, PAGE_SIZE a page. */
    static Object getRegCourseList(Call c) throws Fail {
        String userId = c.userId();
        List<JsonObject> mine = new ArrayList<>(c.store().findAll(BOOKINGS, "UserId", userId));
        mine.sort((a, x) -> String.valueOf(Store.str(x, "BookTime")).compareTo(String.valueOf(Store.str(a, "BookTime"))));
        JsonArray r = new JsonArray();
        for (JsonObject booking : Store.page(mine, c.num("page", 1), PAGE_SIZE)) {
            r.add(bookingView(c.store(), booking));
        }
        return r;
    }

    static Object getRegCourseDetails(Call c) throws Fail {
        return bookingView(c.store(), ownBooking(c));
    }

    /**
     * Cancels a registration that waits for payment, within the course's cancel period (days after
     * booking); its places are free again.
     */
    static Object cancelRegCourse(Call c) throws Fail {
        JsonObject booking = ownBooking(c);
        refreshStatus(booking);
        if (!"1".equals(Store.str(booking, "Status"))) {
            return result(2, "Only a registration waiting for payment can be cancelled.");
        }
        JsonObject course = c.store().find(COURSES, "CourseId", Store.str(booking, "CourseId"));
        Date booked = parse(Store.str(booking, "BookTime"));
        if (course != null && booked != null && course.has("CancelLargerThan")) {
            Calendar until = Calendar.getInstance();
            until.setTime(booked);
            until.add(Calendar.DAY_OF_MONTH, course.get("CancelLargerThan").getAsInt());
            if (until.getTime().before(new Date())) {
                return result(2, "The cancel period of this registration is over.");
            }
        }
        booking.addProperty("Status", "4");
        booking.addProperty("CancelTime", now());
        return result(1, null);
    }

    // ================================================================ visitor registration

    /**
     * Registers visitors for a date and time range; answers the new KeyId and the QR text of the
     * visitors' pass. VisitorItemStr: "name,idType,idNumber,phone" joined by "|".
     */
    static Object submitVisitorRegister(Call c) throws Fail {
        String userId = c.userId();
        String date = c.str("VisitorDate");
        String start = c.str("VisitorStartTime");
        String end = c.str("VisitorEndTime");
        if (empty(date) || empty(start) || empty(end)) {
            throw Fail.invalid("Please choose the visit date and times.");
        }
        if (start.compareTo(end) >= 0) {
            throw Fail.invalid("The end time must be after the start time.");
        }
        if (date.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0) {
            throw Fail.invalid("The visit date has passed.");
        }
        String itemStr = c.str("VisitorItemStr");
        JsonArray visitors = new JsonArray();
        if (!empty(itemStr)) {
            for (String item : itemStr.split("\\|")) {
                String[] f = item.split(",", -1);
                if (f.length < 4 || empty(f[0]) || "null".equals(f[0])) {
                    throw Fail.invalid("Each visitor needs a name.");
                }
                JsonObject v = new JsonObject();
                v.addProperty("UserName", f[0]);
                v.addProperty("IDType", f[1]);
                v.addProperty("IDNumber", "null".equals(f[2]) ? "" : f[2]);
                v.addProperty("TelPhone", "null".equals(f[3]) ? "" : f[3]);
                visitors.add(v);
            }
        }
        if (visitors.size() == 0) {
            throw Fail.invalid("Please add a visitor.");
        }
        String id = nextId(c.store(), VISITS, "KeyId");
        JsonObject row = new JsonObject();
        row.addProperty("KeyId", id);
        row.addProperty("UserId", userId);
        row.addProperty("VisitorDate", date);
        row.addProperty("VisitorStartTime", start);
        row.addProperty("VisitorEndTime", end);
        row.addProperty("Building", c.str("Building"));
        row.addProperty("FLOOR", c.str("FLOOR"));
        row.addProperty("Unit", c.str("Unit"));
        row.add("Visitors", visitors);
        row.addProperty("QRCodeStr", "VISIT-" + id + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US));
        row.addProperty("AddTime", now());
        c.store().table(VISITS).add(row);

        JsonObject r = result(1, null);
        r.addProperty("KeyId", id);
        r.addProperty("QRCodeStr", Store.str(row, "QRCodeStr"));
        return r;
    }

    /** The pass of one of the user's visitor registrations; VisitorNames lists the visitors. */
    static Object getVisitorRegisterDetail(Call c) throws Fail {
        String userId = c.userId();
        JsonObject row = c.store().find(VISITS, "KeyId", c.str("KeyId"));
        if (row == null || !userId.equals(Store.str(row, "UserId"))) {
            throw Fail.notFound("visitor registration");
        }
        JsonObject r = row.deepCopy();
        StringBuilder names = new StringBuilder();
        for (JsonElement v : row.getAsJsonArray("Visitors")) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(Store.str(v.getAsJsonObject(), "UserName"));
        }
        r.addProperty("VisitorNames", names.toString());
        return r;
    }

    /** The user's saved visitors. */
    static Object getVisitorManagementList(Call c) throws Fail {
        return c.store().findAll(SAVED_VISITORS, "UserId", c.userId());
    }
}
