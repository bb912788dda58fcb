/*
 * Registers door-access server methods on a Backend; each handler reads its arguments through
 * Call, reads or changes the live rows of the Store tables named by the constants, and returns a
 * JsonObject or JsonArray that Backend wraps, or throws Fail for an error code. Some handlers call
 * c.userId() first, so a call without a known session fails before any table is touched.
 * Credential validity comes from isValidNow, which parses StartTime and EndTime in the same
 * "yyyy-MM-dd'T'HH:mm:ss" form that now() writes; a missing or unparsable bound counts as open.
 * That check decides whether GetAccessQRCode issues a code. It also decides whether
 * AccessLockersOpenDoor opens a reader: mayOpen looks for a valid credential whose area's
 * AccessControlIds list the reader. Refusals that the app should show return ResultType 2 rather
 * than a Fail, and door records get their ids from Store.nextId.
 */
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The door access part's server methods: the access settings of the estate, the user's access
 * credentials with their areas and readers, the access QR code, open-door records, opening a
 * locker online and the access rules (the e-card); the open-door users and open-door infos (doors)
 * with their lists, details, creation, editing and deletion, and the door server's open-door
 * records (the classroom/facility door screen).
 *
 * Tables (stubs/backend/data/access.json):
 * accessSettings {AppEstateId (null: every estate), AccessControlList "1,3,5" page codes}.
 * accessCredentials {AccessCredentialsId, UserId, Name, AccessCredentialsTypeId, AccessAreaId,
 * AccessCredentialsNo, StartTime, EndTime, AreaInOutType, AccessRecordMaximum}.
 * accessAreas {AccessAreaId, Name, AccessControlIds [..]}.
 * accessControls {AccessControlId, Name, AccessName, HardwareType ("1" DH lock, "2" Intelligoo
 * reader, "5" network door, "6" DY01 lock, "7" mailbox, "8" locker), ModuleMacAddr, InstallProject,
 * InstallNumber, LocationAddr, QRCodeURL, OpenState, GoodsState, InGate, Threshold, DevicePsw}.
 * accessQrCodes {RandomKey, UserId, AccessCredentialsId, QRCode, ExpiryTime}: written by GetAccessQRCode.
 * accessOpenDoorRecords {RecordId, UserId, AccessControlId, AccessName, HardwareType, IsSuccess,
 * Message, AddTime}: written by UploadOpenDoorRecord and AccessLockersOpenDoor.
 * accessRules {RuleType (1 common, 2 DaHao), Title, Content (HTML)}.
 * openDoorUsers {UserId, MobilePhone, EstateId, StatusId, OpenDoorInfoIds [..], EditBy, EditTime}.
 * openDoorInfos {OpenDoorInfoId, GateName, GateType (1 shop door, 2 classroom door), AccessName,
 * ChiName, LocationAddr, ModuleMacAddr, Threshold, AddTime, EstateName, Remark, StatusId, EditBy,
 * EditTime}.
 * openDoorRecords {OpenDoorRecordId, UserId, EstateId, OpenDoorInfoId, IsSuccess, Message,
 * AddTime}: written by AddOpenDoorRecord.
 */
public class AccessHandlers {

    static final String SETTINGS = "accessSettings";
    static final String CREDENTIALS = "accessCredentials";
    static final String AREAS = "accessAreas";
    static final String CONTROLS = "accessControls";
    static final String QR_CODES = "accessQrCodes";
    static final String RECORDS = "accessOpenDoorRecords";
    static final String RULES = "accessRules";
    static final String OPEN_DOOR_USERS = "openDoorUsers";
    static final String OPEN_DOOR_INFOS = "openDoorInfos";
    static final String OPEN_DOOR_RECORDS = "openDoorRecords";

    /** Minutes an access QR code stays valid. */
    static final int QR_VALID_MINUTES = 5;
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        b.handle("GetAccessCredentialsList", AccessHandlers::getAccessCredentialsList);
        b.handle("GetAccessQRCode", AccessHandlers::getAccessQRCode);
        b.handle("UploadOpenDoorRecord", AccessHandlers::uploadOpenDoorRecord);
        b.handle("AccessLockersOpenDoor", AccessHandlers::accessLockersOpenDoor);
        b.handle("GetAccessRuleInfo", AccessHandlers::getAccessRuleInfo);

