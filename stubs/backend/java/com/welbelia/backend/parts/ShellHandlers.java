package com.welbelia.backend.parts;

import com.welbelia.backend.Backend;
import com.welbelia.backend.Call;
import com.welbelia.backend.Fail;
import com.welbelia.backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The shell's server methods: login (salt, then the salted password hash), the current user,
 * personal information, avatar, password, nickname, forgotten password by e-mail, logout, the
 * local-account user methods, contact us, settings and disclaimers, the web addresses of the
 * home page, banners, push messages, QR codes and monthly tickets.
 *
 * Tables (stubs/backend/data/shell.json):
 * users {UserId, UserName, Password (the stand-in's record of the password), Salt, NickName,
 * UserDisplayName, Email, MobilePhone, HomePhone, Avatar, Building, Unit, Floor, Alias, TagsList,
 * AppPermission ("1,2"), IsOwner, UserType (1 owner), ReportProjectStatus, CanHandoverHouseBook,
 * CanReport, CanReportProject, CICMemberQRCode, CICMemberInfo, QRCodeEffectiveDuration,
 * CarParkingSpaceInfo [{CarParkingSpaceInfoId, CarParkingFloor, SpaceNo, CarParkingSpaceFloorPlan}],
 * ...}: answered as the app's UserBean (without Password and Salt, with the session's UserToken).
 * contactClasses {ContactClassID, ContactClassName, Contact [{ContactID, ContactClassID,
 * ContactType (Tel, Fax, Mail, Weburl, Address, OfficeHours, OpeningHours), ContactName, Lat, Lng}]}.
 * estateSettings {AndroidDisclaimer, Rule, ...}: the estate's settings (one row).
 * appSettings {AppPermission, PSPhone, ClubPhone, HasStartImage, StartImage, AndroidAppLogo,
 * AndroidBgImageUrl}: the app's settings (one row); a user's AppPermission replaces the row's.
 * shellWebUrls {UrlType, WebUrl, Name, ActivityName}: 1 group website (asked with an EstateId),
 * 4 shopping cart; GetWebUrl calls with an HSCNoticeId (the easy-life and activity pages: 1 past
 * activities, 2 services, 3 shuttle bus, 4 the Solaria Channel) read misc's table webUrls.
 * banners {NoticeId, Title, PubDate, ContentFormat, MobileContent, ImageURL}.
 * disclaimers {Type, Content}: texts of GetOtherInfo; userChoices {UserId, Agreepromotional, Time}.
 * pushMsgs {MessageId, MsgContent}.
 * qrCodes {QRCode, FileUrl, NeedLogin}: what a scanned code opens.
 * monthlyTickets {MyMonthlyTicketId, UserId, FacilityName, BookTime, UseStartTime, UseEndTime,
 * ChargeAmount, ChargeMethod, Status (0 paid, 7 cancelled, 9 refunded), ...}.
 * sentEmails {To, Subject, Body, Time}: written by FindLostPassword8Email.
 */
public class ShellHandlers {
    static final String USERS = "users";
    static final String CONTACT_CLASSES = "contactClasses";
    static final String ESTATE_SETTINGS = "estateSettings";
    static final String APP_SETTINGS = "appSettings";
    static final String WEB_URLS = "shellWebUrls";
    /** The misc part's web addresses (fun.tbc and easy life ask GetWebUrl with an HSCNoticeId). */
    static final String MISC_WEB_URLS = "webUrls";
    static final String BANNERS = "banners";
    static final String DISCLAIMERS = "disclaimers";
    static final String USER_CHOICES = "userChoices";
    static final String PUSH_MSGS = "pushMsgs";
    static final String QR_CODES = "qrCodes";
    static final String MONTHLY_TICKETS = "monthlyTickets";
    static final String SENT_EMAILS = "sentEmails";

    /** Tickets of one page of GetBookStatusList (the app's page size). */
    static final int TICKET_PAGE_SIZE = 10;

