/*
 * Builds the JSON request bodies for the lease-product server calls: a paged class list, a product
 * list, a product detail, a reservation submit, a delete and a reservation cancel. Each request
 * class holds one argument object, which callers fill (usually the user via setUser, plus ids or
 * form fields) before getHttpRequestArgs runs. That method chooses an anonymous Gson serializer by
 * the module's owner-side flag. The serializer writes Version first, then the shared fields from
 * setBaseArguments, then the fields for that method, and the result is returned as the single
 * argument JsonData. The shared fields are read from the LeaseProductModule singleton when the
 * body is built, so that module must be set up before any request is sent.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.lease.leaseproduct.LeaseProductModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Holds no state of its own; the static helpers below are shared by the serializers of every
 * nested request.
 */
public class LeaseProductServerInterface {

    /**
     * Read on every getHttpRequestArgs call, not at construction, so changing the module's side
     * between creating a request and sending it changes which serializer is used.
     */
    private static boolean isOwnerSide () {
        return LeaseProductModule.getInstance().isOwnerSide();
    }

    /**
     * Maps a locale to the numeric Language code the server takes; SysRes picks one of 3, 2 or 1
     * according to the mode.
     */
    private static Integer getLanguageId(Locale mode) {
        return SysRes.chooseContentAccordingToLanguageMode(mode, 3, 2, 1);
    }