        b.handle("GetOpenDoorUserDetail", AccessHandlers::getOpenDoorUserDetail);
        b.handle("GetOtherOpenDoorUser", AccessHandlers::getOtherOpenDoorUser);
        b.handle("GetOpenDoorUserList", AccessHandlers::getOpenDoorUserList);
        b.handle("GetMultiOpenDoorUserList", AccessHandlers::getMultiOpenDoorUserList);
        b.handle("UploadOpenDoorUser", AccessHandlers::uploadOpenDoorUser);
        b.handle("EditOpenDoorUser", AccessHandlers::editOpenDoorUser);
        b.handle("DeleteOpenDoorUser", AccessHandlers::deleteOpenDoorUser);

        b.handle("GetOpenDoorInfoList", AccessHandlers::getOpenDoorInfoList);
        b.handle("GetMultiOpenDoorInfoList", AccessHandlers::getMultiOpenDoorInfoList);
        b.handle("GetOpenDoorInfoDetail", AccessHandlers::getOpenDoorInfoDetail);
        b.handle("UploadOpenDoorInfo", AccessHandlers::uploadOpenDoorInfo);
        b.handle("EditOpenDoorInfo", AccessHandlers::editOpenDoorInfo);
        b.handle("DeleteOpenDoorInfo", AccessHandlers::deleteOpenDoorInfo);

