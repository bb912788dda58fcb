/*
 * Sets up the push service for the current user and installs the handlers for incoming pushes.
 * registerJpushManager first pauses or resumes push according to the stored setting. It then
 * registers tags and an alias: the logged-in user's alias and comma-split tags, or a placeholder
 * alias with one estate tag when no user is logged in. After that it replaces each listener list
 * with a single listener. A payload whose msgID holds the log-upload address starts a log upload
 * for the stored user; other payloads open AppPushMsgActivity in the handled cases.
 */
package com.welbelia.basic.fun.pushMsg.model;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.fun.pushMsg.view.page.AppPushMsgActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.logFilesUpload.UploadAccessLogFileUtils;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.thirdParty.jPush.JpushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJpushManager {
    public final static int MESSAGE_PUSH = 0;
    public final static int ANNOUNCE_PUSH = 1;
    public final static int SHOPPING_PUSH = 2;
    public final static int FOOD_PUSH = 3;
    public final static int WEBURL_PUSH = 100;


    public static void registerJpushManager() {
        boolean openJpushNotification = AppConfiguration.getInstance().isOpenJpushNotification();
        // The stored on/off setting is applied before any tags or listeners are registered.
        JpushManager.getInstance().stopOrResumeJpush(openJpushNotification);
        JpushManager.TagAlia tagAlias;
        try {
            UserBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            // Tags come from one comma-separated string, e.g. "a,b" becomes ["a","b"]; an empty
            // string gives one empty tag.
            String[] tagsList = userLoginBean.getTagsList().split(",");
            tagAlias = new JpushManager.TagAlia(userLoginBean.getAlias(), tagsList);
        } catch (UserNotLoginException e) {
            // Fallback when nobody is logged in: a single tag built from the selected estate's
            // code (code 12 gives "Estate12") with a fixed alias.
            String tags[] = {"Estate" + (AppConfiguration.getInstance().getCurrentSelectedEstate().getAppCode4Old())};
            tagAlias = new JpushManager.TagAlia("EmptyAlias", tags);
        }
        JpushManager.getInstance().setTagsAndAlias(tagAlias);
        // Clearing before adding means that calling this method again replaces the listener
        // instead of stacking a second one.
        JpushManager.getInstance().clearOtherActionListener();
        JpushManager.getInstance().addOtherActionListener(new JpushManager.JpushMessageReceiveListener() {
            @Override
            public void OnReceiveJpushMessage(String assign, int errorCode, String errorStr, String expandString) {
                // errorStr carries the message payload here, parsed as JSON; a null payload is
                // ignored.
                if (errorStr != null) {
                    if (assign.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
                        try {
                            JSONObject jb = new JSONObject(errorStr);
                            // classID is read as a long and narrowed to int; if it or msgID is
                            // missing, a JSONException is thrown and the message is dropped
                            // without a trace.
                            int msgClassId = (int) jb.getLong("classID");
                            String msgId = jb.getString("msgID");
                            //日志上传指令,直接上传日志;

                            if (msgId.contains("App://com.welbelia.local/Log/upload?")) {
                                // The user comes from MMKV storage; with none stored nothing is
                                // uploaded, but the method still returns, so no page opens.
                                UserBean userBean = MMKVHelper.getUserBean(UserBean.class);
                                UploadAccessLogFileUtils uploadAccessLogFileUtils = new UploadAccessLogFileUtils();
                                uploadAccessLogFileUtils.init(AppApplication.getContext());
                                if (userBean != null) {
                                    uploadAccessLogFileUtils.setName(userBean.getUserName());
                                    uploadAccessLogFileUtils.setUserToken(userBean.getUserToken());
                                    uploadAccessLogFileUtils.setRemark("");
                                    uploadAccessLogFileUtils.startUpload();
                                }
                                return;
                            }
                            // Any other pushed message opens the message page with its class, ID
                            // and the extra string.
                            AppPushMsgActivity.start(AppApplication.getContext(), new PushMsgBean(msgClassId, msgId, expandString));

                        } catch (JSONException e) {
                            //ignore
                        }
                    } else if (assign.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
                        try {
                            JSONObject jb = new JSONObject(errorStr);
                            // The value is discarded; the call only makes a payload without
                            // classID throw and be skipped.
                            jb.getLong("classID");
                            String msgId = jb.getString("msgID");
                            //日志上传指令,直接上传日志;

                            if (msgId.contains("App://com.welbelia.local/Log/upload?")) {
                                UserBean userBean = MMKVHelper.getUserBean(UserBean.class);
                                UploadAccessLogFileUtils uploadAccessLogFileUtils = new UploadAccessLogFileUtils();
                                uploadAccessLogFileUtils.init(AppApplication.getContext());
                                if (userBean != null) {
                                    uploadAccessLogFileUtils.setName(userBean.getUserName());
                                    uploadAccessLogFileUtils.setUserToken(userBean.getUserToken());
                                    uploadAccessLogFileUtils.setRemark("");
                                    uploadAccessLogFileUtils.startUpload();
                                }
                                // In this listener a notification that is not a log command gets
                                // no further handling.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        JpushManager.getInstance().clearReceiveListener();
        // This listener ignores assign and handles every non-null payload the same way.
        JpushManager.getInstance().addReceiveListener(new JpushManager.JpushMessageReceiveListener() {
            @Override
            public void OnReceiveJpushMessage(String assign, int errorCode, String errorStr, String expandString) {
                if (errorStr != null) {
                    try {
                        JSONObject jb = new JSONObject(errorStr);
                        int msgClassId = (int) jb.getLong("classID");
                        String msgId = jb.getString("msgID");
                        if (msgId.contains("App://com.welbelia.local/Log/upload?")) {
                            UserBean userBean = MMKVHelper.getUserBean(UserBean.class);
                            UploadAccessLogFileUtils uploadAccessLogFileUtils = new UploadAccessLogFileUtils();
                            uploadAccessLogFileUtils.init(AppApplication.getContext());
                            if (userBean != null) {
                                uploadAccessLogFileUtils.setName(userBean.getUserName());
                                uploadAccessLogFileUtils.setUserToken(userBean.getUserToken());
                                uploadAccessLogFileUtils.setRemark("");
                                uploadAccessLogFileUtils.startUpload();
                            }
                            return;
                        }
                        AppPushMsgActivity.start(AppApplication.getContext(), new PushMsgBean(msgClassId, msgId, expandString));
                    } catch (JSONException e) {
                        // Payloads that fail to parse are printed and dropped.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
