package com.welbelia.backend.parts;

import com.welbelia.backend.Backend;
import com.welbelia.backend.Call;
import com.welbelia.backend.Fail;
import com.welbelia.backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The notice part's server methods: notice classes, a class's notices (paged), a notice's content,
 * the owners' corporation sign-in QR codes, the signer's information and the sign-in itself, and
 * sending a notice by e-mail.
 *
 * Tables (stubs/backend/data/announce.json):
 * announceClasses {NoticeClassId, NoticeClassName, Type}; Type 1 estate information, 2 owners'
 * corporation, 5 questionnaires (the app's notice classes page asks for Type 0: every class).
 * announceNotices {NoticeId, NoticeClassid, Title, PubDate, ContentType (1 pdf, 2 html, 3 picture,
 * 4 url, 5 questionnaire), MobileContent, WebContent, CanSendEmail, PointIdType, ...}; a
 * MobileContent or WebContent that starts with "/files/" is a file of the stand-in.
 * announceOcSignQrCodes {QRCode, Name, UserId, UserName, OCEmpowermentList [{Building, Floor, Unit}]}.
 * announceOcSignRecords {QRCode, SignedBy, SignTime}: written by SubmitOCSign.
 * announceSurveySubmissions {NoticeId, UserId}; announceEmails: written by SendEmailForNotice.
 * inboxMsgs {InboxMsgId, UserId, ClassID, MsgID, MsgModuleType, Content, AddTime, IsRead}: the inbox.
 * merchants {ShopId, ClassName, Name(Chi/SimChi), Caption.., Description.., Address, Telephone,
 * OpeningHours, LocationAxis, ShopIconPath, MenuWebLink, IsOnlineCall}: the estate's old merchant list.
 * cbNews {ActivityId, Type (1 news, 2 activities), Name, IndexImage, ImageList [..], Email, Telephone,
 * RegistrationStartTime, RegistrationEndTime, RegistrationNum, ActivityClassId, IsNotice, PubDate,
 * AppUrl}: the news and activities.
 */
public class AnnounceHandlers {

    static final String CLASSES = "announceClasses";
    static final String NOTICES = "announceNotices";
    static final String QR_CODES = "announceOcSignQrCodes";
    static final String SIGN_RECORDS = "announceOcSignRecords";
    static final String SURVEY_SUBMISSIONS = "announceSurveySubmissions";
    static final String EMAILS = "announceEmails";
    static final String INBOX = "inboxMsgs";
    static final String MERCHANTS = "merchants";
    static final String NEWS = "cbNews";

    /** Notices of one page of GetNoticeListByClassId. */
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        b.handle("GetNoticeClassList", AnnounceHandlers::getNoticeClassList);
        b.handle("GetNoticeListByClassId", AnnounceHandlers::getNoticeListByClassId);
        b.handle("GetNoticeContent", AnnounceHandlers::getNoticeContent);
        b.handle("GetNoticeContentVJ", AnnounceHandlers::getNoticeContent);
        b.handle("GetOCSignQRCodeList", AnnounceHandlers::getOCSignQRCodeList);
        b.handle("GetOCSignRecordDetails", AnnounceHandlers::getOCSignRecordDetails);
        b.handle("SubmitOCSign", AnnounceHandlers::submitOCSign);
        b.handle("SendEmailForNotice", AnnounceHandlers::sendEmailForNotice);
        b.handle("GetInboxMsgList", AnnounceHandlers::getInboxMsgList);
        b.handle("GetUnReadMsgCount", AnnounceHandlers::getUnReadMsgCount);
        b.handle("MarkReadInboxMsg", AnnounceHandlers::markReadInboxMsg);
        b.handle("DeleteInboxMsg", AnnounceHandlers::deleteInboxMsg);
        b.handle("GetMerchantList", AnnounceHandlers::getMerchantList);
        b.handle("GetMerchantDetail", AnnounceHandlers::getMerchantDetail);
        b.handle("GetNewsActivityList", AnnounceHandlers::getNewsActivityList);
        b.handle("GetNewsActivityDetail", AnnounceHandlers::getNewsActivityDetail);
    }

    /** The classes of the notice type asked for (1 when none is sent; 0 every type), each with its notice count. */
    static Object getNoticeClassList(Call c) throws Fail {
        c.userId();
        int type = c.num("Type", 1);
        Store s = c.store();
        JsonArray result = new JsonArray();
        for (JsonObject row : s.table(CLASSES)) {
            if (type != 0 && num(row, "Type", 1) != type) {
                continue;
            }
            String classId = Store.str(row, "NoticeClassId");
            JsonObject item = new JsonObject();
            item.addProperty("NoticeClassId", Long.parseLong(classId));
            item.addProperty("NoticeClassName", Store.str(row, "NoticeClassName"));
            item.addProperty("NoticeCounts", s.findAll(NOTICES, "NoticeClassid", classId).size());
            result.add(item);
        }
        return result;
    }

    /** One page (1-based, "page") of a class's notices, newest first; an empty array past the end. */
    static Object getNoticeListByClassId(Call c) throws Fail {
        c.userId();
        String classId = c.str("NoticeClassId");
        if (classId == null || classId.isEmpty()) {
            throw Fail.invalid("NoticeClassId is missing");
        }
        int page = c.num("page", 1);
        if (page < 1) {
            throw Fail.invalid("page starts at 1");
        }
        List<JsonObject> notices = new ArrayList<>(c.store().findAll(NOTICES, "NoticeClassid", classId));
        Collections.sort(notices, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Store.str(b, "PubDate")).compareTo(String.valueOf(Store.str(a, "PubDate")));
            }
        });
        String now = now();
        JsonArray result = new JsonArray();
        for (JsonObject row : Store.page(notices, page, PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.addProperty("NoticeId", num(row, "NoticeId", 0));
            item.addProperty("NoticeClassid", num(row, "NoticeClassid", 0));
            item.addProperty("Title", Store.str(row, "Title"));
            item.addProperty("PubDate", Store.str(row, "PubDate"));
            item.addProperty("IsEmergencyNotice", bool(row, "IsEmergencyNotice"));
            item.addProperty("IsImportantNotice", bool(row, "IsImportantNotice"));
            item.addProperty("IsNewNotice", bool(row, "IsNewNotice"));
            item.addProperty("Integral", num(row, "Integral", 0));
            item.addProperty("CurrentServerTime", now);
            result.add(item);
        }
        return result;
    }

    /** A notice's content; file paths become full addresses of the stand-in. */
    static Object getNoticeContent(Call c) throws Fail {
        String userId = c.userId();
        String noticeId = c.str("NoticeId");
        JsonObject row = c.store().find(NOTICES, "NoticeId", noticeId);
        if (row == null) {
            throw new Fail(Fail.EXPIRED, "This notice has expired or was withdrawn");
        }
        JsonObject item = row.deepCopy();
        item.addProperty("MobileContent", fileUrl(c, Store.str(row, "MobileContent")));
        item.addProperty("WebContent", fileUrl(c, Store.str(row, "WebContent")));
        boolean submitted = false;
        for (JsonObject s : c.store().findAll(SURVEY_SUBMISSIONS, "NoticeId", noticeId)) {
            if (userId.equals(Store.str(s, "UserId"))) {
                submitted = true;
            }
        }
        item.addProperty("IsSubmitted", submitted ? 1 : num(row, "IsSubmitted", 0));
        item.addProperty("CurrentServerTime", now());
        return item;
    }

    /** The sign-in QR codes of the logged-in owner; 2003 (the entry is not shown) when there is none. */
    static Object getOCSignQRCodeList(Call c) throws Fail {
        String userId = c.userId();
        JsonArray result = new JsonArray();
        for (JsonObject row : c.store().findAll(QR_CODES, "UserId", userId)) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", Store.str(row, "Name"));
            item.addProperty("QRCode", Store.str(row, "QRCode"));
            item.add("OCEmpowermentList", row.has("OCEmpowermentList") ? row.get("OCEmpowermentList") : new JsonArray());
            result.add(item);
        }
        if (result.size() == 0) {
            throw Fail.notFound("owners' corporation sign-in QR code");
        }
        return result;
    }

    /** The meeting and the signer (name, first authorised unit) of a scanned QR code. */
    static Object getOCSignRecordDetails(Call c) throws Fail {
        c.userId();
        JsonObject row = qrCode(c);
        JsonObject item = new JsonObject();
        item.addProperty("Name", Store.str(row, "Name"));
        item.addProperty("UserName", Store.str(row, "UserName"));
        JsonElement units = row.get("OCEmpowermentList");
        JsonObject unit = units != null && units.isJsonArray() && units.getAsJsonArray().size() > 0
                ? units.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject();
        item.addProperty("Building", Store.str(unit, "Building"));
        item.addProperty("Floor", Store.str(unit, "Floor"));
        item.addProperty("Unit", Store.str(unit, "Unit"));
        return item;
    }

    /** Signs the QR code's owner in: ResultType 1 signed in, 2 already signed in. */
    static Object submitOCSign(Call c) throws Fail {
        String userId = c.userId();
        JsonObject row = qrCode(c);
        String code = Store.str(row, "QRCode");
        JsonObject result = new JsonObject();
        if (c.store().find(SIGN_RECORDS, "QRCode", code) != null) {
            result.addProperty("ResultType", 2);
            result.addProperty("ResultMessage", Store.str(row, "UserName") + " has already signed in, no need to sign in again.");
            return result;
        }
        JsonObject record = new JsonObject();
        record.addProperty("QRCode", code);
        record.addProperty("SignedBy", userId);
        record.addProperty("SignTime", now());
        c.store().table(SIGN_RECORDS).add(record);
        result.addProperty("ResultType", 1);
        result.addProperty("ResultMessage", Store.str(row, "UserName") + " has signed in.");
        return result;
    }

    /** Records the notice as sent to each address given (comma separated). */
    static Object sendEmailForNotice(Call c) throws Fail {
        String userId = c.userId();
        String noticeId = c.str("NoticeId");
        if (c.store().find(NOTICES, "NoticeId", noticeId) == null) {
            throw new Fail(Fail.EXPIRED, "This notice has expired or was withdrawn");
        }
        String email = c.str("Email");
        if (email == null || email.trim().isEmpty()) {
            throw Fail.invalid("Please enter an e-mail address.");
        }
        List<String> addresses = new ArrayList<>();
        for (String a : email.split(",")) {
            String address = a.trim();
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw Fail.invalid("Not an e-mail address: " + address);
            }
            addresses.add(address);
        }
        for (String address : addresses) {
            JsonObject row = new JsonObject();
            row.addProperty("NoticeId", noticeId);
            row.addProperty("UserId", userId);
            row.addProperty("Email", address);
            row.addProperty("SendTime", now());
            c.store().table(EMAILS).add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", 1);
        result.addProperty("ResultMessage", "The notice has been sent to " + String.join(", ", addresses) + ".");
        return result;
    }

    /** The user's inbox messages, newest first, one page (1-based "page") of PAGE_SIZE. */
    static Object getInboxMsgList(Call c) throws Fail {
        String userId = c.userId();
        int page = c.num("page", 1);
        List<JsonObject> mine = new ArrayList<>(c.store().findAll(INBOX, "UserId", userId));
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Store.str(b, "AddTime")).compareTo(String.valueOf(Store.str(a, "AddTime")));
            }
        });
        JsonArray result = new JsonArray();
        for (JsonObject row : Store.page(mine, page, PAGE_SIZE)) {
            JsonObject item = row.deepCopy();
            item.remove("UserId");
            result.add(item);
        }
        return result;
    }

    static Object getUnReadMsgCount(Call c) throws Fail {
        String userId = c.userId();
        int count = 0;
        for (JsonObject row : c.store().findAll(INBOX, "UserId", userId)) {
            if (!bool(row, "IsRead")) {
                count++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("UnReadMsgCount", count);
        return result;
    }

    static Object markReadInboxMsg(Call c) throws Fail {
        List<JsonObject> rows = myInboxMsgs(c);
        for (JsonObject row : rows) {
            row.addProperty("IsRead", true);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", 1);
        result.addProperty("ResultMessage", rows.size() + " message(s) marked as read.");
        return result;
    }

    static Object deleteInboxMsg(Call c) throws Fail {
        List<JsonObject> rows = myInboxMsgs(c);
        c.store().table(INBOX).removeAll(rows);
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", 1);
        result.addProperty("ResultMessage", rows.size() + " message(s) deleted.");
        return result;
    }

    /** The logged-in user's messages named by TargetIdList (ids comma separated). */
    private static List<JsonObject> myInboxMsgs(Call c) throws Fail {
        String userId = c.userId();
        String ids = c.str("TargetIdList");
        if (ids == null || ids.trim().isEmpty()) {
            throw Fail.invalid("Please select the notifications first.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject row = c.store().find(INBOX, "InboxMsgId", id.trim());
            if (row == null || !userId.equals(Store.str(row, "UserId"))) {
                throw Fail.notFound("inbox message " + id.trim());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The merchants of a class ("ClassName"; every class when absent), by name; no login needed. */
    static Object getMerchantList(Call c) throws Fail {
        String className = c.str("ClassName");
        List<JsonObject> rows = className == null || className.isEmpty()
                ? new ArrayList<>(c.store().table(MERCHANTS))
                : c.store().findAll(MERCHANTS, "ClassName", className);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Store.str(a, "Name")).compareTo(String.valueOf(Store.str(b, "Name")));
            }
        });
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("ShopId", num(row, "ShopId", 0));
            item.addProperty("Name", Store.str(row, "Name"));
            item.addProperty("ShopIconPath", fileUrl(c, Store.str(row, "ShopIconPath")));
            item.addProperty("IsOnlineCall", bool(row, "IsOnlineCall"));
            result.add(item);
        }
        return result;
    }

    static Object getMerchantDetail(Call c) throws Fail {
        String shopId = c.str("ShopId");
        JsonObject row = c.store().find(MERCHANTS, "ShopId", shopId);
        if (row == null) {
            throw Fail.notFound("merchant " + shopId);
        }
        JsonObject item = row.deepCopy();
        item.addProperty("ShopIconPath", fileUrl(c, Store.str(row, "ShopIconPath")));
        return item;
    }

    /** News (Type 1) or activities (Type 2), newest first; no login needed. */
    static Object getNewsActivityList(Call c) throws Fail {
        int type = c.num("Type", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().table(NEWS)) {
            if (num(row, "Type", 1) == type) {
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Store.str(b, "PubDate")).compareTo(String.valueOf(Store.str(a, "PubDate")));
            }
        });
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = row.deepCopy();
            item.remove("ImageList");
            item.addProperty("IndexImage", fileUrl(c, Store.str(row, "IndexImage")));
            result.add(item);
        }
        return result;
    }

    static Object getNewsActivityDetail(Call c) throws Fail {
        String id = c.str("ActivityId");
        JsonObject row = c.store().find(NEWS, "ActivityId", id);
        if (row == null) {
            throw Fail.notFound("news " + id);
        }
        JsonObject item = row.deepCopy();
        JsonArray images = new JsonArray();
        JsonElement list = row.get("ImageList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                images.add(fileUrl(c, e.getAsString()));
            }
        }
        item.add("ImageList", images);
        String appUrl = Store.str(row, "AppUrl");
        item.addProperty("HasAppUrl", appUrl != null && !appUrl.isEmpty());
        return item;
    }

    /** A value that names a file of the stand-in ("/files/...") as a full address; others as they are. */
    static String fileUrl(Call c, String value) {
        return value != null && value.startsWith("/files/") ? c.url(value) : value;
    }

    private static JsonObject qrCode(Call c) throws Fail {
        String code = c.str("QRCode");
        if (code == null || code.isEmpty()) {
            throw Fail.invalid("QRCode is missing");
        }
        JsonObject row = c.store().find(QR_CODES, "QRCode", code);
        if (row == null) {
            throw Fail.notFound("sign-in QR code " + code);
        }
        return row;
    }

    static long num(JsonObject row, String field, long def) {
        String v = Store.str(row, field);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject row, String field) {
        return "true".equalsIgnoreCase(Store.str(row, field));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