    public static void register(Backend b) {
        b.handle("GetUserLoginInfo", ShellHandlers::getUserLoginInfo);
        b.handle("UserLogin", ShellHandlers::userLogin);
        b.handle("GetCurrentUserInfo", ShellHandlers::getCurrentUserInfo);
        b.handle("EditUserInfo", ShellHandlers::editUserInfo);
        b.handle("EditUserAvatar", ShellHandlers::editUserAvatar);
        b.handle("EditPassword", ShellHandlers::editPassword);
        b.handle("EditUserNickName", ShellHandlers::editUserNickName);
        b.handle("FindLostPassword8Email", ShellHandlers::findLostPassword8Email);
        b.handle("UserLogout", ShellHandlers::userLogout);
        b.handle("GetUserDetail", ShellHandlers::getCurrentUserInfo);
        b.handle("GetUserList", ShellHandlers::getUserList);
        b.handle("EditUser", ShellHandlers::editUser);
        b.handle("UploadUser", ShellHandlers::uploadUser);
        b.handle("DeleteUser", ShellHandlers::deleteUser);
        b.handle("GetContactInfoList", ShellHandlers::getContactInfoList);
        b.handle("GetEstateSettingInfoReturnData", ShellHandlers::getEstateSettingInfo);
        b.handle("GetSettingInfo", ShellHandlers::getSettingInfo);
        b.handle("GetWebUrl", ShellHandlers::getWebUrl);
        b.handle("GetNewNoticeList", ShellHandlers::getNewNoticeList);
        b.handle("GetOtherInfo", ShellHandlers::getOtherInfo);
        b.handle("SubmitUserChoice", ShellHandlers::submitUserChoice);
        b.handle("GetPushMsgById", ShellHandlers::getPushMsgById);
        b.handle("CheckQrCode", ShellHandlers::checkQrCode);
        b.handle("GetBookStatusList", ShellHandlers::getMyMonthlyTicketPage);
        b.handle("GetMyMonthlyTicketList", ShellHandlers::getMyMonthlyTicketList);
        b.handle("GetMyMonthlyTicketDetail", ShellHandlers::getMyMonthlyTicketDetail);
        b.handle("UploadMyMonthlyTicket", ShellHandlers::uploadMyMonthlyTicket);
        b.handle("EditMyMonthlyTicket", ShellHandlers::editMyMonthlyTicket);
        b.handle("DeleteMyMonthlyTicket", ShellHandlers::deleteMyMonthlyTicket);
    }

