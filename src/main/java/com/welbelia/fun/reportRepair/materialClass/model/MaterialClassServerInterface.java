/*
 * Builds the HTTP request objects the material-class data model hands to its base manager. Each
 * operation (list, multi-page list, detail, upload or modify, delete) has an argument class and an
 * HttpRequestable that gives a service method name and an array of RequestArg. Shared helpers read
 * the master secret, estate id, device info and language from the ReportRepairModule singleton and
 * map a Locale to a numeric language id. Several requests turn their argument into a JSON string
 * through a Gson serializer registered for that type, so the serializer, not the class's fields,
 * decides the JSON sent. Every request class returns null from getTypeTag.
 */
package com.welbelia.fun.reportRepair.materialClass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class MaterialClassServerInterface {
    /*****************************************************************
     ****************** About Web Service Language       **************
     ****************************************************************/

    private static Integer getLanguageId(Locale mLanguageMode) {
        Integer id3 = 3;
        Integer id2 = 2;
        Integer id1 = 1;
        // LanguageHelper chooses one of the four candidates according to the locale. The ids are
        // passed as Integer objects, and 1 is given for both of the last two choices.
        return   LanguageHelper.chooseContentAccordingToLanguageMode(mLanguageMode
                , id3
                , id2
                , id1
                , id1);
    }

    /*****************************************************************
     ****************** End                              **************
     ****************************************************************/

    private static boolean isOwnerSide(){
        return ReportRepairModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return ReportRepairModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, not any Locale a caller holds. Every
     * getHttpRequestArgs that calls this overload therefore sends the module's language, even when
     * its factory was given a different Locale.
     */
    private static Integer getLanguageId(){
        return getLanguageId(ReportRepairModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return     SysRes.getDeviceInfo(ReportRepairModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return ReportRepairModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds five shared properties to a request object. JsonObject.addProperty replaces an existing
     * key, so calling this after request-specific properties would overwrite any of these five
     * names.
     */
    private static void setBaseArguments(JsonObject obj){
        obj.addProperty("MasterSecret", getMasterSecret());
        obj.addProperty("AppEstateId", getAppEstateId());
        obj.addProperty("DeviceInfo", getDeviceInfoStr());
        obj.addProperty("ClientType", Integer.valueOf(2));
        obj.addProperty("Language", getLanguageId());
    }

    /*****************************************************************
     ****************** About MaterialClass Service Agent **********
     ****************************************************************/

    /*****************************************************************
     ****************** Methods for List MaterialClass Service    **
     ****************************************************************/

    /**
     lists materialClass
     */
    public static class GetMaterialClassListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * The list serializer reads userId and UserToken from this user, so it must be non-null
         * before GetMaterialClassList.getHttpRequestArgs runs or the serializer throws
         * NullPointerException.
         */
        public UserInterface mUser;

        /**
         * The "N/A" default is always replaced by the constructor's value. The list serializer
         * never writes this field, so it does not reach the request.
         */
        private String PropertySource  = "N/A";

        public GetMaterialClassListArg(UserInterface user,String propertySource){
            this.mUser = user;
            this.PropertySource = propertySource;
        }
    }

    /*****************************************************************
     ****************** Methods for Multi Pages Service    ***********
     ****************************************************************/

    public static class GetMultiMaterialClassList extends MutiPageRequester{

        /**
         * The locale is ignored. Each requester starts at page 1 with a fixed request-time string
         * that MutiPageRequester receives as its request time.
         */
        public static MutiPageRequester getInstance(GetMaterialClassMultiListArg arg, Locale languageMode) {
            return new GetMultiMaterialClassList("2015-08-01T00:00:00",1,arg);
        }

        private GetMaterialClassMultiListArg mArg;
        /**
         * super takes the page first and the time second, the reverse of this constructor's
         * parameter order.
         */
        public GetMultiMaterialClassList(String requestTime,int pageToRequest,GetMaterialClassMultiListArg arg){
            super(pageToRequest, requestTime);
            this.mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The multi-list argument's material class id is sent under the key AppMerchantId, and
            // no other parameters are added.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",mArg.getMaterialClassId()),
            };
        }

        @Override
        public String getMethodName() {
            return "GetMaterialClassList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * The id is final and set only by the constructor, so one argument object always names the
     * same material class for every page request.
     */
    public static class GetMaterialClassMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private final String mMaterialClassId;

        public GetMaterialClassMultiListArg(String mMaterialClassId) {
            this.mMaterialClassId = mMaterialClassId;
        }

        public String getMaterialClassId() {
            return mMaterialClassId;
        }
    }

    public static class GetMaterialClassList implements  HttpRequestable{
        /**
         * Resolves the locale to a language id once, at creation, and stores it in mLanguageId.
         */
        public static HttpRequestable newInstance(Locale languageMode,GetMaterialClassListArg arg) {
            return new GetMaterialClassList(arg,getLanguageId(languageMode));
        }

        private GetMaterialClassListArg mArg;
        private final Integer mLanguageId;

        public GetMaterialClassList(GetMaterialClassListArg arg,Integer languageId){
            this.mLanguageId = languageId;
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // A serializer built on each call replaces Gson's field reflection. Only userId,
            // UserToken, ClientType and Language reach the JSON, and PropertySource is left out.
            JsonSerializer<GetMaterialClassListArg> serializer
                    = new JsonSerializer<GetMaterialClassListArg>() {
                @Override
                public JsonElement serialize(GetMaterialClassListArg arg, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("userId", arg.mUser.getUserId());
                    jsonObject.addProperty("UserToken",arg.mUser.getUserToken());
                    jsonObject.addProperty("ClientType" ,2);
                    // Language comes from the module's current locale through the no-argument
                    // overload, not from the mLanguageId captured in newInstance.
                    jsonObject.addProperty("Language",getLanguageId());
                    return jsonObject;
                }
            };
            // serializeNulls keeps a null user id or token as an explicit JSON null instead of
            // dropping the key.
            String jsonData = new GsonBuilder().registerTypeAdapter(GetMaterialClassListArg.class, serializer).
                    serializeNulls().create().toJson(mArg);
            // The whole serialized argument is sent as one JsonData parameter.
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetMaterialClassList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /*****************************************************************
     ****************** Methods for Get Single MaterialClass Service  **
     ****************************************************************/


    /**
     * MaterialClass detail arguments
     */
    public static class GetMaterialClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * getIdStr and getMaterialClassId return the same id: the first serves the base manager's
         * interface, the second is read by GetMaterialClassDetail.
         */
        private final String mMaterialClassId;

        public GetMaterialClassDetailArg(String materialClassId){
            this.mMaterialClassId = materialClassId;
        }

        public String getMaterialClassId(){
            return mMaterialClassId;
        }

        @Override
        public String getIdStr() {
            return mMaterialClassId;
        }
    }

    /**
     * Reports whether the base manager should start from a local new bean. The model's
     * createDefaultBuzObjObservable ignores the argument and always makes an addition instance.
     */
    public static class GetMaterialClassDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMaterialClassDetail4EditingArg(boolean isLocalAdditionBuzObj){
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }
        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false, and writes false into the field as a side effect, so the field
         * holds false after any read.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * Get MaterialClass detail service
     */
    public static class GetMaterialClassDetail implements HttpRequestable {
        private GetMaterialClassDetailArg mArg;

        /**
         * The locale is not used: the request carries only the material class id, with no language
         * or user parameters.
         */
        public static HttpRequestable newInstance(Locale languageMode,GetMaterialClassDetailArg arg) {
            return new GetMaterialClassDetail(arg);
        }

        public GetMaterialClassDetail(GetMaterialClassDetailArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The material class id is sent under the key AppMerchantId.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",mArg.getMaterialClassId()),
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /*****************************************************************
     ****************** Methods for Upload MaterialClass Service         **
     ****************************************************************/

    /**
     * Upload MaterialClass related arguments
     */
    public static class UploadMaterialClassArg implements BaseBuzObjDataManager.UploadBuzObjArg{

        public UploadMaterialClassArg(String materialClassId){
        }

        public UploadMaterialClassArg(MaterialClassBean materialClassBean){

        }

        private UserInterface mUser;
        public UserInterface getUser(){
            return this.mUser;
        }
        private MaterialClassBean mMaterialClassBean;
        public MaterialClassBean getMaterialClassBean(){
            return this.mMaterialClassBean;
        }
    }
    /**
     * Upload MaterialClass service
     */
    public static class UploadMaterialClass implements  HttpRequestable{
        /**
         * The registered serializer returns an empty JsonObject, so jsonData is {} for any
         * argument. User id and token travel as separate parameters taken from the argument's
         * user.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode,UploadMaterialClassArg arg) {
            JsonSerializer<UploadMaterialClassArg> serializer
                    = new JsonSerializer<UploadMaterialClassArg>() {
                @Override
                public JsonElement serialize(UploadMaterialClassArg upMer, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadMaterialClassArg.class, serializer).
                    serializeNulls().create().toJson(arg);

            // The locale is turned into an id and stored as Language. getHttpRequestArgs, however,
            // sends the module's current id from getLanguageId() and does not read the stored
            // field.
            int languageId = getLanguageId(languageMode);
            return new UploadMaterialClass(arg.getUser().getUserId(),arg.getUser().getUserToken(),languageId
                    ,jsonData);
        }

        /**
         * Has the same shape as newAdditionInstance: the serializer again yields an empty object,
         * but user id and token come from the user parameter instead of the argument.
         */
        public static HttpRequestable newModificationInstance(UserInterface user,Locale languageMode,ModifyMaterialClassArg arg) {
            JsonSerializer<ModifyMaterialClassArg> serializer
                    = new JsonSerializer<ModifyMaterialClassArg>() {
                @Override
                public JsonElement serialize(ModifyMaterialClassArg upMer, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(ModifyMaterialClassArg.class, serializer).
                    serializeNulls().create().toJson(arg);

            int languageId = getLanguageId(languageMode);
            return new UploadMaterialClass(user.getUserId(),user.getUserToken(),languageId
                    ,jsonData);
        }


        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * The parameter order is user id, token, language, then JSON, which differs from the field
         * order above.
         */
        public UploadMaterialClass(String userId,String userToken, int language,String jsonData){

            this.userId = userId;
            this.UserToken = userToken;
            this.Language = language;
            this.JsonData = jsonData;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serialized argument goes under the key mArg. It is joined by user id, token,
            // ClientType 2 and the module's current language id, for five parameters in all.
            return new RequestArg[]{
                    new RequestArg("mArg",JsonData)
                    ,new RequestArg("userId",this.userId)
                    ,new RequestArg("UserToken",this.UserToken)
                    ,new RequestArg("ClientType",2)
                    ,new RequestArg("Language",getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /*****************************************************************
     ****************** Methods for Delete MaterialClass Service    **
     ****************************************************************/

    /**
     * Delete MaterialClass related arguments
     */
    public static class DeleteMaterialClassArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        public DeleteMaterialClassArg(String materialClassId){
        }
    }


    /**
     * Delete MaterialClass service
     */
    public static class DeleteMaterialClass implements  HttpRequestable{
        /**
         * The locale is converted to a language id when the request is created and stored in
         * Language.
         */
        public  static HttpRequestable newInstance(Locale languageMode,DeleteMaterialClassArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteMaterialClass(languageId,arg);
        }

        private String userId;
        private String UserToken;
        private int Language;
        private DeleteMaterialClassArg mArg;

        public DeleteMaterialClass(int language,DeleteMaterialClassArg arg){
            this.mArg = arg;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // DeleteMaterialClassArg declares no fields, so Gson writes it as {}. The JSON is
            // rebuilt on every call rather than cached.
            String jsonData = new GsonBuilder().serializeNulls().create().toJson(this.mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData",jsonData)
                    ,new RequestArg("userId",this.userId)
                    ,new RequestArg("UserToken",this.UserToken)
                    ,new RequestArg("ClientType",2)
                    ,new RequestArg("Language",getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /*****************************************************************
     ****************** Methods for Get Modify MaterialClass Service    **
     ****************************************************************/

    /**
     * Modify MaterialClass related arguments
     */
    public static class ModifyMaterialClassArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private MaterialClassBean mMaterialClassBean;

        public ModifyMaterialClassArg(UserInterface user,MaterialClassBean materialClassBean){

        }
        /**
         * Returns whatever the field holds; the constructor shown does not assign it.
         */
        public MaterialClassBean getMaterialClassBean(){
            return this.mMaterialClassBean;
        }
    }
}