        b.handle("AddOpenDoorRecord", AccessHandlers::addOpenDoorRecord);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static Date parseTime(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    static JsonObject result(int resultType, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", resultType);
        r.addProperty("ResultMessage", message);
        return r;
    }

    static boolean isValidNow(JsonObject credential) {
        Date start = parseTime(Store.str(credential, "StartTime"));
        Date end = parseTime(Store.str(credential, "EndTime"));
        Date now = new Date();
        return (start == null || !now.before(start)) && (end == null || !now.after(end));
    }

    static List<String> ids(JsonObject row, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = row == null ? null : row.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                out.add(id.getAsString());
            }
        }
        return out;
    }

    static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    // ---------------------------------------------------------------- e-card

    /**
     * Adds the page codes of the estate's e-card (the estate's own row, else the common one) to a
     * GetSettingInfo answer, as "AccessControlList" (the shell part answers that one server method
     * for the app's settings and the access settings).
     */
    public static void addAccessSettings(Call c, JsonObject answer) throws Fail {
        String estateId = c.str("AppEstateId");
        JsonObject chosen = null;
        for (JsonObject row : c.store().table(SETTINGS)) {
            String rowEstate = Store.str(row, "AppEstateId");
            if (rowEstate != null && rowEstate.equals(estateId)) {
                chosen = row;
                break;
            }
            if (rowEstate == null && chosen == null) {
                chosen = row;
            }
        }
        answer.addProperty("AccessControlList", chosen == null ? "" : Store.str(chosen, "AccessControlList"));
    }

    /** An area with its readers in full. */
    static JsonObject areaDetails(Store s, String areaId) {
        JsonObject area = s.find(AREAS, "AccessAreaId", areaId);
        if (area == null) {
            return null;
        }
        JsonObject details = new JsonObject();
        details.add("AccessAreaId", area.get("AccessAreaId"));
        details.add("Name", area.get("Name"));
        JsonArray controls = new JsonArray();
        for (String controlId : ids(area, "AccessControlIds")) {
            JsonObject control = s.find(CONTROLS, "AccessControlId", controlId);
            if (control != null) {
                controls.add(control.deepCopy());
            }
        }
        details.add("AccessControlList", controls);
        return details;
    }

    /** The user's credentials, each with the server time, its area and the area's readers. */
    static Object getAccessCredentialsList(Call c) throws Fail {
        String userId = c.userId();
        Store s = c.store();
        String serverTime = now();
        JsonArray out = new JsonArray();
        for (JsonObject credential : s.findAll(CREDENTIALS, "UserId", userId)) {
            JsonObject bean = credential.deepCopy();
            bean.addProperty("CurrentServerTime", serverTime);
            JsonObject area = areaDetails(s, Store.str(credential, "AccessAreaId"));
            if (area != null) {
                bean.add("AccessAreaDetails", area);
            }
            out.add(bean);
        }
        return out;
    }

    /**
     * A fresh QR code for one credential of the user, or for all of them when no id is sent. Only a
     * credential valid now gives a code; otherwise ResultType 2 (no code).
     */
    static Object getAccessQRCode(Call c) throws Fail {
        String userId = c.userId();
        Store s = c.store();
        String credentialId = c.str("AccessCredentialsId");
        boolean any = false;
        for (JsonObject credential : s.findAll(CREDENTIALS, "UserId", userId)) {
            if (credentialId != null && !credentialId.equals(Store.str(credential, "AccessCredentialsId"))) {
                continue;
            }
            if (isValidNow(credential)) {
                any = true;
            }
        }
        if (credentialId != null && s.find(CREDENTIALS, "AccessCredentialsId", credentialId) == null) {
            throw Fail.notFound("access credential " + credentialId);
        }
        if (!any) {
            return result(2, "You have no access credential valid now");
        }
        String randomKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Date expiry = new Date(System.currentTimeMillis() + QR_VALID_MINUTES * 60000L);
        String expiryStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(expiry);
        String qrCode = "ACCESS|" + userId + "|" + (credentialId == null ? "ALL" : credentialId) + "|" + randomKey + "|" + expiryStr;
        JsonObject issued = new JsonObject();
        issued.addProperty("RandomKey", randomKey);
        issued.addProperty("UserId", userId);
        issued.addProperty("AccessCredentialsId", credentialId);
        issued.addProperty("QRCode", qrCode);
        issued.addProperty("ExpiryTime", expiryStr);
        s.table(QR_CODES).add(issued);
        JsonObject r = result(1, "");
        r.addProperty("QRCode", qrCode);
        r.addProperty("RandomKey", randomKey);
        return r;
    }

    static JsonObject addRecord(Call c, String userId, JsonObject control, String controlId, boolean success, String message) {
        Store s = c.store();
        JsonObject record = new JsonObject();
        record.addProperty("RecordId", s.nextId(RECORDS));
        record.addProperty("UserId", userId);
        record.addProperty("AccessControlId", controlId);
        record.addProperty("AccessName", control == null ? null : Store.str(control, "AccessName"));
        record.addProperty("HardwareType", control == null ? null : Store.str(control, "HardwareType"));
        record.addProperty("IsSuccess", success);
        record.addProperty("Message", message);
        record.addProperty("AddTime", now());
        s.table(RECORDS).add(record);
        return record;
    }

    /** Stores one attempt to open a reader. */
    static Object uploadOpenDoorRecord(Call c) throws Fail {
        String userId = c.userId();
        String controlId = c.str("AccessControlId");
        JsonObject control = controlId == null ? null : c.store().find(CONTROLS, "AccessControlId", controlId);
        boolean success = Boolean.parseBoolean(c.str("IsSuccess"));
        JsonObject record = addRecord(c, userId, control, controlId, success, c.str("Message"));
        JsonObject r = result(1, "");
        r.addProperty("RecordId", Store.str(record, "RecordId"));
        return r;
    }

    /** True when one of the user's credentials valid now covers the reader's area. */
    static boolean mayOpen(Store s, String userId, String controlId) {
        for (JsonObject credential : s.findAll(CREDENTIALS, "UserId", userId)) {
            if (!isValidNow(credential)) {
                continue;
            }
            JsonObject area = s.find(AREAS, "AccessAreaId", Store.str(credential, "AccessAreaId"));
            if (ids(area, "AccessControlIds").contains(controlId)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a locker (or mailbox) online for a user whose valid credential covers it. */
    static Object accessLockersOpenDoor(Call c) throws Fail {
        String userId = c.userId();
        Store s = c.store();
        String controlId = c.str("AccessControlId");
        JsonObject control = controlId == null ? null : s.find(CONTROLS, "AccessControlId", controlId);
        if (control == null) {
            throw Fail.notFound("locker " + controlId);
        }
        String type = Store.str(control, "HardwareType");
        if (!"7".equals(type) && !"8".equals(type)) {
            throw Fail.invalid(Store.str(control, "Name") + " cannot be opened online");
        }
        if (!mayOpen(s, userId, controlId)) {
            addRecord(c, userId, control, controlId, false, "online: no valid credential");
            return result(2, "You have no valid credential for " + Store.str(control, "Name"));
        }
        control.addProperty("OpenState", true);
        control.addProperty("GoodsState", false);
        addRecord(c, userId, control, controlId, true, "online");
        return result(1, Store.str(control, "Name") + " is open");
    }

    static Object getAccessRuleInfo(Call c) throws Fail {
        c.userId();
        String ruleType = String.valueOf(c.num("RuleType", 1));
        JsonObject rule = c.store().find(RULES, "RuleType", ruleType);
        if (rule == null) {
            throw Fail.notFound("access rules");
        }
        return rule;
    }

    // ---------------------------------------------------------------- open-door users

    /** An open-door user with his doors in full. */
    static JsonObject userBean(Store s, JsonObject row, String token) {
        JsonObject bean = new JsonObject();
        bean.add("UserId", row.get("UserId"));
        if (token != null) {
            bean.addProperty("UserToken", token);
        }
        bean.add("MobilePhone", row.get("MobilePhone"));
        bean.addProperty("CurrentServerTime", now());
        JsonArray doors = new JsonArray();
        for (String doorId : ids(row, "OpenDoorInfoIds")) {
            JsonObject door = s.find(OPEN_DOOR_INFOS, "OpenDoorInfoId", doorId);
            if (door != null) {
                doors.add(door);
            }
        }
        bean.add("OpenDoorInfoEntity", doors);
        return bean;
    }

    static Object getOpenDoorUserDetail(Call c) throws Fail {
        String userId = c.userId();
        JsonObject row = c.store().find(OPEN_DOOR_USERS, "UserId", userId);
        if (row == null) {
            throw Fail.notFound("open-door user");
        }
        return userBean(c.store(), row, c.token());
    }

    static Object getOtherOpenDoorUser(Call c) throws Fail {
        c.userId();
        JsonObject row = c.store().find(OPEN_DOOR_USERS, "UserId", c.str("OtherUserId"));
        if (row == null) {
            throw Fail.notFound("open-door user");
        }
        JsonArray out = new JsonArray();
        out.add(userBean(c.store(), row, null));
        return out;
    }

    static Object getOpenDoorUserList(Call c) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonObject row : c.store().table(OPEN_DOOR_USERS)) {
            out.add(userBean(c.store(), row, null));
        }
        return out;
    }

    static Object getMultiOpenDoorUserList(Call c) throws Fail {
        String statusId = c.str("StatusId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().table(OPEN_DOOR_USERS)) {
            if (statusId == null || statusId.isEmpty() || statusId.equals(Store.str(row, "StatusId"))) {
                rows.add(userBean(c.store(), row, null));
            }
        }
        return toArray(Store.page(rows, c.num("page", 1), c.num("PageSize", PAGE_SIZE)));
    }

    /** Adds an open-door user; a missing user id or mobile phone is refused (ResultType 2). */
    static Object uploadOpenDoorUser(Call c) throws Fail {
        JsonElement e = c.json().get("OpenDoorUser");
        JsonObject user = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String userId = Store.str(user, "UserId");
        String mobile = Store.str(user, "MobilePhone");
        if (userId == null || userId.trim().isEmpty()) {
            return result(2, "Please enter the user");
        }
        if (mobile == null || mobile.trim().isEmpty()) {
            return result(2, "Please enter the mobile phone number");
        }
        Store s = c.store();
        if (s.find(OPEN_DOOR_USERS, "UserId", userId) != null) {
            return result(2, "This user can already open doors");
        }
        JsonObject row = new JsonObject();
        row.addProperty("UserId", userId);
        row.addProperty("MobilePhone", mobile);
        row.addProperty("EstateId", c.str("EstateId"));
        row.addProperty("StatusId", "1");
        JsonArray doorIds = new JsonArray();
        JsonElement doors = user.get("OpenDoorInfoEntity");
        if (doors != null && doors.isJsonArray()) {
            for (JsonElement door : doors.getAsJsonArray()) {
                if (door.isJsonObject() && door.getAsJsonObject().has("OpenDoorInfoId")) {
                    doorIds.add(door.getAsJsonObject().get("OpenDoorInfoId").getAsString());
                }
            }
        }
        row.add("OpenDoorInfoIds", doorIds);
        s.table(OPEN_DOOR_USERS).add(row);
        return result(1, "");
    }

    /** Marks an open-door user as edited by the logged-in user. */
    static Object editOpenDoorUser(Call c) throws Fail {
        String editor = c.userId();
        JsonObject row = c.store().find(OPEN_DOOR_USERS, "UserId", c.str("OpenDoorUserId"));
        if (row == null) {
            throw Fail.notFound("open-door user");
        }
        row.addProperty("EditBy", editor);
        row.addProperty("EditTime", now());
        return result(1, "");
    }

    static Object deleteOpenDoorUser(Call c) throws Fail {
        JsonObject row = c.store().find(OPEN_DOOR_USERS, "UserId", c.str("OpenDoorUserId"));
        if (row == null) {
            throw Fail.notFound("open-door user");
        }
        c.store().table(OPEN_DOOR_USERS).remove(row);
        return result(1, "");
    }

    // ---------------------------------------------------------------- open-door infos (doors)

    /** The doors the logged-in user may open. */
    static Object getOpenDoorInfoList(Call c) throws Fail {
        String userId = c.userId();
        Store s = c.store();
        JsonObject user = s.find(OPEN_DOOR_USERS, "UserId", userId);
        JsonArray out = new JsonArray();
        for (String doorId : ids(user, "OpenDoorInfoIds")) {
            JsonObject door = s.find(OPEN_DOOR_INFOS, "OpenDoorInfoId", doorId);
            if (door != null) {
                out.add(door);
            }
        }
        return out;
    }

    static Object getMultiOpenDoorInfoList(Call c) throws Fail {
        String statusId = c.str("StatusId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().table(OPEN_DOOR_INFOS)) {
            if (statusId == null || statusId.isEmpty() || statusId.equals(Store.str(row, "StatusId"))) {
                rows.add(row);
            }
        }
        return toArray(Store.page(rows, c.num("page", 1), c.num("PageSize", PAGE_SIZE)));
    }

    static Object getOpenDoorInfoDetail(Call c) throws Fail {
        JsonObject door = c.store().find(OPEN_DOOR_INFOS, "OpenDoorInfoId", c.str("OpenDoorInfoId"));
        if (door == null) {
            throw Fail.notFound("door");
        }
        return door;
    }

    /** Adds a door; a door without a name is refused (ResultType 2). */
    static Object uploadOpenDoorInfo(Call c) throws Fail {
        JsonElement e = c.json().get("OpenDoorInfo");
        JsonObject door = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String gateName = Store.str(door, "GateName");
        if (gateName == null || gateName.trim().isEmpty()) {
            return result(2, "Please enter the door name");
        }
        Store s = c.store();
        JsonObject row = new JsonObject();
        row.addProperty("OpenDoorInfoId", Long.parseLong(s.nextId(OPEN_DOOR_INFOS)));
        for (String field : new String[]{"GateName", "GateType", "AccessName", "ChiName", "LocationAddr",
                "ModuleMacAddr", "Threshold", "EstateName", "Remark"}) {
            if (door.has(field)) {
                row.add(field, door.get(field));
            }
        }
        row.addProperty("AddTime", now());
        row.addProperty("StatusId", "1");
        row.addProperty("EstateId", c.str("EstateId"));
        s.table(OPEN_DOOR_INFOS).add(row);
        JsonObject r = result(1, "");
        r.add("OpenDoorInfoId", row.get("OpenDoorInfoId"));
        return r;
    }

    /** Marks a door as edited by the logged-in user. */
    static Object editOpenDoorInfo(Call c) throws Fail {
        String editor = c.userId();
        JsonObject door = c.store().find(OPEN_DOOR_INFOS, "OpenDoorInfoId", c.str("OpenDoorInfoId"));
        if (door == null) {
            throw Fail.notFound("door");
        }
        door.addProperty("EditBy", editor);
        door.addProperty("EditTime", now());
        return result(1, "");
    }

    static Object deleteOpenDoorInfo(Call c) throws Fail {
        JsonObject door = c.store().find(OPEN_DOOR_INFOS, "OpenDoorInfoId", c.str("OpenDoorInfoId"));
        if (door == null) {
            throw Fail.notFound("door");
        }
        c.store().table(OPEN_DOOR_INFOS).remove(door);
        return result(1, "");
    }

    /** The door server's record of one attempt to open a door (or why it was not tried). */
    static Object addOpenDoorRecord(Call c) throws Fail {
        String userId = c.userId();
        Store s = c.store();
        JsonObject record = new JsonObject();
        record.addProperty("OpenDoorRecordId", s.nextId(OPEN_DOOR_RECORDS));
        record.addProperty("UserId", userId);
        record.addProperty("EstateId", c.str("EstateId"));
        record.addProperty("OpenDoorInfoId", c.str("OpenDoorInfoId"));
        record.addProperty("IsSuccess", Boolean.parseBoolean(c.str("IsSuccess")));
        record.addProperty("Message", c.str("Message"));
        record.addProperty("AddTime", now());
        s.table(OPEN_DOOR_RECORDS).add(record);
        return result(1, "");
    }
}
