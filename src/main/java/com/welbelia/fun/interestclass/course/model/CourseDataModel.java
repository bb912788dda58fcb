/*
 * Supplies the course-specific pieces to BaseBuzObjDataManager. It takes the context, server
 * option and locale from the CourseModule singleton, the request factories from
 * CourseServerInterface, and uses Gson to parse server strings into CourseBean and ResultBean.
 * Multi-page lists are held in one inner cache. That cache receives the latest list argument
 * before it is returned and builds its first-page requester through the outer model. Two extra
 * methods chain a ModelSource by hand (parse, null check, error-code pre-handling, logging, mode)
 * and expose it as an rx Observable.
 */
package com.welbelia.fun.interestclass.course.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.interestclass.course.CourseModule;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.model.bean.ResultBean;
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

public class CourseDataModel extends BaseBuzObjDataManager<CourseBean, ResultBean,
        CourseServerInterface.UploadCourseArg, CourseServerInterface.DeleteCourseArg,
        CourseServerInterface.GetCourseDetailArg, CourseServerInterface.GetCourseDetail4EditingArg,
        CourseServerInterface.GetCourseListArg, CourseServerInterface.GetCourseMultiListArg,
        CourseServerInterface.EditCourseArg> {
    private static final String TAG = CourseDataModel.class.getSimpleName();

    public CourseDataModel() {
    }

    /**
     * The field is public and is replaced, not cleared, by destroyAllCache and
     * destroyBuzObjMultiCache. Anyone holding the old reference keeps the discarded cache, so read
     * it through getCourseMultiPageCache after a reset. The 10 is passed to the base data set as
     * countPerPage.
     */
    public CourseMultiPageBuzObjCache mCourseMultiPageCache = new CourseMultiPageBuzObjCache(10);


    @Override
    public void destroyAllCache() {
        // Clears the base class caches first, then swaps in an empty page cache.
        // destroyBuzObjMultiCache does only the second step.
        super.destroyAllCache();
        mCourseMultiPageCache = new CourseMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from the module singleton on every call, so later requests see any change made
        // there.
        return CourseModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CourseModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CourseModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mCourseMultiPageCache = new CourseMultiPageBuzObjCache(10);
    }

    public CourseMultiPageBuzObjCache getCourseMultiPageCache() {
        return mCourseMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, CourseServerInterface.GetCourseListArg getBuzObjListArg) {
        return CourseServerInterface.GetCourseList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<CourseBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CourseBean objects rather than maps. Empty input makes Gson return null, which is
        // returned as is.
        List<CourseBean> recordsBean = new Gson().fromJson(result, new TypeToken<ArrayList<CourseBean>>() {
        }.getType());
        return recordsBean;
    }

    @Override
    protected CourseBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, CourseBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, CourseServerInterface.GetCourseDetailArg getBuzObjDetailArg) {
        return CourseServerInterface.GetCourseDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, CourseServerInterface.UploadCourseArg uploadBuzObjArg) {
        return CourseServerInterface.UploadCourse.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, CourseServerInterface.DeleteCourseArg deleteBuzObjArg) {
        return CourseServerInterface.DeleteCourse.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, CourseServerInterface.EditCourseArg modifyBuzObjArg) {
        // The request is built from the argument alone; languageMode is not passed to it.
        return new CourseServerInterface.EditCourse(modifyBuzObjArg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int currentPage, CourseServerInterface.GetCourseMultiListArg getBuzObjMultiListArg) {
        // The requester is obtained from the argument and locale only; currentPage is not
        // forwarded.
        return CourseServerInterface.GetMultiCourseList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected CourseBean createDefaultBuzObjObservable(CourseServerInterface.GetCourseDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing argument is not consulted; editing always starts from a new empty
        // CourseBean.
        return new CourseBean();
    }

    @Override
    protected String serializationBuzObj(CourseBean buzObj) {
        // A new Gson is made on each call, the reverse of parseSingleBuzObjFromResult.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected MultiPageBuzObjDataSet<CourseBean> getBuzObjMultiPageCache(CourseServerInterface.GetCourseMultiListArg getBuzObjMultiListArg) {
        // Re-points the single shared cache at this argument before returning it, so its next
        // first-page request uses the most recent argument. Callers with different arguments share
        // one cache and overwrite each other's argument.
        mCourseMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mCourseMultiPageCache;
    }

    /**
     * A non-static inner class, so it can call the enclosing model's locale and requester factory.
     */
    public class CourseMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CourseBean> {
        private CourseServerInterface.GetCourseMultiListArg mGetBuzObjMultiListArg;

        public CourseMultiPageBuzObjCache(int countPerPage) {
            super(countPerPage);
        }

        /**
         * Until this is called the argument is null, and createFirstPageRequester passes that null
         * on.
         */
        public void setGetBuzObjMultiListArg(CourseServerInterface.GetCourseMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // CourseDataModel.this reaches the enclosing model's methods; the page number passed
            // is fixed at 1.
            final Locale languageMode = CourseDataModel.this.getLanguageMode();
            return CourseDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);

        }

    }

    /**
     * Builds a ModelSource that yields at most one CourseBean. The parser keeps the first element
     * of a JSON array, and the validity check turns null into rejected data. Server error codes
     * then go through the shared pre-handler, logging is switched on, and mode 1 is set before the
     * Observable is created.
     */
    public Observable<CourseBean> getOtherCourseObservable(String cid) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final HttpRequestable httpRequestable = null;
        Func1<String, CourseBean> parseFromJsonStrFun = new Func1<String, CourseBean>() {

            @Override
            public CourseBean call(String input) {

                List<CourseBean> recordsBean = new Gson().fromJson(input, new TypeToken<ArrayList<CourseBean>>() {
                }.getType());

                // Only the first course is kept; an empty array or empty input gives null, which
                // the validity check rejects.
                if (recordsBean == null || recordsBean.isEmpty()) {
                    return null;
                }
                return recordsBean.get(0);
            }
        };

        ModelSource<CourseBean> modelSource = new ModelSource<>(context, serverOption, httpRequestable, parseFromJsonStrFun);

        // Each setter returns a ModelSource and the chain continues on the returned one, so the
        // settings are applied in this order.
        ModelSource<CourseBean> validModelSource = modelSource.setIsDataValidFun(new Func1<CourseBean, Boolean>() {
            @Override
            public Boolean call(CourseBean courseBean) {
                return courseBean != null;
            }
        });

        // The explicit type argument ties the shared error-code handler to CourseBean so it
        // matches this source.
        ModelSource<CourseBean> preHandledModelSource = validModelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<CourseBean>createPreHandleErrorcodeFunc());

        ModelSource<CourseBean> logModeModelSource = preHandledModelSource.setLogMode(true, true);
        ModelSource<CourseBean> cacheMode = logModeModelSource.setMode(1);
        return cacheMode.Observable();
    }

    /**
     * Same chain as getOtherCourseObservable, but it sends an EditCourse request built from the
     * argument, parses a ResultBean and sets mode 2.
     */
    public Observable<ResultBean> EditCourseObservable(CourseServerInterface.EditCourseArg editCourseArg) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();


        final CourseServerInterface.EditCourse editCourse = new CourseServerInterface.EditCourse(editCourseArg);
        Func1<String, ResultBean> parseFromJsonStrFun = new Func1<String, ResultBean>() {

            @Override
            public ResultBean call(String input) {
                // The whole response is parsed as one ResultBean. Empty input gives null, which
                // the check below rejects.
                return new Gson().fromJson(input, ResultBean.class);

            }
        };

        ModelSource<ResultBean> modelSource = new ModelSource<>(context, serverOption, editCourse, parseFromJsonStrFun);

        ModelSource<ResultBean> validModelSource = modelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean courseBean) {
                return courseBean != null;
            }
        });

        ModelSource<ResultBean> preHandledModelSource = validModelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc());

        ModelSource<ResultBean> logModeModelSource = preHandledModelSource.setLogMode(true, true);
        ModelSource<ResultBean> cacheMode = logModeModelSource.setMode(2);
        return cacheMode.Observable();
    }
}
