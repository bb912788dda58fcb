/*
 * Builds the one request the app makes for trays. GetWorkTrayList sends a single form argument
 * named JsonData. Its JSON holds fields common to these calls, taken from WorkTrayIssueModule and
 * the given user, plus the language id. The remaining argument classes only fill the data
 * manager's type parameters.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests of the work tray list. Only the list is read; the other argument types exist for the
 * data manager's type parameters.
 */
public class WorkTrayServerInterface {

    /**
     * SysRes picks one of the ids 3, 2 or 1 according to the language mode.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Needs WorkTrayIssueModule to be initialized and a non-null user, whose token and id are read
     * directly. With no estate set, AppEstateId is sent as JSON null, because Gson's addProperty
     * stores a null value as JsonNull.
     */
    private static JsonObject baseArguments(UserInterface user, Locale languageMode) {
        WorkTrayIssueModule module = WorkTrayIssueModule.getInstance();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", module.getServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", module.getEstate() == null ? null : module.getEstate().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId(languageMode));
        jsonObject.addProperty("UserToken", user.getUserToken());
        jsonObject.addProperty("UserId", user.getUserId());
        return jsonObject;
    }

    public static class GetWorkTrayListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * The user whose token and id go into the list request.
         */
        private final UserInterface mUser;

        public GetWorkTrayListArg(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * The work trays of the estate, each with its issues.
     */
    public static class GetWorkTrayList implements HttpRequestable {
        private final GetWorkTrayListArg mArg;
        private final Locale mLanguageMode;

        public GetWorkTrayList(Locale languageMode, GetWorkTrayListArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetWorkTrayList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body is built when the request is asked for its arguments, so module values are
            // read at that moment, not when the request object was made.
            JsonObject jsonObject = baseArguments(mArg.getUser(), mLanguageMode);
            // The whole body travels as one string in the JsonData argument, e.g.
            // {"Version":"1.0.0",...}.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }
    }

    public static class GetWorkTrayMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
    }

    public static class GetWorkTrayDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mWorkTrayId;

        public GetWorkTrayDetailArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }

        @Override
        public String getIdStr() {
            return mWorkTrayId;
        }
    }

    /**
     * Marks the tray as neither added locally nor saved to disk.
     */
    public static class GetWorkTrayDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class UploadWorkTrayArg implements BaseBuzObjDataManager.UploadBuzObjArg {
    }

    public static class DeleteWorkTrayArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
    }

    public static class ModifyWorkTrayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
    }
}
