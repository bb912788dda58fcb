/*
 * Builds the server requests the follow-up list feature sends for matters: listing and fetching
 * matters, loading categories and places, uploading matter images, reading remarks and submitting
 * matters. Each nested class supplies a remote method name, its arguments and a type tag through
 * the HttpRequestable or HttpRequestableV2 contract. Most classes put one JSON object into a
 * "JsonData" argument. A Gson serializer builds that object and merges in the common fields from
 * setBaseArguments, which reads shared state from the FulModule singleton when getHttpRequestArgs
 * runs. Where owners and staff differ, isOwnerSide from the same singleton picks the method name
 * and the payload shape.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Acts as a namespace of static helpers and nested request types, with no instance state of its
 * own.
 */
public class FollowUpListInterface {



    /**
     * Read on every call, not cached, so the side in force when a request is built or named
     * decides what it sends, not the side at construction.
     */
    private static boolean isOwnerSide(){
        return FulModule.getInstance().isOwnerSide();
    }
    private static String getMasterSecret() {
        return FulModule.getInstance().getServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(FulModule.getInstance().getLanguageMode());
    }

    /**
     * SysRes chooses one of the three ids 3, 2, 1 according to the locale; the mapping from locale
     * to id lives in SysRes.
     */
    private static Integer getLanguageId(Locale mode) {
        return SysRes.chooseContentAccordingToLanguageMode(mode, 3, 2, 1);
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return FulModule.getInstance().getEstate().getAppEstateId();

    }


    /**
     * Adds the five fields every JSON request here shares, read from the FulModule singleton at
     * build time. getServerOption() and getEstate() are dereferenced directly, so if either is
     * null this throws NullPointerException.
     */
    private static void setBaseArguments(final JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is fixed at 2 here, whatever ClientType field a request class stores.
        jsonObject.addProperty("ClientType", 2);
        // Language comes from the module's current language mode, not from the language passed to
        // a request's constructor.
        jsonObject.addProperty("Language", getLanguageId());
    }


    /**
     * Requests the matters of one malfunction under one malfunction class, always through
     * GetMalfunctionMatterDetails whichever side is active.
     */
    public static class GetMatterList implements HttpRequestable {

        String userId;
        String UserToken;



        private String MalfunctionId;

        private String MalfunctionClassId;

        long ClientType;
        long Language;

        public GetMatterList(String userId, String userToken, long language, String malfunctionId, String malfunctionClassId) {
            this.userId = userId;
            UserToken = userToken;
            this.MalfunctionId = malfunctionId;
            this.MalfunctionClassId = malfunctionClassId;
            ClientType = 2;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is registered for String, so gson.toJson(UserToken) below hands the
            // token to it as obj and the whole request object is built here. The token is only the
            // entry point, and the other values are read from the enclosing request at
            // serialization time.
            JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("MalfunctionId", MalfunctionId);
                    jsonObject.addProperty("MalfunctionClassId", MalfunctionClassId);

                    return jsonObject;
                }
            };
            // serializeNulls keeps properties added with a null value, such as a null
            // MalfunctionId, as explicit JSON nulls instead of dropping them. disableHtmlEscaping
            // stops Gson from escaping characters such as < > & = inside values.
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
            // If UserToken is null, Gson writes the literal null without calling the serializer,
            // so JsonData then carries none of the fields.
            String jsonString = gson.toJson(UserToken);

