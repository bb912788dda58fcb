/*
 * Fetches, caches and posts sports-circle messages against the background server. It supplies the
 * Gson parsing, request factories and context, server and locale settings that
 * BaseBuzObjDataManager calls back into. Multi-page lists go through a cache built with a page
 * data count of 10, and its first-page request uses the list argument that getBuzObjMultiPageCache
 * stores. Posting runs in two stages: local images are uploaded, their URLs are written into the
 * upload argument, and then the message itself is uploaded. Like and comment counters are edited
 * in place on cached items, and separate ModelSource pipelines fetch user info, upload a
 * background image and fetch a sample.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.panatta.circleUtils.fun.CircleUtilsModule;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.SampleBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.UserInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class ScMessageHomeDataModel extends BaseBuzObjDataManager<ScMessageBean, ResultTypeBean,
        ScMessageServerInterface.UploadScMessageArg, ScMessageServerInterface.DeleteScMessageArg, ScMessageServerInterface.GetScMessageDetailArg,
        ScMessageServerInterface.GetScMessageDetail4EditingArg, ScMessageServerInterface.GetScMessageListArg,
        ScMessageServerInterface.GetScMessageMultiListArg, ScMessageServerInterface.ModifyScMessageArg> {
    private static final String TAG = ScMessageHomeDataModel.class.getSimpleName();

    /**
     * Both reset methods replace this instance rather than clearing it, so a caller that kept a
     * reference to the old cache keeps seeing stale items and should re-read it through
     * getScMessageMultiPageCache.
     */
    public ScMessageMultiPageBuzObjCache mScMessageMultiPageCache = new ScMessageMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the multi-page cache is swapped for a fresh one
        // with the same page data count.
        super.destroyAllCache();
        mScMessageMultiPageCache = new ScMessageMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return CircleUtilsModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CircleUtilsModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CircleUtilsModule.getInstance().getLanguageMode();
    }

    /**
     * 重新新建data cache
     */
    public void destroyBuzObjMultiCache() {
        mScMessageMultiPageCache = new ScMessageMultiPageBuzObjCache(10);
    }

    /**
     * 获取多页的data cache
     */
    public ScMessageMultiPageBuzObjCache getScMessageMultiPageCache() {
        return mScMessageMultiPageCache;
    }

    /**
     * 创建获取buzObj多页列表的server interface
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale currentLanguageEnum, int currentPage,
                                                                    ScMessageServerInterface.GetScMessageMultiListArg getBuzObjMultiListArg) {
        // currentPage is not passed on, so the requester is built from the list argument and the
        // locale alone.
        return ScMessageServerInterface.GetMultiScMessageList.getInstance(getBuzObjMultiListArg, currentLanguageEnum);
    }

    /**
     * 获取多页列表
     */
    @Override
    protected MultiPageBuzObjDataSet<ScMessageBean> getBuzObjMultiPageCache(
            ScMessageServerInterface.GetScMessageMultiListArg getBuzObjMultiListArg) {
        // The argument must be stored before the cache is returned, because
        // createFirstPageRequester reads it when the first page is requested.
        mScMessageMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mScMessageMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale currentLanguageEnum,
            ScMessageServerInterface.GetScMessageListArg getBuzObjListArg) {
        return ScMessageServerInterface.GetScMessageList.newInstance(currentLanguageEnum, getBuzObjListArg);
    }

    @Override
    protected List<ScMessageBean> parseBuzObjListFromResult(String buzObjListResultStr) {
        // An anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise lose, so Gson builds ScMessageBean items instead of maps.
        return new Gson().fromJson(buzObjListResultStr, new TypeToken<ArrayList<ScMessageBean>>() {
        }.getType());
    }

    @Override
    protected ScMessageBean createDefaultBuzObjObservable(ScMessageServerInterface.GetScMessageDetail4EditingArg getBuzObjArg) {
        // The editing argument is ignored, so every default object is a new empty bean.
        return new ScMessageBean();
    }

    @Override
    protected String serializationBuzObj(ScMessageBean srcBuzObjObservable) {
        return new Gson().toJson(srcBuzObjObservable);
    }

    @Override
    protected ScMessageBean parseSingleBuzObjFromResult(String buzObjStr) {
        return new Gson().fromJson(buzObjStr, ScMessageBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale currentLanguageEnum, ScMessageServerInterface.GetScMessageDetailArg getBuzObjArg) {
        return ScMessageServerInterface.GetScMessageDetail.newInstance(currentLanguageEnum, getBuzObjArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String jsonStr) {
        return new ResultTypeBean();
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale currentLanguageEnum,
                                                            ScMessageServerInterface.UploadScMessageArg uploadBuzObjArg) {
        // The user for an addition comes from the upload argument itself.
        return ScMessageServerInterface.UploadScMessage.newAdditionInstance(uploadBuzObjArg.getUser(), currentLanguageEnum, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale currentLanguageEnum,
                                                            ScMessageServerInterface.DeleteScMessageArg deleteBuzObjArg) {
        return ScMessageServerInterface.DeleteScMessage.newInstance(currentLanguageEnum, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale currentLanguageEnum,
                                                            ScMessageServerInterface.ModifyScMessageArg modifyBuzObjArg) {
        return ScMessageServerInterface.UploadScMessage.newModificationInstance(null, currentLanguageEnum, modifyBuzObjArg);
    }

    /**
     * Resolves to the same argument object in both branches, so a later stage can read the image
     * URLs that were written into it.
     */
    public static Observable<ScMessageServerInterface.UploadScMessageArg> uploadImageObservable(final ScMessageServerInterface.UploadScMessageArg uploadBuzObjArg) {
        ArrayList<String> localFileImageStrList = uploadBuzObjArg.getLocalFileImageStrList();
        // With no local images it emits the argument at once and makes no network call.
        if (localFileImageStrList.size() == 0) {
            return Observable.just(uploadBuzObjArg);
        }
        Observable<ArrayList<UploadImgResult>> uploadObservable = ScMessageHomeDataModel.UploadImageRequestableObservable(uploadBuzObjArg.getUser(),
                localFileImageStrList);
        return uploadObservable.map(new Func1<ArrayList<UploadImgResult>, ScMessageServerInterface.UploadScMessageArg>() {
            @Override
            public ScMessageServerInterface.UploadScMessageArg call(ArrayList<UploadImgResult> uploadImgResults) {
                // URLs are joined with "|" and no trailing separator, for example results a, b and
                // c give "a|b|c".
                StringBuilder imageUrlArrSB = new StringBuilder();
                for (int i = 0; i < uploadImgResults.size(); i++) {
                    imageUrlArrSB.append(uploadImgResults.get(i).getImageUrl());
                    if (i != uploadImgResults.size() - 1) {
                        imageUrlArrSB.append("|");
                    }
                }
                String imageUrls = imageUrlArrSB.toString();
                // An empty joined string, as when the upload yields an empty result list, is
                // stored as "N/A".
                if (TextUtils.isEmpty(imageUrls)) {
                    imageUrls = "N/A";
                }
                // This mutates the caller's argument in place and returns that same object.
                uploadBuzObjArg.setReportImageUrlList(imageUrls);
                return uploadBuzObjArg;
            }
        });
    }

    private static Observable<ArrayList<UploadImgResult>> UploadImageRequestableObservable(final UserInterface user,
                                                                                           ArrayList<String> localFileImageStrList) {
        Context context = CircleUtilsModule.getInstance().getContext();
        ServerOption dataServerOption = CircleUtilsModule.getInstance().getBgServerOption();
        UploadMultiImageCallback uploadCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] bytes) {
                // The token is read each time a request is created for a file, not once up front.
                String userToken = user.getUserToken();
                return new ScMessageServerInterface.UploadImage(userToken, fileName, bytes);
            }
        };

        //解析上传图片结果的function
        Func1<String, UploadImgResult> uploadMutilImagesResultParser = new Func1<String, UploadImgResult>() {
            @Override
            public UploadImgResult call(String jsonStr) {
                try {
                    // A malformed reply yields null instead of propagating JsonSyntaxException.
                    return new Gson().fromJson(jsonStr, UploadImgResult.class);
                } catch (JsonSyntaxException e) {
                    return null;
                }
            }
        };
        //UploadImageObservable source
        ImageModule imageModule = new ImageModule();
        // The callback builds one upload request per file, and the parser turns each reply string
        // into an UploadImgResult.
        return imageModule.uploadMutilImages(context, dataServerOption, uploadCallback, localFileImageStrList, uploadMutilImagesResultParser);
    }

    public Observable<ResultTypeBean> postMessageObservable(final ScMessageServerInterface.UploadScMessageArg uploadBuzObjArg) {
        // flatMap starts the message upload only after the image stage emits, and an error in the
        // image stage means the message is never uploaded.
        return uploadImageObservable(uploadBuzObjArg).flatMap(new Func1<ScMessageServerInterface.UploadScMessageArg, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(ScMessageServerInterface.UploadScMessageArg uploadScMessageArg) {
                // The outer argument is the same object the image stage emitted, so it already
                // carries the joined image URLs.
                return uploadBuzObjResultObservable(uploadBuzObjArg).Observable();
            }
        });
    }

    public void updateMessageLikeState(long messageId, boolean isLike) {
        // There is no break, so every cached item with a matching id is updated, including
        // duplicates.
        for (ScMessageBean scMessageBean : getScMessageMultiPageCache().getPageBuzObjList()) {
            if (scMessageBean.getMessageId() == messageId) {
                scMessageBean.setLike(isLike);
                if (isLike) {
                    // The count rises on every like call, whatever the item's previous like state.
                    scMessageBean.setLikeCount(scMessageBean.getLikeCount() + 1);
                } else {
                    long d_likeCount = scMessageBean.getLikeCount() - 1;
                    // The decrement is clamped at zero, for example a count of 0 becomes -1 and is
                    // reset to 0.
                    if (d_likeCount < 0) {
                        d_likeCount = 0;
                    }
                    scMessageBean.setLikeCount(d_likeCount);
                }

            }
        }
    }

    public void updateMessageCommentCount(long messageId) {
        for (ScMessageBean scMessageBean : getScMessageMultiPageCache().getPageBuzObjList()) {
            if (scMessageBean.getMessageId() == messageId) {
                // Every matching cached item gains one comment, and items outside the cache are
                // not touched.
                scMessageBean.setCommentCount(scMessageBean.getCommentCount() + 1);
            }
        }
    }

    public Observable<UserInfoBean> getUserInfoObservable(String backgroundId, String token, int role) {
        return new ModelSource<UserInfoBean>(getContext() ,getServerOption() ,
                ScMessageServerInterface.GetUserNSSelfInfo.getInstance(backgroundId, token, role) , new Func1<String, UserInfoBean>() {
            @Override
            public UserInfoBean call(String bgInfo) {
                // Gson returns null for empty input, and the validity check below then rejects
                // that null.
                return new Gson().fromJson(bgInfo, new TypeToken<UserInfoBean>() { }.getType());
            }
        }) .setIsDataValidFun(new Func1<UserInfoBean, Boolean>() {
                    @Override
                    public Boolean call(UserInfoBean bgInfo) {
                        // A reply counts as valid whenever parsing produced any object, whatever
                        // its fields hold.
                        boolean resultDataValid = (bgInfo != null );
                        return resultDataValid;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<UserInfoBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<String> uploadBgImgObservable(String nsId, byte[] imgData, String loginToken) {

        // Unlike the other pipelines, no validity function is set here.
        return new ModelSource<String>(getContext() ,getServerOption() ,
                ScMessageServerInterface.UploadNSBackgroundImage.getInstance(nsId, imgData, loginToken) , new Func1<String, String>() {
            @Override
            public String call(String data) {
                // The raw response string is passed through unparsed.
                return data;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    public Observable<SampleBean> getOtherSampleObservable(String sid) {
        return new ModelSource<SampleBean>(getContext() ,getServerOption() ,
                null , new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String sInfo) {
                // The reply is parsed as an array and only its first element is kept.
                return ((ArrayList<SampleBean>)new Gson().fromJson(sInfo, new TypeToken<ArrayList<SampleBean>>() { }.getType())).get(0);
            }
        }) .setIsDataValidFun(new Func1<SampleBean, Boolean>() {
                    @Override
                    public Boolean call(SampleBean sInfo) {
                        boolean resultDataValid = (sInfo != null );
                        return resultDataValid;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<SampleBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * This is a non-static inner class so that it can call the outer getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class ScMessageMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ScMessageBean> {

        /**
         * Set by getBuzObjMultiPageCache, and stays null until that has run.
         */
        private ScMessageServerInterface.GetScMessageMultiListArg mGetBuzObjMultiListArg;

        public ScMessageMultiPageBuzObjCache(int pageDataCount) {
            super(pageDataCount);
        }

        public void setGetBuzObjMultiListArg(ScMessageServerInterface.GetScMessageMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale currentLanguageEnum = getLanguageMode();
            // Requests always start at page 1, and if the list argument was never set, null is
            // passed to the factory.
            return createGetBuzObjMultiListRequestable(currentLanguageEnum, 1, mGetBuzObjMultiListArg);
        }
    }


    /**
     * 上传图片结果
     */
    public class UploadImgResult {
        /**
         * A default Gson matches the JSON key "ImageUrl" exactly, so the capitalised field name
         * must stay as it is.
         */
        String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }

    }

}
