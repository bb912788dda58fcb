/*
 * Keeps the follow-up list's shared state and server calls in static members. sCache holds the
 * matter being written and the place list read from the server, and destroyAllCache replaces the
 * whole cache at once. The owner's default phone and place are saved in private SharedPreferences
 * and used to prefill a new matter. Every request goes through one helper that builds a
 * ModelSource, parses the response with Gson and accepts it only when the parse gives a non-null
 * value. uploadMatterImageObservable writes each new picture's server url onto its item;
 * submitMatterObservable sends the matter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulSubmitResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.InterfaceObj;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * Data of the follow-up list matters: the matter being written on this device (sCache), the
 * places a matter can be reported for, the owner's default place and phone, and the requests
 * that upload a matter's pictures and submit it.
 */
public class FulDataManager {
    /**
     * The name of the SharedPreferences file; the keys below are read and written only by the
     * default helpers.
     */
    private static final String SP_NAME = "ful_data_manager";
    private static final String SP_DEFAULT_PLACE_ID = "default_place_id";
    private static final String SP_DEFAULT_PLACE_NAME = "default_place_name";
    private static final String SP_DEFAULT_PHONE = "default_mobile_phone";

    /**
     * Static and mutable, so every screen shares one cache; replace it through destroyAllCache
     * rather than clearing fields one by one.
     */
    public static FulCache sCache = new FulCache();

    public static void destroyAllCache() {
        sCache = new FulCache();
    }

    /**
     * The matter written on this device and not submitted yet.
     */
    public static class FulCache {
        private FulMatter mLocalFulMatter;
        /**
         * The place list from the server; it is null until the first successful parse and is then
         * returned without a new request.
         */
        private ArrayList<FulPlace> mPlaceList;

        /**
         * The local matter; a new empty one (with the saved default phone and place) when there
         * is none.
         */
        public FulMatter getLocalFulMatter() {
            if (mLocalFulMatter == null) {
                // Created lazily, so the saved defaults are read at the moment of first access.
                mLocalFulMatter = FulMatter.newLocalEmptyInstance(getDefaultMobilePhone(), getDefaultMatterPlace());
            }
            return mLocalFulMatter;
        }

        /**
         * The local matter, or null when none is being written.
         */
        public FulMatter peekLocalFulMatter() {
            return mLocalFulMatter;
        }

        public void setLocalFulMatter(FulMatter fulMatter) {
            mLocalFulMatter = fulMatter;
        }

        public void clearLocalFulMatter() {
            mLocalFulMatter = null;
        }

