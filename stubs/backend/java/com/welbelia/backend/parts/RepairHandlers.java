/*
 * Serves the app's feedback enquiries and the owner's repair requests from rows kept in the
 * Store's tables, with handlers bound to server method names in register. Each handler takes the
 * caller from c.userId() and reads or adds rows. It answers with a JsonObject or JsonArray, or
 * throws Fail. GetMalfunctionList and GetMalfunctionDetails go to HandoverHandlers when a JsonData
 * argument is present. The list handlers sort rows by the AddTime string, newest first, then take
 * one page with Store.page, and an empty page raises Fail.notFound. A repair request is created
 * with Status "1". updateRepair moves it to "0" when cancelled from "1" or "2". It moves it to "7"
 * when reviewed from "6", and only if the scores cover as many items as the score-class table
 * holds.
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

/**
 * Part "repair": the feedback enquiries (fun.feedback) and the owner's repair requests
 * (fun.reportRepair).
 * <p>
 * The feedback list and detail share their server method names with the follow-up defects of
 * part handover ("GetMalfunctionList", "GetMalfunctionDetails"): the defect requests carry a
 * JsonData argument, the feedback requests plain arguments, so a call without JsonData is a
 * feedback call and any other goes on to HandoverHandlers. Uploads of feedback pictures
 * ("UserUploadFile") are served by HandoverHandlers.uploadFile.
 */
public class RepairHandlers {

    static final String ENQUIRIES = "feedbackEnquiries";
    static final String FEEDBACK_TYPES = "feedbackTypes";
    static final String REPAIRS = "reportRepairs";
    static final String REPAIR_TYPES = "reportRepairTypes";
    static final String MATERIAL_CLASSES = "reportRepairMaterialClasses";
    static final String PROPERTIES = "reportRepairProperties";
    static final String SCORE_CLASSES = "reportRepairScoreClasses";
    static final String USERS = "users";

    static final int FEEDBACK_PAGE_SIZE = 10;
    static final int REPAIR_PAGE_SIZE = 10;

    /**
     * Status of a repair request, as the app's list and detail pages read it. A request also
     * carries MalfunctionType (1 ordinary, 2 without the charge's signature), FollowUpResult
     * (0 none, 1 confirmed, 2 failed: no review tab) and ChargeItem (1 material, 2 labour).
     */
    static final String STATUS_CANCELLED = "0";
    static final String STATUS_SUBMITTED = "1";
    static final String STATUS_WAITING_FOR_REVIEW = "6";
    static final String STATUS_COMPLETED = "7";

    public static void register(Backend b) {
        // feedback (enquiries)
        b.handle("SubmitEnquiry", RepairHandlers::submitEnquiry);
        b.handle("GetMalfunctionClassList", RepairHandlers::getFeedbackTypes);
        b.handle("GetMalfunctionList", c -> c.arg("JsonData") == null
                ? getEnquiryList(c) : HandoverHandlers.getMalfunctionList(c));
        b.handle("GetMalfunctionDetails", c -> c.arg("JsonData") == null
                ? getEnquiryDetails(c) : HandoverHandlers.getMalfunctionDetails(c));
        // repair requests (owner side)
        b.handle("GetReportRepairList", RepairHandlers::getRepairList);
        b.handle("GetReportRepairDetails", RepairHandlers::getRepairDetails);
        b.handle("SendReportRepair", RepairHandlers::sendRepair);
        b.handle("UpdateMalfunction", RepairHandlers::updateRepair);
        b.handle("GetScoreClass", RepairHandlers::getScoreClasses);
        b.handle("UploadFileByUser", HandoverHandlers::uploadFile);
        b.handle("GetReportRepairClassList", RepairHandlers::getRepairTypes);
        b.handle("GetMaterialClassList", RepairHandlers::getMaterialClasses);
        b.handle("GetMalfunctionPropertyList", RepairHandlers::getProperties);
    }

