/*
 * Builds the remote calls that list, read, submit, update and delete defect records and their
 * matters, along with the argument holders those calls read. Each request class turns its argument
 * holder into one JSON string in getHttpRequestArgs, using a Gson serializer registered only for
 * that argument type, and sends it as the single "JsonData" argument; GetRepairList is the one
 * request that sends a plain form argument instead. Every JSON payload starts with a Version, then
 * the shared fields from setBaseArguments, then the user's token and id, then the fields for that
 * call. The shared fields and the owner-or-staff choice come from the FulModule singleton when the
 * payload is built, not when the request object is made. Every JSON serializer calls getUser() on
 * its argument, so the user must be set before the request is built.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Holds no state of its own. The static helpers below read FulModule on every call, so each
 * payload carries whatever secret, estate, device info and language the module holds at that
 * moment.
 */
public class DefectServerInterface {


    /**
     * Turns a locale into the numeric language id sent to the server by handing SysRes the three
     * candidate ids 3, 2 and 1. Which locale maps to which id is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Chooses between the owner and staff forms of the list and detail calls. It is read again
     * each time a method name or payload is built, not stored in the request.
     */
    private static boolean isOwnerSide() {
        return FulModule.getInstance().isOwnerSide();
    }

    /**
     * Read from FulModule's server option on each build, so a secret changed in the module shows
     * up in the next payload.
     */
    private static String getMasterSecret() {
        return FulModule.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * Uses the language mode that FulModule holds now, not any locale given to one of the
     * newInstance factories below.
     */
    private static Integer getLanguageId() {
        return getLanguageId(FulModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return FulModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields that every JSON payload here carries. Gson's JsonObject keeps insertion
     * order, so calling this right after Version puts these fields second in the text. ClientType
     * is always the constant 2.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Asks the server to delete matters. The payload carries the user from the DeleteRepairArg and
     * its MatterIdList string exactly as given, with no splitting or checking here.
     */
    public static class DeleteRepair implements HttpRequestable {


        private String UserToken;
        private String userId;

        private int Language;
        private DeleteRepairArg mArg;



        /**
         * The language id computed here is kept on the instance. The Language field in the payload
         * still comes from setBaseArguments at build time.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteRepairArg ResetPwdArg) {
            int Language = getLanguageId(languageMode);
            return new DeleteRepair(Language, ResetPwdArg);
        }

        public DeleteRepair(int Language, DeleteRepairArg arg) {
            mArg = arg;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer reads mArg directly as well as src. Both are the same object, because
            // gson.toJson(mArg) passes mArg in as src; the other serializers in this class rely on
            // the same fact.
            JsonSerializer<DeleteRepairArg> serializer = new JsonSerializer<DeleteRepairArg>() {
                @Override
                public JsonElement serialize(DeleteRepairArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // src.getUser() must be non-null, since its token is read straight away; the
                    // user is fixed by the DeleteRepairArg constructor.
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("MatterIdList", mArg.MatterIdList);
                    return jsonObject;
                }
            };
            // serializeNulls writes null fields as JSON null instead of dropping them.
            // disableHtmlEscaping leaves characters such as < > & = as they are in the text. Every
            // JSON request below builds its Gson the same way.
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteRepairArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            // The whole payload travels as one request argument named JsonData; every JSON request
            // below wraps its payload the same way.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "DeleteMatter";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    public static class ModifyRepairArg implements BaseBuzObjDataManager.ModifyBuzObjArg {


        private DefectBean mDefectBean;

        public ModifyRepairArg(UserInterface User, DefectBean DefectBean) {
        }


        public DefectBean getDefectBean() {
            return mDefectBean;
        }
    }

    /**
     * Argument shared by UploadRepair and CheckSubmitMalfunction. Both read the user and the
     * defect bean's malfunction id; only UploadRepair also sends SubmitKey.
     */
    public static class UploadRepairArg implements BaseBuzObjDataManager.UploadBuzObjArg {


        private UserInterface mUser;
        private DefectBean mDefectBean;
        private int SubmitKey;

        public int getSubmitKey() {
            return SubmitKey;
        }

        /**
         * Returns this, so a caller can change the key inline, as in new UploadRepairArg(user,
         * bean, key).setSubmitKey(otherKey). The value is read when the payload is built, so it
         * must be set before getHttpRequestArgs runs.
         */
        public UploadRepairArg setSubmitKey(int submitKey) {
            SubmitKey = submitKey;
            return this;
        }

        /**
         * The defect bean must be non-null, because both serializers that take this argument call
         * getMalfunctionId on it.
         */
        public UploadRepairArg(UserInterface user, DefectBean changePwdArg, int SubmitKey) {
            mUser = user;
            mDefectBean = changePwdArg;
            this.SubmitKey = SubmitKey;
        }


        public UserInterface getUser() {
            return mUser;
        }

        /**
         * Holds a ResultBean for the caller. It is kept beside the upload data but is not written
         * into any payload built here.
         */
        public void setCheckResult(ResultBean checkResult) {
            mCheckResult = checkResult;
        }

        private ResultBean mCheckResult;

        public ResultBean getCheckResult() {
            return mCheckResult;
        }
    }

    /**
     * Submits a defect to the remote method SubmitMalfunction. It sends the malfunction id from
     * the bean and the submit key held in the argument.
     */
    public static class UploadRepair implements HttpRequestable {


        private UploadRepairArg mArg;

        public UploadRepair(UploadRepairArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadRepairArg> serializer = new JsonSerializer<UploadRepairArg>() {
                @Override
                public JsonElement serialize(UploadRepairArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    // mDefectBean is read through mArg, which is the same object as src. A null
                    // bean throws here, while the payload is being built.
                    jsonObject.addProperty("MalfunctionId", mArg.mDefectBean.getMalfunctionId());
                    jsonObject.addProperty("SubmitKey", mArg.SubmitKey);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadRepairArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Unlike the other requests, this sends one plain form argument rather than JSON. The RepairId
     * string goes out under the name userId, with no base fields and no token.
     */
    public static class GetRepairList implements HttpRequestable {
        private GetRepairListArg mArg;

        /**
         * The locale is not used; the argument is passed straight to the constructor.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetRepairListArg resetPwdArg) {
            return new GetRepairList(resetPwdArg);
        }

        public GetRepairList(GetRepairListArg arg) {

            mArg = arg;
        }


        @Override
        public String getMethodName() {
            return "GetRepairList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The argument name is userId even though the value comes from RepairId, so renaming
            // either side changes what the server receives.
            return new RequestArg[]{new RequestArg("userId", mArg.RepairId)};
        }
    }

    /**
     * MatterIdList is a single string and is sent unchanged, so any list formatting is up to the
     * caller.
     */
    public static class DeleteRepairArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        private UserInterface mUser;
        public String MatterIdList;

        public DeleteRepairArg(UserInterface user, String id) {
            mUser = user;
            MatterIdList=id;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class GetRepairListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String RepairId;

        public GetRepairListArg(String id) {
            RepairId = id;
        }

    }

    /**
     * Filter set for the paged list. The owner payload uses only the user. The staff payload also
     * sends the role, the state bean's repair state id, the search type, and the building, floor
     * and unit, so mStateBean must be non-null on the staff side.
     */
    public static class GetRepairMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private FulUserInterface mUser;
        private final RepairStateBean mStateBean;


        private int SearchType;
        private String AppStaffRole;
        private String Building;
        private String Floor;
        private String Unit;

        public void setSearchType(int SearchType) {
            this.SearchType = SearchType;
        }

        public void setBuilding(String Building) {
            this.Building = Building;
        }

        public void setFloor(String Floor) {
            this.Floor = Floor;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        /**
         * Starts with no user, search type 0 and empty building, floor and unit. setUser must run
         * before the payload is built, because both serializers call getUser().getUserToken().
         */
        public GetRepairMultiListArg(RepairStateBean defectStateBean,String AppStaffRole) {
            this(null,defectStateBean,0, "", "", "",AppStaffRole);
        }

        /**
         * A null Building, Floor or Unit is sent as JSON null, while an empty string is sent as an
         * empty string. That difference reaches the server on the staff side.
         */
        public GetRepairMultiListArg(FulUserInterface user, RepairStateBean defectStateBean,int SearchType, String Building, String Floor, String Unit,String AppStaffRole) {
            this.AppStaffRole=AppStaffRole;
            mUser = user;
            mStateBean = defectStateBean;
            this.SearchType = SearchType;
            this.Building = Building;
            this.Floor = Floor;
            this.Unit = Unit;
        }

        public FulUserInterface getUser() {
            return mUser;
        }

        public void setUser(FulUserInterface user) {
            mUser = user;
        }

    }

    /**
     * Paged list request. MutiPageRequester holds the page number and the start tag; both are read
     * back through getPage and getStartTag at build time and sent as page and CurrentServerTime.
     */
    public static class GetMultiRepairList extends MutiPageRequester {
        private GetRepairMultiListArg mArg;

        /**
         * Always starts at page 1, with a fixed timestamp string as the start tag. The locale
         * argument is not used.
         */
        public static MutiPageRequester getInstance(GetRepairMultiListArg arg, Locale languageMode) {
            return new GetMultiRepairList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiRepairList(String startTag, int page, GetRepairMultiListArg arg) {
            super(page, startTag);

            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // The owner side calls GetMalfunctionList and the staff side calls
            // StaffGetMalfunctionList. The payload form is chosen by the same isOwnerSide test
            // inside getHttpRequestArgs.
            return isOwnerSide()?"GetMalfunctionList":"StaffGetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen on each call. The owner form sends the base fields, token,
            // id, start tag and page only; the staff form adds six filter fields after page.
            JsonSerializer<GetRepairMultiListArg> serializer = isOwnerSide()?new JsonSerializer<GetRepairMultiListArg>() {
                @Override
                public JsonElement serialize(GetRepairMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("CurrentServerTime", getStartTag());


                    jsonObject.addProperty("page", getPage());

                    return jsonObject;
                }
            }:new JsonSerializer<GetRepairMultiListArg>() {
                @Override
                public JsonElement serialize(GetRepairMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("CurrentServerTime", getStartTag());


                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("AppStaffRole", src.AppStaffRole);
                    // Throws if the argument was built without a state bean, because the repair
                    // state id is read from it directly.
                    jsonObject.addProperty("SearchStatus", src.mStateBean.getRepairStateId());
                    jsonObject.addProperty("SearchType", src.SearchType);
                    jsonObject.addProperty("Building", src.Building);
                    jsonObject.addProperty("Floor", src.Floor);
                    jsonObject.addProperty("Unit", src.Unit);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetRepairMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }


    /**
     * getIdStr returns the malfunction id passed as the second constructor argument, which is the
     * value the detail payload sends as MalfunctionId.
     */
    public static class GetRepairDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {


        private UserInterface mUser;
        private final String MalfunctionId;
        private String AppStaffRole;
        public GetRepairDetailArg(UserInterface user, String userid,String AppStaffRole) {
            mUser = user;
            MalfunctionId = userid;
            this.AppStaffRole=AppStaffRole;
        }

        @Override
        public String getIdStr() {
            return MalfunctionId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Flags for opening a detail for editing. Only the local-addition flag comes from the caller.
     */
    public static class GetRepairDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetRepairDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        // Details opened for editing are never kept on disk.
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * Fetches one defect's detail. The owner and staff forms send the same payload, including
     * AppStaffRole; only the method name and the description text differ.
     */
    public static class GetRepairDetail implements HttpRequestableV2 {


        private GetRepairDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetRepairDetailArg resetPwdArg) {
            return new GetRepairDetail(resetPwdArg);
        }

        public GetRepairDetail(GetRepairDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return isOwnerSide()?"GetMalfunctionDetails":"StaffGetMalfunctionDetails";
        }

        @Override
        public String getMethodDescription() {
            // On the owner side this returns a multi-line text that names the JsonData fields. On
            // the staff side it returns just the method name.
            return isOwnerSide()?"1、作用：獲取執漏單詳細\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "MalfunctionId：long 執漏單ID\n" +
                    "}\n":"StaffGetMalfunctionDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRepairDetailArg> serializer = new JsonSerializer<GetRepairDetailArg>() {
                @Override
                public JsonElement serialize(GetRepairDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("MalfunctionId", mArg.MalfunctionId);
                    // AppStaffRole is sent on both sides. A null role appears as JSON null because
                    // of serializeNulls.
                    jsonObject.addProperty("AppStaffRole", mArg.AppStaffRole);

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetRepairDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {

            // Returns a fixed text describing the reply's fields, such as the Status codes and the
            // fields present only above certain Status values. Nothing in this class parses the
            // reply.
            return "MalfunctionId：long 執漏單ID\n" +
                    "     FromType：long 类型 1.普通（有事项） 2.PDF\n" +
                    "     MalfunctionNo：long 執漏單號\n" +
                    "     Status：long  0.待提交 1.已提交 2.待交鑰匙 3.待評估 4.處理中 5.待查核 6.待覆檢 7.已完成\n" +
                    "     MalfunctionPhase：long 第幾期\n" +
                    "     DaysRemaining：long 提交剩餘天數\n" +
                    "     SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n" +
                    "     EstimatedDoneTime：datetime 預計完成時間\n" +
                    "     EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" +
                    "     Remark：string 覆檢備註\n" +
                    "     AddTime：datetime 提交時間/最後保存時間\n" +
                    "     CurrentServerTime：datetime 當前服務器時間\n" +
                    "     PDFUrl：string 文件地址 当FromType=2存在\n" +
                    "     MalfunctionClass\n" +
                    "     {\n" +
                    "     MalfunctionClassId：long 位置ID\n" +
                    "     Name：string 位置\n" +
                    "     MatterList\n" +
                    "     {\n" +
                    "     MatterId：long 對應ID\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "     WorkTrayMalfunctionClassName：string 事项类别\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
                    "     IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n" +
                    "     Type：long 1.圖文 2.文字\n" +
                    "     ImageUrl：string 圖片路徑\n" +
                    "     ContentStr：string 文字\n" +
                    "     AddTime：datetime 添加時間\n" +
                    "     }\n" +
                    "     }\n" +
                    "\n" +
                    "     IsAgain：bool 是否再次處理\n" +
                    "     FromStatus：long 從哪一個狀態打回 與Status定義一致\n" +
                    "     當Status>3\n" +
                    "     Type：long 對應type\n" +
                    "     LongItem：bool 對應longitem\n" +
                    "     LongItemRemark：string 備註\n" +
                    "     MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n" +
                    "     AssessmentTime：datetime 評估時間\n" +
                    "     AssessmentStaff：string 評估職員\n" +
                    "     當Status>4\n" +
                    "     ActualCompletionTime：datetime 實際完成時間\n" +
                    "     CompletionStaff：string 處理職員\n" +
                    "     當Status>5\n" +
                    "     AcceptanceTime：datetime 查核時間\n" +
                    "     AcceptanceStaff：string 查核職員\n" +
                    "     當Status>6\n" +
                    "     AuditTime：datetime 覆檢時間\n" +
                    "     AuditStaff：string 覆檢職員";


        }




    }
    /**
     * Argument for the staff status update. The description text of UpdateDefect says which fields
     * each DoType needs, but every field is sent regardless, with defaults where the caller gave
     * none.
     */
    public static class UpdateDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        private UserInterface mUser;
        private String DefectId;
        private String MatterIdList;

        private int DoType;
        private DateTime EstimatedDoneTime;
        private String Type;
        private boolean ExpressLine;
        /**
         * Builds a status-only update. It has no user, ExpressLine false, no estimated time, and
         * an empty Type, class list, remark and long-item list. LongItem is true and DoType is set
         * to status. setUser must run before the request is built.
         */
        public static UpdateDefectArg newUpdateStatusInstance(int status, String defectId,String matterIdList) {
            return new UpdateDefectArg(null,defectId,status,false,null,"","",true,"","",matterIdList);
        }
        /**
         * The parameter order differs from the field order: LongItemRemark comes before
         * LongItemIdList. Swapping those two strings at a call site goes unnoticed by the
         * compiler.
         */
        public UpdateDefectArg(UserInterface User, String DefectId, int DoType, boolean ExpressLine, DateTime EstimatedDoneTime, String Type, String MalfunctionClassIdList, boolean LongItem, String LongItemRemark, String LongItemIdList,String matterIdList) {
            mUser = User;
            this.DefectId = DefectId;
            this.DoType = DoType;
            this.ExpressLine = ExpressLine;
            this.EstimatedDoneTime = EstimatedDoneTime;
            mMalfunctionClassIdList = MalfunctionClassIdList;
            this.Type = Type;
            this.LongItem = LongItem;
            this.LongItemRemark = LongItemRemark;
            this.LongItemIdList = LongItemIdList;
            MatterIdList =matterIdList;
        }

        public void setLongItemIdList(String longItemIdList) {
            LongItemIdList = longItemIdList;
        }

        private String mMalfunctionClassIdList;
        private boolean LongItem;
        private String LongItemIdList;
        private String LongItemRemark;


        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setEstimatedDoneTime(DateTime estimatedDoneTime) {
            EstimatedDoneTime = estimatedDoneTime;
        }

        public void setExpressLine(boolean expressLine) {
            ExpressLine = expressLine;
        }

        public void setMalfunctionClassIdList(String malfunctionClassIdList) {
            mMalfunctionClassIdList = malfunctionClassIdList;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getMalfunctionClassIdList() {
            return mMalfunctionClassIdList;
        }

        public DateTime getEstimatedDoneTime() {
            return EstimatedDoneTime;
        }

        public void setLongItem(boolean longItem) {
            LongItem = longItem;
        }

        public String getLongItemIdList() {
            return LongItemIdList;
        }

        public boolean isLongItem() {
            return LongItem;
        }

        public void setLongItemRemark(String longItemRemark) {
            LongItemRemark = longItemRemark;
        }

        /**
         * A null time becomes an empty string rather than JSON null. Otherwise Joda's toString
         * gives ISO 8601 text with milliseconds and the zone offset.
         */
        public String getEstimatedDoneTimeStr() {
            return EstimatedDoneTime == null ? "" : EstimatedDoneTime.toString();
        }
    }

    /**
     * Uses the same argument and payload as UploadRepair, minus SubmitKey, and sends them to
     * CheckSubmitMalfunction. It needs only the user and the defect bean's malfunction id.
     */
    public static class CheckSubmitMalfunction implements HttpRequestable {

        private UploadRepairArg mArg;

        public CheckSubmitMalfunction( UploadRepairArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadRepairArg> serializer = new JsonSerializer<UploadRepairArg>() {
                @Override
                public JsonElement serialize(UploadRepairArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("MalfunctionId", mArg.mDefectBean.getMalfunctionId());
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadRepairArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "CheckSubmitMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends every UpdateDefectArg field under Version 1.0.2 to StaffUpdateMalfunction. No field is
     * left out, even when DoType does not need it.
     */
    public static class UpdateDefect implements HttpRequestableV2 {

        private UpdateDefectArg mArg;



        /**
         * Whatever locale is given here, the Language sent in the payload comes from
         * setBaseArguments at build time.
         */
        public static HttpRequestable newInstance(Locale languageMode, UpdateDefectArg resetPwdArg) {
            int Language = getLanguageId(languageMode);
            return new UpdateDefect(resetPwdArg);
        }

        public UpdateDefect(UpdateDefectArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UpdateDefectArg> serializer = new JsonSerializer<UpdateDefectArg>() {
                @Override
                public JsonElement serialize(UpdateDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.2");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("MalfunctionId", mArg.DefectId);
                    jsonObject.addProperty("DoType", mArg.DoType);
                    jsonObject.addProperty("ExpressLine", mArg.ExpressLine);
                    // Goes through getEstimatedDoneTimeStr, so a missing time is sent as an empty
                    // string rather than JSON null.
                    jsonObject.addProperty("EstimatedDoneTime", mArg.getEstimatedDoneTimeStr());
                    jsonObject.addProperty("Type", mArg.Type);
                    jsonObject.addProperty("MalfunctionClassIdList", mArg.getMalfunctionClassIdList());
                    jsonObject.addProperty("LongItem", mArg.LongItem);
                    jsonObject.addProperty("LongItemIdList", mArg.LongItemIdList);
                    jsonObject.addProperty("LongItemRemark", mArg.LongItemRemark);
                    jsonObject.addProperty("MatterIdList", mArg.MatterIdList);

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UpdateDefectArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Returns a fixed text describing the DoType values, the fields each one requires and
            // the ResultType codes of the reply.
            return "1、作用： 更改執漏狀態\n" +
                    "     * 2、参数：\n" +
                    "     * Version：1.0.2\n" +
                    "     * MalfunctionId：long 執漏单ID\n" +
                    "     * DoType：long 1.審閱 2.處理完成 3.覆檢通過 4.覆檢不通過 5.覆檢通過 6.覆檢不通過 7.覆檢組更新LongItem 8.已交匙\n" +
                    "     * EstimatedDoneTime：datetime 預計完成時間 當DoType=1必傳\n" +
                    "     * Type：long當DoType=1必傳\n" +
                    "     * ExpressLine：bool 是否郵寄\n" +
                    "     * MalfunctionClassIdList：string 事項類別 每一個以英文逗號隔開當DoType=1必傳\n" +
                    "     * LongItem：bool  當DoType=1/7必傳\n" +
                    "     * LongItemIdList：string 每一個以英文逗號隔開當DoType=1/7必傳\n" +
                    "     * LongItemRemark：string 當DoType=1/7必傳\n" +
                    "     * MatterIdList：string 每一个MatterId以英文逗号隔开,默认 N/A 當DoType=3/4/5/6必傳\n" +
                    "     * 3、返回值：\n" +
                    "     * ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限4.还未到可提交钥匙期";
        }
    }
    /**
     * Remark on a whole defect. ToAll is sent as a JSON boolean next to the staff role and the
     * remark text.
     */
    public static class SubmitMalfunctionRemarkArg {

        private String AppStaffRole;
        private FulUserInterface mUser;
        private String DefectId;
        private String Remark;
        private boolean ToAll;
        public SubmitMalfunctionRemarkArg(FulUserInterface user, String defectId, String remark,boolean toall,String AppStaffRole) {
            this.mUser = user;
            this.DefectId = defectId;
            this.AppStaffRole=AppStaffRole;
            Remark=remark;
            ToAll=toall;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }

    /**
     * Remark on one matter, with images. The caller gets the local paths through
     * getLocalBitmapPathList and must store the server path string with setServerImagePathStr
     * before the payload is built; otherwise ImageUrlList goes out as JSON null.
     */
    public static class SubmitMatterRemarkArg {

        private FulUserInterface mUser;
        private  String MatterId;
        private String Remark;
        /**
         * The list is kept by reference, so changes the caller makes to it later are seen through
         * getLocalBitmapPathList.
         */
        private ArrayList<String> mLocalBitmapPathList;
        private String mServerImagePathStr;
        public SubmitMatterRemarkArg(FulUserInterface user, String MatterId, String remark, ArrayList<String> LocalBitmapPathList) {
            mUser = user;
            this.MatterId = MatterId;
            Remark=remark;
            mLocalBitmapPathList=LocalBitmapPathList;

        }
        public UserInterface getUser() {
            return mUser;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
        }
    }
    /**
     * The remark constructor argument becomes ContentStr in the payload. The two class-id fields
     * are final and fixed at construction.
     */
    public static class UpdateMatterArg {

        private int DoType;
        private FulUserInterface mUser;
        private  String MatterId;
        private String ContentStr;
        private final String WorkTrayMalfunctionClassId;
        private final String IssueMalfunctionClassIdList;
        private String MalfunctionClassId;
        public UpdateMatterArg(FulUserInterface user, int DoType, String MatterId, String remark,String MalfunctionClassId,String WorkTrayMalfunctionClassId,String IssueMalfunctionClassIdList) {
            mUser = user;
            this.DoType=DoType;
            this.MatterId = MatterId;
            ContentStr=remark;
            this.MalfunctionClassId=MalfunctionClassId;
            this.WorkTrayMalfunctionClassId=WorkTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList=IssueMalfunctionClassIdList;


        }
        public UserInterface getUser() {
            return mUser;
        }

    }

    /**
     * Posts the defect-level remark under Version 1.0.0, carrying MalfunctionId, AppStaffRole,
     * Remark and ToAll after the base fields and the user.
     */
    public static class SubmitMalfunctionRemark implements HttpRequestable {


        private SubmitMalfunctionRemarkArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, SubmitMalfunctionRemarkArg resetPwdArg) {
            int Language = getLanguageId(languageMode);
            return new SubmitMalfunctionRemark(resetPwdArg);
        }

        public SubmitMalfunctionRemark(SubmitMalfunctionRemarkArg arg) {

            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMalfunctionRemarkArg> serializer = new JsonSerializer<SubmitMalfunctionRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMalfunctionRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("MalfunctionId", mArg.DefectId);
                    jsonObject.addProperty("AppStaffRole", mArg.AppStaffRole);
                    jsonObject.addProperty("Remark", mArg.Remark);
                    jsonObject.addProperty("ToAll", mArg.ToAll);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(SubmitMalfunctionRemarkArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionRemark";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Posts a matter remark under Version 1.0.1. The images go as the single ImageUrlList string
     * rather than as a JSON array; the description text says entries are separated by a vertical
     * bar.
     */
    public static class SubmitMalfunctionMatterRemark implements HttpRequestableV2 {


        private SubmitMatterRemarkArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, SubmitMatterRemarkArg resetPwdArg) {
            int Language = getLanguageId(languageMode);
            return new SubmitMalfunctionMatterRemark(resetPwdArg);
        }

        public SubmitMalfunctionMatterRemark(SubmitMatterRemarkArg arg) {

            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMatterRemarkArg> serializer = new JsonSerializer<SubmitMatterRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMatterRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.1");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("MatterId", mArg.MatterId);
                    jsonObject.addProperty("Remark", mArg.Remark);
                    // Read from mServerImagePathStr, which only setServerImagePathStr fills; the
                    // constructor leaves it null.
                    jsonObject.addProperty("ImageUrlList", mArg.mServerImagePathStr);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(SubmitMatterRemarkArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionMatterRemark";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： 提交事项备注\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     MatterId：long 事项ID\n" +
                    "     Remark：string 备注內容\n" +
                    "     ImageUrlList：string 每一个以图片 | 隔开";
        }

        @Override
        public String getTypeTag() {
            // Returns a short text naming the ResultType codes of the reply.
            return "\n" +
                    "     ResultType：long 0.失敗 1.成功 \n" ;
        }


    }
    /**
     * Sends a matter change under Version 1.0.1. The description text lists DoType 1 and 2 and
     * says which fields DoType 1 requires, but all fields are sent for either value.
     */
    public static class UpdateMatter implements HttpRequestableV2 {


        private UpdateMatterArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, UpdateMatterArg resetPwdArg) {
            int Language = getLanguageId(languageMode);
            return new UpdateMatter(resetPwdArg);
        }

        public UpdateMatter(UpdateMatterArg arg) {

            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UpdateMatterArg> serializer = new JsonSerializer<UpdateMatterArg>() {
                @Override
                public JsonElement serialize(UpdateMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.1");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("DoType", mArg.DoType);
                    jsonObject.addProperty("MatterId", mArg.MatterId);
                    jsonObject.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                    jsonObject.addProperty("ContentStr", mArg.ContentStr);

                    jsonObject.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                    jsonObject.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UpdateMatterArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "UpdateMatter";
        }

        @Override
        public String getMethodDescription() {
            return "十六、string UpdateMatter(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 更新事項\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：1.0.1\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     DoType：long 1.更新事项 2.查看事项New\n" +
                    "     MatterId：long 事項ID\n" +
                    "     MalfunctionClassId：long 位置ID，当DoType=1必须\n" +
                    "     ContentStr：string 事项描述，当DoType=1必须\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID，当DoType=1必须\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开，当DoType=1必须";

        }

        @Override
        public String getTypeTag() {
            return "\n" +
                    "     3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失敗 1.成功  2.当前状态不允许更改";
        }
    }
    /**
     * One image in a report to the owner. It can hold three paths: the original server URL, a
     * local file path for a replacement, and ImageUrl, which is the value actually sent. Only
     * ImageUrl and the id go into the StaffUpdateMalfunctionMatter payload.
     */
    public static class ReportOwnerImage {
        private String ImageUrl;

        private long MalfunctionImageRemarkImageId;
        private String LocalImageUrl;
        private String OriginalServiceImageUrl;

        /**
         * Built from an existing remark image. It keeps that image's id and server URL and leaves
         * LocalImageUrl and ImageUrl null, so it is skipped in the payload until setImageUrl is
         * called.
         */
        public ReportOwnerImage(FulMatterRemarkBean.MalfunctionImageRemarkImage image) {
            MalfunctionImageRemarkImageId=image.getMalfunctionImageRemarkImageId();
            OriginalServiceImageUrl =image.getImageUrl();
        }
        /**
         * Built from a local file. It keeps the id and the local path, with no server URL and no
         * ImageUrl yet.
         */
        public ReportOwnerImage(long MalfunctionImageRemarkImageId, String LocalImageUrl) {
            this.MalfunctionImageRemarkImageId = MalfunctionImageRemarkImageId;
            this.LocalImageUrl = LocalImageUrl;
        }

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }

        public void setLocalImageUrl(String localImageUrl) {
            LocalImageUrl = localImageUrl;
        }

        public long getMalfunctionImageRemarkImageId() {
            return MalfunctionImageRemarkImageId;
        }

        public void setMalfunctionImageRemarkImageId(long malfunctionImageRemarkImageId) {
            MalfunctionImageRemarkImageId = malfunctionImageRemarkImageId;
        }

        public String getOriginalServiceImageUrl() {
            return OriginalServiceImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        /**
         * Prefers the local path when it is neither null nor empty, and otherwise uses the
         * original server URL. For example, a local path of "" and a server URL of "a.jpg" give
         * "a.jpg".
         */
        public String getImageUrl2SHow4Edit() {
            return TextUtils.isEmpty(LocalImageUrl)?OriginalServiceImageUrl:LocalImageUrl;
        }
    }
    /**
     * Argument for staff edits to one matter. According to the description text, DoType chooses
     * between editing the matter, changing its long-lead status and reporting to the owner with a
     * remark and images.
     */
    public static class StaffUpdateMalfunctionMatterArg {

        private FulUserInterface mUser;
        private  String MatterId;
        private  int DoType;
        private String MalfunctionClassId;
        private String WorkTrayMalfunctionClassId;
        private  String IssueMalfunctionClassIdList;
        private  String LongLeadItemStatus;
        private  String LongLeadItemMalfunctionClassId;
        private final String AppStaffRole;
        private String Remark;
        private ArrayList<ReportOwnerImage> ReportOwnerImage_2;

        /**
         * Starts empty and is returned by reference through getRemarkImageHashMap, so callers fill
         * it in place. No payload here reads it.
         */
        private HashMap<Long,FulMatterRemarkBean.MalfunctionImageRemarkImage> mRemarkImageHashMap=new HashMap<Long,FulMatterRemarkBean.MalfunctionImageRemarkImage>();

        /**
         * Leaves Remark and the image list null. The payload then sends Remark as JSON null and an
         * empty ReportOwnerImage array, but getLocalBitmapPathList throws on that null list.
         */
        public StaffUpdateMalfunctionMatterArg(FulUserInterface User, String MatterId, int DoType, String MalfunctionClassId, String WorkTrayMalfunctionClassId, String IssueMalfunctionClassIdList, String LongLeadItemStatus, String LongLeadItemMalfunctionClassId, String AppStaffRole) {
            mUser = User;
            this.MatterId = MatterId;
            this.DoType = DoType;
            this.MalfunctionClassId = MalfunctionClassId;
            this.WorkTrayMalfunctionClassId = WorkTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList = IssueMalfunctionClassIdList;
            this.AppStaffRole = AppStaffRole;
            this.LongLeadItemStatus = LongLeadItemStatus;
            this.LongLeadItemMalfunctionClassId = LongLeadItemMalfunctionClassId;
        }

        /**
         * Leaves the user null, so setUser must run before getHttpRequestArgs, which calls
         * getUser().getUserToken().
         */
        public StaffUpdateMalfunctionMatterArg(String MatterId, int DoType,String MalfunctionClassId,String WorkTrayMalfunctionClassId,  String IssueMalfunctionClassIdList,
                                               String LongLeadItemStatus,String LongLeadItemMalfunctionClassId, String AppStaffRole,  String Remark,
                                               ArrayList<ReportOwnerImage> ReportOwnerImage) {

            this.MatterId = MatterId;
            this.DoType = DoType;
            this.MalfunctionClassId = MalfunctionClassId;
            this.WorkTrayMalfunctionClassId = WorkTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList = IssueMalfunctionClassIdList;
            this.LongLeadItemStatus = LongLeadItemStatus;
            this.LongLeadItemMalfunctionClassId = LongLeadItemMalfunctionClassId;
            this.AppStaffRole = AppStaffRole;
            this.Remark = Remark;
            ReportOwnerImage_2 = ReportOwnerImage;

        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public ArrayList<ReportOwnerImage> getReportOwnerImage() {
            return ReportOwnerImage_2;
        }

        public void setReportOwnerImage(ArrayList<ReportOwnerImage> reportOwnerImage) {
            ReportOwnerImage_2 = reportOwnerImage;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(FulUserInterface user) {
            mUser = user;
        }

        /**
         * Gives one entry per image, in list order, taken from LocalImageUrl. Images built from
         * server data add null entries. Throws if the image list is null.
         */
        public ArrayList<String> getLocalBitmapPathList() {
            ArrayList<String> result=new ArrayList<String>();
            for(ReportOwnerImage image:ReportOwnerImage_2){
                result.add(image.LocalImageUrl);
            }
            return result;
        }

         public HashMap<Long,FulMatterRemarkBean.MalfunctionImageRemarkImage> getRemarkImageHashMap() {
            return mRemarkImageHashMap;
        }
        public int getRemarkImageHashMapSize(){
            return mRemarkImageHashMap.size();
        }
    }
    /**
     * Sends the matter edit under Version 1.0.2 to StaffUpdateMalfunctionMatter, with every scalar
     * field of the argument plus a ReportOwnerImage array.
     */
    public static class StaffUpdateMalfunctionMatter implements HttpRequestableV2 {


        private StaffUpdateMalfunctionMatterArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, StaffUpdateMalfunctionMatterArg resetPwdArg) {

            return new StaffUpdateMalfunctionMatter(resetPwdArg);
        }

        public StaffUpdateMalfunctionMatter(StaffUpdateMalfunctionMatterArg arg) {

            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<StaffUpdateMalfunctionMatterArg> serializer = new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {
                @Override
                public JsonElement serialize(StaffUpdateMalfunctionMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.2");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("MatterId", mArg.MatterId);
                    jsonObject.addProperty("DoType", mArg.DoType);
                    jsonObject.addProperty("AppStaffRole", mArg.AppStaffRole);

                    jsonObject.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                    jsonObject.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                    jsonObject.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);
                    jsonObject.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus);
                    jsonObject.addProperty("LongLeadItemMalfunctionClassId", mArg.LongLeadItemMalfunctionClassId);
                    jsonObject.addProperty("Remark", mArg.Remark);
                    // Each element holds a remark-image id and its ImageUrl. For example, three
                    // images of which one has ImageUrl set give a one-element array.
                    JsonArray jsonArray=new JsonArray();
                    // Any exception while walking the list, a null list included, is caught here.
                    // The array keeps the images added before it, and the payload is still built.
                    try{

                        for(ReportOwnerImage image:mArg.getReportOwnerImage()){
                            // Skips images whose ImageUrl is null or empty, so an image with only
                            // a local path is not sent until its ImageUrl is filled.
                            if(!TextUtils.isEmpty(image.getImageUrl())){
                                JsonObject jsonObject1=new JsonObject();
                                jsonObject1.addProperty("MalfunctionImageRemarkImageId",image.getMalfunctionImageRemarkImageId());
                                jsonObject1.addProperty("ImageUrl",image.getImageUrl());
                                jsonArray.add(jsonObject1);
                            }
                        }

                    }catch (Exception e){

                    }

                    // The key is always present, and appears as [] when no image qualifies.
                    jsonObject.add("ReportOwnerImage", jsonArray);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(StaffUpdateMalfunctionMatterArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunctionMatter";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： 更新事项\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     MatterId：long 事项ID\n" +
                    "     DoType：long 1.更改事项2.更改Long Lead Item 3.报告业主\n" +
                    "     MalfunctionClassId：long 位置ID 当DoType=1必须\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID当DoType=1必须\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开当DoType=1必须\n" +
                    "     LongLeadItemStatus：long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是紅色被取消5.L被取消 当DoType=2必须\n" +
                    "     LongLeadItemMalfunctionClassId：long  类型 当DoType=2必须\n" +
                    "     AppStaffRole：long 3.審閱組 4.事項跟進組5.查核組 6.覆檢組\n" +
                    "     Remark：string 说明，当DoType=3必须\n" +
                    "     ReportOwnerImage 当DoType=3必须\n" +
                    "     {\n" +
                    "     MalfunctionImageRemarkImageId：long 图片来源\n" +
                    "     ImageUrl：string 图片\n" +
                    "     }\n" +
                    "     }";

        }

        @Override
        public String getTypeTag() {
            // Returns a fixed text naming the ResultType codes of the reply.
            return "\n" +
                    "     * ResultType：long 0.失敗 1.成功 2.位置不存在 3.事项不不存在";
        }
    }

}
