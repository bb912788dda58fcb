/*
 * Builds the argument objects and HttpRequestable descriptors for listing, paging, reading,
 * uploading and deleting repair request states. Arguments are turned into JSON with Gson, so Java
 * field names such as RepairReqStateId become the keys the server receives, and transient fields
 * are left out. The list, detail and delete requests pass their argument through jsonDataArgs. The
 * paged list request sends Page and PageSize instead of ClientType. The upload request serializes
 * the bean itself. The language id is read from ReportRepairModule each time request arguments are
 * built, not when a request object is created.
 */
package com.welbelia.fun.reportRepair.state.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.welbelia.fun.reportRepair.state.model.repairRole.RepairRole;

import java.util.Locale;

/**
 * Arguments and request descriptors of the RepairReqState service, in the form of the neighbouring
 * MaterialClassServerInterface: each request sends its arguments as one JsonData string.
 */
public class RepairReqStateServerInterface {

    /**
     * LanguageHelper picks one of the four ids passed in according to the language mode; the last
     * two candidates are both 1, so those two choices send the same id.
     */
    private static Integer getLanguageId(Locale languageMode) {
        Integer id3 = 3;
        Integer id2 = 2;
        Integer id1 = 1;
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, id3, id2, id1, id1);
    }

    /**
     * Looks up the module's current mode on each call, so the id sent follows the language in
     * effect when getHttpRequestArgs runs, not when the request object was made.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ReportRepairModule.getInstance().getLanguageMode());
    }

    /**
     * Gson serializes the argument's non-transient fields under their Java names, e.g. a
     * DeleteRepairReqStateArg built with "5" becomes JsonData {"RepairReqStateId":"5"}.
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

    public static class GetRepairReqStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Transient, so Gson skips it and the list request's JsonData carries nothing from this
         * argument; the role exists only for Java code holding the object.
         */
        public transient RepairRole mRepairRole;

        public GetRepairReqStateListArg(RepairRole repairRole) {
            this.mRepairRole = repairRole;
        }
    }

    public static class GetRepairReqStateMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * This field name is the JSON key sent to the server, so renaming it changes the request
         * body.
         */
        private final String RepairReqStateId;

        public GetRepairReqStateMultiListArg(String id) {
            this.RepairReqStateId = id;
        }

        public String getRepairReqStateId() {
            return RepairReqStateId;
        }
    }

    public static class GetRepairReqStateDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String RepairReqStateId;

        public GetRepairReqStateDetailArg(String id) {
            this.RepairReqStateId = id;
        }

        public String getRepairReqStateId() {
            return RepairReqStateId;
        }

        @Override
        public String getIdStr() {
            // Same value as getRepairReqStateId, exposed under the base manager's id accessor.
            return RepairReqStateId;
        }
    }

    public static class GetRepairReqStateDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetRepairReqStateDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always false, whatever the constructor received.
            return false;
        }
    }

    public static class UploadRepairReqStateArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private RepairReqStateBean RepairReqState;

        public UploadRepairReqStateArg(RepairReqStateBean bean) {
            this.RepairReqState = bean;
        }

        public RepairReqStateBean getRepairReqStateBean() {
            return RepairReqState;
        }
    }

    public static class ModifyRepairReqStateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Transient, so Gson never writes the user into JsonData; only the bean field is
         * serialized.
         */
        private transient UserInterface mUser;
        private RepairReqStateBean RepairReqState;

        public ModifyRepairReqStateArg(RepairReqStateBean bean) {
            this.RepairReqState = bean;
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public RepairReqStateBean getRepairReqStateBean() {
            return RepairReqState;
        }
    }

    public static class DeleteRepairReqStateArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String RepairReqStateId;

        public DeleteRepairReqStateArg(String id) {
            this.RepairReqStateId = id;
        }

        public String getRepairReqStateId() {
            return RepairReqStateId;
        }
    }

    /*****************************************************************
     ****************** Requests                          **************
     ****************************************************************/

    public static class GetRepairReqStateList implements HttpRequestable {
        /**
         * The returned request ignores languageMode; its language id is read again by
         * getLanguageId when arguments are built.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetRepairReqStateListArg arg) {
            return new GetRepairReqStateList(arg);
        }

        private final GetRepairReqStateListArg mArg;

        public GetRepairReqStateList(GetRepairReqStateListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "GetRepairReqStateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiRepairReqStateList extends MutiPageRequester {
        public static MutiPageRequester getInstance(GetRepairReqStateMultiListArg arg, Locale languageMode) {
            // Every paged requester starts at page 1 with this fixed request time; the locale
            // parameter has no effect on it.
            return new GetMultiRepairReqStateList("2015-08-01T00:00:00", 1, arg);
        }

        private final GetRepairReqStateMultiListArg mArg;

        public GetMultiRepairReqStateList(String requestTime, int pageToRequest, GetRepairReqStateMultiListArg arg) {
            super(pageToRequest, requestTime);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The page value comes from the inherited MutiPageRequester state, starting at
            // pageToRequest; PageSize is fixed at 10 and ClientType is not sent.
            return new RequestArg[]{
                    new RequestArg("JsonData", new Gson().toJson(mArg)),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", 10),
                    new RequestArg("Language", getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            // Same server method as GetRepairReqStateList; the two differ only in the fields they
            // send.
            return "GetRepairReqStateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetRepairReqStateDetail implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, GetRepairReqStateDetailArg arg) {
            return new GetRepairReqStateDetail(arg);
        }

        private final GetRepairReqStateDetailArg mArg;

        public GetRepairReqStateDetail(GetRepairReqStateDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "GetRepairReqStateDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadRepairReqState implements HttpRequestable {
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadRepairReqStateArg arg) {
            // Serializes the bean alone, not the UploadRepairReqStateArg wrapper, so the state's
            // fields sit at the top level of JsonData rather than under a RepairReqState key.
            return new UploadRepairReqState(new Gson().toJson(arg.getRepairReqStateBean()));
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode,
                                                             ModifyRepairReqStateArg arg) {
            // Sends the same payload shape and server method as an addition; the user parameter is
            // not included in the request.
            return new UploadRepairReqState(new Gson().toJson(arg.getRepairReqStateBean()));
        }

        /**
         * JSON fixed at construction, so changes to the bean made after the request is built are
         * not sent.
         */
        private final String JsonData;

        public UploadRepairReqState(String jsonData) {
            this.JsonData = jsonData;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same three fields as jsonDataArgs, but with the JSON string prepared by the factory
            // methods.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            return "SendRepairReqState";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteRepairReqState implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, DeleteRepairReqStateArg arg) {
            return new DeleteRepairReqState(arg);
        }

        private final DeleteRepairReqStateArg mArg;

        public DeleteRepairReqState(DeleteRepairReqStateArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "DeleteRepairReqState";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
