/*
 * Builds the request descriptors for three server calls: a merchant pay-way query, a
 * booking-status check and a unit list query. Each nested HttpRequestableV2 class holds an
 * argument object. Its getHttpRequestArgs turns that object into one JSON string through a
 * hand-written Gson serializer and sends it as the single parameter "JsonData". The fields common
 * to every payload come from setBaseArguments, which reads the OtherModule singleton. For the two
 * booking calls, setUser must be called on the argument object before serialization, and the
 * payload fields depend on isOwnerSide at the moment the request is built.
 */
package com.welbelia.clubhousebookingmodule.other.model;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.other.OtherModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {
    /**
     * Passes the locale to SysRes together with the three ClubHouseMvpModule language ids, in the
     * order simplified Chinese, traditional Chinese, English. The id SysRes picks is the one sent
     * as "Language".
     */
    private static Integer getLanguageId(Locale intendedLanguage){
        return SysRes.chooseContentAccordingToLanguageMode(intendedLanguage, Integer.valueOf(ClubHouseMvpModule.LANGUAGE_ID_SIMPLE_CHI), Integer.valueOf(ClubHouseMvpModule.LANGUAGE_ID_TRADITIONAL_CHI), Integer.valueOf(ClubHouseMvpModule.LANGUAGE_ID_ENGLISH));
    }

    /**
     * Read fresh from the module on each call. The booking requests therefore follow whichever
     * side is active when getHttpRequestArgs runs, not the side active when the request object was
     * created.
     */
    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Writes six shared members into the payload: MasterSecret, AppMerchantId, AppEstateId,
     * DeviceInfo, ClientType and Language. Every value is looked up through
     * OtherModule.getInstance(), so the module's server option, estate and context must already be
     * set up before any request is serialized. Callers add "Version" before this call and their
     * own fields after it. Because JsonObject.addProperty replaces an existing member, a later
     * addProperty with the same key overrides the value written here.
     */
    private static void setBaseArguments(JsonObject json) {
        json.addProperty("MasterSecret", OtherServerInterface.getMasterSecret());
        json.addProperty("AppMerchantId", OtherServerInterface.getAppMerchantId());
        json.addProperty("AppEstateId", OtherServerInterface.getAppEstateId());
        json.addProperty("DeviceInfo", OtherServerInterface.getDeviceInfoStr());
        json.addProperty("ClientType", ClubHouseMvpModule.ANDROID_CLIENT);
        json.addProperty("Language", OtherServerInterface.getLanguageId());
    }

    /* ======================================Merchant start ============================================ */
    /*
    MasterSecret:
    AppMerchantId
    AppEstateId:
    Version
    DeviceInfo
    ClientType
    Language
    UserToken
    PayType:
    OrdersCode:string 定单编号
    * */
    public static class MerchantPayWay implements HttpRequestableV2{
        /**
         * The argument is kept by reference and only read when getHttpRequestArgs runs. Any change
         * made to the object after construction still reaches the payload.
         */
        private OtherServerInterface.MerchantPaywayArg mArg;

        public MerchantPayWay(MerchantPaywayArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer lists each member explicitly, so only these keys are sent, whatever
            // fields MerchantPaywayArg declares. The order is Version, then the base members, then
            // the call-specific ones.
            JsonSerializer serializer = new JsonSerializer<MerchantPaywayArg>() {
                @Override
                public JsonElement serialize(MerchantPaywayArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject json = new JsonObject();
                    json.addProperty("Version", "1.0.0");
                    OtherServerInterface.setBaseArguments(json);

                    // Replaces the MasterSecret that setBaseArguments just wrote. The value comes
                    // from the GoShopBackground HTTPS server option, chosen by the MMKV release
                    // flag, rather than from the module's background option.
                    json.addProperty("MasterSecret",ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease()).getMasterSecret());
                    json.addProperty("UserToken", src.UserToken);
                    json.addProperty("PayType", src.PayType);
                    json.addProperty("OrdersCode", src.OrdersCode);
                    return json;
                }
            };
            // serializeNulls makes a null UserToken or OrdersCode appear as an explicit JSON null
            // instead of being dropped. disableHtmlEscaping leaves characters such as '<', '>',
            // '&' and '=' unescaped inside values.
            Gson gson = new GsonBuilder().registerTypeAdapter(MerchantPaywayArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // If mArg is null, Gson returns the text "null" without calling the registered
            // serializer, and that text is sent as JsonData.
            String jsonData = gson.toJson(mArg);

            // The whole payload travels as one string parameter named "JsonData". No field is sent
            // as a separate argument.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "MerchantPayWay";
        }

        @Override
        public String getMethodDescription() {
            // Fixed human-readable text describing the remote call and its parameters. It plays no
            // part in building the payload.
            return "四、string MerchantPayway(string JsonData)\n" +
                    "1、作用：獲取支付方式列表 \n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "AppMerchantId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "PayType：string 1Go 2物業\n" +
                    "OrdersCode string 支付單號碼\n" +
                    "}\n\n";

        }

        @Override
        public String getTypeTag() {
            // Despite the method name, this returns text describing the reply fields (StateCode,
            // StateMsg), not a type identifier.
            return "返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" ;
        }
    }

    /**
     * A plain holder read only by the MerchantPayWay serializer. Its fields are private and have
     * no setters, so their values are fixed by the constructor.
     */
    public static class MerchantPaywayArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String UserToken;
        private int PayType;
        private String OrdersCode;

        /**
         * PayType is always set to 2, so this class never sends the other pay type listed in the
         * description.
         */
        public MerchantPaywayArg(String UserToken, String OrdersCode) {
            this.UserToken = UserToken;
            // 2: 物業
            this.PayType = 2;
            this.OrdersCode = OrdersCode;
        }
    }

    /*========================================= CheckBookListStatus start ========================*/
    /*
      MasterSecret：
      AppEstateId：
      Version：
      DeviceInfo：
      ClientType：
      Language：
      UserToken：
      UserId：
      BookIdList：string 每一個以英文逗號隔開
     */
    public static class CheckBookListStatus implements HttpRequestableV2 {
        /**
         * Serialization dereferences this argument's mUser. setUser must have been called on it
         * first, or getHttpRequestArgs throws a NullPointerException.
         */
        private OtherServerInterface.CheckBookListStatusArg mArg;

        public CheckBookListStatus(CheckBookListStatusArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer serializer = null;
            // The owner side sends UserToken, UserId and BookIdList. The other side sends only
            // UserToken and UserId, leaving BookIdList out of the payload entirely.
            if(OtherServerInterface.isOwnerSide()){
                serializer = new JsonSerializer<CheckBookListStatusArg>() {
                    @Override
                    public JsonElement serialize(CheckBookListStatusArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        OtherServerInterface.setBaseArguments(json);

                        // mUser is set only through setUser; the constructor leaves it null.
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("UserId", src.mUser.getUserId());
                        json.addProperty("BookIdList", src.BookIdList);
                        return json;
                    }
                };
            }else {
                serializer = new JsonSerializer<CheckBookListStatusArg>() {
                    @Override
                    public JsonElement serialize(CheckBookListStatusArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        OtherServerInterface.setBaseArguments(json);

                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("UserId", src.mUser.getUserId());
                        return json;
                    }
                };
            }
            // The same Gson configuration as MerchantPayWay: explicit nulls and no HTML escaping.
            // A null BookIdList on the owner side is therefore sent as JSON null.
            Gson gson = new GsonBuilder().registerTypeAdapter(CheckBookListStatusArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            // One "JsonData" parameter carrying the serialized object.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "CheckBookListStatus";
        }

        @Override
        public String getMethodDescription() {
            // The text lists BookIdList as a string whose entries are separated by English commas.
            return "七、string CheckBookListStatus(string JsonData)\n" +
                    "\n" +
                    "1、作用： 檢查預訂記錄狀態（用於刪除日曆）\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "BookIdList：string 每一個以英文逗號隔開\n" +
                    "}\n";


        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "BookId：long 唯一標識\n" +
                    "FacilityEngName：string 設施名稱（英文）\n" +
                    "FacilityChiName：string 設施名稱（繁體）\n" +
                    "FacilitySimChiName：string 設施名稱（簡體）\n" +
                    "UseStartTime：datetime 開始時間\n" +
                    "UseEndTime：datetime 結束時間\n" +
                    "Status：long 1.有效 2.無效" ;
        }

    }

    /**
     * BookIdList is public and carries every booking id in one string, for example "101,102,103",
     * following the comma rule in the method description. Nothing here splits or validates it.
     */
    public static class CheckBookListStatusArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public String BookIdList;
        private UserInterface mUser;
        /**
         * Only the id list is taken here. The user must be attached afterwards with setUser before
         * the request is serialized.
         */
        public CheckBookListStatusArg(String bookIdList) {
            BookIdList = bookIdList;
        }

        /**
         * Stores the user whose token and id the serializer reads. Both sides need it.
         */
        public void setUser(UserInterface user){
            mUser = user;
        }
    }
    /*===================================================================================================*/

    /*========================================= 二十四、GetChbPropertyList =============================*/
    public static class GetChbPropertyList implements HttpRequestableV2 {
        /**
         * As with the other requests, this argument needs setUser before serialization. On the
         * owner side it also needs FacilityId and usually setDateToBook.
         */
        private OtherServerInterface.GetChbPropertyListArg mArg;

        public GetChbPropertyList(OtherServerInterface.GetChbPropertyListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer serializer = null;
            // On the owner side the payload asks for remaining booking quantity per unit for one
            // facility and day, so it adds DoType 2, FacilityId and DateToBook. On the other side
            // it sends only UserToken and UserId with no DoType.
            if(OtherServerInterface.isOwnerSide()) {
                serializer = new JsonSerializer<GetChbPropertyListArg>() {
                    @Override
                    public JsonElement serialize(GetChbPropertyListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        OtherServerInterface.setBaseArguments(json);

                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("UserId", src.mUser.getUserId());
                        //根據某設施某天獲取單位剩餘預訂數量
                        json.addProperty("DoType", 2);
                        // FacilityId is held as a String, so it goes out as a JSON string value. A
                        // null id becomes JSON null because of serializeNulls.
                        json.addProperty("FacilityId", src.FacilityId);//設施ID，必須
                        // DateToBook stays null unless setDateToBook was called, in which case the
                        // payload carries "DateToBook": null. The string is passed through
                        // unchanged, with no date formatting here.
                        json.addProperty("DateToBook", src.DateToBook);
                        return json;
                    }
                };
            }else {
                serializer = new JsonSerializer<GetChbPropertyListArg>() {
                    @Override
                    public JsonElement serialize(GetChbPropertyListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        OtherServerInterface.setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("UserId", src.mUser.getUserId());
                        return json;
                    }
                };
            }
            // The serializer chosen above is registered for GetChbPropertyListArg only, so it runs
            // just when mArg is of that exact class.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetChbPropertyListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            // The remote method invoked is GetUserUnitList. The class name does not appear on the
            // wire.
            return "GetUserUnitList";
        }

        @Override
        public String getMethodDescription() {
            // Per this text, DoType 1 returns the current user's units and DoType 3 returns course
            // quotas. The serializers here only ever send DoType 2 or no DoType at all.
            return "二十四、string GetUserUnitList(string JsonData)\n" +
                    "1、作用：獲取當前登錄賬戶單位信息，登錄後選擇\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "DoType：long 1.獲取當前用戶單位 2.根據某設施某天獲取單位剩餘預訂數量，3.根據某課程獲取當前用戶所有單位剩餘額度\n" +
                    "\n" +
                    "FacilityId：long  ID 【當DoType=2時表示：設施ID，必須】\n" +
                    "\t\t\t\t   【當DoType=3時表示：課程ID ，必填】\n" +
                    "\n" +
                    "DateToBook：datetime 【當DoType=2時表示：預訂日期，必須】\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Per this text, FacilityBookSurplusQty is present in the reply only when DoType=2 was
            // sent, which happens only on the owner side.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultData：【列表】 \n" +
                    "KeyId :GUID  唯一標識\n" +
                    "Building：string座\n" +
                    "Unit：string 樓\n" +
                    "Floor：室\n" +
                    "FloorPlan：string\n" +
                    "PropertyType ：long  1. 物業類型：1.單位 2.車位\n" +
                    "IsDefaultUnit:bool 是否為當前默認單位，true 表示是\n" +
                    "AppPermission：string 1,屋苑通告|2,會所預訂|3,活動&興趣班|4,訪客登記|5,查詢|6,交易板|7,電子賬單|8,租借服務\n" +
                    "\n" +
                    "當DoType=2時存在如下參數\n" +
                    "-------------------------\n" +
                    "FacilityBookSurplusQty：long設施預訂剩餘數量\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "當當DoType=3時存在如下參數：\n" +
                    "------------------------\n" +
                    "\tEnrolment：long 該課程總共可報名名額\n" +
                    "\tSurplusQty：long總共剩餘報名人數\n" +
                    "\tMaxUnit：long 每單位最大報名數\n" +
                    "\tCurrentUnitRegQty：long 當前單位已報名人數\n" +
                    "\n" +
                    "\tAllowVisitors：bool 是否允許訪客報名\n" +
                    "\tAllowVisitorsNumByUnit：long 每個單位最多攜帶訪客數量\n" +
                    "\tCurrentUnitVisitorsQty：long 當前單位已報名訪客數量";
        }
    }

    /**
     * FacilityId and DateToBook are public strings written directly into the payload. mUser is
     * private and set through setUser.
     */
    public static class GetChbPropertyListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public String FacilityId;
        public String DateToBook;
        private UserInterface mUser;
        /**
         * Only the facility id is taken here. The date and the user are supplied later through
         * their setters.
         */
        public GetChbPropertyListArg(String facilityId) {
            FacilityId = facilityId;
        }

        /**
         * Expected in whatever date text the server accepts for a datetime field. It is only used
         * by the owner-side serializer.
         */
        public void setDateToBook(String DateToBook){
            this.DateToBook = DateToBook;
        }

        /**
         * Must be called before serialization on both sides, because both serializers read the
         * user's token and id.
         */
        public void setUser(UserInterface user){
            mUser = user;
        }
    }
    /*===================================================================================================*/
}