        /**
         * Drops the items that hold neither a picture nor a text.
         */
        public void clearEmptyItem4LocalFulMatter() {
            if (mLocalFulMatter == null || mLocalFulMatter.getMatterList() == null) {
                return;
            }
            ArrayList<FulItem> list = mLocalFulMatter.getMatterList();
            // Walks backwards so removing an item does not shift the indices still to visit: for
            // [empty A, B, empty C], index 2 drops C, index 1 keeps B and index 0 drops A, leaving
            // [B].
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isEmpty()) {
                    list.remove(i);
                }
            }
            // With no items left, the matter's record type is cleared as well.
            if (list.isEmpty()) {
                mLocalFulMatter.clearRecordType();
            }
        }

        /**
         * Keeps the local matter as it is before it is sent, so a failed submit can be retried.
         */
        public void saveLocalFulMatter() {
            if (mLocalFulMatter != null) {
                clearEmptyItem4LocalFulMatter();
            }
        }
    }

    /* ***************************** defaults ***************************** */

    private static SharedPreferences getSp() {
        Context context = FulModule.getInstance().getContext();
        // Null when the module has no context; every default helper then does nothing, returns
        // null or returns "".
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveDefaultMatterPlace(FulPlace place) {
        SharedPreferences sp = getSp();
        // A null place is ignored rather than clearing the saved one.
        if (sp == null || place == null) {
            return;
        }
        sp.edit().putString(SP_DEFAULT_PLACE_ID, place.getMatterPlaceId())
                .putString(SP_DEFAULT_PLACE_NAME, place.getMatterPlaceName()).apply();
    }

    public static FulPlace getDefaultMatterPlace() {
        SharedPreferences sp = getSp();
        // A place counts as saved only when its name key exists; a missing id is read back as "".
        if (sp == null || !sp.contains(SP_DEFAULT_PLACE_NAME)) {
            return null;
        }
        return new FulPlace(sp.getString(SP_DEFAULT_PLACE_ID, ""), sp.getString(SP_DEFAULT_PLACE_NAME, ""));
    }

    public static void saveDefaultMobilePhone(String phone) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        sp.edit().putString(SP_DEFAULT_PHONE, phone).apply();
    }

    public static String getDefaultMobilePhone() {
        SharedPreferences sp = getSp();
        return sp == null ? "" : sp.getString(SP_DEFAULT_PHONE, "");
    }

    /* ***************************** items ***************************** */

    /**
     * Adds a picture item at the top of the matter's list and returns its index (0).
     */
    public static int createPicture2Matter(FulMatter fulMatter, String picPath) {
        FulItem item = FulItem.newLocalPictureInstance(picPath);
        item.setMatterPlaceName(fulMatter.getMatterPlaceName());
        item.setMatterPlaceId(fulMatter.getMatterPlaceId());
        // The new item takes the matter's current place name and id.
        return fulMatter.addFulMatter(item);
    }

    public static void removePicture4Matter(FulMatter fulMatter, int position) {
        // Null lists and out-of-range positions are ignored.
        if (fulMatter.getMatterList() == null || position < 0 || position >= fulMatter.getMatterList().size()) {
            return;
        }
        fulMatter.getMatterList().remove(position);
    }

    /* ***************************** requests ***************************** */

    private static long getLanguageId() {
        Integer id = SysRes.chooseContentAccordingToLanguageMode(FulModule.getInstance().getLanguageMode(), 3, 2, 1);
        // When the language helper returns null, language id 2 is used.
        return id == null ? 2 : id;
    }

    /**
     * The shared request builder: the parse function turns the response JSON into T, the data
     * check accepts only non-null results, and server error codes go through the common
     * pre-handler.
     */
    private static <T> Observable<T> request(HttpRequestable requestable, Func1<String, T> parseFun) {
        return new ModelSource<>(FulModule.getInstance().getContext(), FulModule.getInstance().getServerOption(), requestable, parseFun)
                .setIsDataValidFun(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        return t != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public static Observable<ArrayList<FulPlace>> getMatterPlaceListObservable(UserInterface user) {
        // The cached list is returned at once, with no request, until destroyAllCache resets
        // sCache.
        if (sCache.mPlaceList != null) {
            return Observable.just(sCache.mPlaceList);
        }
        HttpRequestable requestable = new FollowUpListInterface.GetMatterPlaceList(user.getUserId(), user.getUserToken(), getLanguageId());
        return request(requestable, new Func1<String, ArrayList<FulPlace>>() {
            @Override
            public ArrayList<FulPlace> call(String json) {
                ArrayList<FulPlace> list = new Gson().fromJson(json, new TypeToken<ArrayList<FulPlace>>() {
                }.getType());
                // Cached inside the parse, so a null parse leaves the cache empty and the next
                // call asks the server again.
                sCache.mPlaceList = list;
                return list;
            }
        });
    }

    public static Observable<FulMatter> getMatterDetailObservable(UserInterface user, String defectId, String malfunctionClassId) {
        HttpRequestable requestable = new FollowUpListInterface.GetMatterDetail(user.getUserId(), user.getUserToken(),
                getLanguageId(), defectId, malfunctionClassId);
        return request(requestable, new Func1<String, FulMatter>() {
            @Override
            public FulMatter call(String json) {
                FulMatter.DetailParseObj parseObj = new Gson().fromJson(json, FulMatter.DetailParseObj.class);
                // A null parse becomes null, which the request helper's non-null check rejects.
                return parseObj == null ? null : FulMatter.newServerInstance(parseObj);
            }
        });
    }

    /**
     * Uploads the pictures of the matter that have no server url yet and stores the urls on the
     * items.
     */
    public static Observable<FulMatter> uploadMatterImageObservable(final UserInterface user, final FulMatter fulMatter) {
        final ArrayList<FulItem> toUpload = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        if (fulMatter.getMatterList() != null) {
            for (FulItem item : fulMatter.getMatterList()) {
                // Only picture items with a local path and no server url yet are sent, so items
                // that already received a url are not uploaded again.
                if (item.isPictureItemType() && TextUtils.isEmpty(item.getImageUrl())
                        && !TextUtils.isEmpty(item.getLocalImageUrl())) {
                    toUpload.add(item);
                    // toUpload and paths are filled in the same order, so the i-th upload result
                    // belongs to the i-th item.
                    paths.add(item.getLocalImageUrl());
                }
            }
        }
        if (paths.isEmpty()) {
            // With nothing to upload, the matter is emitted unchanged and no request is made.
            return Observable.just(fulMatter);
        }
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String serverImagePathStr, byte[] compressedBitmap) {
                return new FollowUpListInterface.UploadMatterImage(user, serverImagePathStr, compressedBitmap);
            }
        };
        Func1<String, InterfaceObj.UploadImgResult> parseFun = new Func1<String, InterfaceObj.UploadImgResult>() {
            @Override
            public InterfaceObj.UploadImgResult call(String s) {
                return new Gson().fromJson(s, InterfaceObj.UploadImgResult.class);
            }
        };
        return ImageModule.getInstance().uploadMutilImages(FulModule.getInstance().getContext(),
                FulModule.getInstance().getServerOption(), callback, paths, parseFun)
                .map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, FulMatter>() {
                    @Override
                    public FulMatter call(ArrayList<InterfaceObj.UploadImgResult> results) {
                        // Results are matched by index and the loop stops at the shorter list:
                        // with 3 pictures and 2 results, the third item keeps no server url.
                        for (int i = 0; i < results.size() && i < toUpload.size(); i++) {
                            // Changes the items of the passed matter in place, and the same matter
                            // object is emitted.
                            toUpload.get(i).setImageUrl(results.get(i).getFileUrl());
                        }
                        return fulMatter;
                    }
                });
    }

    public static Observable<FulSubmitResultType> submitMatterObservable(UserInterface user, String malfunctionId, FulMatter fulMatter) {
        // The owner's phone, the place and the text are taken from the matter; malfunctionId is
        // passed separately.
        HttpRequestable requestable = new FollowUpListInterface.SubmitMatter(user.getUserId(), user.getUserToken(),
                getLanguageId(), fulMatter.getOwnerPhone(), fulMatter.getMatterPlaceId(), malfunctionId,
                fulMatter.getTextDetail(), fulMatter);
        return request(requestable, new Func1<String, FulSubmitResultType>() {
            @Override
            public FulSubmitResultType call(String json) {
                return new Gson().fromJson(json, FulSubmitResultType.class);
            }
        });
    }
}
