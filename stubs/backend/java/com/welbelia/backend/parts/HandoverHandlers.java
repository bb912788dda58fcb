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
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The handover part's server methods: the follow-up list (defects of an owner's new unit, their
 * matters by place and the items of each matter, remarks, submitting a defect with its key
 * arrangement, deleting items), the places and work trays items are classified by, file upload,
 * the handover appointment (days and slots, the estate's settings, booking, the booked records,
 * cancel, arrival, reports) and the follow-up (repair) appointment of a defect (days and slots,
 * booking, the booking's state, evaluation, cancel, arrival).
 *
 * Tables (stubs/backend/data/handover.json):
 * fulDefects {MalfunctionId (numeric), UserId, MalfunctionNo, Status 0-7 (0 waiting for submission, as DefectBeanHelper reads it), SubmitKey (0 none, 1 key
 * appointment, 2 key box), MalfunctionPhase, AddTime, LastUpdateTime, ActualCompletionTime,
 * RemainingSubmitDays, Remark, PDFUrl, FeedbackUrl, FromType (2: PDF report), FromStatus, Again,
 * EstimatedDoneDays, EstimatedDoneTime}.
 * fulItems {ItemId, MalfunctionId, MalfunctionClassId (the place), Type (1 picture, 2 text),
 * ImageUrl, ContentStr, Status, AddTime, OwnerPhone, WorkTrayMalfunctionClassId,
 * WorkTrayMalfunctionClassName, IssueMalfunctionClassIdList, IssueMalfunctionClassNameList,
 * SeriousMatter, HasRemark, AfterMalfunctionImageRemark [..]}; the matters of a defect are its
 * items grouped by place.
 * fulClasses {MalfunctionClassId, Name, Type (1 defect category, 2 place, 3 type, 4 long lead item)}.
 * workTrays {MalfunctionClassId, Name, WorkIssue [{MalfunctionClassId, Name}]}.
 * fulRemarks {RemarkId, MalfunctionId, MatterId, UserId, Remark, AddTime}.
 * uploadedFiles {FileName, UserId, Bytes (base64)}: written by UserUploadFile / StaffUploadFile.
 * hoaSlots {HandoverHouseId, HandoverHouseDate, StartTime, EndTime, LimitQuantity, BookedQuantity,
 * HandoverFeederVehicle [..]}; hoaSettings (one row, HandoverHouseSettingBean's fields);
 * hoaRecords (HandoverAppointmentRecord's fields, with UserId); hoaReports {HandoverHouseRecordId,
 * ReportName, ReportUrl}.
 * foaSlots {MalfunctionBookSettingId, BookDate, StartTime, EndTime, LimitQuantity, BookedQuantity};
 * foaSettings (one row: CancelRule, BookTips); foaBooks {MalfunctionBookId, MalfunctionId, UserId,
 * MalfunctionBookSettingId, StartTime, EndTime, Status (1 booked, 2 cancelled, 3 visited), NameOfOwner,
 * ContactTel1, ContactEmail1, ContactTel2, ContactEmail2, ScoreType, ScoreDetails}.
 * The estate's texts (GetOtherInfo, served by ShellHandlers) are rows of "disclaimers" {Type, Content}.
 */
public class HandoverHandlers {

    static final String DEFECTS = "fulDefects";
    static final String ITEMS = "fulItems";
    static final String CLASSES = "fulClasses";
    static final String WORK_TRAYS = "workTrays";
    static final String REMARKS = "fulRemarks";
    static final String FILES = "uploadedFiles";
    static final String HOA_SLOTS = "hoaSlots";
    static final String HOA_SETTINGS = "hoaSettings";
    static final String HOA_RECORDS = "hoaRecords";
    static final String HOA_REPORTS = "hoaReports";
    static final String FOA_SLOTS = "foaSlots";
    static final String FOA_SETTINGS = "foaSettings";
    static final String FOA_BOOKS = "foaBooks";

    static final int PAGE_SIZE = 10;
    /** The most items a defect can hold. */
    static final int MAX_ITEMS = 60;

    public static void register(Backend b) {
        // "GetMalfunctionList" and "GetMalfunctionDetails" are shared with the feedback module: RepairHandlers
        // registers each once and passes the defect calls (those with JsonData) on to the two methods below.
        b.handle("StaffGetMalfunctionList", HandoverHandlers::getMalfunctionList);
        b.handle("GetRepairList", HandoverHandlers::getRepairList);
        b.handle("StaffGetMalfunctionDetails", HandoverHandlers::getMalfunctionDetails);
        b.handle("GetMalfunctionMatterDetails", HandoverHandlers::getMatterDetails);
        b.handle("StaffGetMalfunctionMatterDetails", HandoverHandlers::getMatterDetails);
        b.handle("GetMalfunctionClass", HandoverHandlers::getMalfunctionClass);
        b.handle("SubmitMatter", HandoverHandlers::submitMatter);
        b.handle("SubmitTextMatter", HandoverHandlers::submitTextMatter);
        b.handle("CheckSubmitMalfunction", HandoverHandlers::checkSubmitMalfunction);
        b.handle("SubmitMalfunction", HandoverHandlers::submitMalfunction);
        b.handle("DeleteMatter", HandoverHandlers::deleteMatter);
        b.handle("StaffUpdateMalfunction", HandoverHandlers::staffUpdateMalfunction);
        b.handle("UpdateMatter", HandoverHandlers::updateMatter);
        b.handle("StaffUpdateMalfunctionMatter", HandoverHandlers::updateMatter);
        b.handle("SubmitMalfunctionRemark", HandoverHandlers::submitRemark);
        b.handle("SubmitMalfunctionMatterRemark", HandoverHandlers::submitRemark);
        b.handle("UpdateMalfunctionRemark", HandoverHandlers::updateRemark);
        b.handle("DeleteMalfunctionRemark", HandoverHandlers::deleteRemark);
        b.handle("GetMalfunctionRemarkList", HandoverHandlers::getRemarkList);
        b.handle("GetMalfunctionRemarkDetails", HandoverHandlers::getRemarkDetails);
        b.handle("GetMalfunctionMatterRemarkList", HandoverHandlers::getRemarkList);
        b.handle("GetWorkTrayList", HandoverHandlers::getWorkTrayList);
        b.handle("UserUploadFile", HandoverHandlers::uploadFile);
        b.handle("StaffUploadFile", HandoverHandlers::uploadFile);

        b.handle("GetHandoverHouseDateList", HandoverHandlers::getHandoverHouseDateList);
        b.handle("GetHandoverHouseSetting", HandoverHandlers::getHandoverHouseSetting);
        b.handle("BookHandoverHouse", HandoverHandlers::bookHandoverHouse);
        b.handle("CancelBookHandoverHouse", HandoverHandlers::cancelBookHandoverHouse);
        b.handle("HandoverHouseBookedArrived", HandoverHandlers::handoverHouseBookedArrived);
        b.handle("GetHandoverHouseBookedList", HandoverHandlers::getHandoverHouseBookedList);
        b.handle("GetHandoverHouseBookedDetails", HandoverHandlers::getHandoverHouseBookedDetails);
        b.handle("GetHandoverHouseBookedReport", HandoverHandlers::getHandoverHouseBookedReport);

        b.handle("GetMalfunctionBookDateList", HandoverHandlers::getMalfunctionBookDateList);
        b.handle("GetMalfunctionBookSetting", HandoverHandlers::getMalfunctionBookSetting);
        b.handle("BookMalfunction", HandoverHandlers::bookMalfunction);
        b.handle("CancelBookMalfunction", HandoverHandlers::cancelBookMalfunction);
        b.handle("MalfunctionBookArrived", HandoverHandlers::malfunctionBookArrived);
        b.handle("ScoreMalfunctionBook", HandoverHandlers::scoreMalfunctionBook);
    }

    // ================================================================ helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static JsonObject result(int type) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", type);
        return r;
    }

    static boolean isTrue(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e != null && !e.isJsonNull() && ("true".equals(e.getAsString()) || "1".equals(e.getAsString()));
    }

    static int intOf(JsonObject row, String field, int def) {
        String s = Store.str(row, field);
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user's own defect; another user's defect is not found. */
    static JsonObject ownDefect(Call c, String malfunctionId) throws Fail {
        String userId = c.userId();
        JsonObject defect = c.store().find(DEFECTS, "MalfunctionId", malfunctionId);
        if (defect == null || !userId.equals(Store.str(defect, "UserId"))) {
            throw Fail.notFound("defect " + malfunctionId);
        }
        return defect;
    }

    /** A stored path as a URL; an empty path stays empty. */
    static String urlOf(Call c, String path) {
        return path == null || path.isEmpty() ? path : c.url(path);
    }

    static String className(Call c, String classId) {
        JsonObject cls = classId == null ? null : c.store().find(CLASSES, "MalfunctionClassId", classId);
        return cls == null ? "" : Store.str(cls, "Name");
    }

    static List<JsonObject> itemsOf(Call c, String malfunctionId) {
        return c.store().findAll(ITEMS, "MalfunctionId", malfunctionId);
    }

    /** An item as FulItem reads it. */
    static JsonObject itemJson(Call c, JsonObject item) {
        JsonObject o = item.deepCopy();
        o.addProperty("MatterId", Store.str(item, "ItemId"));
        o.addProperty("PictureDetailState", intOf(item, "Status", 1));
        o.addProperty("LocalImageUrl", (String) null);
        o.addProperty("ImageUrl", urlOf(c, Store.str(item, "ImageUrl")));
        return o;
    }

    /** The matters of a defect: its items grouped by place, in place order of first appearance. */
    static JsonArray matters(Call c, String malfunctionId) {
        Map<String, List<JsonObject>> byPlace = new LinkedHashMap<>();
        for (JsonObject item : itemsOf(c, malfunctionId)) {
            byPlace.computeIfAbsent(Store.str(item, "MalfunctionClassId"), k -> new ArrayList<>()).add(item);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byPlace.entrySet()) {
            out.add(matter(c, malfunctionId, e.getKey(), e.getValue()));
        }
        return out;
    }

    /** One matter (the items of one place) as FulMatter reads it. */
    static JsonObject matter(Call c, String malfunctionId, String classId, List<JsonObject> items) {
        JsonObject m = new JsonObject();
        String name = className(c, classId);
        m.addProperty("MatterId", malfunctionId + "-" + classId);
        m.addProperty("MalfunctionId", Integer.parseInt(malfunctionId));
        m.addProperty("MalfunctionClassId", classId);
        m.addProperty("MalfunctionClassName", name);
        m.addProperty("Name", name);
        JsonObject place = new JsonObject();
        place.addProperty("MalfunctionClassId", classId);
        place.addProperty("Name", name);
        m.add("MatterPlace", place);
        m.addProperty("MatterDetailType", 1);
        int processing = 0;
        String lastTime = null;
        String imageUrl = null;
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(itemJson(c, item));
            if (intOf(item, "Status", 1) == 1) {
                processing++;
            }
            String t = Store.str(item, "AddTime");
            if (lastTime == null || (t != null && t.compareTo(lastTime) > 0)) {
                lastTime = t;
            }
            if (imageUrl == null && intOf(item, "Type", 1) == 1) {
                imageUrl = urlOf(c, Store.str(item, "ImageUrl"));
            }
        }
        m.addProperty("MatterState", processing > 0 ? 1 : 2);
        m.addProperty("Status", processing > 0 ? 1 : 2);
        m.addProperty("SubmitTime", lastTime);
        m.addProperty("OwnerPhone", items.isEmpty() ? "" : Store.str(items.get(0), "OwnerPhone"));
        m.addProperty("MatterAmount", items.size());
        m.addProperty("MatterPrecessingAmount", processing);
        m.addProperty("MatterImageUrl", imageUrl);
        m.add("MatterList", list);
        m.add("PictureDetail", list);
        return m;
    }

    static JsonObject defectJson(Call c, JsonObject defect, boolean withMatters) {
        JsonObject o = defect.deepCopy();
        String id = Store.str(defect, "MalfunctionId");
        o.addProperty("MatterSum", itemsOf(c, id).size());
        o.addProperty("PDFUrl", urlOf(c, Store.str(defect, "PDFUrl")));
        o.addProperty("FeedbackUrl", urlOf(c, Store.str(defect, "FeedbackUrl")));
        if (withMatters) {
            o.add("MalfunctionClass", matters(c, id));
        }
        return o;
    }

    // ================================================================ follow-up list: defects

    /**
     * The user's defects, page by page (10); staff may filter by SearchStatus (0: all).
     */
    static Object getMalfunctionList(Call c) throws Fail {
        String userId = c.userId();
        int status = c.num("SearchStatus", 0);
        boolean staff = "StaffGetMalfunctionList".equals(c.method());
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : c.store().table(DEFECTS)) {
            if (!staff && !userId.equals(Store.str(d, "UserId"))) {
                continue;
            }
            if (status != 0 && intOf(d, "Status", 0) != status) {
                continue;
            }
            all.add(d);
        }
        all.sort((a, x) -> String.valueOf(Store.str(x, "AddTime")).compareTo(String.valueOf(Store.str(a, "AddTime"))));
        int page = Math.max(c.num("page", 1), 1);
        List<JsonObject> rows = Store.page(all, page, PAGE_SIZE);
        if (rows.isEmpty()) {
            throw Fail.notFound("defect");
        }
        JsonArray out = new JsonArray();
        int n = (page - 1) * PAGE_SIZE;
        for (JsonObject d : rows) {
            JsonObject o = defectJson(c, d, false);
            o.addProperty("RowNumber", ++n);
            out.add(o);
        }
        return out;
    }

    /** The defects of the user given as "userId" (GetRepairList sends no token). */
    static Object getRepairList(Call c) throws Fail {
        String userId = c.arg("userId");
        JsonArray out = new JsonArray();
        for (JsonObject d : c.store().findAll(DEFECTS, "UserId", userId)) {
            out.add(defectJson(c, d, false));
        }
        if (out.size() == 0) {
            throw Fail.notFound("defect");
        }
        return out;
    }

    static Object getMalfunctionDetails(Call c) throws Fail {
        JsonObject defect = ownDefect(c, c.str("MalfunctionId"));
        return defectJson(c, defect, true);
    }

    /** One matter of a defect: the items of one place. */
    static Object getMatterDetails(Call c) throws Fail {
        String malfunctionId = c.str("MalfunctionId");
        String classId = c.str("MalfunctionClassId");
        ownDefect(c, malfunctionId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : itemsOf(c, malfunctionId)) {
            if (classId == null || classId.equals(Store.str(item, "MalfunctionClassId"))) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            throw Fail.notFound("matter");
        }
        JsonObject m = matter(c, malfunctionId, classId == null ? Store.str(items.get(0), "MalfunctionClassId") : classId, items);
        JsonObject text = new JsonObject();
        text.addProperty("TextDetailTitle", "");
        text.addProperty("TextDetailState", m.get("MatterState").getAsInt());
        m.add("TextDetail", text);
        return m;
    }

    /** The classes of a Type: 1 defect categories, 2 places, 3 types, 4 long lead items. */
    static Object getMalfunctionClass(Call c) throws Fail {
        c.userId();
        String type = String.valueOf(c.num("Type", 2));
        JsonArray out = new JsonArray();
        for (JsonObject cls : c.store().findAll(CLASSES, "Type", type)) {
            out.add(cls.deepCopy());
        }
        if (out.size() == 0) {
            throw Fail.notFound("class");
        }
        return out;
    }

    /**
     * Adds the items of a new matter (RequestMatterList) to the defect at the place given as
     * MalfunctionClassId. A defect holds at most 60 items (ResultType 2); a defect already
     * submitted (status other than 0) takes no more (ResultType 3).
     */
    static Object submitMatter(Call c) throws Fail {
        JsonObject json = c.json();
        String malfunctionId = c.str("MalfunctionId");
        String classId = c.str("MalfunctionClassId");
        JsonObject defect = ownDefect(c, malfunctionId);
        if (classId == null || c.store().find(CLASSES, "MalfunctionClassId", classId) == null) {
            throw Fail.invalid("Please choose the place");
        }
        JsonArray list = json.has("RequestMatterList") && json.get("RequestMatterList").isJsonArray()
                ? json.getAsJsonArray("RequestMatterList") : new JsonArray();
        if (list.size() == 0) {
            throw Fail.invalid("The matter has no item");
        }
        JsonObject r = result(1);
        r.addProperty("MalfunctionId", malfunctionId);
        if (intOf(defect, "Status", 0) != 0) {
            r.addProperty("ResultType", 3);
            return r;
        }
        if (itemsOf(c, malfunctionId).size() + list.size() > MAX_ITEMS) {
            r.addProperty("ResultType", 2);
            return r;
        }
        String phone = c.str("OwnerPhone");
        for (JsonElement e : list) {
            JsonObject req = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("ItemId", c.store().nextId(ITEMS));
            item.addProperty("MalfunctionId", malfunctionId);
            item.addProperty("MalfunctionClassId", classId);
            item.addProperty("Type", intOf(req, "Type", 1));
            item.addProperty("ImageUrl", Store.str(req, "ImageUrl"));
            item.addProperty("ContentStr", Store.str(req, "ContentStr"));
            item.addProperty("Status", 1);
            item.addProperty("AddTime", now());
            item.addProperty("OwnerPhone", phone);
            c.store().table(ITEMS).add(item);
        }
        defect.addProperty("LastUpdateTime", now());
        return r;
    }

    /** The text-only form: JsonTextAndImageStr holds {MalfunctionId, MalfunctionClassId, RequestMatterList}. */
    static Object submitTextMatter(Call c) throws Fail {
        String userId = c.userId();
        String text = c.arg("JsonTextAndImageStr");
        if (text == null) {
            throw Fail.invalid("No matter");
        }
        JsonObject req = new com.google.gson.JsonParser().parse(text).getAsJsonObject();
        java.util.Map<String, String> args = new java.util.HashMap<>();
        JsonObject data = req.deepCopy();
        data.addProperty("UserId", userId);
        args.put("JsonData", data.toString());
        return submitMatter(new Call("SubmitMatter", c.remoteInterface(), args, c.token(), c.store()));
    }

    /**
     * Whether the defect can be submitted now: 1 yes; 2 it is not waiting for submission or has
     * no matter; 3 an earlier defect of the user is not completed yet.
     */
    static Object checkSubmitMalfunction(Call c) throws Fail {
        JsonObject defect = ownDefect(c, c.str("MalfunctionId"));
        String id = Store.str(defect, "MalfunctionId");
        if (intOf(defect, "Status", 0) != 0 || itemsOf(c, id).isEmpty()) {
            return result(2);
        }
        for (JsonObject other : c.store().findAll(DEFECTS, "UserId", c.userId())) {
            if (intOf(other, "MalfunctionPhase", 1) < intOf(defect, "MalfunctionPhase", 1)
                    && intOf(other, "Status", 1) != 7) {
                return result(3);
            }
        }
        return result(1);
    }

    /** Submits the defect with its key arrangement (SubmitKey 1 key appointment, 2 key box). */
    static Object submitMalfunction(Call c) throws Fail {
        JsonObject defect = ownDefect(c, c.str("MalfunctionId"));
        int submitKey = c.num("SubmitKey", 0);
        if (submitKey != 1 && submitKey != 2) {
            throw Fail.invalid("Please choose how the keys are handed over");
        }
        if (intOf(defect, "Status", 0) != 0) {
            return result(2);
        }
        defect.addProperty("SubmitKey", submitKey);
        defect.addProperty("Status", 2);
        defect.addProperty("LastUpdateTime", now());
        return result(1);
    }

    /** Deletes items (MatterIdList: item ids, comma separated) of a defect not yet submitted. */
    static Object deleteMatter(Call c) throws Fail {
        String userId = c.userId();
        String ids = c.str("MatterIdList");
        if (ids == null || ids.trim().isEmpty()) {
            throw Fail.invalid("No item to delete");
        }
        int deleted = 0;
        for (String id : ids.split(",")) {
            JsonObject item = c.store().find(ITEMS, "ItemId", id.trim());
            if (item == null) {
                continue;
            }
            JsonObject defect = c.store().find(DEFECTS, "MalfunctionId", Store.str(item, "MalfunctionId"));
            if (defect == null || !userId.equals(Store.str(defect, "UserId"))) {
                continue;
            }
            if (intOf(defect, "Status", 0) != 0) {
                return result(2);
            }
            c.store().table(ITEMS).remove(item);
            deleted++;
        }
        return result(deleted > 0 ? 1 : 2);
    }

    /** Staff: changes the defect's status (DoType) and its estimated completion. */
    static Object staffUpdateMalfunction(Call c) throws Fail {
        c.userId();
        JsonObject defect = c.store().find(DEFECTS, "MalfunctionId", c.str("MalfunctionId"));
        if (defect == null) {
            throw Fail.notFound("defect");
        }
        int doType = c.num("DoType", 0);
        if (doType >= 1 && doType <= 7) {
            defect.addProperty("Status", doType);
        }
        String done = c.str("EstimatedDoneTime");
        if (done != null) {
            defect.addProperty("EstimatedDoneTime", done);
        }
        defect.addProperty("LastUpdateTime", now());
        return result(1);
    }

    /** Changes one item: its text, work tray and issues, or (DoType) its serious mark. */
    static Object updateMatter(Call c) throws Fail {
        c.userId();
        JsonObject item = c.store().find(ITEMS, "ItemId", c.str("MatterId"));
        if (item == null) {
            throw Fail.notFound("item");
        }
        for (String f : new String[]{"ContentStr", "WorkTrayMalfunctionClassId", "IssueMalfunctionClassIdList"}) {
            String v = c.str(f);
            if (v != null) {
                item.addProperty(f, v);
            }
        }
        String trayId = c.str("WorkTrayMalfunctionClassId");
        if (trayId != null) {
            JsonObject tray = c.store().find(WORK_TRAYS, "MalfunctionClassId", trayId);
            item.addProperty("WorkTrayMalfunctionClassName", tray == null ? "" : Store.str(tray, "Name"));
        }
        int doType = c.num("DoType", 0);
        if (doType == 5) {
            item.addProperty("SeriousMatter", 1);
        } else if (doType == 6) {
            item.addProperty("SeriousMatter", 0);
        }
        String remark = c.str("Remark");
        if (remark != null && !remark.isEmpty()) {
            item.addProperty("HasRemark", true);
        }
        return result(1);
    }

    // ================================================================ remarks

    static Object submitRemark(Call c) throws Fail {
        String userId = c.userId();
        String remark = c.str("Remark");
        if (remark == null || remark.trim().isEmpty()) {
            throw Fail.invalid("Please enter the remark");
        }
        JsonObject row = new JsonObject();
        row.addProperty("RemarkId", c.store().nextId(REMARKS));
        row.addProperty("MalfunctionId", c.str("MalfunctionId"));
        row.addProperty("MatterId", c.str("MatterId"));
        row.addProperty("UserId", userId);
        row.addProperty("Remark", remark);
        row.addProperty("AddTime", now());
        c.store().table(REMARKS).add(row);
        if (c.str("MatterId") != null) {
            JsonObject item = c.store().find(ITEMS, "ItemId", c.str("MatterId"));
            if (item != null) {
                item.addProperty("HasRemark", true);
            }
        }
        return result(1);
    }

    static Object updateRemark(Call c) throws Fail {
        String userId = c.userId();
        JsonObject row = c.store().find(REMARKS, "RemarkId", c.str("RemarkId"));
        if (row == null || !userId.equals(Store.str(row, "UserId"))) {
            throw Fail.notFound("remark");
        }
        row.addProperty("Remark", c.str("Remark"));
        return result(1);
    }

    static Object deleteRemark(Call c) throws Fail {
        String userId = c.userId();
        JsonObject row = c.store().find(REMARKS, "RemarkId", c.str("RemarkId"));
        if (row == null || !userId.equals(Store.str(row, "UserId"))) {
            throw Fail.notFound("remark");
        }
        c.store().table(REMARKS).remove(row);
        return result(1);
    }

    /** The remarks of a defect (MalfunctionId) or of one item (MatterId), newest first. */
    static Object getRemarkList(Call c) throws Fail {
        c.userId();
        String matterId = c.str("MatterId");
        List<JsonObject> rows = matterId != null ? c.store().findAll(REMARKS, "MatterId", matterId)
                : c.store().findAll(REMARKS, "MalfunctionId", c.str("MalfunctionId"));
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, x) -> String.valueOf(Store.str(x, "AddTime")).compareTo(String.valueOf(Store.str(a, "AddTime"))));
        List<JsonObject> page = Store.page(sorted, Math.max(c.num("page", 1), 1), PAGE_SIZE);
        if (page.isEmpty()) {
            throw Fail.notFound("remark");
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : page) {
            out.add(r.deepCopy());
        }
        return out;
    }

    static Object getRemarkDetails(Call c) throws Fail {
        c.userId();
        JsonObject row = c.store().find(REMARKS, "RemarkId", c.str("RemarkId"));
        if (row == null) {
            throw Fail.notFound("remark");
        }
        return row.deepCopy();
    }

    // ================================================================ work trays, files

    static Object getWorkTrayList(Call c) throws Fail {
        c.userId();
        JsonArray out = new JsonArray();
        for (JsonObject tray : c.store().table(WORK_TRAYS)) {
            out.add(tray.deepCopy());
        }
        if (out.size() == 0) {
            throw Fail.notFound("work tray");
        }
        return out;
    }

    /** Keeps an uploaded file (currentFileBytes) and answers its URL. */
    static Object uploadFile(Call c) throws Fail {
        String userId = c.userId();
        byte[] bytes = c.bytes("currentFileBytes");
        if (bytes == null || bytes.length == 0) {
            throw Fail.invalid("No file");
        }
        String name = c.str("CurrentFileName");
        if (name == null) {
            name = c.str("currentFileName");
        }
        String fileName = c.store().nextId(FILES) + "_" + (name == null || name.isEmpty() ? "upload.jpg" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        JsonObject row = new JsonObject();
        row.addProperty("FileName", fileName);
        row.addProperty("UserId", userId);
        row.addProperty("Bytes", Base64.getEncoder().encodeToString(bytes));
        c.store().table(FILES).add(row);
        JsonObject r = new JsonObject();
        r.addProperty("FileUrl", c.url("/files/uploads/" + fileName));
        return r;
    }

    // ================================================================ handover appointment

    /** The days with handover slots, each with its slots and the places booked in them. */
    static Object getHandoverHouseDateList(Call c) throws Fail {
        c.userId();
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        List<JsonObject> slots = new ArrayList<>(c.store().table(HOA_SLOTS));
        slots.sort((a, x) -> String.valueOf(Store.str(a, "StartTime")).compareTo(String.valueOf(Store.str(x, "StartTime"))));
        for (JsonObject slot : slots) {
            JsonObject s = slot.deepCopy();
            long limit = intOf(slot, "LimitQuantity", 0);
            long booked = intOf(slot, "BookedQuantity", 0);
            s.addProperty("CanBookQuantity", Math.max(limit - booked, 0));
            byDate.computeIfAbsent(Store.str(slot, "HandoverHouseDate"), k -> new JsonArray()).add(s);
        }
        if (byDate.isEmpty()) {
            throw Fail.notFound("handover day");
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("HandoverHouseDate", e.getKey());
            d.add("HandoverHouseList", e.getValue());
            out.add(d);
        }
        return out;
    }

    static JsonObject activeHoaRecord(Call c, String userId) {
        for (JsonObject r : c.store().findAll(HOA_RECORDS, "UserId", userId)) {
            if (intOf(r, "Status", 0) == 2) {
                return r;
            }
        }
        return null;
    }

    /** The estate's handover settings, and the user's current booking if any. */
    static Object getHandoverHouseSetting(Call c) throws Fail {
        String userId = c.userId();
        List<JsonObject> rows = c.store().table(HOA_SETTINGS);
        if (rows.isEmpty()) {
            throw Fail.notFound("handover settings");
        }
        JsonObject s = rows.get(0).deepCopy();
        JsonObject record = activeHoaRecord(c, userId);
        s.addProperty("IsBooked", record != null);
        if (record != null) {
            s.add("HandoverHouseRecord", record.deepCopy());
        }
        s.addProperty("CurrentServerTime", now());
        return s;
    }

    /**
     * Books a slot: 1 booked (with the new record), 2 the slot is full, 4 no free parking space
     * left, 3 the user already has a booking.
     */
    static Object bookHandoverHouse(Call c) throws Fail {
        String userId = c.userId();
        JsonObject json = c.json();
        String slotId = c.str("HandoverHouseId");
        JsonObject slot = slotId == null ? null : c.store().find(HOA_SLOTS, "HandoverHouseId", slotId);
        if (slot == null) {
            throw Fail.invalid("Please choose a time slot");
        }
        if (c.str("NameOfOwner") == null || c.str("NameOfOwner").trim().isEmpty() || c.str("ContactTel1") == null) {
            throw Fail.invalid("Please give the owner's name and phone");
        }
        if (activeHoaRecord(c, userId) != null) {
            return result(3);
        }
        if (intOf(slot, "BookedQuantity", 0) >= intOf(slot, "LimitQuantity", 0)) {
            return result(2);
        }
        JsonObject settings = c.store().table(HOA_SETTINGS).isEmpty() ? new JsonObject() : c.store().table(HOA_SETTINGS).get(0);
        if (isTrue(json, "FreeParkingSpace")) {
            int left = intOf(settings, "FreeCarParkingSpaceQty", 0);
            if (left <= 0) {
                return result(4);
            }
            settings.addProperty("FreeCarParkingSpaceQty", left - 1);
        }
        slot.addProperty("BookedQuantity", intOf(slot, "BookedQuantity", 0) + 1);
        JsonObject record = new JsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            String k = e.getKey();
            if (!k.equals("UserToken") && !k.equals("MasterSecret") && !k.equals("DeviceInfo") && !k.equals("Version")) {
                record.add(k, e.getValue());
            }
        }
        record.addProperty("HandoverHouseRecordId", c.store().nextId(HOA_RECORDS));
        record.addProperty("UserId", userId);
        record.addProperty("HandoverHouseDate", Store.str(slot, "HandoverHouseDate"));
        record.addProperty("StartTime", Store.str(slot, "StartTime"));
        record.addProperty("EndTime", Store.str(slot, "EndTime"));
        record.addProperty("BookType", 1);
        record.addProperty("BookTime", now());
        record.addProperty("Status", 2);
        record.addProperty("HandoverStatus", 1);
        c.store().table(HOA_RECORDS).add(record);
        JsonObject r = result(1);
        r.addProperty("HandoverHouseRecordId", Store.str(record, "HandoverHouseRecordId"));
        r.add("HandoverHouseRecord", record.deepCopy());
        return r;
    }

    static JsonObject ownHoaRecord(Call c) throws Fail {
        String userId = c.userId();
        JsonObject record = c.store().find(HOA_RECORDS, "HandoverHouseRecordId", c.str("HandoverHouseRecordId"));
        if (record == null || !userId.equals(Store.str(record, "UserId"))) {
            throw Fail.notFound("booking");
        }
        return record;
    }

    /** Cancels a booking that is still booked and frees its place. */
    static Object cancelBookHandoverHouse(Call c) throws Fail {
        JsonObject record = ownHoaRecord(c);
        if (intOf(record, "Status", 0) != 2 || intOf(record, "HandoverStatus", 1) != 1) {
            return result(2);
        }
        record.addProperty("Status", 1);
        record.addProperty("CancelType", 1);
        record.addProperty("CancelTime", now());
        JsonObject slot = c.store().find(HOA_SLOTS, "HandoverHouseId", Store.str(record, "HandoverHouseId"));
        if (slot != null) {
            slot.addProperty("BookedQuantity", Math.max(intOf(slot, "BookedQuantity", 0) - 1, 0));
        }
        return result(1);
    }

    /** Confirms the owner's arrival for a booking: the handover is then in progress. */
    static Object handoverHouseBookedArrived(Call c) throws Fail {
        JsonObject record = ownHoaRecord(c);
        if (intOf(record, "Status", 0) != 2) {
            return result(2);
        }
        record.addProperty("HandoverStatus", 2);
        record.addProperty("OwnerArrivalTime", now());
        return result(1);
    }

    static Object getHandoverHouseBookedList(Call c) throws Fail {
        String userId = c.userId();
        List<JsonObject> all = new ArrayList<>(c.store().findAll(HOA_RECORDS, "UserId", userId));
        all.sort((a, x) -> String.valueOf(Store.str(x, "BookTime")).compareTo(String.valueOf(Store.str(a, "BookTime"))));
        int page = Math.max(c.num("page", 1), 1);
        List<JsonObject> rows = Store.page(all, page, PAGE_SIZE);
        if (rows.isEmpty()) {
            throw Fail.notFound("booking");
        }
        JsonArray out = new JsonArray();
        int n = (page - 1) * PAGE_SIZE;
        for (JsonObject r : rows) {
            JsonObject o = r.deepCopy();
            o.addProperty("RowNumber", ++n);
            out.add(o);
        }
        return out;
    }

    static Object getHandoverHouseBookedDetails(Call c) throws Fail {
        return ownHoaRecord(c).deepCopy();
    }

    static Object getHandoverHouseBookedReport(Call c) throws Fail {
        JsonObject record = ownHoaRecord(c);
        JsonArray out = new JsonArray();
        for (JsonObject r : c.store().findAll(HOA_REPORTS, "HandoverHouseRecordId", Store.str(record, "HandoverHouseRecordId"))) {
            JsonObject o = r.deepCopy();
            o.addProperty("ReportUrl", urlOf(c, Store.str(r, "ReportUrl")));
            out.add(o);
        }
        if (out.size() == 0) {
            throw Fail.notFound("report");
        }
        return out;
    }

    // ================================================================ follow-up appointment

    static Object getMalfunctionBookDateList(Call c) throws Fail {
        c.userId();
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        List<JsonObject> slots = new ArrayList<>(c.store().table(FOA_SLOTS));
        slots.sort((a, x) -> String.valueOf(Store.str(a, "StartTime")).compareTo(String.valueOf(Store.str(x, "StartTime"))));
        for (JsonObject slot : slots) {
            byDate.computeIfAbsent(Store.str(slot, "BookDate"), k -> new JsonArray()).add(slot.deepCopy());
        }
        if (byDate.isEmpty()) {
            throw Fail.notFound("visit day");
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("BookDate", e.getKey());
            d.add("SlotList", e.getValue());
            out.add(d);
        }
        return out;
    }

    static Object getMalfunctionBookSetting(Call c) throws Fail {
        c.userId();
        List<JsonObject> rows = c.store().table(FOA_SETTINGS);
        if (rows.isEmpty()) {
            throw Fail.notFound("visit settings");
        }
        return rows.get(0).deepCopy();
    }

    static JsonObject activeFoaBook(Call c, String userId, String malfunctionId) {
        for (JsonObject b : c.store().findAll(FOA_BOOKS, "MalfunctionId", malfunctionId)) {
            if (userId.equals(Store.str(b, "UserId")) && intOf(b, "Status", 0) != 2) {
                return b;
            }
        }
        return null;
    }

    /**
     * Books a follow-up visit of the user's defect: 1 booked (with the booking), 2 the slot is
     * full, 3 the defect already has a visit booked.
     */
    static Object bookMalfunction(Call c) throws Fail {
        String userId = c.userId();
        String malfunctionId = c.str("MalfunctionId");
        ownDefect(c, malfunctionId);
        String slotId = c.str("MalfunctionBookSettingId");
        JsonObject slot = slotId == null ? null : c.store().find(FOA_SLOTS, "MalfunctionBookSettingId", slotId);
        if (slot == null) {
            throw Fail.invalid("Please choose a time slot");
        }
        if (c.str("NameOfOwner") == null || c.str("NameOfOwner").trim().isEmpty()) {
            throw Fail.invalid("Please give the owner's name");
        }
        if (activeFoaBook(c, userId, malfunctionId) != null) {
            return result(3);
        }
        if (intOf(slot, "BookedQuantity", 0) >= intOf(slot, "LimitQuantity", 0)) {
            return result(2);
        }
        slot.addProperty("BookedQuantity", intOf(slot, "BookedQuantity", 0) + 1);
        JsonObject book = new JsonObject();
        book.addProperty("MalfunctionBookId", c.store().nextId(FOA_BOOKS));
        book.addProperty("MalfunctionId", malfunctionId);
        book.addProperty("UserId", userId);
        book.addProperty("MalfunctionBookSettingId", slotId);
        book.addProperty("StartTime", Store.str(slot, "StartTime"));
        book.addProperty("EndTime", Store.str(slot, "EndTime"));
        book.addProperty("Status", 1);
        for (String f : new String[]{"NameOfOwner", "ContactTel1", "ContactEmail1", "ContactTel2", "ContactEmail2"}) {
            book.addProperty(f, c.str(f));
        }
        book.addProperty("BookTime", now());
        c.store().table(FOA_BOOKS).add(book);
        JsonObject r = result(1);
        r.add("MalfunctionBook", book.deepCopy());
        return r;
    }

    static JsonObject ownFoaBook(Call c) throws Fail {
        String userId = c.userId();
        JsonObject book = c.store().find(FOA_BOOKS, "MalfunctionBookId", c.str("MalfunctionBookId"));
        if (book == null || !userId.equals(Store.str(book, "UserId"))) {
            throw Fail.notFound("visit booking");
        }
        return book;
    }

    static Object cancelBookMalfunction(Call c) throws Fail {
        JsonObject book = ownFoaBook(c);
        if (intOf(book, "Status", 0) != 1) {
            return result(2);
        }
        book.addProperty("Status", 2);
        JsonObject slot = c.store().find(FOA_SLOTS, "MalfunctionBookSettingId", Store.str(book, "MalfunctionBookSettingId"));
        if (slot != null) {
            slot.addProperty("BookedQuantity", Math.max(intOf(slot, "BookedQuantity", 0) - 1, 0));
        }
        return result(1);
    }

    static Object malfunctionBookArrived(Call c) throws Fail {
        JsonObject book = ownFoaBook(c);
        if (intOf(book, "Status", 0) != 1) {
            return result(2);
        }
        book.addProperty("Status", 3);
        book.addProperty("ArrivedTime", now());
        return result(1);
    }

    /** Evaluates a visit once, after the visit (ScoreType 1 ok, 2 smile, 3 laughter). */
    static Object scoreMalfunctionBook(Call c) throws Fail {
        JsonObject book = ownFoaBook(c);
        int scoreType = c.num("ScoreType", 0);
        if (scoreType < 1 || scoreType > 3) {
            throw Fail.invalid("Please choose a score");
        }
        if (book.has("ScoreType") || intOf(book, "Status", 0) != 3) {
            return result(2);
        }
        book.addProperty("ScoreType", scoreType);
        book.addProperty("ScoreDetails", c.str("ScoreDetails"));
        book.addProperty("ScoreTime", now());
        return result(1);
    }
}
