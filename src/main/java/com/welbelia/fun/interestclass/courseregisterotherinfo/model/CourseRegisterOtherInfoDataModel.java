/*
 * Supplies course-register-other-info beans to the generic `BaseBuzObjDataManager` by filling in
 * its hooks. Each create...Requestable override picks a request from
 * `CourseRegisterOtherInfoServerInterface`, and each parse override uses Gson to turn the server's
 * JSON text into beans or a `ResultBean`. Context, server option and locale all come from the
 * `CourseRegisterOtherInfoModule` singleton, so the module must be set up before any request is
 * built. One ten-page multi-page cache serves every paged list query, and it stores the latest
 * list argument for use when it requests its first page. Two further methods build `ModelSource`
 * observables directly: one for a single bean and one for an edit call.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.interestclass.courseregisterotherinfo.CourseRegisterOtherInfoModule;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.CourseRegisterOtherInfoBean;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class CourseRegisterOtherInfoDataModel extends
        BaseBuzObjDataManager<CourseRegisterOtherInfoBean, ResultBean,
                CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg,
                CourseRegisterOtherInfoServerInterface.DeleteCourseRegisterOtherInfoArg,
                CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoDetailArg,
                CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoDetail4EditingArg,
                CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoListArg,
                CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoMultiListArg,
                CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg> {
    private static final String TAG = CourseRegisterOtherInfoDataModel.class.getSimpleName();
    /**
     * Shared by all paged list queries, whatever their argument; the 10 is passed to the cache as
     * its page cache count.
     */
    public CourseRegisterOtherInfoMultiPageBuzObjCache mCourseRegisterOtherInfoMultiPageCache =
            new CourseRegisterOtherInfoMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Clears the base class caches first, then swaps in a new empty multi-page cache. Anyone
        // still holding the old cache from the getter keeps the old object.
        super.destroyAllCache();
        mCourseRegisterOtherInfoMultiPageCache =
                new CourseRegisterOtherInfoMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return CourseRegisterOtherInfoModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CourseRegisterOtherInfoModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CourseRegisterOtherInfoModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache; the caches held by the base class are left as they are.
     */
    public void destroyBuzObjMultiCache() {
        mCourseRegisterOtherInfoMultiPageCache =
                new CourseRegisterOtherInfoMultiPageBuzObjCache(10);
    }

    public CourseRegisterOtherInfoMultiPageBuzObjCache getCourseRegisterOtherInfoMultiPageCache() {
        return mCourseRegisterOtherInfoMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode,
                                                                    int pageIndex,
                                                                    CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoMultiListArg getBuzObjMultiListArg) {
        // The pageIndex argument is not passed on, so the requester is built from the list
        // argument and locale alone.
        return CourseRegisterOtherInfoServerInterface.GetMultiCourseRegisterOtherInfoList
                .getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<CourseRegisterOtherInfoBean> getBuzObjMultiPageCache(
            CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoMultiListArg getBuzObjMultiListArg) {
        // Overwrites the argument on the shared cache, so the latest query replaces any earlier
        // one, and the first-page requester uses it.
        mCourseRegisterOtherInfoMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mCourseRegisterOtherInfoMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
                                                             CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoListArg getBuzObjListArg) {
        return CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoList
                .newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<CourseRegisterOtherInfoBean> parseBuzObjListFromResult(String result) {
        // Expects a JSON array of beans. Malformed text makes Gson throw JsonSyntaxException.
        Gson gson = new Gson();
        return gson.fromJson(result, new TypeToken<ArrayList<CourseRegisterOtherInfoBean>>() {
        }.getType());
    }

    @Override
    protected CourseRegisterOtherInfoBean createDefaultBuzObjObservable(CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoDetail4EditingArg getCourseRegisterOtherInfoDetail4EditingArg) {
        // Ignores the editing argument and always returns a new empty bean, which serves as the
        // starting object for editing.
        return new CourseRegisterOtherInfoBean();
    }

    @Override
    protected String serializationBuzObj(CourseRegisterOtherInfoBean script) {
        // Inverse of `parseSingleBuzObjFromResult`, so a bean serialized here can be read back by
        // that method.
        Gson gson = new Gson();
        return gson.toJson(script);
    }

    @Override
    protected CourseRegisterOtherInfoBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, CourseRegisterOtherInfoBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoDetailArg getBuzObjDetailArg) {
        return CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoDetail
                .newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // Used for the upload, delete and modify responses, which all share the `ResultBean`
        // shape.
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg uploadBuzObjArg) {
        // Uploads go through the addition factory, so this path creates new records rather than
        // changing existing ones.
        return CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfo
                .newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, CourseRegisterOtherInfoServerInterface.DeleteCourseRegisterOtherInfoArg obj) {
        return CourseRegisterOtherInfoServerInterface.DeleteCourseRegisterOtherInfo
                .newInstance(languageMode, obj);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg obj) {
        // Unlike the other factories, this one ignores languageMode and builds the edit request
        // from the argument alone.
        return new CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfo(obj);
    }

    /**
     * The parse step keeps only the first element of the returned JSON array, or null when the
     * response holds no item.
     */
    public Observable<CourseRegisterOtherInfoBean> getOtherCourseRegisterOtherInfoObservable(String otherCourseRegisterOtherInfoId) {
        // Takes the same module context and server option as the base class hooks, so this call
        // shares the settings of the other requests.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = null;
        Func1<String, CourseRegisterOtherInfoBean> parseFromResultStrFunc =
                new Func1<String, CourseRegisterOtherInfoBean>() {
                    @Override
                    public CourseRegisterOtherInfoBean call(String result) {
                        Gson gson = new Gson();
                        ArrayList<CourseRegisterOtherInfoBean> courseRegisterOtherInfoBeen = gson.fromJson(result,
                                new TypeToken<ArrayList<CourseRegisterOtherInfoBean>>() {
                                }.getType());
                        // Also covers a null list, which Gson returns for empty input. For
                        // example, "[]" gives an empty list and therefore null, while a two-item
                        // array yields its first bean.
                        if (courseRegisterOtherInfoBeen == null || courseRegisterOtherInfoBeen.isEmpty()) {
                            return null;
                        }
                        return courseRegisterOtherInfoBeen.get(0);
                    }
                };
        return new ModelSource<CourseRegisterOtherInfoBean>(context, serverOption, httpRequestable, parseFromResultStrFunc)
                .setIsDataValidFun(new Func1<CourseRegisterOtherInfoBean, Boolean>() {
                    @Override
                    public Boolean call(CourseRegisterOtherInfoBean script) {
                        // A null bean from the parse step fails this check, so an empty array
                        // counts as invalid data for `ModelSource`.
                        return script != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Sends the edit request directly, without the base class pipeline, and emits the parsed
     * server result.
     */
    public Observable<ResultBean> EditCourseRegisterOtherInfoObservable(CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg otherCourseRegisterOtherInfoId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // Built the same way as in `createModifyBuzObjRequestable`, so both edit paths send
        // identical requests for the same argument.
        HttpRequestable httpRequestable = new CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfo(otherCourseRegisterOtherInfoId);
        Func1<String, ResultBean> parseFromResultStrFunc =
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String result) {
                        Gson gson = new Gson();
                        return gson.fromJson(result, ResultBean.class);
                    }
                };
        return new ModelSource<ResultBean>(context, serverOption, httpRequestable, parseFromResultStrFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean script) {
                        // A response that Gson reads as null, such as empty text, is marked
                        // invalid.
                        return script != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Inner, non-static class, so each cache belongs to one data model and uses that model's
     * locale and request factory.
     */
    public class CourseRegisterOtherInfoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CourseRegisterOtherInfoBean> {
        private CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoMultiListArg
                mGetBuzObjMultiListArg;

        public CourseRegisterOtherInfoMultiPageBuzObjCache(int pageCacheNum) {
            super(pageCacheNum);
        }

        /**
         * Must be set before the first page is requested; otherwise `createFirstPageRequester`
         * passes a null argument on.
         */
        public void setGetBuzObjMultiListArg(CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Reads the locale at request time rather than when the cache was built, so a language
            // change affects the next first-page request.
            Locale languageMode = CourseRegisterOtherInfoDataModel.this.getLanguageMode();
            return CourseRegisterOtherInfoDataModel.this
                    .createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
