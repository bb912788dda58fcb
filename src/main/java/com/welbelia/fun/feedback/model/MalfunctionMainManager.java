/*
 * Holds the feedback module's shared caches, and uploads the locally picked images of a feedback
 * report before it is sent, writing the returned server URLs back into the same bean.
 * uploadMatterImageObservable collects the list positions that carry a local path and passes those
 * paths to UploadImageRequestableObservable. That method has ImageModule build one upload request
 * per file through a callback, then parses each JSON reply into UploadImgResult. The results are
 * then mapped back to their positions. The two data managers and sIsFirstIn are public static
 * state shared across the module, and destroyAllCache clears both managers' caches.
 */
package com.welbelia.fun.feedback.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class MalfunctionMainManager {
    /**
     * Single process-wide instance, cleared together with sMalTypeDataManager by destroyAllCache.
     */
    public static FeedbackDataManager sFeedbackDataManager = new FeedbackDataManager();
    public static MalTypeDataManager sMalTypeDataManager = new MalTypeDataManager();
    /**
     * Public mutable flag that starts true; this class never reads or resets it.
     */
    public static boolean sIsFirstIn = true;

    /**
     * Empties the caches of both shared managers; the manager objects themselves stay in place and
     * are reused afterwards.
     */
    public static void destroyAllCache() {
        sFeedbackDataManager.destroyAllCache();
        sMalTypeDataManager.destroyAllCache();
    }

    /**
     * 上传意见反馈中的图片
     */
    public static Observable<MalfunctionBean> uploadMatterImageObservable(final UserInterface userLoginBean, final MalfunctionBean matterBean){
        // Maps each image list position to its local file path so upload results can be written
        // back to the right item; it is final because the last map step reads it.
        final HashMap<Integer,String> lMap=new HashMap<>();
            ArrayList<MalfunctionBean.MalItemBean> malfunctionImage=matterBean.getMalfunctionImage();
            // Only items with a non-empty local path are queued; items whose local path is null or
            // empty are left untouched and keep their current ImageUrl.
            for (int i = 0; i < malfunctionImage.size(); i++) {
                String localImageUrl=malfunctionImage.get(i).getLocalImageUrl();
                if(!TextUtils.isEmpty(localImageUrl)){
                    lMap.put(i,localImageUrl);
                }
            }

        // With nothing to upload, the bean is emitted unchanged and no network call is made.
        if(lMap.size()==0){
            return Observable.just(matterBean);
        }

        return Observable.just(lMap)
                .map(new Func1<HashMap<Integer,String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(HashMap<Integer, String> integerStringHashMap) {
                        // Paths are copied in the HashMap's own iteration order; the last step
                        // rebuilds keySet() from the same unchanged map, so the i-th path and the
                        // i-th key refer to the same list item.
                        final ArrayList<String> localStrings =new ArrayList<>(integerStringHashMap.values());
                        return localStrings;
                    }
                })
                .flatMap(new Func1<ArrayList<String>,
                        Observable<ArrayList<UploadImgResult>>>() {
                    @Override
                    public Observable<ArrayList<UploadImgResult>> call(ArrayList<String> list) {
                        return UploadImageRequestableObservable(userLoginBean,list);
                    }
                })
                .map(new Func1<ArrayList<UploadImgResult>, MalfunctionBean>() {
                    @Override
                    public MalfunctionBean call(ArrayList<UploadImgResult> imgResults) {
                        // Pairs result i with key i of lMap, so the results must come back in the
                        // order the paths were passed; e.g. keys {0, 2} mean result 0 updates item
                        // 0 and result 1 updates item 2.
                        for (int i = 0; i < imgResults.size(); i++) {
                            ArrayList<Integer> integers = new ArrayList<>(lMap.keySet());
                            UploadImgResult imgResult=imgResults.get(i);
                            Integer position=integers.get(i);
                            MalfunctionBean.MalItemBean malItemBean = matterBean.getMalfunctionImage().get(position);
                            // Mutates the caller's bean in place; the same instance is returned,
                            // not a copy.
                            malItemBean.setImageUrl(imgResult.getFileUrl());
                        }
                        return matterBean;
                    }
                });
    }
    /**
     * Reads the context and background server options from the FeedbackModule singleton, so the
     * module must be set up before this runs; the callback turns each file name and byte array it
     * is handed into one upload request.
     */
    private static Observable<ArrayList<UploadImgResult>> UploadImageRequestableObservable(final UserInterface user , ArrayList<String> localImages) {
        Context context = FeedbackModule.getInstance().getContext();
        ServerOption bgServerOp = FeedbackModule.getInstance().getBgServerOption();
        UploadMultiImageCallback lUploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                // User id, token and language are read each time a request is created, not when
                // the observable is built.
                String userId = user.getUserId();
                String userToken = user.getUserToken();
                long languageId = MalfunctionServerInterface.getLanguageId(FeedbackModule.getInstance().getLanguageMode());
                // Builds the JSON-wrapped request class from MalfunctionServerInterface, not the
                // nested UploadMatterImage declared below in this class.
                MalfunctionServerInterface.UploadMatterImage result = new MalfunctionServerInterface.UploadMatterImage(userId, userToken,  languageId, fileName, fileBytes);
                return result;
            }
        };

        // Gson copies the reply's FileUrl field into the private field by exact name, so the
        // reply's field name must match.
        Func1<String, UploadImgResult> changeJsonStrToUploadResult = new Func1<String, UploadImgResult>() {
            @Override
            public UploadImgResult call(String jsonStr) {
                UploadImgResult uploadImgResult = new Gson().fromJson(jsonStr, UploadImgResult.class);
                return uploadImgResult;
            }
        };
        return  new ImageModule().uploadMutilImages(context,bgServerOp,lUploadMultiImageCallback,localImages,changeJsonStrToUploadResult);
    }

    /**
     * Upload request that sends file bytes, file name, user id, token, a client type and a
     * language as separate request arguments under the method UploadFileByUser.
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable{
        String userId;
        String UserToken;
        long ClientType;
        long Language;

        public UploadMatterImage(String userId, String userToken, long language, String imageFileName, byte[] imageFileBytes) {
            super(imageFileName,imageFileBytes);
            this.userId = userId;
            UserToken = userToken;
            // Client type is always the constant 2, whatever the caller passes.
            ClientType = 2L;
            Language = language;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("currentFileBytes",getImageFileBytes()),
                    new RequestArg("currentFileName",getImageFileName()),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadFileByUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 多图上传返回数据Bean
     */
    public static class UploadImgResult{
        /**
         * Filled by Gson from the upload reply; it stays null if the reply has no FileUrl field.
         */
        private String FileUrl;
        public String getFileUrl() {
            return FileUrl;
        }
    }
}
