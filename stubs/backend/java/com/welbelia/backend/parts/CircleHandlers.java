/*
 * Handles the sports circle's server calls against tables in the Store, with the handler for each
 * call name set up in register. Each handler reads its arguments from the Call, checks them, reads
 * or changes rows of the message, like, comment, notice, profile and file tables, and builds the
 * answer objects. For a page after the first, the paged lists keep only rows not later than the
 * CurrentTime that the caller sends back. They then sort newest first, with the messages feed
 * putting pinned messages ahead, and cut out the page asked for. New likes and comments add notice
 * rows for the post's owner or for the user replied to.
 */
package com.welbelia.backend.parts;

import com.welbelia.backend.Backend;
import com.welbelia.backend.Call;
import com.welbelia.backend.Fail;
import com.welbelia.backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The sports circle's server methods (panatta.circleUtils): the message feed of all users and of
 * one user, a message's detail, posting a message with pictures, deleting it, likes, comments
 * (with replies), the user's circle header (avatar, name, background picture) and the user's
 * notices (likes and comments on the user's posts).
 *
 * Tables (stubs/backend/data/circle.json):
 * scMessages {MessageId, UserId, MessageContent, MessageImageList ("url|url", "" when none),
 * MessageImageListYS (the thumbnails, same order), PostTime, IsTop, MessageType (1)}.
 * scLikes {LikeId, MessageId, UserId, LikeTime}.
 * scComments {CommentId, MessageId, UserId, CommentContent, CommentTime, RemindedUserId ("" = no reply)}.
 * scNotices {UserNoticeInfoId, UserId (who gets it), FromUserId, NoticeType (3: circle news),
 * NoticeContent, NoticeAddTime, PointId (the message), PointType (1: a post), IsRead}.
 * scUsers {UserId, NickName, Avatar, BackgroundImage}: the circle profile; name and avatar fall back
 * to the app's "users" table (NickName, else UserDisplayName; Avatar).
 * uploadedFiles {FileName, UserId, Bytes (base64)}: pictures sent by UploadImage and
 * UploadNSBackgroundImage, at /files/uploads/NAME (the table and address HandoverHandlers uses too).
 * A picture value that starts with "/files/" is a file of the stand-in.
 */
public class CircleHandlers {

    static final String MESSAGES = "scMessages";
    static final String LIKES = "scLikes";
    static final String COMMENTS = "scComments";
    static final String NOTICES = "scNotices";
    static final String PROFILES = "scUsers";
    static final String USERS = "users";
    static final String FILES = "uploadedFiles";

    /** NoticeType of the circle's notices ("用户小区动态消息"), PointType of a post. */
    static final int NOTICE_TYPE_CIRCLE = 3;
    static final int POINT_TYPE_POST = 1;

    static final int DEFAULT_PAGE_SIZE = 10;

    public static void register(Backend b) {
        b.handle("GetMessageList", CircleHandlers::getMessageList);
        b.handle("GetUserNSHomeInfoList", CircleHandlers::getUserNSHomeInfoList);
        b.handle("GetMessageDetails", CircleHandlers::getMessageDetails);
        b.handle("UploadImage", CircleHandlers::uploadImage);
        b.handle("PostMessage", CircleHandlers::postMessage);
        b.handle("DeleteMessageByMessageId", CircleHandlers::deleteMessageByMessageId);
        b.handle("GetUserNSSelfInfo", CircleHandlers::getUserNSSelfInfo);
        b.handle("UploadNSBackgroundImage", CircleHandlers::uploadNSBackgroundImage);
        b.handle("GetCommentList", CircleHandlers::getCommentList);
        b.handle("AddComment", CircleHandlers::addComment);
        b.handle("DeleteMyCommentByCommentId", CircleHandlers::deleteMyCommentByCommentId);
        b.handle("GetDoLikeList", CircleHandlers::getDoLikeList);
        b.handle("DoLike", CircleHandlers::doLike);
        b.handle("GetUserNSNoticeInfo", CircleHandlers::getUserNSNoticeInfo);
        b.handle("GetNSUserNoticeInfoList", CircleHandlers::getNSUserNoticeInfoList);
        b.handle("DoReadUserNoticeInfo", CircleHandlers::doReadUserNoticeInfo);
        b.handle("EmptyNSUserNoticeList", CircleHandlers::emptyNSUserNoticeList);
    }

    // ================================================================ messages

    /** One page of every user's messages: pinned ones first, then the newest first. */
    static Object getMessageList(Call c) throws Fail {
        String me = c.userId();
        List<JsonObject> all = new ArrayList<>(c.store().table(MESSAGES));
        return messagePage(c, me, all, false);
    }

    /** One page of one user's (VisitUserId) messages, the newest first. */
    static Object getUserNSHomeInfoList(Call c) throws Fail {
        String me = c.userId();
        String visitUserId = c.str("VisitUserId");
        if (visitUserId == null || visitUserId.isEmpty()) {
            throw Fail.invalid("VisitUserId is missing");
        }
        List<JsonObject> mine = new ArrayList<>(c.store().findAll(MESSAGES, "UserId", visitUserId));
        return messagePage(c, me, mine, true);
    }

    private static JsonArray messagePage(Call c, String me, List<JsonObject> messages, boolean homeInfo) throws Fail {
        int page = c.num("PageNo", 1);
        int pageSize = c.num("PageSize", DEFAULT_PAGE_SIZE);
        if (page < 1 || pageSize < 1) {
            throw Fail.invalid("PageNo and PageSize start at 1");
        }
        // Every page of one list carries the time of its first page: later posts do not shift it.
        // A first page carries the app's placeholder tag ("2015-08-01T00:00:00"): it starts now.
        String startTag = page == 1 ? null : c.str("CurrentTime");
        LocalDateTime until = parseTime(startTag);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject m : messages) {
            LocalDateTime posted = parseTime(Store.str(m, "PostTime"));
            if (until == null || posted == null || !posted.isAfter(until)) {
                shown.add(m);
            }
        }
        Collections.sort(shown, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (!homeInfo) {
                    int top = Boolean.compare(bool(b, "IsTop"), bool(a, "IsTop"));
                    if (top != 0) {
                        return top;
                    }
                }
                return String.valueOf(Store.str(b, "PostTime")).compareTo(String.valueOf(Store.str(a, "PostTime")));
            }
        });
        String currentTime = startTag == null || startTag.isEmpty() ? now() : startTag;
        JsonArray result = new JsonArray();
        for (JsonObject m : Store.page(shown, page, pageSize)) {
            result.add(messageBean(c, me, m, currentTime, homeInfo));
        }
        return result;
    }

    /** A message as ScMessageBean reads it; the one user's list also names it NSHomeInfo*. */
    private static JsonObject messageBean(Call c, String me, JsonObject m, String currentTime, boolean homeInfo) {
        Store s = c.store();
        String messageId = Store.str(m, "MessageId");
        String ownerId = Store.str(m, "UserId");
        JsonObject o = new JsonObject();
        o.addProperty("MessageId", Long.parseLong(messageId));
        o.addProperty("MessageType", num(m, "MessageType", 1));
        o.addProperty("UserId", ownerId);
        o.addProperty("UserNickName", nickName(s, ownerId));
        o.addProperty("UserAvator", fileUrl(c, avatar(s, ownerId)));
        o.addProperty("MessageContent", Store.str(m, "MessageContent"));
        o.addProperty("MessageImageList", urlList(c, Store.str(m, "MessageImageList")));
        String thumbnails = Store.str(m, "MessageImageListYS");
        o.addProperty("MessageImageListYS", urlList(c, thumbnails == null || thumbnails.isEmpty()
                ? Store.str(m, "MessageImageList") : thumbnails));
        o.addProperty("PostTime", Store.str(m, "PostTime"));
        o.addProperty("IsTop", bool(m, "IsTop"));
        o.addProperty("LikeCount", s.findAll(LIKES, "MessageId", messageId).size());
        o.addProperty("CommentCount", s.findAll(COMMENTS, "MessageId", messageId).size());
        o.addProperty("IsLike", findLike(s, messageId, me) != null);
        o.addProperty("CurrentTime", currentTime);
        if (homeInfo) {
            o.addProperty("NSHomeInfoId", Long.parseLong(messageId));
            o.addProperty("NSHomeInfoType", num(m, "MessageType", 1));
            o.addProperty("NSHomeInfoTitle", Store.str(m, "MessageContent"));
            o.addProperty("NSHomeInfoImageList", urlList(c, Store.str(m, "MessageImageList")));
            o.addProperty("NSHomeInfoPostTime", Store.str(m, "PostTime"));
        }
        return o;
    }

    /** One message with its counts and whether I like it. */
    static Object getMessageDetails(Call c) throws Fail {
        String me = c.userId();
        JsonObject m = message(c, c.str("MessageId"));
        return messageBean(c, me, m, now(), false);
    }

    /** Keeps one picture of a message being posted; {ImageUrl}. */
    static Object uploadImage(Call c) throws Fail {
        String me = c.userId();
        JsonObject r = new JsonObject();
        r.addProperty("ImageUrl", c.url(keepPicture(c, me, "ImageFileBytes", "ImageFileName")));
        return r;
    }

    /** Posts a message: text and/or the pictures uploaded before ("url|url"). */
    static Object postMessage(Call c) throws Fail {
        String me = c.userId();
        String content = c.str("MessageContent");
        String images = c.str("MessageImageList");
        content = content == null ? "" : content.trim();
        List<String> paths = new ArrayList<>();
        if (images != null) {
            for (String url : images.split("\\|")) {
                if (!url.trim().isEmpty() && !"N/A".equals(url.trim())) {
                    paths.add(localPath(c, url.trim()));
                }
            }
        }
        if (content.isEmpty() && paths.isEmpty()) {
            throw Fail.invalid("Please write a few words or add a picture");
        }
        if (paths.size() > 9) {
            throw Fail.invalid("At most 9 pictures");
        }
        String imageList = String.join("|", paths);
        JsonObject m = new JsonObject();
        String id = c.store().nextId(MESSAGES);
        m.addProperty("MessageId", id);
        m.addProperty("UserId", me);
        m.addProperty("MessageContent", content);
        m.addProperty("MessageImageList", imageList);
        m.addProperty("MessageImageListYS", imageList);
        m.addProperty("PostTime", now());
        m.addProperty("IsTop", false);
        m.addProperty("MessageType", c.num("MessageType", 1));
        c.store().table(MESSAGES).add(m);
        JsonObject r = new JsonObject();
        r.addProperty("MessageId", Long.parseLong(id));
        return r;
    }

    /** Deletes my message with its likes, comments and the notices about it. */
    static Object deleteMessageByMessageId(Call c) throws Fail {
        String me = c.userId();
        JsonObject m = message(c, c.str("MessageId"));
        if (!me.equals(Store.str(m, "UserId"))) {
            throw Fail.noPermission("You can only delete your own messages");
        }
        Store s = c.store();
        String id = Store.str(m, "MessageId");
        s.table(MESSAGES).remove(m);
        s.table(LIKES).removeAll(s.findAll(LIKES, "MessageId", id));
        s.table(COMMENTS).removeAll(s.findAll(COMMENTS, "MessageId", id));
        s.table(NOTICES).removeAll(s.findAll(NOTICES, "PointId", id));
        return "1";
    }

    // ================================================================ circle header

    /** A user's circle header: {UserAvator, UserNickName, SUserNSBackgroundImage}. */
    static Object getUserNSSelfInfo(Call c) throws Fail {
        String me = c.userId();
        String visitUserId = c.str("VisitUserId");
        String userId = visitUserId == null || visitUserId.isEmpty() ? me : visitUserId;
        Store s = c.store();
        if (s.find(USERS, "UserId", userId) == null && s.find(PROFILES, "UserId", userId) == null) {
            throw Fail.notFound("user");
        }
        JsonObject profile = s.find(PROFILES, "UserId", userId);
        JsonObject o = new JsonObject();
        o.addProperty("UserAvator", fileUrl(c, avatar(s, userId)));
        o.addProperty("UserNickName", nickName(s, userId));
        o.addProperty("SUserNSBackgroundImage", fileUrl(c, Store.str(profile, "BackgroundImage")));
        return o;
    }

    /** Keeps my new background picture; answers its address. */
    static Object uploadNSBackgroundImage(Call c) throws Fail {
        String me = c.userId();
        String path = keepPicture(c, me, "ImageFileBytes", "ImageFileName");
        JsonObject profile = c.store().find(PROFILES, "UserId", me);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("UserId", me);
            c.store().table(PROFILES).add(profile);
        }
        profile.addProperty("BackgroundImage", path);
        return c.url(path);
    }

    // ================================================================ comments

    /** One page of a message's (PointId) comments, the newest first. */
    static Object getCommentList(Call c) throws Fail {
        c.userId();
        String messageId = c.str("PointId");
        message(c, messageId);
        int page = c.num("PageNo", 1);
        int pageSize = c.num("PageSize", DEFAULT_PAGE_SIZE);
        if (page < 1 || pageSize < 1) {
            throw Fail.invalid("PageNo and PageSize start at 1");
        }
        Store s = c.store();
        List<JsonObject> comments = new ArrayList<>(s.findAll(COMMENTS, "MessageId", messageId));
        // A first page carries the app's placeholder tag ("2015-08-01T00:00:00"): it starts now.
        String startTag = page == 1 ? null : c.str("CurrentTime");
        LocalDateTime until = parseTime(startTag);
        for (Iterator<JsonObject> it = comments.iterator(); it.hasNext(); ) {
            LocalDateTime t = parseTime(Store.str(it.next(), "CommentTime"));
            if (until != null && t != null && t.isAfter(until)) {
                it.remove();
            }
        }
        Collections.sort(comments, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int t = String.valueOf(Store.str(b, "CommentTime")).compareTo(String.valueOf(Store.str(a, "CommentTime")));
                return t != 0 ? t : Long.compare(num(b, "CommentId", 0), num(a, "CommentId", 0));
            }
        });
        String currentTime = startTag == null || startTag.isEmpty() ? now() : startTag;
        JsonArray result = new JsonArray();
        for (JsonObject row : Store.page(comments, page, pageSize)) {
            String userId = Store.str(row, "UserId");
            String reminded = Store.str(row, "RemindedUserId");
            boolean reply = reminded != null && !reminded.isEmpty() && !"0".equals(reminded);
            JsonObject o = new JsonObject();
            o.addProperty("CurrentTime", currentTime);
            o.addProperty("CommentId", Store.str(row, "CommentId"));
            o.addProperty("CommentUserId", userId);
            o.addProperty("CommentUserType", 1);
            o.addProperty("CommentUserNickName", nickName(s, userId));
            o.addProperty("CommentUserAvator", fileUrl(c, avatar(s, userId)));
            o.addProperty("CommentContent", Store.str(row, "CommentContent"));
            o.addProperty("CommentTime", Store.str(row, "CommentTime"));
            o.addProperty("RemindedUserId", reply ? reminded : "");
            o.addProperty("RemindedUserName", reply ? nickName(s, reminded) : "");
            o.addProperty("RemindedUserType", reply ? 1 : 0);
            result.add(o);
        }
        return result;
    }

    /**
     * Adds my comment to a message (PointId); with RemindedUserId it is a reply to that user. The
     * message's owner and the user replied to get a notice (not for their own comments).
     */
    static Object addComment(Call c) throws Fail {
        String me = c.userId();
        JsonObject m = message(c, c.str("PointId"));
        String content = c.str("CommentContent");
        if (content == null || content.trim().isEmpty()) {
            throw Fail.invalid("Please enter a comment");
        }
        String reminded = c.str("RemindedUserId");
        if (reminded == null || "0".equals(reminded)) {
            reminded = "";
        }
        Store s = c.store();
        if (!reminded.isEmpty() && s.find(USERS, "UserId", reminded) == null && s.find(PROFILES, "UserId", reminded) == null) {
            throw Fail.notFound("user replied to");
        }
        String messageId = Store.str(m, "MessageId");
        String id = s.nextId(COMMENTS);
        JsonObject row = new JsonObject();
        row.addProperty("CommentId", id);
        row.addProperty("MessageId", messageId);
        row.addProperty("UserId", me);
        row.addProperty("CommentContent", content.trim());
        row.addProperty("CommentTime", now());
        row.addProperty("RemindedUserId", reminded);
        s.table(COMMENTS).add(row);

        String owner = Store.str(m, "UserId");
        if (!me.equals(owner)) {
            addNotice(c, owner, me, messageId, "commented on your post: " + content.trim());
        }
        if (!reminded.isEmpty() && !reminded.equals(me) && !reminded.equals(owner)) {
            addNotice(c, reminded, me, messageId, "replied to you: " + content.trim());
        }
        JsonObject r = new JsonObject();
        r.addProperty("CommentId", id);
        return r;
    }

    /** Deletes one of my comments. */
    static Object deleteMyCommentByCommentId(Call c) throws Fail {
        String me = c.userId();
        String commentId = c.str("CommentId");
        JsonObject row = c.store().find(COMMENTS, "CommentId", commentId);
        if (row == null) {
            throw Fail.notFound("comment");
        }
        if (!me.equals(Store.str(row, "UserId"))) {
            throw Fail.noPermission("You can only delete your own comments");
        }
        c.store().table(COMMENTS).remove(row);
        JsonObject r = new JsonObject();
        r.addProperty("CommentId", commentId);
        return r;
    }

    // ================================================================ likes

    /** Who likes a message (PointId), the latest first. */
    static Object getDoLikeList(Call c) throws Fail {
        c.userId();
        String messageId = c.str("PointId");
        message(c, messageId);
        Store s = c.store();
        List<JsonObject> likes = new ArrayList<>(s.findAll(LIKES, "MessageId", messageId));
        Collections.sort(likes, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Store.str(b, "LikeTime")).compareTo(String.valueOf(Store.str(a, "LikeTime")));
            }
        });
        String now = now();
        JsonArray result = new JsonArray();
        for (JsonObject like : likes) {
            String userId = Store.str(like, "UserId");
            JsonObject o = new JsonObject();
            o.addProperty("DoLikeUserId", userId);
            o.addProperty("DoLikeUserAvator", fileUrl(c, avatar(s, userId)));
            o.addProperty("CurrentServerTime", now);
            result.add(o);
        }
        return result;
    }

    /**
     * Likes (WantToLike true) or unlikes a message (PointId). A new like of someone else's post
     * sends its owner a notice. Liking twice or unliking a message not liked changes nothing.
     */
    static Object doLike(Call c) throws Fail {
        String me = c.userId();
        JsonObject m = message(c, c.str("PointId"));
        String want = c.str("WantToLike");
        if (want == null) {
            throw Fail.invalid("WantToLike is missing");
        }
        Store s = c.store();
        String messageId = Store.str(m, "MessageId");
        JsonObject like = findLike(s, messageId, me);
        if (Boolean.parseBoolean(want.trim())) {
            if (like == null) {
                JsonObject row = new JsonObject();
                row.addProperty("LikeId", s.nextId(LIKES));
                row.addProperty("MessageId", messageId);
                row.addProperty("UserId", me);
                row.addProperty("LikeTime", now());
                s.table(LIKES).add(row);
                String owner = Store.str(m, "UserId");
                if (!me.equals(owner)) {
                    addNotice(c, owner, me, messageId, "liked your post");
                }
            }
        } else if (like != null) {
            s.table(LIKES).remove(like);
        }
        JsonObject r = new JsonObject();
        r.addProperty("LikeCount", s.findAll(LIKES, "MessageId", messageId).size());
        r.addProperty("IsLike", findLike(s, messageId, me) != null);
        return r;
    }

    // ================================================================ notices

    /**
     * The new-notice banner: how many of my notices are unread, and the avatar of whoever sent the
     * latest of them.
     */
    static Object getUserNSNoticeInfo(Call c) throws Fail {
        String me = c.userId();
        Store s = c.store();
        JsonObject latest = null;
        int unread = 0;
        for (JsonObject n : s.findAll(NOTICES, "UserId", me)) {
            if (!bool(n, "IsRead")) {
                unread++;
                if (latest == null || String.valueOf(Store.str(n, "NoticeAddTime"))
                        .compareTo(String.valueOf(Store.str(latest, "NoticeAddTime"))) > 0) {
                    latest = n;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("UserNoticeInfoCount", unread);
        o.addProperty("LastUpdateNoticeUserAvator", latest == null ? "" : fileUrl(c, avatar(s, Store.str(latest, "FromUserId"))));
        o.addProperty("NoticeInfoCurrentTime", now());
        return o;
    }

    /** One page of my notices, the newest first. */
    static Object getNSUserNoticeInfoList(Call c) throws Fail {
        String me = c.userId();
        int page = c.num("PageNo", 1);
        int pageSize = c.num("PageSize", DEFAULT_PAGE_SIZE);
        if (page < 1 || pageSize < 1) {
            throw Fail.invalid("PageNo and PageSize start at 1");
        }
        Store s = c.store();
        List<JsonObject> notices = new ArrayList<>(s.findAll(NOTICES, "UserId", me));
        // A first page carries the app's placeholder tag ("2015-08-01T00:00:00"): it starts now.
        String startTag = page == 1 ? null : c.str("CurrentTime");
        LocalDateTime until = parseTime(startTag);
        for (Iterator<JsonObject> it = notices.iterator(); it.hasNext(); ) {
            LocalDateTime t = parseTime(Store.str(it.next(), "NoticeAddTime"));
            if (until != null && t != null && t.isAfter(until)) {
                it.remove();
            }
        }
        Collections.sort(notices, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int t = String.valueOf(Store.str(b, "NoticeAddTime")).compareTo(String.valueOf(Store.str(a, "NoticeAddTime")));
                return t != 0 ? t : Long.compare(num(b, "UserNoticeInfoId", 0), num(a, "UserNoticeInfoId", 0));
            }
        });
        String currentTime = startTag == null || startTag.isEmpty() ? now() : startTag;
        JsonArray result = new JsonArray();
        for (JsonObject n : Store.page(notices, page, pageSize)) {
            String from = Store.str(n, "FromUserId");
            JsonObject o = new JsonObject();
            o.addProperty("UserNoticeInfoId", num(n, "UserNoticeInfoId", 0));
            o.addProperty("NoticeType", num(n, "NoticeType", NOTICE_TYPE_CIRCLE));
            o.addProperty("Avator", fileUrl(c, avatar(s, from)));
            o.addProperty("NickName", nickName(s, from));
            o.addProperty("NoticeContent", Store.str(n, "NoticeContent"));
            o.addProperty("NoticeAddTime", Store.str(n, "NoticeAddTime"));
            o.addProperty("CurrentTime", currentTime);
            o.addProperty("PointId", num(n, "PointId", 0));
            o.addProperty("PointType", num(n, "PointType", POINT_TYPE_POST));
            o.addProperty("IsRead", bool(n, "IsRead"));
            result.add(o);
        }
        return result;
    }

    /** Marks one of my notices read. */
    static Object doReadUserNoticeInfo(Call c) throws Fail {
        String me = c.userId();
        JsonObject n = c.store().find(NOTICES, "UserNoticeInfoId", c.str("UserNoticeInfoId"));
        if (n == null || !me.equals(Store.str(n, "UserId"))) {
            throw Fail.notFound("notice");
        }
        n.addProperty("IsRead", true);
        return "1";
    }

    /** Clears all my notices. */
    static Object emptyNSUserNoticeList(Call c) throws Fail {
        String me = c.userId();
        Store s = c.store();
        s.table(NOTICES).removeAll(s.findAll(NOTICES, "UserId", me));
        return "1";
    }

    // ================================================================ helpers

    private static JsonObject message(Call c, String messageId) throws Fail {
        if (messageId == null || messageId.isEmpty()) {
            throw Fail.invalid("MessageId is missing");
        }
        JsonObject m = c.store().find(MESSAGES, "MessageId", messageId);
        if (m == null) {
            throw Fail.notFound("message");
        }
        return m;
    }

    private static JsonObject findLike(Store s, String messageId, String userId) {
        for (JsonObject like : s.findAll(LIKES, "MessageId", messageId)) {
            if (userId != null && userId.equals(Store.str(like, "UserId"))) {
                return like;
            }
        }
        return null;
    }

    private static void addNotice(Call c, String toUserId, String fromUserId, String messageId, String content) {
        Store s = c.store();
        JsonObject n = new JsonObject();
        n.addProperty("UserNoticeInfoId", s.nextId(NOTICES));
        n.addProperty("UserId", toUserId);
        n.addProperty("FromUserId", fromUserId);
        n.addProperty("NoticeType", NOTICE_TYPE_CIRCLE);
        n.addProperty("NoticeContent", content);
        n.addProperty("NoticeAddTime", now());
        n.addProperty("PointId", messageId);
        n.addProperty("PointType", POINT_TYPE_POST);
        n.addProperty("IsRead", false);
        s.table(NOTICES).add(n);
    }

    /** Keeps an uploaded picture in uploadedFiles; answers its path "/files/uploads/NAME". */
    private static String keepPicture(Call c, String userId, String bytesArg, String nameArg) throws Fail {
        byte[] bytes = c.bytes(bytesArg);
        if (bytes == null || bytes.length == 0) {
            throw Fail.invalid("No picture was sent");
        }
        String name = c.arg(nameArg);
        String fileName = c.store().nextId(FILES) + "_" + (name == null || name.isEmpty()
                ? "picture.jpg" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        JsonObject row = new JsonObject();
        row.addProperty("FileName", fileName);
        row.addProperty("UserId", userId);
        row.addProperty("Bytes", Base64.getEncoder().encodeToString(bytes));
        c.store().table(FILES).add(row);
        return "/files/uploads/" + fileName;
    }

    /** The circle name: the circle profile's, else the app user's nick name, else display name. */
    static String nickName(Store s, String userId) {
        String nick = Store.str(s.find(PROFILES, "UserId", userId), "NickName");
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        JsonObject user = s.find(USERS, "UserId", userId);
        nick = Store.str(user, "NickName");
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        String display = Store.str(user, "UserDisplayName");
        return display == null ? "" : display;
    }

    static String avatar(Store s, String userId) {
        String avatar = Store.str(s.find(PROFILES, "UserId", userId), "Avatar");
        if (avatar != null && !avatar.isEmpty()) {
            return avatar;
        }
        avatar = Store.str(s.find(USERS, "UserId", userId), "Avatar");
        return avatar == null ? "" : avatar;
    }

    /** A stand-in file path ("/files/...") as a full address; "" and other values as they are. */
    private static String fileUrl(Call c, String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return value.startsWith("/files/") ? c.url(value) : value;
    }

    /** "a|b" of stored paths as full addresses. */
    private static String urlList(Call c, String list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        List<String> out = new ArrayList<>();
        for (String p : list.split("\\|")) {
            out.add(fileUrl(c, p));
        }
        return String.join("|", out);
    }

    /** An address of this stand-in back to its path, so that a stored message outlives the port. */
    private static String localPath(Call c, String url) {
        String base = c.baseUrl();
        return base != null && url.startsWith(base + "/files/") ? url.substring(base.length()) : url;
    }

    /** An ISO time, with or without offset (with one: turned into this machine's zone); null if not one. */
    static LocalDateTime parseTime(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(value);
            } catch (RuntimeException e2) {
                return null;
            }
        }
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
        return Boolean.parseBoolean(Store.str(row, field));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
