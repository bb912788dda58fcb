/*
 * Implements the BaseBuzObjDataManager hooks for repair requests and chains file uploads ahead of
 * the sends. Each pipeline step runs only after the previous one has emitted, so a failed upload
 * ends the chain with an error and the request is never sent. Server paths are written into the
 * argument object between steps, so the call changes that object. Paged lists live in an inner
 * cache bound to this model; the base class is handed this cache, and each time it asks, the cache
 * is given the latest paging argument so it can rebuild the first-page request.
 */
package com.welbelia.fun.reportRepair.malfunction.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface.DeleteMalfunctionArg;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionDetail4EditingArg;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionDetailArg;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionListArg;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionMultiListArg;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface.ModifyMalfunctionArg;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Data model of repair requests (报修单): detail, paged list per state, and the new-request and
 * update pipelines, which first upload the request's local pictures (and voice note) and then send
 * the request with the server paths. Context, server option and locale come from
 * ReportRepairModule at call time.
 */
public class MalfunctionDataModel extends BaseBuzObjDataManager<MalfunctionBean, ResultBean,
        UploadMalfunctionArg, DeleteMalfunctionArg,
        GetMalfunctionDetailArg, GetMalfunctionDetail4EditingArg,
        GetMalfunctionListArg, GetMalfunctionMultiListArg,
        ModifyMalfunctionArg> {

    /** UploadType of a picture in UploadFileByUser. */
    private static final int UPLOAD_TYPE_IMAGE = 1;
    /** UploadType of a voice note in UploadFileByUser. */
    private static final int UPLOAD_TYPE_VOICE = 2;

    /**
     * The upload answer; only the server path is read.
     */
    private static class UploadFileResult {
        /**
         * Gson fills this by field name; an answer without FileUrl leaves it null.
         */
        private String FileUrl;
    }

    /**
     * Ten items per page. The field is public and is replaced, not cleared, by
     * destroyBuzObjMultiCache, so anyone holding the old instance still sees the old pages.
     */
    public MalfunctionMultiPageBuzObjCache mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);

    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache() {
        return mMalfunctionMultiPageCache;
    }

    /**
     * Swaps in a new empty cache; the paging argument must be set again through
     * getBuzObjMultiPageCache before the new cache can build its first-page request.
     */
    public void destroyBuzObjMultiCache() {
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        // The base class's caches go first, then the paged cache is replaced by a fresh one with
        // the same page size.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    @Override
    protected Context getContext() {
        return ReportRepairModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ReportRepairModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ReportRepairModule.getInstance().getLanguageMode();
    }

    /********************************************************************************
     *                       Upload / update with their files
     ********************************************************************************/

    /**
     * Uploads the local pictures and the voice note, stores their server paths (comma separated)
     * in the argument, then sends the new repair request.
     */
    public Observable<ResultBean> uploadMalfunctionObservable(final UploadMalfunctionArg arg) {
        // The user is read once and used for both uploads.
        final UserInterface user = arg.getUser();
        return uploadImagesObservable(user, arg.getLocalBitmapPathList())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String imagePaths) {
                        // An empty result means there were no pictures, so any path already in the
                        // argument is kept.
                        if (!TextUtils.isEmpty(imagePaths)) {
                            arg.setServerImagePathStr(imagePaths);
                        }
                        // Runs only after the pictures are done; a missing voice file emits an
                        // empty path instead of failing.
                        return uploadVoiceObservable(user, arg.getLocalVoicePath());
                    }
                })
                .flatMap(new Func1<String, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(String voicePath) {
                        // Example: pictures that upload to a and b, with no voice note, leave the
                        // argument with image paths a,b and an untouched voice path before the
                        // send.
                        if (!TextUtils.isEmpty(voicePath)) {
                            arg.setServerVoicePath(voicePath);
                        }
                        // The send starts only after both uploads, so the request carries their
                        // server paths.
                        return uploadBuzObjResultObservable(arg).Observable();
                    }
                });
    }

    /**
     * Uploads the pictures taken while handling the request, stores their server paths in the
     * argument, then sends the update.
     */
    public Observable<ResultBean> updateMalfunctionObservable(final MalfunctionServerInterface.UpdateMalfunctionArg arg) {
        // Same chain without the voice step; the update request is built here directly rather than
        // through a base class hook.
        return uploadImagesObservable(arg.getUser(), arg.getLocalBitmapPathList())
                .flatMap(new Func1<String, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(String imagePaths) {
                        if (!TextUtils.isEmpty(imagePaths)) {
                            arg.setServerImagePathStr(imagePaths);
                        }
                        // Built inside the step so it sees the image paths just stored in the
                        // argument.
                        return createResultModelSource(new MalfunctionServerInterface.UpdateMalfunction(arg)).Observable();
                    }
                });
    }

    private ModelSource<ResultBean> createResultModelSource(HttpRequestable requestable) {
        // Parses through parseResultTypeFromResult, so an empty answer becomes a default
        // ResultBean. Error codes are pre-handled by the shared handler, and both log flags are
        // on.
        return new ModelSource<ResultBean>(getContext(), getServerOption(), requestable,
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String json) {
                        return parseResultTypeFromResult(json);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);
    }

    /**
     * Emits the server paths of the uploaded pictures joined by commas ("" when there are none).
     */
    private Observable<String> uploadImagesObservable(final UserInterface user, ArrayList<String> localPaths) {
        // A null or empty list short-circuits to an empty string without contacting the server.
        if (localPaths == null || localPaths.isEmpty()) {
            return Observable.just("");
        }
        // Gives ImageModule an UploadFileByUser request of the picture type for a file name and
        // its bytes.
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                return new MalfunctionServerInterface.UploadFileByUser(user, UPLOAD_TYPE_IMAGE, fileName, fileBytes,
                        getLanguageMode());
            }
        };
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), callback, localPaths,
                new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        // Keeps only FileUrl from each upload answer.
                        return new Gson().fromJson(json, UploadFileResult.class).FileUrl;
                    }
                })
                .map(new Func1<ArrayList<String>, String>() {
                    @Override
                    public String call(ArrayList<String> fileUrls) {
                        // Example: server paths p1 and p2 become p1,p2, and a single picture gives
                        // its path with no comma.
                        return TextUtils.join(",", fileUrls);
                    }
                });
    }

    /**
     * Emits the server path of the uploaded voice note ("" when there is none).
     */
    private Observable<String> uploadVoiceObservable(UserInterface user, String localVoicePath) {
        // A blank path and a file that no longer exists both count as no voice note.
        if (TextUtils.isEmpty(localVoicePath) || !new File(localVoicePath).exists()) {
            return Observable.just("");
        }
        File file = new File(localVoicePath);
        byte[] bytes;
        try {
            // A read failure is returned as an error Observable, so callers see it in the chain
            // rather than as a thrown exception.
            bytes = ImageModule.readFile(file);
        } catch (IOException e) {
            return Observable.error(e);
        }
        HttpRequestable requestable = new MalfunctionServerInterface.UploadFileByUser(user, UPLOAD_TYPE_VOICE,
                file.getName(), bytes, getLanguageMode());
        // Same error pre-handling as createResultModelSource, but without setting the log mode.
        return new ModelSource<String>(getContext(), getServerOption(), requestable,
                new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        return new Gson().fromJson(json, UploadFileResult.class).FileUrl;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .Observable();
    }

    /********************************************************************************
     *                       BaseBuzObjDataManager
     ********************************************************************************/

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNo, GetMalfunctionMultiListArg arg) {
        // pageNo is not passed on; the requester from getInstance decides the page.
        return MalfunctionServerInterface.GetMultiMalfunctionList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionBean> getBuzObjMultiPageCache(GetMalfunctionMultiListArg arg) {
        // The argument is stored on every call, so createFirstPageRequester uses the latest
        // argument.
        mMalfunctionMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMalfunctionMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetMalfunctionListArg arg) {
        return MalfunctionServerInterface.GetMalfunctionList.newInstance(languageMode, arg);
    }

    @Override
    protected List<MalfunctionBean> parseBuzObjListFromResult(String resultStr) {
        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
        // MalfunctionBean elements.
        return new Gson().fromJson(resultStr, new TypeToken<ArrayList<MalfunctionBean>>() {
        }.getType());
    }

    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(GetMalfunctionDetail4EditingArg arg) {
        // Editing a new request starts from an empty bean; the argument is not read.
        return new MalfunctionBean();
    }

    @Override
    protected String serializationBuzObj(MalfunctionBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * The detail answer is one object; an answer given as a list yields its first element.
     */
    @Override
    protected MalfunctionBean parseSingleBuzObjFromResult(String resultStr) {
        // Examples: [] gives null, [{...},{...}] gives the first object, and a plain object is
        // parsed directly.
        JsonElement element = new JsonParser().parse(resultStr);
        if (element.isJsonArray()) {
            if (element.getAsJsonArray().size() == 0) {
                return null;
            }
            element = element.getAsJsonArray().get(0);
        }
        return new Gson().fromJson(element, MalfunctionBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetMalfunctionDetailArg arg) {
        return MalfunctionServerInterface.GetMalfunctionDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultStr) {
        // An empty or null answer gives a default ResultBean instead of the null that Gson returns
        // for empty input.
        if (TextUtils.isEmpty(resultStr)) {
            return new ResultBean();
        }
        return new Gson().fromJson(resultStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadMalfunctionArg arg) {
        return MalfunctionServerInterface.UploadMalfunction.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteMalfunctionArg arg) {
        return MalfunctionServerInterface.DeleteMalfunction.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyMalfunctionArg arg) {
        return MalfunctionServerInterface.UploadMalfunction.newModificationInstance(null, languageMode, arg);
    }

    /**
     * Non-static, so the first-page requester uses the enclosing model's language and factory.
     */
    public class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionBean> {
        /**
         * Set from outside through setGetBuzObjMultiListArg, which getBuzObjMultiPageCache calls
         * on every request.
         */
        private GetMalfunctionMultiListArg mGetBuzObjMultiListArg;

        public MalfunctionMultiPageBuzObjCache(int sizePerPage) {
            super(sizePerPage);
        }

        public void setGetBuzObjMultiListArg(GetMalfunctionMultiListArg arg) {
            this.mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always page 1. The argument is null until getBuzObjMultiPageCache has stored one, as
            // is the case right after destroyBuzObjMultiCache.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
