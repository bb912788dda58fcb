/*
 * Builds the arguments and HTTP request descriptors of the malfunction property service: list,
 * paged list, detail, add or modify, and delete. Gson serializes the argument objects into a
 * JsonData request argument, so their field names are the JSON keys and transient fields stay out.
 * Each request pairs that JSON with ClientType 2 and a Language id read from ReportRepairModule
 * when the arguments are built, not from the Locale passed to the factories; the paged list adds
 * Page and PageSize instead and leaves ClientType out. Add and modify share one
 * SendMalfunctionProperty request that carries the bean alone.
 */
package com.welbelia.fun.reportRepair.malfuctionProperty.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * Arguments and request descriptors of the MalfunctionProperty service, in the form of the neighbouring
 * MaterialClassServerInterface: each request sends its arguments as one JsonData string.
 */
public class MalfunctionPropertyServerInterface {

    /**
     * Maps a locale to the server's language id through LanguageHelper, which picks one of the
     * four candidates by language mode; the last two candidates are both 1, so those two modes
     * send the same id.
     */
    private static Integer getLanguageId(Locale languageMode) {
        Integer id3 = 3;
        Integer id2 = 2;
        Integer id1 = 1;
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, id3, id2, id1, id1);
    }

    /**
     * Reads the module's current language mode on each call, so a change of language applies to
     * the next request that is built.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ReportRepairModule.getInstance().getLanguageMode());
    }

    /**
     * Shared argument set of the single-page requests. Gson writes non-null, non-transient fields
     * under their Java names: a list argument with user id u1 and area type 2 becomes
     * {"UserId":"u1","AreaType":2}, without mUser.
     */
    private static RequestArg[] jsonDataArgs(Object arg) {
        return new RequestArg[]{
                new RequestArg("JsonData", new Gson().toJson(arg)),
                new RequestArg("ClientType", 2),
                new RequestArg("Language", getLanguageId())
        };
    }

    /*****************************************************************
     ****************** Arguments                         **************
     ****************************************************************/

    public static class GetMalfunctionPropertyListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Transient, so Gson leaves the user object out of the JsonData; only the copied UserId is
         * sent.
         */
        public transient UserInterface mUser;
        private String UserId;
        /**
         * Stays 0 until setAreaType is called, and Gson always writes a primitive int, so 0 is
         * sent in that case.
         */
        private int AreaType;

        public GetMalfunctionPropertyListArg(UserInterface user) {
            this.mUser = user;
            // A null user is accepted: UserId stays null and Gson then omits the key.
            this.UserId = user == null ? null : user.getUserId();
        }

        /**
         * 1 private area (the user's own units), 2 public area.
         */
        public void setAreaType(int areaType) {
            this.AreaType = areaType;
        }
    }

    public static class GetMalfunctionPropertyMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Serialized as the MalfunctionPropertyId key of the paged request's JsonData.
         */
        private final String MalfunctionPropertyId;

        public GetMalfunctionPropertyMultiListArg(String id) {
            this.MalfunctionPropertyId = id;
        }
    }

    public static class GetMalfunctionPropertyDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String MalfunctionPropertyId;

        public GetMalfunctionPropertyDetailArg(String id) {
            this.MalfunctionPropertyId = id;
        }

        /**
         * Exposes the same id that is serialized, for callers of the GetBuzObjDetailArg interface.
         */
        @Override
        public String getIdStr() {
            return MalfunctionPropertyId;
        }
    }

    public static class GetMalfunctionPropertyDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetMalfunctionPropertyDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Fixed to false for every instance, whatever flag the constructor received.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class UploadMalfunctionPropertyArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private MalfunctionPropertyBean MalfunctionProperty;

        public UploadMalfunctionPropertyArg(MalfunctionPropertyBean bean) {
            this.MalfunctionProperty = bean;
        }

        /**
         * The request factories read the bean through this getter and serialize the bean alone,
         * not this wrapper.
         */
        public MalfunctionPropertyBean getMalfunctionPropertyBean() {
            return MalfunctionProperty;
        }
    }

    public static class ModifyMalfunctionPropertyArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private transient UserInterface mUser;
        private MalfunctionPropertyBean MalfunctionProperty;

        public ModifyMalfunctionPropertyArg(MalfunctionPropertyBean bean) {
            this.MalfunctionProperty = bean;
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public MalfunctionPropertyBean getMalfunctionPropertyBean() {
            return MalfunctionProperty;
        }
    }

    public static class DeleteMalfunctionPropertyArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String MalfunctionPropertyId;

        public DeleteMalfunctionPropertyArg(String id) {
            this.MalfunctionPropertyId = id;
        }
    }

    /*****************************************************************
     ****************** Requests                          **************
     ****************************************************************/

    public static class GetMalfunctionPropertyList implements HttpRequestable {
        /**
         * The Locale is not read; the language id comes from getLanguageId when the arguments are
         * built.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionPropertyListArg arg) {
            return new GetMalfunctionPropertyList(arg);
        }

        private final GetMalfunctionPropertyListArg mArg;

        public GetMalfunctionPropertyList(GetMalfunctionPropertyListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionPropertyList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiMalfunctionPropertyList extends MutiPageRequester {
        /**
         * Always starts at page 1 with a fixed request time; the Locale is not read.
         */
        public static MutiPageRequester getInstance(GetMalfunctionPropertyMultiListArg arg, Locale languageMode) {
            return new GetMultiMalfunctionPropertyList("2015-08-01T00:00:00", 1, arg);
        }

        private final GetMalfunctionPropertyMultiListArg mArg;

        public GetMultiMalfunctionPropertyList(String requestTime, int pageToRequest, GetMalfunctionPropertyMultiListArg arg) {
            // The superclass keeps the page and request time, and the page it holds is what
            // getHttpRequestArgs sends.
            super(pageToRequest, requestTime);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike jsonDataArgs, this sends Page and a PageSize of 10 and no ClientType; for an
            // instance from the factory, Page is 1.
            return new RequestArg[]{
                    new RequestArg("JsonData", new Gson().toJson(mArg)),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", 10),
                    new RequestArg("Language", getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            // Same server method as the single list request; only the paging arguments differ.
            return "GetMalfunctionPropertyList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMalfunctionPropertyDetail implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionPropertyDetailArg arg) {
            return new GetMalfunctionPropertyDetail(arg);
        }

        private final GetMalfunctionPropertyDetailArg mArg;

        public GetMalfunctionPropertyDetail(GetMalfunctionPropertyDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionPropertyDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadMalfunctionProperty implements HttpRequestable {
        /**
         * The Locale is not read and only the bean is serialized, so the JsonData holds the bean's
         * own fields rather than a MalfunctionProperty wrapper key.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMalfunctionPropertyArg arg) {
            return new UploadMalfunctionProperty(new Gson().toJson(arg.getMalfunctionPropertyBean()));
        }

        /**
         * Builds the same request as an addition; the user and Locale are not read, so add and
         * modify differ only in the bean's content.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode,
                                                             ModifyMalfunctionPropertyArg arg) {
            return new UploadMalfunctionProperty(new Gson().toJson(arg.getMalfunctionPropertyBean()));
        }

        /**
         * JSON that is already serialized, sent unchanged as the JsonData argument.
         */
        private final String JsonData;

        public UploadMalfunctionProperty(String jsonData) {
            this.JsonData = jsonData;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            return "SendMalfunctionProperty";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteMalfunctionProperty implements HttpRequestable {
        /**
         * The Locale is not read; the JsonData carries only MalfunctionPropertyId.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionPropertyArg arg) {
            return new DeleteMalfunctionProperty(arg);
        }

        private final DeleteMalfunctionPropertyArg mArg;

        public DeleteMalfunctionProperty(DeleteMalfunctionPropertyArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "DeleteMalfunctionProperty";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