    private static String getMasterSecret() {
        return LeaseProductModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(LeaseProductModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(LeaseProductModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return LeaseProductModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Appends the five fields every body shares. Callers add Version just before this, so each
     * body starts Version, MasterSecret, AppEstateId, DeviceInfo, ClientType, Language. ClientType
     * is the number 2 in every case, and Language follows the module's current language mode. Each
     * value is fetched from the LeaseProductModule singleton at this point, so its server option,
     * estate and context must be non-null or this throws.
     */
    private static void setBaseArguments(JsonObject obj) {
        obj.addProperty("MasterSecret", getMasterSecret());
        obj.addProperty("AppEstateId", getAppEstateId());
        obj.addProperty("DeviceInfo", getDeviceInfoStr());
        obj.addProperty("ClientType", 2);
        obj.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for the paged class-list request; setUser must be called before serializing,
     * because the serializer reads token and id straight from mUser.
     */
    public static class GetLeaseProductMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mLeaseProductId;
        private UserInterface mUser;

        public GetLeaseProductMultiListArg(String leaseProductId) {
            mLeaseProductId = leaseProductId;
        }

        public String getLeaseProductId() {
            return mLeaseProductId;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Paged requester for GetProductClassList; the start tag and page live in MultiPageRequesterV2
     * and are read back while the body is built.
     */
    public static class GetMultiLeaseProductList extends MultiPageRequesterV2 {

        private GetLeaseProductMultiListArg mArg;

        /**
         * Starts at page 1 with a fixed start tag; the body's Language still comes from the module
         * through setBaseArguments.
         */
        public static MutiPageRequester getInstance(GetLeaseProductMultiListArg arg, Locale mode) {
            return new GetMultiLeaseProductList("2015-08-01T00:00:00", 1, arg);
        }


        /**
         * Hands page before startTag to the superclass, the reverse of this constructor's own
         * order.
         */
        public GetMultiLeaseProductList(String startTag, int page, GetLeaseProductMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }


        @Override
        public String getMethodName() {
            return "GetProductClassList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches write the same fields, so the side changes nothing in this body.
            // CurrentServerTime and page are taken from the requester's paging state at the moment
            // of serializing, so each page request sends whatever values the superclass holds
            // then.
            Object serializer = isOwnerSide() ? new JsonSerializer<GetLeaseProductMultiListArg>() {
                @Override
                public JsonElement serialize(GetLeaseProductMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("CurrentServerTime", getStartTag());
                    jsonArgs.addProperty("page", getPage());
                    jsonArgs.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonArgs.addProperty("UserId", arg.mUser.getUserId());
                    return jsonArgs;
                }
            } : new JsonSerializer<GetLeaseProductMultiListArg>() {
                @Override
                public JsonElement serialize(GetLeaseProductMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("CurrentServerTime", getStartTag());
                    jsonArgs.addProperty("page", getPage());
                    jsonArgs.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonArgs.addProperty("UserId", arg.mUser.getUserId());
                    return jsonArgs;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder().
                    registerTypeAdapter(GetLeaseProductMultiListArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping();
            // The whole body travels as one form argument named JsonData, matching the server
            // signature shown in getMethodDescription.
            return new RequestArg[]{
                    new RequestArg("JsonData", gsonBuilder.create().toJson(mArg))
            };
        }

        /**
         * Returns null; every request in this file does the same.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Describes the server method and its JsonData fields as text only; nothing here feeds
         * into the body.
         */
        @Override
        public String getMethodDescription() {
            return "五、string GetProductClassList (string JsonData)\n" +
                    "1、作用： 获取租借物品类别列表\n" +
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
                    "\n" +
                    "CurrentServerTime\n" +
                    "page\n" +
                    "}\n";
        }
    }

    /**
     * Argument for the non-paged product list; it carries only the user, who must be set before
     * the request serializes.
     */
    public static class GetLeaseProductListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    public static class GetLeaseProductList implements HttpRequestableV2 {
        private GetLeaseProductListArg mArg;

        public GetLeaseProductList(GetLeaseProductListArg mArg) {
            this.mArg = mArg;
        }

        /**
         * Builds the request from the argument alone; the body's Language comes from
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, GetLeaseProductListArg arg) {
            return new GetLeaseProductList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches produce Version, the five shared fields, UserToken and UserId, in that
            // order.
            Object serializer = isOwnerSide() ? new JsonSerializer<GetLeaseProductListArg>() {
                @Override
                public JsonElement serialize(GetLeaseProductListArg getLeaseProductListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("UserToken", getLeaseProductListArg.mUser.getUserToken());
                    jsonArgs.addProperty("UserId", getLeaseProductListArg.mUser.getUserId());

                    return jsonArgs;
                }
            } : new JsonSerializer<GetLeaseProductListArg>() {
                @Override
                public JsonElement serialize(GetLeaseProductListArg getLeaseProductListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("UserToken", getLeaseProductListArg.mUser.getUserToken());
                    jsonArgs.addProperty("UserId", getLeaseProductListArg.mUser.getUserId());

                    return jsonArgs;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder().
                    registerTypeAdapter(GetLeaseProductListArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping();
            return new RequestArg[]{
                    new RequestArg("JsonData", gsonBuilder.create().toJson(mArg))
            };
        }

        @Override
        public String getMethodName() {
            return "GetLeaseProductList";
        }

        @Override
        public String getMethodDescription() {
            return " ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Detail argument. The product id given here is sent as ProductId and is also returned by
     * getIdStr. The user must be set before serializing, because the serializer calls getUser() on
     * it.
     */
    public static class GetLeaseProductDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mLeaseProductId;
        private UserInterface mUser;

        public GetLeaseProductDetailArg(String leaseProductId) {
            mLeaseProductId = leaseProductId;
        }

        public String getLeaseProductId() {
            return mLeaseProductId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        /**
         * Exposes the product id through the GetBuzObjDetailArg contract, the same value the body
         * sends as ProductId.
         */
        @Override
        public String getIdStr() {
            return mLeaseProductId;
        }
    }

    public static class GetLeaseProductDetail implements HttpRequestableV2 {
        private GetLeaseProductDetailArg mArg;

        public GetLeaseProductDetail(GetLeaseProductDetailArg mArg) {
            this.mArg = mArg;
        }

        public static HttpRequestable newInstance(Locale locale, GetLeaseProductDetailArg getLeaseProductDetailArg) {
            return new GetLeaseProductDetail(getLeaseProductDetailArg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Produces Version "1.0.0", the shared fields, UserToken, UserId and ProductId, in
            // that order. For an id "42" the body ends with "ProductId":"42", a JSON string
            // because the id is held as a String.
            Object serializer = isOwnerSide() ? new JsonSerializer<GetLeaseProductDetailArg>() {
                @Override
                public JsonElement serialize(GetLeaseProductDetailArg getLeaseProductDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("UserToken", getLeaseProductDetailArg.getUser().getUserToken());
                    jsonArgs.addProperty("UserId", getLeaseProductDetailArg.getUser().getUserId());
                    jsonArgs.addProperty("ProductId", getLeaseProductDetailArg.getLeaseProductId());
                    return jsonArgs;
                }
            } : new JsonSerializer<GetLeaseProductDetailArg>() {
                @Override
                public JsonElement serialize(GetLeaseProductDetailArg getLeaseProductDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("UserToken", getLeaseProductDetailArg.getUser().getUserToken());
                    jsonArgs.addProperty("UserId", getLeaseProductDetailArg.getUser().getUserId());
                    jsonArgs.addProperty("ProductId", getLeaseProductDetailArg.getLeaseProductId());
                    return jsonArgs;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder().
                    registerTypeAdapter(GetLeaseProductDetailArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping();
            return new RequestArg[]{
                    new RequestArg("JsonData", gsonBuilder.create().toJson(mArg))
            };
        }

        @Override
        public String getMethodName() {
            return "GetLeaseProductDetails";
        }

        @Override
        public String getMethodDescription() {
            return "十一.string GetLeaseProductDetails (string JsonData)\n" +
                    "作用：租借物品详情\n" +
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
                    "\n" +
                    "ProductId：long 物品ID\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Form state for a reservation submit. Phone, name, building, floor and unit start as "", so a
     * submit that never sets them sends empty strings rather than null. rentWay starts at "0" and
     * the agreement flag at false, so both validity checks fail until setAgrre(true) is called.
     */
    public static class UploadLeaseProductArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private final String mLeaseProductId;
        private String mStartTime;
        private String mEndTime;
        private String mNum;
        private String mRentTime;

        private String mTelPhone = "";
        private String mUserName = "";
        private String mBuilding = "";
        private String mFLOOR = "";
        private String mUnit = "";
        private String mRentDate;

        private String ReservationUserId;
        private String Type;
        private String rentWay = "0";
        private boolean isAgrre = false;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getReservationUserId() {
            return ReservationUserId;
        }

        public void setReservationUserId(String reservationUserId) {
            ReservationUserId = reservationUserId;
        }

        public UploadLeaseProductArg(String leaseProductId) {
            mLeaseProductId = leaseProductId;
        }

        public String getLeaseProductId() {
            return mLeaseProductId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getRentTime() {
            return mRentTime;
        }

        public void setRentTime(String rentTime) {
            mRentTime = rentTime;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public String getNum() {
            return mNum;
        }

        public void setNum(String mNum) {
            this.mNum = mNum;
        }

        public String getTelPhone() {
            return mTelPhone;
        }

        public void setTelPhone(String mTelPhone) {
            this.mTelPhone = mTelPhone;
        }

        /**
         * Parses the stored text with Joda's DateTime(Object) constructor, which reads ISO-8601
         * text such as "2016-03-01T09:00:00" and throws IllegalArgumentException for text it
         * cannot parse. A null string gives the current time. The serializer sends the raw string,
         * not this DateTime.
         */
        public DateTime getStartTime() {
            return new DateTime(mStartTime);
        }

        public void setStartTime(String mStartTime) {
            this.mStartTime = mStartTime;
        }

        /**
         * Parses mEndTime the same way getStartTime parses mStartTime.
         */
        public DateTime getEndTime() {
            return new DateTime(mEndTime);
        }

        public void setEndTime(String mEndTime) {
            this.mEndTime = mEndTime;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String mUserName) {
            this.mUserName = mUserName;
        }

        public String getBuilding() {
            return mBuilding;
        }

        public void setBuilding(String mBuilding) {
            this.mBuilding = mBuilding;
        }

        public String getFLOOR() {
            return mFLOOR;
        }

        public void setFLOOR(String FLOOR) {
            this.mFLOOR = FLOOR;
        }

        public String getUnit() {
            return mUnit;
        }

        public void setUnit(String unit) {
            this.mUnit = unit;
        }

        /**
         * Parses mRentDate the same way getStartTime parses mStartTime.
         */
        public DateTime getRentDate() {
            return new DateTime(mRentDate);
        }

        public void setRentDate(String rentDate) {
            mRentDate = rentDate;
        }


        public boolean isAgrre() {
            return isAgrre;
        }

        public void setAgrre(boolean agrre) {
            isAgrre = agrre;
        }

        public String getRentWay() {
            return rentWay;
        }

        public void setRentWay(String rentWay) {
            this.rentWay = rentWay;
        }

        /**
         * Owner-side form check: phone, quantity, start and end must each differ from the empty
         * string, and the agreement flag must be true. A form with all four filled but isAgrre
         * false returns false.
         */
        public boolean checkArgAvaiable() {
            return !TextUtils.equals("", mTelPhone)
                    && !TextUtils.equals("", mNum)
                    && !TextUtils.equals("", mStartTime)
                    && !TextUtils.equals("", mEndTime)
                    && isAgrre;
        }

        /**
         * Staff-side check keeps every owner-side condition. It also requires building, floor and
         * unit each to pass SysRes.isNotNAstring and to differ from "".
         */
        public boolean checkStaffArgAvaiable() {
            return !TextUtils.equals("", mTelPhone)
                    && !TextUtils.equals("", mNum)
                    && !TextUtils.equals("", mStartTime)
                    && !TextUtils.equals("", mEndTime)
                    && SysRes.isNotNAstring(mFLOOR)
                    && SysRes.isNotNAstring(mUnit)
                    && SysRes.isNotNAstring(mBuilding)
                    && !TextUtils.equals("", mFLOOR)
                    && !TextUtils.equals("", mUnit)
                    && !TextUtils.equals("", mBuilding)
                    && isAgrre;
        }
    }

    /**
     * Submit request; its serializers read the enclosing mArg rather than their parameter, which
     * is the same object because toJson is called with mArg.
     */
    public static class UploadLeaseProduct implements HttpRequestableV2 {
        private final UploadLeaseProductArg mArg;

        public UploadLeaseProduct(UploadLeaseProductArg mArg) {
            this.mArg = mArg;
        }

        public static HttpRequestable newAdditionInstance(Locale locale, UploadLeaseProductArg arg) {
            return new LeaseProductServerInterface.UploadLeaseProduct(arg);
        }

        @Override
        public String getMethodName() {
            return "LeaseSubmit";
        }

        @Override
        public String getMethodDescription() {
            return "七、string LeaseSubmit (string JsonData)\n1、作用：提交租借预约\n\n2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "ProductClassId：long 物品类别ID\t\n" +
                    "TelPhone：string 联络方式\n" +
                    "StartTime：datetime 预约开始时间\n" +
                    "EndTime：datetime 预约归还时间\n" +
                    "Num：int 数量\n" +
                    "\n" +
                    "UserName：string 联络人【当为职员端提交时请填写，为业主端提交时，默认传递空值字符串】\n" +
                    "Building：string 座【当为职员端提交时请填写，为业主端提交时，默认传递空值字符串】\n" +
                    "FLOOR：string 楼【当为职员端提交时请填写，为业主端提交时，默认传递空值字符串】\n" +
                    "Unit：单元【当为职员端提交时请填写，为业主端提交时，默认传递空值字符串】\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The side decides two fields. The owner side sends Type "0" and the current user's id
            // as ReservationUserId; the other side sends Type "1" and ReservationUserId "0". All
            // other fields match in both branches. ProductClassId is the argument's product id,
            // and Num is sent as the stored string.
            Object serializer = isOwnerSide() ? new JsonSerializer<UploadLeaseProductArg>() {
                @Override
                public JsonElement serialize(UploadLeaseProductArg uploadLeaseProductArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("UserToken", mArg.getUser().getUserToken());
                    jsonArgs.addProperty("UserId", mArg.getUser().getUserId());
                    jsonArgs.addProperty("ProductClassId", mArg.getLeaseProductId());
                    jsonArgs.addProperty("TelPhone", mArg.mTelPhone);
                    // StartTime and EndTime go out as the raw strings set on the argument. They
                    // have no default, so if never set they are written as null because of
                    // serializeNulls below.
                    jsonArgs.addProperty("StartTime", mArg.mStartTime);
                    jsonArgs.addProperty("EndTime", mArg.mEndTime);
                    jsonArgs.addProperty("Num", mArg.getNum());
                    jsonArgs.addProperty("UserName", mArg.mUserName);
                    jsonArgs.addProperty("Building", mArg.mBuilding);
                    jsonArgs.addProperty("FLOOR", mArg.mFLOOR);
                    jsonArgs.addProperty("Unit", mArg.mUnit);
                    jsonArgs.addProperty("Type", "0");
                    jsonArgs.addProperty("ReservationUserId",mArg.getUser().getUserId());
                    return jsonArgs;
                }
            } :  new JsonSerializer<UploadLeaseProductArg>() {
                @Override
                public JsonElement serialize(UploadLeaseProductArg uploadLeaseProductArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    // Writes the same keys as the owner branch, with Type and ReservationUserId
                    // placed before the user fields; each key still appears once.
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("Type", "1");
                    jsonArgs.addProperty("ReservationUserId","0");
                    jsonArgs.addProperty("UserToken", mArg.getUser().getUserToken());
                    jsonArgs.addProperty("UserId", mArg.getUser().getUserId());
                    jsonArgs.addProperty("ProductClassId", mArg.getLeaseProductId());
                    jsonArgs.addProperty("TelPhone", mArg.mTelPhone);
                    jsonArgs.addProperty("StartTime", mArg.mStartTime);
                    jsonArgs.addProperty("EndTime", mArg.mEndTime);
                    jsonArgs.addProperty("Num", mArg.getNum());
                    jsonArgs.addProperty("UserName", mArg.mUserName);
                    jsonArgs.addProperty("Building", mArg.mBuilding);
                    jsonArgs.addProperty("FLOOR", mArg.mFLOOR);
                    jsonArgs.addProperty("Unit", mArg.mUnit);
                    return jsonArgs;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder().
                    registerTypeAdapter(UploadLeaseProductArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping();
            return new RequestArg[]{
                    new RequestArg("JsonData", gsonBuilder.create().toJson(mArg))};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Edit-detail argument; its one input says whether the object exists only as a local addition.
     */
    public static class GetLeaseProductDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetLeaseProductDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Overwrites the field with false before returning it, so the value is false on every
         * call.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * Carries no data; the delete body is built from module state alone.
     */
    public static class DeleteLeaseProductArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

    }

    public static class DeleteLeaseProduct implements HttpRequestableV2 {
        private DeleteLeaseProductArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * Keeps the numeric language id worked out in newInstance alongside the argument.
         */
        public DeleteLeaseProduct(int Language, DeleteLeaseProductArg mArg) {
            this.mArg = mArg;
            this.Language = Language;
        }

        /**
         * Converts the locale to 3, 2 or 1 through getLanguageId before construction.
         */
        public static HttpRequestable newInstance(Locale mode, DeleteLeaseProductArg arg) {
            int languageId = getLanguageId(mode);
            return new DeleteLeaseProduct(languageId, arg);
        }

        @Override
        public String getMethodName() {
            return "DeleteLeaseProduct";//租赁删除
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write only Version and the five shared fields.
            Object serializer = isOwnerSide() ? new JsonSerializer<DeleteLeaseProductArg>() {
                @Override
                public JsonElement serialize(DeleteLeaseProductArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    return jsonArgs;
                }
            } : new JsonSerializer<DeleteLeaseProductArg>() {
                @Override
                public JsonElement serialize(DeleteLeaseProductArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    return jsonArgs;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder().
                    registerTypeAdapter(DeleteLeaseProductArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping();
            return new RequestArg[]{
                    new RequestArg("JsonData", gsonBuilder.create().toJson(mArg))
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "LeaseProduct删除";
        }
    }

    /**
     * Cancel argument: the user and the reservation record id set here are what the cancel body
     * sends, so both must be set before serializing.
     */
    public static class EditLeaseProductArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String mReservationRecordId;

        public String getReservationRecordId() {
            return mReservationRecordId;
        }

        public void setReservationRecordId(String reservationRecordId) {
            this.mReservationRecordId = reservationRecordId;
        }

        public EditLeaseProductArg(String leaseProductId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Sends LeaseProductCancel; the body identifies the booking by ReservationRecordId.
     */
    public static class EditLeaseProduct implements HttpRequestableV2 {

        private EditLeaseProductArg mArg;

        public EditLeaseProduct(EditLeaseProductArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "LeaseProductCancel";//取消租赁预约
        }

        @Override
        public String getMethodDescription() {
            return "十.string LeaseProductCancel (string JsonData)\n" +
                    "作用：预约租借取消操作\n" +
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
                    "\n" +
                    "ReservationRecordId：long 租借预订ID\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads mUser and the record id from the enclosing mArg. The user must be set before
            // this runs, and an unset record id goes out as "ReservationRecordId": null because of
            // serializeNulls.
            Object serializer = isOwnerSide() ? new JsonSerializer<EditLeaseProductArg>() {
                @Override
                public JsonElement serialize(EditLeaseProductArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("UserToken", mArg.mUser.getUserToken());
                    jsonArgs.addProperty("UserId", mArg.mUser.getUserId());
                    jsonArgs.addProperty("ReservationRecordId", mArg.mReservationRecordId);
                    return jsonArgs;
                }
            } : new JsonSerializer<EditLeaseProductArg>() {
                @Override
                public JsonElement serialize(EditLeaseProductArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonArgs = new JsonObject();
                    jsonArgs.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonArgs);
                    jsonArgs.addProperty("UserToken", mArg.mUser.getUserToken());
                    jsonArgs.addProperty("UserId", mArg.mUser.getUserId());
                    jsonArgs.addProperty("ReservationRecordId", mArg.mReservationRecordId);
                    return jsonArgs;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder().
                    registerTypeAdapter(EditLeaseProductArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping();
            return new RequestArg[]{
                    new RequestArg("JsonData", gsonBuilder.create().toJson(mArg))
            };
        }
    }

}