    // ================================================================ helpers

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte d : digest) {
                sb.append(String.format("%02x", d & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static JsonObject result(int resultType, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", resultType);
        r.addProperty("ResultMessage", message);
        return r;
    }

    /** The user the name logs in as: the user name, or the nickname (case as given). */
    static JsonObject findUserByName(Store s, String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        JsonObject user = s.find(USERS, "UserName", name.trim());
        if (user == null) {
            user = s.find(USERS, "NickName", name.trim());
        }
        return user;
    }

    static JsonObject loggedInUser(Call c) throws Fail {
        JsonObject user = c.store().find(USERS, "UserId", c.userId());
        if (user == null) {
            throw Fail.notFound("user");
        }
        return user;
    }

    /**
     * The user as the app's UserBean: no password or salt, the session's token, EmailAll (the
     * e-mail the personal information page shows) and the parking places (none: an empty list).
     */
    static JsonObject userBean(JsonObject user, String token) {
        JsonObject bean = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!"Password".equals(e.getKey()) && !"Salt".equals(e.getKey())) {
                bean.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        bean.addProperty("UserToken", token);
        bean.addProperty("ResultType", 1);
        bean.addProperty("EmailAll", Store.str(user, "Email"));
        if (!user.has("CarParkingSpaceInfo")) {
            bean.add("CarParkingSpaceInfo", new JsonArray());
        }
        return bean;
    }

    // ================================================================ login

    /** The salt of the user's password: {ResultType 1, UserId, Salt}. */
    static Object getUserLoginInfo(Call c) throws Fail {
        String name = c.str("UserName");
        if (name == null || name.trim().isEmpty()) {
            throw Fail.invalid("Please enter your account");
        }
        JsonObject user = findUserByName(c.store(), name);
        JsonObject r = result(1, "OK");
        if (user == null) {
            // An unknown account still gets a salt: the login step then answers "no such account",
            // which the app shows.
            r.addProperty("Salt", md5("salt:" + name).substring(0, 6));
            return r;
        }
        r.addProperty("UserId", Store.str(user, "UserId"));
        r.addProperty("Salt", Store.str(user, "Salt"));
        return r;
    }

    /**
     * Password is MD5 of "salt:userName:password" (as the app builds it); a match starts a session
     * and answers the user with its token.
     */
    static Object userLogin(Call c) throws Fail {
        String name = c.str("UserName");
        String hash = c.str("Password");
        JsonObject user = findUserByName(c.store(), name);
        if (user == null) {
            throw Fail.noAccount();
        }
        String expected = md5(Store.str(user, "Salt") + ":" + name + ":" + Store.str(user, "Password"));
        if (hash == null || !expected.equalsIgnoreCase(hash)) {
            throw Fail.wrongPassword();
        }
        String alias = c.str("Alias");
        if (alias != null && !alias.isEmpty()) {
            user.addProperty("Alias", alias);
        }
        String token = c.issueToken(Store.str(user, "UserId"));
        return userBean(user, token);
    }

    static Object getCurrentUserInfo(Call c) throws Fail {
        JsonObject user = loggedInUser(c);
        return userBean(user, c.token());
    }

    static Object userLogout(Call c) throws Fail {
        c.userId();
        c.endSession();
        return result(1, "OK");
    }

    // ================================================================ personal centre

    /** Sets mobile phone and e-mail: {ResultType 1, UserInfo: the user's JSON}. */
    static Object editUserInfo(Call c) throws Fail {
        JsonObject user = loggedInUser(c);
        String mobile = c.str("MobilePhone");
        String email = c.str("Email");
        if (mobile == null || mobile.trim().isEmpty()) {
            throw Fail.invalid("Please enter your mobile phone number");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Fail.invalid("Please enter a valid e-mail address");
        }
        user.addProperty("MobilePhone", mobile.trim());
        user.addProperty("Email", email.trim());
        JsonObject r = result(1, "OK");
        r.addProperty("UserInfo", userBean(user, c.token()).toString());
        return r;
    }

    /** Keeps the picture; {ResultType 1, UserInfo: the avatar's address}. */
    static Object editUserAvatar(Call c) throws Fail {
        JsonObject user = loggedInUser(c);
        byte[] picture = c.bytes("UserAvatar");
        if (picture == null || picture.length == 0) {
            throw Fail.invalid("No picture was sent");
        }
        String avatar = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(picture);
        user.addProperty("Avatar", avatar);
        JsonObject r = result(1, "OK");
        r.addProperty("UserInfo", avatar);
        return r;
    }

    /** {ResultType 1 changed, 2 no such user, 3 wrong current password}. */
    static Object editPassword(Call c) throws Fail {
        String userId = c.userId();
        JsonObject user = c.store().find(USERS, "UserId", userId);
        if (user == null) {
            return result(2, "No such user");
        }
        String oldPassword = c.str("OldPassword");
        String newPassword = c.str("NewPassword");
        if (oldPassword == null || !oldPassword.equals(Store.str(user, "Password"))) {
            return result(3, "Wrong password");
        }
        if (newPassword == null || newPassword.length() < 6) {
            return result(4, "The new password is too short");
        }
        user.addProperty("Password", newPassword);
        JsonObject r = result(1, "OK");
        r.addProperty("UserInfo", userBean(user, c.token()).toString());
        return r;
    }

    /** {ResultType 1 set, 2 used by another user}. */
    static Object editUserNickName(Call c) throws Fail {
        JsonObject user = loggedInUser(c);
        String nickName = c.str("NickName");
        if (nickName == null || !nickName.matches("[A-Za-z0-9]{1,20}")) {
            throw Fail.invalid("A nickname has 1 to 20 letters or digits");
        }
        JsonObject other = c.store().find(USERS, "NickName", nickName);
        if (other != null && other != user) {
            return result(2, "This nickname is already in use");
        }
        user.addProperty("NickName", nickName);
        JsonObject r = result(1, "OK");
        r.addProperty("UserInfo", userBean(user, c.token()).toString());
        return r;
    }

    /**
     * Sends a new password to the account's e-mail address (kept in sentEmails):
     * {ResultType 1 sent, 2 no such account, 3 the account has no e-mail address}.
     */
    static Object findLostPassword8Email(Call c) throws Fail {
        String name = c.str("UserName");
        JsonObject user = findUserByName(c.store(), name);
        if (user == null) {
            return result(2, "No such account");
        }
        String email = Store.str(user, "Email");
        if (email == null || email.isEmpty()) {
            return result(3, "The account has no e-mail address");
        }
        String newPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        user.addProperty("Password", newPassword);
        JsonObject mail = new JsonObject();
        mail.addProperty("To", email);
        mail.addProperty("Subject", "Your new password");
        mail.addProperty("Body", "Your new password is " + newPassword);
        mail.addProperty("Time", now());
        c.store().table(SENT_EMAILS).add(mail);
        return result(1, "OK");
    }

    // ================================================================ users

    /** The users of the logged-in user's unit (the account list of a household). */
    static Object getUserList(Call c) throws Fail {
        JsonObject me = loggedInUser(c);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : c.store().table(USERS)) {
            if (same(u, me, "Building") && same(u, me, "Floor") && same(u, me, "Unit")) {
                list.add(userBean(u, null));
            }
        }
        return list;
    }

    static boolean same(JsonObject a, JsonObject b, String field) {
        String x = Store.str(a, field);
        String y = Store.str(b, field);
        return x == null ? y == null : x.equals(y);
    }

    /** Answer: a list of one ResultBean. */
    static Object editUser(Call c) throws Fail {
        JsonObject user = loggedInUser(c);
        for (String field : new String[]{"NickName", "MobilePhone", "Email"}) {
            String v = c.str(field);
            if (v != null) {
                user.addProperty(field, v);
            }
        }
        JsonArray a = new JsonArray();
        a.add(result(1, "OK"));
        return a;
    }

    static Object uploadUser(Call c) throws Fail {
        loggedInUser(c);
        throw Fail.noPermission("New accounts are made by the property office");
    }

    static Object deleteUser(Call c) throws Fail {
        loggedInUser(c);
        throw Fail.noPermission("Accounts are removed by the property office");
    }

    // ================================================================ contact us, settings

    static Object getContactInfoList(Call c) throws Fail {
        return c.store().table(CONTACT_CLASSES);
    }

    static Object getEstateSettingInfo(Call c) throws Fail {
        List<JsonObject> rows = c.store().table(ESTATE_SETTINGS);
        if (rows.isEmpty()) {
            throw Fail.notFound("estate settings");
        }
        return rows.get(0);
    }

    /** The app's settings; for a logged-in user, the user's own app permissions. */
    static Object getSettingInfo(Call c) throws Fail {
        List<JsonObject> rows = c.store().table(APP_SETTINGS);
        if (rows.isEmpty()) {
            throw Fail.notFound("settings");
        }
        JsonObject settings = rows.get(0).deepCopy();
        String token = c.token();
        if (token != null && c.store().find(Store.SESSIONS, "Token", token) != null) {
            JsonObject user = c.store().find(USERS, "UserId", c.userId());
            if (user != null && Store.str(user, "AppPermission") != null) {
                settings.addProperty("AppPermission", Store.str(user, "AppPermission"));
            }
        }
        settings.addProperty("ResultType", 1);
        // The access part's settings travel in the same answer (one server method).
        AccessHandlers.addAccessSettings(c, settings);
        return settings;
    }

    /**
     * The web address of a UrlType. The group website (UrlType 1) is asked for as a list of one,
     * the other pages as one object. A request with an HSCNoticeId (the easy-life and activity
     * pages) reads misc's table.
     */
    static Object getWebUrl(Call c) throws Fail {
        String urlType = c.str("UrlType");
        if (urlType == null) {
            throw Fail.invalid("UrlType is required");
        }
        JsonObject row = null;
        boolean shellPage = !c.json().has("HSCNoticeId");
        for (JsonObject r : c.store().table(shellPage ? WEB_URLS : MISC_WEB_URLS)) {
            if (urlType.equals(Store.str(r, "UrlType"))) {
                row = r;
            }
        }
        if (row == null) {
            throw Fail.notFound("web address");
        }
        JsonObject answer = row.deepCopy();
        answer.addProperty("WebUrl", c.url(Store.str(row, "WebUrl")));
        return answer;
    }

    static Object getNewNoticeList(Call c) throws Fail {
        c.userId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : c.store().table(BANNERS)) {
            JsonObject b = row.deepCopy();
            b.addProperty("ImageURL", c.url(Store.str(row, "ImageURL")));
            b.addProperty("MobileContent", c.url(Store.str(row, "MobileContent")));
            list.add(b);
        }
        if (list.isEmpty()) {
            throw Fail.notFound("banners");
        }
        return list;
    }

    /** A disclaimer text by Type: {ResultType 1, Content}. */
    static Object getOtherInfo(Call c) throws Fail {
        String type = c.str("Type");
        JsonObject row = c.store().find(DISCLAIMERS, "Type", type);
        if (row == null) {
            throw Fail.notFound("text");
        }
        JsonObject r = result(1, "OK");
        r.addProperty("Content", Store.str(row, "Content"));
        return r;
    }

    /** Records the user's consent (and the promotional choice). */
    static Object submitUserChoice(Call c) throws Fail {
        String userId = c.userId();
        List<JsonObject> choices = c.store().table(USER_CHOICES);
        JsonObject row = c.store().find(USER_CHOICES, "UserId", userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UserId", userId);
            choices.add(row);
        }
        row.addProperty("Agreepromotional", c.str("Agreepromotional"));
        row.addProperty("Time", now());
        return result(1, "OK");
    }

    /** Answer: a list of one PushMsg. */
    static Object getPushMsgById(Call c) throws Fail {
        String id = c.str("messageId");
        JsonObject row = c.store().find(PUSH_MSGS, "MessageId", id);
        if (row == null) {
            throw Fail.notFound("message");
        }
        JsonArray a = new JsonArray();
        a.add(row.deepCopy());
        return a;
    }

    /**
     * What a scanned code opens: {ResultType 1, FileUrl}. Codes that need a user answer 1006 to a
     * visitor (the app then asks to log in and scans again). The owners' corporation sign-in codes
     * ("OCSIGN-...") open the announce part's sign-in page.
     */
    static Object checkQrCode(Call c) throws Fail {
        String code = c.str("QRCode");
        if (code == null || code.trim().isEmpty()) {
            throw Fail.invalid("Invalid QR code");
        }
        code = code.trim();
        boolean loggedIn = c.token() != null && c.store().find(Store.SESSIONS, "Token", c.token()) != null;
        JsonObject r = result(1, "OK");
        if (code.startsWith("OCSIGN-")) {
            if (!loggedIn) {
                throw new Fail(Fail.ACCOUNT_INVALID, "Please log in first");
            }
            r.addProperty("FileUrl", "app://announce/announceSignIn?qrCode=" + code);
            return r;
        }
        JsonObject row = c.store().find(QR_CODES, "QRCode", code);
        if (row == null) {
            throw Fail.invalid("Invalid QR code");
        }
        if ("true".equals(Store.str(row, "NeedLogin")) && !loggedIn) {
            throw new Fail(Fail.ACCOUNT_INVALID, "Please log in first");
        }
        r.addProperty("FileUrl", c.url(Store.str(row, "FileUrl")));
        return r;
    }

    // ================================================================ monthly tickets

    static List<JsonObject> ticketsOf(Call c, String userId) {
        List<JsonObject> mine = new ArrayList<>(c.store().findAll(MONTHLY_TICKETS, "UserId", userId));
        // newest first
        mine.sort((a, b) -> String.valueOf(Store.str(b, "BookTime")).compareTo(String.valueOf(Store.str(a, "BookTime"))));
        return mine;
    }

    /** One page of the user's tickets, numbered for the app's paging (RowNumber, Pagination). */
    static Object getMyMonthlyTicketPage(Call c) throws Fail {
        String userId = c.userId();
        int page = c.num("page", 1);
        List<JsonObject> all = ticketsOf(c, userId);
        List<JsonObject> rows = Store.page(all, page, TICKET_PAGE_SIZE);
        if (rows.isEmpty()) {
            throw Fail.notFound("monthly tickets");
        }
        List<JsonObject> answer = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject t = rows.get(i).deepCopy();
            t.addProperty("RowNumber", rows.size());
            t.addProperty("CurrentServerTime", now());
            answer.add(t);
        }
        return answer;
    }

    static Object getMyMonthlyTicketList(Call c) throws Fail {
        List<JsonObject> all = ticketsOf(c, c.userId());
        if (all.isEmpty()) {
            throw Fail.notFound("monthly tickets");
        }
        return all;
    }

    /** The ticket named by MyMonthlyTicketId, else the user's newest ticket. */
    static Object getMyMonthlyTicketDetail(Call c) throws Fail {
        String userId = c.userId();
        String id = c.str("MyMonthlyTicketId");
        if (id != null) {
            JsonObject t = c.store().find(MONTHLY_TICKETS, "MyMonthlyTicketId", id);
            if (t == null || !userId.equals(Store.str(t, "UserId"))) {
                throw Fail.notFound("monthly ticket");
            }
            return t;
        }
        List<JsonObject> all = ticketsOf(c, userId);
        if (all.isEmpty()) {
            throw Fail.notFound("monthly ticket");
        }
        return all.get(0);
    }

    /** A new monthly ticket for the user, valid from today for a month. */
    static Object uploadMyMonthlyTicket(Call c) throws Fail {
        String userId = c.userId();
        JsonObject t = new JsonObject();
        t.addProperty("MyMonthlyTicketId", c.store().nextId(MONTHLY_TICKETS));
        t.addProperty("UserId", userId);
        String facility = c.str("FacilityName");
        t.addProperty("FacilityName", facility == null ? "Car park monthly ticket" : facility);
        long nowMs = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        t.addProperty("BookTime", f.format(new Date(nowMs)));
        t.addProperty("UseStartTime", f.format(new Date(nowMs)));
        t.addProperty("UseEndTime", f.format(new Date(nowMs + 30L * 24 * 3600 * 1000)));
        t.addProperty("ChargeAmount", 0);
        t.addProperty("ChargeMethod", "Unpaid");
        t.addProperty("Status", 0);
        c.store().table(MONTHLY_TICKETS).add(t);
        return result(1, "OK");
    }

    static JsonObject ownTicket(Call c) throws Fail {
        String userId = c.userId();
        String id = c.str("MyMonthlyTicketId");
        if (id == null) {
            throw Fail.invalid("MyMonthlyTicketId is required");
        }
        JsonObject t = c.store().find(MONTHLY_TICKETS, "MyMonthlyTicketId", id);
        if (t == null || !userId.equals(Store.str(t, "UserId"))) {
            throw Fail.notFound("monthly ticket");
        }
        return t;
    }

    static Object editMyMonthlyTicket(Call c) throws Fail {
        JsonObject t = ownTicket(c);
        String remarks = c.str("Remarks");
        if (remarks != null) {
            t.addProperty("Remarks", remarks);
        }
        return result(1, "OK");
    }

    /** Cancels the ticket (status 7). */
    static Object deleteMyMonthlyTicket(Call c) throws Fail {
        JsonObject t = ownTicket(c);
        t.addProperty("Status", 7);
        return result(1, "OK");
    }
}