            return new RequestArg[] {new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Builds a JsonData payload identical field for field to GetMatterList; only the method name
     * depends on the side.
     */
    public static class GetMatterDetail implements HttpRequestable {

        String userId;
        String UserToken;



        private String MalfunctionId;

        private String MalfunctionClassId;

        long ClientType;
        long Language;

        public GetMatterDetail(String userId, String userToken, long language, String malfunctionId, String malfunctionClassId) {
            this.userId = userId;
            UserToken = userToken;
            this.MalfunctionId = malfunctionId;
            this.MalfunctionClassId = malfunctionClassId;
            ClientType = 2;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            // Owners and staff call different server methods for the same details. The choice is
            // made each time this is called.
            if (isOwnerSide())
                return "GetMalfunctionMatterDetails";
            else
                return "StaffGetMalfunctionMatterDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("MalfunctionId", MalfunctionId);
                    jsonObject.addProperty("MalfunctionClassId", MalfunctionClassId);

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
            String jsonString = gson.toJson(UserToken);

            return new RequestArg[] {new RequestArg("JsonData", jsonString)};

        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Loads malfunction classes with Type fixed at 2, the value the GetFulTagList description
     * gives for matter places. It shares the GetMalfunctionClass method with GetFulTagList, which
     * sends a caller-chosen Type instead.
     */
    public static class GetMatterPlaceList implements HttpRequestable {

        String userId;
        String UserToken;

        long ClientType;
        long Language;

        public GetMatterPlaceList(String userId, String userToken, long language) {
            this.userId = userId;
            UserToken = userToken;
            ClientType = 2;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("Type", 2);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
            String jsonString = gson.toJson(UserToken);

            return new RequestArg[] {new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Uploads one image file together with JSON metadata. The file name and bytes come from the
     * UploadImageRequestable base, built from filePath and contentByte. Owner and staff sides use
     * different method names and different metadata fields.
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2{

        UserInterface mUser;
        long ClientType;

        public UploadMatterImage(UserInterface user, String filePath, byte[] contentByte) {
            super(filePath, contentByte);
            mUser = user;
            ClientType = 2;
        }
        @Override
        public String getMethodName() {
            // Has to agree with getHttpRequestArgs, which reads the same flag to choose the
            // metadata shape. Both read it at call time.
            if (isOwnerSide()) {
                return "UserUploadFile";
            } else {
                return "StaffUploadFile";
            }

        }

        @Override
        public String getMethodDescription() {
            if (isOwnerSide()) {
                return "\n" +
                        "     UserToken：\n" +
                        "     UserId：\n" +
                        "     Type：long 1.其他文件上傳 2.執漏文件上傳\n" +
                        "     CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                        "     }\n" +
                        "     currentFileBytes：文件流";
            } else {
                return "\n" +
                        "     \n" +
                        "UserToken：\n" +
                        "UserId：\n" +
                        "CurrentFileName：string文件名带后缀名\n" +
                        "Building：string 座，默認N/A\n" +
                        "Floor：string 樓層，默認N/A\n" +
                        "Unit：string 單位，默認N/A\n" +
                        "FormType：long 1.移交表格-住宅單位 2.移交項目核對表 3.單位裝置及設備核對表 4.交樓及物業管理服務問卷調查 5.移交表格-車位 6.住戶證登記表 7.上傳圖片\n" +
                        " }\n" +
                        "currentFileBytes：文件流\n";
            }
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            if (isOwnerSide()) {
                // Unlike the token-carrying serializers elsewhere, this one ignores obj and reads
                // token and id from mUser, so toJson("") below serves only to trigger it.
                JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                    public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", mUser.getUserToken());
                        jsonObject.addProperty("UserId", mUser.getUserId());
                        // Type 2 matches the second upload kind listed in the owner-side
                        // description.
                        jsonObject.addProperty("Type", 2);
                        jsonObject.addProperty("CurrentFileName", getImageFileName());
                        return jsonObject;
                    }
                };

                Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
                String jsonString = gson.toJson("");
                // The file travels as a separate currentFileBytes argument beside JsonData, not
                // inside the JSON.
                return new RequestArg[] {new RequestArg("JsonData", jsonString)
                        , new RequestArg("currentFileBytes", getImageFileBytes())};
            } else {
                JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                    public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", mUser.getUserToken());
                        jsonObject.addProperty("UserId", mUser.getUserId());
                        jsonObject.addProperty("CurrentFileName", getImageFileName());
                        // Building, Floor and Unit are sent as the "N/A" defaults that the staff
                        // description lists.
                        jsonObject.addProperty("Building", "N/A");
                        jsonObject.addProperty("Floor", "N/A");
                        jsonObject.addProperty("Unit", "N/A");
                        // FormType goes out as the string "7", not a number; the staff description
                        // lists 7 as the image-upload form.
                        jsonObject.addProperty("FormType", "7");

                        return jsonObject;
                    }
                };

                Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
                String jsonString = gson.toJson("");
                return new RequestArg[] {new RequestArg("JsonData", jsonString)
                        , new RequestArg("currentFileBytes", getImageFileBytes())};
            }



        }

        /**
         * Returns the same response-field note for owners and staff.
         */
        @Override
        public String getTypeTag() {
            if (isOwnerSide()) {
            }
            return "\n" +
                    "     FileUrl：string 文件路徑";
        }
    }
    /**
     * Fetches the remark list of one matter by MatterId; unlike the detail requests, it sends no
     * malfunction or class id.
     */
    public static class GetMalfunctionMatterRemarkList implements HttpRequestable{
        String userId;
        String UserToken;

        private String mMatterId;

        long ClientType;

        public GetMalfunctionMatterRemarkList(String userId, String userToken, String matterId) {
            this.userId = userId;
            UserToken = userToken;
            ClientType = 2;
            mMatterId = matterId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("MatterId", mMatterId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
            String jsonString = gson.toJson(UserToken);

            return new RequestArg[] {new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Saves a malfunction's matters in one call, with Version "1.0.1" instead of "1.0.0" and a
     * RequestMatterList array holding one entry per FulItem.
     */
    public static class SubmitMatter implements HttpRequestableV2{
        String userId;
        String UserToken;



        String OwnerPhone;

        String MatterPlaceId;
        String TextDetailTitle;
        FulMatter mFulMatter;
        String MalfunctionId;
        long ClientType;
        long Language;

        public SubmitMatter(String userId, String userToken, long language, String ownerPhone, String matterPlaceId, String malfunctionId, String textDetailTitle, FulMatter FulMatter) {
            this.userId = userId;
            UserToken = userToken;
            OwnerPhone = ownerPhone;
            MatterPlaceId = matterPlaceId;
            TextDetailTitle = textDetailTitle;
            mFulMatter = FulMatter;
            MalfunctionId = malfunctionId;
            ClientType = 2;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.1");

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj);
                    jsonObject.addProperty("UserId", userId);
                    // The place id is sent under the MalfunctionClassId key, which the description
                    // calls the location id.
                    jsonObject.addProperty("MalfunctionClassId", MatterPlaceId);
                    jsonObject.addProperty("MalfunctionId", MalfunctionId);
                    JsonArray jsonArray = new JsonArray();
                    // An empty matter list yields an empty RequestMatterList array. A null
                    // mFulMatter, or a null list from getMatterList, throws NullPointerException
                    // during serialization.
                    for (FulItem item : mFulMatter.getMatterList()) {
                        JsonObject obj1 = new JsonObject();
                        // The category and class fields are always zero, and
                        // IssueMalfunctionClassIdList is the string "0" because the description
                        // gives it as a comma-separated string. Only Type, ImageUrl and ContentStr
                        // vary per item. For example, a type 2 item with no image becomes {...,
                        // "Type":2, "ImageUrl":null, "ContentStr":"..."}, since nulls are kept.
                        obj1.addProperty("WorkTrayMalfunctionClassId", 0);
                        obj1.addProperty("IssueMalfunctionClassIdList", "0");
                        obj1.addProperty("NoOfDefects", 0);
                        obj1.addProperty("SubjectMalfunctionClassId", 0);
                        obj1.addProperty("UnitManageLocationImageId", 0);
                        // According to the description, 1 means image with text and 2 means text
                        // only.
                        int itemType = item.getItemType();
                        obj1.addProperty("Type", itemType);
                        obj1.addProperty("ImageUrl", item.getImageUrl());
                        obj1.addProperty("ContentStr", item.getContentStr());
                        jsonArray.add(obj1);
                    }
                    jsonObject.add("RequestMatterList", jsonArray);

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
            String jsonString = gson.toJson(UserToken);

            return new RequestArg[] {new RequestArg("JsonData", jsonString)};
        }

        /**
         * Documents the parameters and the result: ResultType 0 for failure, 1 for success, and 2
         * when saving failed because uploaded matters are still unhandled. The text is returned as
         * data and not parsed here.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用：保存事項\n" +
                    "     * 2、参数：\n" +
                    "     * MalfunctionClassId：long 位置ID\n" +
                    "     * RequestMatterList\n" +
                    "     * {\n" +
                    "     * WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "     * IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
                    "     * Type：long 1.圖文 2.文字\n" +
                    "     * ImageUrl：string 圖片路徑\n" +
                    "     * ContentStr：string 文字\n" +
                    "     * }\n" +
                    "     * }\n" +
                    "     * 3、返回值：\n" +
                    "     * ResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理\n" +
                    "     * MalfunctionId：long 所屬執漏單ID";
        }

        @Override
        public String getMethodName() {
            return "SubmitMatter";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }




    /**
     * Sends flat form arguments rather than a JsonData object, with no Version and no fields from
     * setBaseArguments. ClientType and Language come from this object's fields, so the language
     * given to the constructor is the one sent.
     */
    public static class SubmitTextMatter implements HttpRequestable{
        String userId;
        String UserToken;


        String JsonStr;
        long ClientType;
        long Language;

        public SubmitTextMatter(String userId, String userToken, long language, String jsonStr) {
            this.userId = userId;
            UserToken = userToken;
            JsonStr = jsonStr;
            ClientType = 2;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Argument names go out exactly as written, including the lower-case userId, so
            // renaming one changes the request the server receives.
            return new RequestArg[] {new RequestArg("userId",userId), new RequestArg("UserToken",UserToken), new RequestArg("JsonTextAndImageStr",JsonStr), new RequestArg("ClientType",ClientType), new RequestArg("Language",Language)};
        }

        @Override
        public String getMethodName() {
            return "SubmitTextMatter";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



    /**
     * Generic lookup on GetMalfunctionClass. According to the method description, mType picks one
     * of four lists, numbered 1 to 4.
     */
    public static class GetFulTagList implements HttpRequestableV2{
        long ClientType;
        String userId;
        String UserToken;


        private int mType;

        public GetFulTagList(String userId, String userToken, int type) {
            this.userId = userId;
            UserToken = userToken;
            ClientType = 2;
            mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> plainObjSer = new JsonSerializer<String>() {
                public JsonElement serialize(String obj, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj);
                    jsonObject.addProperty("UserId", userId);
                    // Sent as given, with no range check, so a value outside 1 to 4 reaches the
                    // server unchanged.
                    jsonObject.addProperty("Type", mType);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, plainObjSer).serializeNulls().disableHtmlEscaping().create();
            String jsonString = gson.toJson(UserToken);

            return new RequestArg[] {new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：獲取事項分類、位置、Type\n" +
                    "     * 2、参数：\n" +
                    "     * Type：long 1.執漏類別 2.事項位置 3.Type 4.LongItem";
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