    // ================================================================ helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "N/A".equals(s.trim());
    }

    static int num(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonObject result(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", 1);
        r.addProperty("ResultMessage", message);
        return r;
    }

    /** A copy of a row whose picture and voice paths ("/files/...") are made full URLs. */
    static JsonObject withUrls(Call c, JsonObject row) {
        JsonObject o = row.deepCopy();
        String[][] lists = {{"MalfunctionImage", "ImageUrl"}, {"ReportRepairImage", "ImageUrl"}, {"ReportRepairVoice", "VoiceUrl"}};
        for (String[] l : lists) {
            if (o.has(l[0]) && o.get(l[0]).isJsonArray()) {
                for (JsonElement e : o.getAsJsonArray(l[0])) {
                    JsonObject item = e.getAsJsonObject();
                    String url = Store.str(item, l[1]);
                    if (url != null && url.startsWith("/")) {
                        item.addProperty(l[1], c.url(url));
                    }
                }
            }
        }
        return o;
    }

    /** Newest first, by AddTime. */
    static void sortNewestFirst(List<JsonObject> rows) {
        rows.sort((a, x) -> String.valueOf(Store.str(x, "AddTime")).compareTo(String.valueOf(Store.str(a, "AddTime"))));
    }

    // ================================================================ feedback

    /** The enquiry categories, each level a type with its classes. */
    static Object getFeedbackTypes(Call c) throws Fail {
        c.userId();
        JsonArray out = new JsonArray();
        for (JsonObject t : c.store().table(FEEDBACK_TYPES)) {
            out.add(t.deepCopy());
        }
        if (out.size() == 0) {
            throw Fail.notFound("enquiry category");
        }
        return out;
    }

    /**
     * A new enquiry: a category ("Roll"), a description and/or pictures with their texts, and the
     * contact the user leaves (all optional: the app asks before sending without one).
     */
    static Object submitEnquiry(Call c) throws Fail {
        String userId = c.userId();
        JsonObject in = c.json();
        String roll = Store.str(in, "Roll");
        String description = Store.str(in, "Description");
        JsonArray images = in.has("SubmitEnquiryImage") && in.get("SubmitEnquiryImage").isJsonArray()
                ? in.getAsJsonArray("SubmitEnquiryImage") : new JsonArray();
        if (empty(roll)) {
            throw Fail.invalid("Please choose a category");
        }
        if (empty(description) && images.size() == 0) {
            throw Fail.invalid("Please describe your enquiry");
        }
        String email = Store.str(in, "Email");
        if (!empty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Fail.invalid("The email address is not valid");
        }
        JsonObject type = null;
        JsonObject cls = null;
        for (JsonObject t : c.store().table(FEEDBACK_TYPES)) {
            if (t.has("MalfunctionClass")) {
                for (JsonElement e : t.getAsJsonArray("MalfunctionClass")) {
                    if (roll.equals(Store.str(e.getAsJsonObject(), "Name")) && cls == null) {
                        type = t;
                        cls = e.getAsJsonObject();
                    }
                }
            }
        }
        String id = c.store().nextId(ENQUIRIES);
        String time = now();
        JsonObject row = new JsonObject();
        row.addProperty("MalfunctionId", id);
        row.addProperty("UserId", userId);
        row.addProperty("Title", "");
        row.addProperty("Remark", empty(description) ? "" : description);
        row.addProperty("MalfunctionClassOneName", roll);
        row.addProperty("MalfunctionClassTwoName", "");
        row.addProperty("MalfunctionClassThreeName", "");
        JsonArray types = new JsonArray();
        JsonObject level1 = new JsonObject();
        level1.addProperty("MalfunctionTypeId", type == null ? 1 : type.get("MalfunctionTypeId").getAsInt());
        level1.addProperty("Name", type == null ? "" : Store.str(type, "Name"));
        JsonArray classes = new JsonArray();
        JsonObject chosen = cls == null ? new JsonObject() : cls.deepCopy();
        chosen.addProperty("Name", roll);
        classes.add(chosen);
        level1.add("MalfunctionClass", classes);
        types.add(level1);
        row.add("MalfunctionType", types);
        JsonArray items = new JsonArray();
        for (JsonElement e : images) {
            JsonObject img = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("ImageUrl", Store.str(img, "ImageUrl"));
            item.addProperty("Content", Store.str(img, "Content"));
            items.add(item);
        }
        row.add("MalfunctionImage", items);
        row.addProperty("ContactSex", Store.str(in, "Salutation"));
        row.addProperty("ContactName", Store.str(in, "Name"));
        row.addProperty("ContactNumber", Store.str(in, "Tel"));
        row.addProperty("ContactEmailAddress", email);
        boolean anyContact = !empty(Store.str(in, "Name")) || !empty(Store.str(in, "Tel")) || !empty(email);
        row.addProperty("NeedReply", anyContact);
        row.addProperty("AddTime", time);
        row.addProperty("LastUpdateTime", time);
        row.addProperty("CurrentServerTime", time);
        c.store().table(ENQUIRIES).add(row);
        JsonObject r = result("Thank you, your enquiry has been received");
        r.addProperty("MalfunctionId", id);
        return r;
    }

    /** The user's enquiries, newest first, page by page ("page" from 1). */
    static Object getEnquiryList(Call c) throws Fail {
        String userId = c.userId();
        List<JsonObject> all = new ArrayList<>(c.store().findAll(ENQUIRIES, "UserId", userId));
        sortNewestFirst(all);
        int page = Math.max(c.num("page", 1), 1);
        List<JsonObject> rows = Store.page(all, page, FEEDBACK_PAGE_SIZE);
        if (rows.isEmpty()) {
            throw Fail.notFound("enquiry");
        }
        JsonArray out = new JsonArray();
        String serverTime = now();
        for (JsonObject row : rows) {
            JsonObject o = withUrls(c, row);
            o.addProperty("CurrentServerTime", serverTime);
            out.add(o);
        }
        return out;
    }

    /** One of the user's enquiries, as a one-element list. */
    static Object getEnquiryDetails(Call c) throws Fail {
        String userId = c.userId();
        String id = c.str("MalfunctionId");
        JsonObject row = c.store().find(ENQUIRIES, "MalfunctionId", id);
        if (row == null || !userId.equals(Store.str(row, "UserId"))) {
            throw Fail.notFound("enquiry");
        }
        JsonArray out = new JsonArray();
        out.add(withUrls(c, row));
        return out;
    }

    // ================================================================ repair requests

    /** The id of the caller: the session's user; the owner requests also name it as userId. */
    static String ownerId(Call c) throws Fail {
        return c.userId();
    }

    static JsonObject ownRepair(Call c, String userId, String id) throws Fail {
        JsonObject row = id == null ? null : c.store().find(REPAIRS, "ReportRepairId", id);
        if (row == null || !userId.equals(Store.str(row, "UserId"))) {
            throw Fail.notFound("repair request");
        }
        return row;
    }

    /** The owner's repair requests, newest first, page by page. */
    static Object getRepairList(Call c) throws Fail {
        String userId = ownerId(c);
        int status = c.num("SearchStatus", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : c.store().findAll(REPAIRS, "UserId", userId)) {
            if (status == 0 || String.valueOf(status).equals(Store.str(r, "Status"))) {
                all.add(r);
            }
        }
        sortNewestFirst(all);
        int page = Math.max(c.num("page", 1), 1);
        List<JsonObject> rows = Store.page(all, page, REPAIR_PAGE_SIZE);
        if (rows.isEmpty()) {
            throw Fail.notFound("repair request");
        }
        JsonArray out = new JsonArray();
        String serverTime = now();
        for (JsonObject row : rows) {
            JsonObject o = withUrls(c, row);
            o.addProperty("CurrentServerTime", serverTime);
            out.add(o);
        }
        return out;
    }

    static Object getRepairDetails(Call c) throws Fail {
        String userId = ownerId(c);
        String id = c.str("ReportRepairId");
        if (id == null) {
            id = c.str("MalfunctionId");
        }
        return withUrls(c, ownRepair(c, userId, id));
    }

    /**
     * A new repair request: the property (one of the user's units or a public area), a category
     * of a type, a material class, a description, pictures and a voice note already uploaded, and
     * the contact.
     */
    static Object sendRepair(Call c) throws Fail {
        String userId = ownerId(c);
        JsonObject in = c.json();
        String classId = Store.str(in, "ReportRepairClassId");
        String materialId = Store.str(in, "MaterialClassId");
        String content = Store.str(in, "Content");
        String firstName = Store.str(in, "FirstName");
        String contactNumber = Store.str(in, "ContactNumber");
        String propertySource = Store.str(in, "PropertySource");
        JsonObject type = null;
        JsonObject cls = null;
        for (JsonObject t : c.store().table(REPAIR_TYPES)) {
            if (t.has("MalfunctionClassList")) {
                for (JsonElement e : t.getAsJsonArray("MalfunctionClassList")) {
                    if (classId != null && classId.equals(Store.str(e.getAsJsonObject(), "MalfunctionClassId"))) {
                        type = t;
                        cls = e.getAsJsonObject();
                    }
                }
            }
        }
        if (cls == null) {
            throw Fail.invalid("Please choose a category");
        }
        JsonObject material = materialId == null ? null : c.store().find(MATERIAL_CLASSES, "MaterialClassId", materialId);
        if (material == null) {
            throw Fail.invalid("Please choose a material");
        }
        if (empty(content)) {
            throw Fail.invalid("Please describe the problem");
        }
        if (empty(firstName)) {
            throw Fail.invalid("Please enter your first name");
        }
        if (empty(contactNumber) || !contactNumber.trim().matches("[0-9+ ()-]{6,20}")) {
            throw Fail.invalid("Please enter a valid contact number");
        }
        JsonObject property = null;
        for (JsonObject p : c.store().table(PROPERTIES)) {
            String source = Store.str(p, "UserUnitMappingId") != null ? Store.str(p, "UserUnitMappingId") : Store.str(p, "CompanyUnitMappingId");
            boolean mine = userId.equals(Store.str(p, "UserId")) || Store.str(p, "UserId") == null;
            if (mine && propertySource != null && propertySource.equals(source)) {
                property = p;
            }
        }
        if (property == null) {
            throw Fail.invalid("Please choose where the problem is");
        }
        String id = c.store().nextId(REPAIRS);
        String time = now();
        JsonObject row = new JsonObject();
        row.addProperty("ReportRepairId", id);
        row.addProperty("ReportRepairNo", String.format(Locale.US, "RR%06d", num(id, 0)));
        row.addProperty("UserId", userId);
        row.addProperty("Status", STATUS_SUBMITTED);
        row.addProperty("MalfunctionType", "1");
        row.addProperty("FollowUpResult", "0");
        row.addProperty("ChargeItem", "2");
        row.addProperty("AreaType", num(Store.str(in, "AreaType"), num(Store.str(property, "AreaType"), 1)));
        row.addProperty("PropertySource", propertySource);
        row.addProperty("PropertyCode", Store.str(property, "PropertyCode"));
        row.addProperty("Building", Store.str(property, "Building"));
        row.addProperty("Floor", Store.str(property, "Floor"));
        row.addProperty("Unit", Store.str(property, "Unit"));
        row.addProperty("ReportRepairTypeId", Store.str(type, "MalfunctionTypeId"));
        row.addProperty("ReportRepairTypeName", Store.str(type, "Name"));
        row.addProperty("ReportRepairClassId", classId);
        row.addProperty("ReportRepairClassName", Store.str(cls, "Name"));
        row.addProperty("MaterialClassId", materialId);
        row.addProperty("MaterialClassName", Store.str(material, "Name"));
        row.addProperty("Location", Store.str(in, "Location"));
        row.addProperty("Remark", content.trim());
        row.addProperty("CompanyName", Store.str(in, "CompanyName"));
        row.addProperty("FirstName", firstName.trim());
        row.addProperty("LastName", Store.str(in, "LastName"));
        row.addProperty("ContactNumber", contactNumber.trim());
        row.addProperty("AddTime", time);
        JsonArray images = new JsonArray();
        String imageUrls = Store.str(in, "ImageUrlList");
        if (!empty(imageUrls)) {
            for (String url : imageUrls.split(",")) {
                if (!url.trim().isEmpty()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("ImageUrl", url.trim());
                    images.add(img);
                }
            }
        }
        row.add("ReportRepairImage", images);
        JsonArray voices = new JsonArray();
        String voiceUrl = Store.str(in, "VoiceUrlList");
        if (!empty(voiceUrl)) {
            JsonObject v = new JsonObject();
            v.addProperty("VoiceUrl", voiceUrl.split(",")[0].trim());
            voices.add(v);
        }
        row.add("ReportRepairVoice", voices);
        row.add("MalfunctionScore", new JsonArray());
        c.store().table(REPAIRS).add(row);
        JsonObject r = result("Your repair request " + Store.str(row, "ReportRepairNo") + " has been submitted");
        r.addProperty("ReportRepairId", id);
        return r;
    }

    /**
     * The owner's changes: DoType 1 cancels a request not yet processed; DoType 2 reviews a
     * finished one ("ScoreClassId|Score,..." and a comment) and closes it.
     */
    static Object updateRepair(Call c) throws Fail {
        String userId = ownerId(c);
        JsonObject row = ownRepair(c, userId, c.str("MalfunctionId"));
        String doType = c.str("DoType");
        String status = Store.str(row, "Status");
        String time = now();
        if ("1".equals(doType)) {
            if (!"1".equals(status) && !"2".equals(status)) {
                throw Fail.invalid("This request is being processed and can no longer be cancelled");
            }
            row.addProperty("Status", STATUS_CANCELLED);
            row.addProperty("CancelTime", time);
            JsonObject user = c.store().find(USERS, "UserId", userId);
            row.addProperty("CancelUserFirstName", user == null ? Store.str(row, "FirstName") : Store.str(user, "UserDisplayName"));
            return result("The repair request has been cancelled");
        }
        if ("2".equals(doType)) {
            if (!STATUS_WAITING_FOR_REVIEW.equals(status)) {
                throw Fail.invalid("Only a finished request waiting for review can be reviewed");
            }
            String list = c.str("ScoreClassIdList");
            if (empty(list)) {
                throw Fail.invalid("Please give a score for every item");
            }
            JsonArray scores = new JsonArray();
            for (String pair : list.split(",")) {
                String[] parts = pair.split("\\|");
                if (parts.length != 2) {
                    throw Fail.invalid("Bad score: " + pair);
                }
                JsonObject scoreClass = c.store().find(SCORE_CLASSES, "ScoreClassId", parts[0].trim());
                if (scoreClass == null) {
                    throw Fail.invalid("Unknown score item " + parts[0]);
                }
                int max = num(Store.str(scoreClass, "MaxScore"), 5);
                int score = num(parts[1], -1);
                if (score < 1 || score > max) {
                    throw Fail.invalid("A score must be between 1 and " + max);
                }
                JsonObject s = new JsonObject();
                s.addProperty("MalfunctionScoreId", c.store().nextId("reportRepairScores"));
                s.addProperty("MalfunctionId", Store.str(row, "ReportRepairId"));
                s.addProperty("Name", Store.str(scoreClass, "Name"));
                s.addProperty("MaxScore", String.valueOf(max));
                s.addProperty("Score", String.valueOf(score));
                scores.add(s);
                c.store().table("reportRepairScores").add(s);
            }
            if (scores.size() < c.store().table(SCORE_CLASSES).size()) {
                throw Fail.invalid("Please give a score for every item");
            }
            String details = c.str("ScoreDetails");
            row.add("MalfunctionScore", scores);
            row.addProperty("ScoreDetails", empty(details) ? "" : details);
            row.addProperty("ScoreTime", time);
            row.addProperty("ReviewingTime", time);
            row.addProperty("Status", STATUS_COMPLETED);
            row.addProperty("FollowUpResult", "1");
            return result("Thank you for your review");
        }
        throw Fail.invalid("Unknown DoType " + doType);
    }

    /** The items a finished request is scored on. */
    static Object getScoreClasses(Call c) throws Fail {
        c.userId();
        JsonArray out = new JsonArray();
        for (JsonObject s : c.store().table(SCORE_CLASSES)) {
            out.add(s.deepCopy());
        }
        if (out.size() == 0) {
            throw Fail.notFound("score item");
        }
        return out;
    }

    /** The repair types with their categories. */
    static Object getRepairTypes(Call c) throws Fail {
        c.userId();
        JsonArray out = new JsonArray();
        for (JsonObject t : c.store().table(REPAIR_TYPES)) {
            out.add(t.deepCopy());
        }
        if (out.size() == 0) {
            throw Fail.notFound("repair type");
        }
        return out;
    }

    static Object getMaterialClasses(Call c) throws Fail {
        c.userId();
        JsonArray out = new JsonArray();
        for (JsonObject m : c.store().table(MATERIAL_CLASSES)) {
            out.add(m.deepCopy());
        }
        if (out.size() == 0) {
            throw Fail.notFound("material class");
        }
        return out;
    }

    /**
     * Where a problem can be: AreaType 1 the user's own units, 2 the public areas. The answer is
     * the user's kind (UserType 2 company) with the units under UserUnitMapping or
     * CompanyUnitMapping.
     */
    static Object getProperties(Call c) throws Fail {
        String userId = c.userId();
        int areaType = c.num("AreaType", 1);
        JsonObject user = c.store().find(USERS, "UserId", userId);
        int userType = user == null ? 1 : num(Store.str(user, "UserType"), 1);
        JsonArray units = new JsonArray();
        for (JsonObject p : c.store().table(PROPERTIES)) {
            if (num(Store.str(p, "AreaType"), 1) != areaType) {
                continue;
            }
            String owner = Store.str(p, "UserId");
            if (owner != null && !owner.equals(userId)) {
                continue;
            }
            JsonObject o = p.deepCopy();
            o.addProperty("CurrentServerTime", now());
            units.add(o);
        }
        if (units.size() == 0) {
            throw Fail.notFound("property");
        }
        JsonObject r = new JsonObject();
        r.addProperty("UserType", userType);
        r.add(userType == 2 ? "CompanyUnitMapping" : "UserUnitMapping", units);
        r.add(userType == 2 ? "UserUnitMapping" : "CompanyUnitMapping", new JsonArray());
        return r;
    }
}
