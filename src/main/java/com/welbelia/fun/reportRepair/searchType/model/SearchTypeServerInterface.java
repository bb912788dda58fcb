/*
 * Gson turns each argument class into JSON, so its field names become the keys the server reads
 * and transient fields are left out. Each request class names a server method and builds its
 * RequestArg array, most through jsonDataArgs, which adds a client type and a language id. The
 * language id is computed from ReportRepairModule each time arguments are built, not from the
 * locale handed to the factory methods. Additions and modifications serialize only the bean and
 * share one method. The paged list reuses the plain list's method name and adds paging arguments.
 */
package com.welbelia.fun.reportRepair.searchType.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * Arguments and request descriptors of the SearchType service, in the form of the neighbouring
 * MaterialClassServerInterface: each request sends its arguments as one JsonData string.
 */
public class SearchTypeServerInterface {

    /**
     * LanguageHelper picks one of the four candidates by locale; the last two are both 1, so two
     * language modes send the same id.
     */
    private static Integer getLanguageId(Locale languageMode) {
        Integer id3 = 3;
        Integer id2 = 2;
        Integer id1 = 1;
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, id3, id2, id1, id1);
    }

    private static Integer getLanguageId() {
        // Read at request time, so a language change in ReportRepairModule affects every request
        // built afterwards.
        return getLanguageId(ReportRepairModule.getInstance().getLanguageMode());
    }

    private static RequestArg[] jsonDataArgs(Object arg) {
        // The arg is serialized with a fresh Gson, so its non-transient fields reach JsonData
        // under their Java names.
        return new RequestArg[]{
                new RequestArg("JsonData", new Gson().toJson(arg)),
                new RequestArg("ClientType", 2),
                new RequestArg("Language", getLanguageId())
        };
    }

    /*****************************************************************
     ****************** Arguments                         **************
     ****************************************************************/

    public static class GetSearchTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Example: with type 5 and a user whose id is "42", JsonData is
         * {"SearchTypeType":5,"UserId":"42"}; without setUser, Gson leaves out the null UserId,
         * giving {"SearchTypeType":5}.
         */
        private final int SearchTypeType;
        private String UserId;

        public GetSearchTypeListArg(int searchTypeType) {
            this.SearchTypeType = searchTypeType;
        }

        public void setUser(UserInterface user) {
            // A null user clears the id instead of failing.
            this.UserId = user == null ? null : user.getUserId();
        }
    }

    public static class GetSearchTypeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Sent as the SearchTypeId key of JsonData when the paged request is built.
         */
        private final String SearchTypeId;

        public GetSearchTypeMultiListArg(String id) {
            this.SearchTypeId = id;
        }
    }

    public static class GetSearchTypeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String SearchTypeId;

        public GetSearchTypeDetailArg(String id) {
            this.SearchTypeId = id;
        }

        @Override
        public String getIdStr() {
            // The same string the request sends as SearchTypeId.
            return SearchTypeId;
        }
    }

    public static class GetSearchTypeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetSearchTypeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class UploadSearchTypeArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Named like a JSON key, but uploads serialize only the bean, so no SearchType wrapper
         * appears in the request.
         */
        private SearchTypeBean SearchType;

        public UploadSearchTypeArg(SearchTypeBean bean) {
            this.SearchType = bean;
        }

        public SearchTypeBean getSearchTypeBean() {
            return SearchType;
        }
    }

    public static class ModifySearchTypeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Transient, so Gson leaves the user out of any JSON built from this argument.
         */
        private transient UserInterface mUser;
        private SearchTypeBean SearchType;

        public ModifySearchTypeArg(SearchTypeBean bean) {
            this.SearchType = bean;
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public SearchTypeBean getSearchTypeBean() {
            return SearchType;
        }
    }

    public static class DeleteSearchTypeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String SearchTypeId;

        public DeleteSearchTypeArg(String id) {
            this.SearchTypeId = id;
        }
    }

    /*****************************************************************
     ****************** Requests                          **************
     ****************************************************************/

    public static class GetSearchTypeList implements HttpRequestable {
        /**
         * The locale is not kept; the language id comes from getLanguageId when the arguments are
         * built.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSearchTypeListArg arg) {
            return new GetSearchTypeList(arg);
        }

        private final GetSearchTypeListArg mArg;

        public GetSearchTypeList(GetSearchTypeListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "GetSearchTypeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiSearchTypeList extends MutiPageRequester {
        public static MutiPageRequester getInstance(GetSearchTypeMultiListArg arg, Locale languageMode) {
            // Always asks for page 1 with a fixed request time string; the locale is not used.
            return new GetMultiSearchTypeList("2015-08-01T00:00:00", 1, arg);
        }

        private final GetSearchTypeMultiListArg mArg;

        public GetMultiSearchTypeList(String requestTime, int pageToRequest, GetSearchTypeMultiListArg arg) {
            super(pageToRequest, requestTime);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike jsonDataArgs, this sends no ClientType. The page comes from the
            // MutiPageRequester base, and PageSize 10 matches the page size of
            // SearchTypeDataModel's paged cache, so the two must change together.
            return new RequestArg[]{
                    new RequestArg("JsonData", new Gson().toJson(mArg)),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", 10),
                    new RequestArg("Language", getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            // The same method name as the plain list request; the Page and PageSize arguments are
            // what differ.
            return "GetSearchTypeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetSearchTypeDetail implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, GetSearchTypeDetailArg arg) {
            return new GetSearchTypeDetail(arg);
        }

        private final GetSearchTypeDetailArg mArg;

        public GetSearchTypeDetail(GetSearchTypeDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "GetSearchTypeDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadSearchType implements HttpRequestable {
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadSearchTypeArg arg) {
            // Only the bean is serialized, so its fields sit at the top level of JsonData.
            return new UploadSearchType(new Gson().toJson(arg.getSearchTypeBean()));
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode,
                                                             ModifySearchTypeArg arg) {
            // The user and locale are not used, so a modification sends exactly what an addition
            // would for the same bean.
            return new UploadSearchType(new Gson().toJson(arg.getSearchTypeBean()));
        }

        /**
         * Holds JSON made when the request was created, so later changes to the bean are not sent.
         */
        private final String JsonData;

        public UploadSearchType(String jsonData) {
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
            return "SendSearchType";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteSearchType implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, DeleteSearchTypeArg arg) {
            return new DeleteSearchType(arg);
        }

        private final DeleteSearchTypeArg mArg;

        public DeleteSearchType(DeleteSearchTypeArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Example: DeleteSearchTypeArg("12") is sent as JsonData {"SearchTypeId":"12"}.
            return jsonDataArgs(mArg);
        }

        @Override
        public String getMethodName() {
            return "DeleteSearchType";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
