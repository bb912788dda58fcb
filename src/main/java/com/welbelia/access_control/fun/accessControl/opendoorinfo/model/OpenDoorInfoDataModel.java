/*
 * Supplies the open-door info records to the generic business-object base class, which calls back
 * into it for request objects, JSON parsing and the Android context, server and language. Each
 * list, detail, upload, delete and edit call gets a request built from its arg and the current
 * language, and answers are parsed with Gson into OpenDoorInfoBean or ResultBean. Paged lists all
 * go through one shared cache object: getBuzObjMultiPageCache first stores the list arg in it, and
 * the cache's first-page requester later reads that arg back. Clearing caches swaps in a fresh
 * paged cache, so callers should fetch it again afterwards.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.access_control.fun.accessControl.AccessControlModule;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * Open-door info data manager. It supplies the base class with context, server option and language
 * from AccessControlModule, and with Gson parsing and request objects for upload, delete, detail,
 * list, paged list and edit.
 */
public class OpenDoorInfoDataModel
        extends BaseBuzObjDataManager<OpenDoorInfoBean, ResultBean,
        OpenDoorInfoServerInterface.UploadOpenDoorInfoArg, OpenDoorInfoServerInterface.DeleteOpenDoorInfoArg,
        OpenDoorInfoServerInterface.GetOpenDoorInfoDetailArg,
        OpenDoorInfoServerInterface.GetOpenDoorInfoDetail4EditingArg,
        OpenDoorInfoServerInterface.GetOpenDoorInfoListArg, OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg,
        OpenDoorInfoServerInterface.EditOpenDoorInfoArg> {

    /**
     * 业务对象类的页面缓存集合
     */
    public OpenDoorInfoMultiPageBuzObjCache mOpenDoorInfoMultiPageCache;

    /**
     * 业务对象类的分页缓存
     */
    public class OpenDoorInfoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OpenDoorInfoBean> {
        /**
         * 业务列表请求对象的时候所使用的Arg
         */
        private OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg mGetBuzObjMultiListArg;

        public OpenDoorInfoMultiPageBuzObjCache(int pageSize) {
            // Each page of this cache holds pageSize records; this class always passes 10.
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The language is read when the first page is requested, not when the cache was built,
            // so a language change since then is picked up.
            Locale languageMode = getLanguageMode();
            // Page index 1 is the first page; the arg is whatever setGetBuzObjMultiListArg last
            // stored, or null when it was never called.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

        public void setGetBuzObjMultiListArg(OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

    }

    {
        // 初始化业务对象类的页面缓存集合
        mOpenDoorInfoMultiPageCache = new OpenDoorInfoMultiPageBuzObjCache(10);
    }

    /**
     * 清理所有缓存
     */
    @Override
    public void destroyAllCache() {
        // The base class clears its own caches first; the paged cache lives only here, so it has
        // to be replaced separately.
        super.destroyAllCache();
        // 同时清理所有多列表缓存集合
        destroyBuzObjMultiCache();
    }

    /**
     * These three read AccessControlModule on every call, so before its init they return null
     * context and server option.
     */
    @Override
    protected Context getContext() {
        return AccessControlModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return AccessControlModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AccessControlModule.getInstance().getLanguageMode();
    }

    /**
     * 清理分页业务对象类集合数据的对象
     */
    public void destroyBuzObjMultiCache() {
        // A new object is built instead of clearing the old one, so anyone still holding the
        // earlier reference from getOpenDoorInfoMultiPageCache keeps the old pages. The page size
        // is 10, as in the initializer.
        mOpenDoorInfoMultiPageCache = new OpenDoorInfoMultiPageBuzObjCache(10);
    }

    /**
     * 获取业务对象类的页面缓存集合
     */
    public OpenDoorInfoMultiPageBuzObjCache getOpenDoorInfoMultiPageCache() {
        return mOpenDoorInfoMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg getBuzObjMultiListArg) {
        // The requester is built from the list arg and the language alone.
        return OpenDoorInfoServerInterface.GetMultiOpenDoorInfoList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<OpenDoorInfoBean> getBuzObjMultiPageCache(OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg getBuzObjMultiListArg) {
        // There is one cache for every arg: each call overwrites the stored arg, and the next
        // first-page request uses the last one set, over the same cached pages.
        mOpenDoorInfoMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);

        return mOpenDoorInfoMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, OpenDoorInfoServerInterface.GetOpenDoorInfoListArg getOpenDoorInfoListArg) {
        return OpenDoorInfoServerInterface.GetOpenDoorInfoList.newInstance(languageMode, getOpenDoorInfoListArg);
    }

    @Override
    protected List<OpenDoorInfoBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // A TypeToken is needed because a plain List class would lose the element type and Gson
        // would build maps instead of OpenDoorInfoBean objects.
        List<OpenDoorInfoBean> openDoorInfoList = gson.fromJson(result, new TypeToken<ArrayList<OpenDoorInfoBean>>() {
        }.getType());

        return openDoorInfoList;
    }

    @Override
    protected OpenDoorInfoBean createDefaultBuzObjObservable(OpenDoorInfoServerInterface.GetOpenDoorInfoDetail4EditingArg getOpenDoorInfoDetail4EditingArg) {
        // Editing a record that does not exist yet starts from an empty bean; the arg is not read.
        return new OpenDoorInfoBean();
    }

    @Override
    protected String serializationBuzObj(OpenDoorInfoBean buzObj) {
        Gson gson = new Gson();
        // Gson writes the bean's fields under their Java names, so the field names must match what
        // the server expects.
        String objString = gson.toJson(buzObj);
        return objString;
    }

    @Override
    protected OpenDoorInfoBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        // Used for a single record, such as a detail answer; the JSON must be one object, not a
        // list.
        OpenDoorInfoBean openDoorInfoBean = gson.fromJson(result, OpenDoorInfoBean.class);
        return openDoorInfoBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, OpenDoorInfoServerInterface.GetOpenDoorInfoDetailArg getOpenDoorInfoDetailArg) {
        return OpenDoorInfoServerInterface.GetOpenDoorInfoDetail.newInstance(languageMode, getOpenDoorInfoDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // The server's status answer for upload, delete and edit; its ResultType tells success.
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, OpenDoorInfoServerInterface.UploadOpenDoorInfoArg uploadOpenDoorInfoArg) {
        // Uploading goes through the addition variant of UploadOpenDoorInfo, so it creates a new
        // record.
        return OpenDoorInfoServerInterface.UploadOpenDoorInfo.newAdditionInstance(languageMode, uploadOpenDoorInfoArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, OpenDoorInfoServerInterface.DeleteOpenDoorInfoArg deleteOpenDoorInfoArg) {
        return OpenDoorInfoServerInterface.DeleteOpenDoorInfo.newInstance(languageMode, deleteOpenDoorInfoArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, OpenDoorInfoServerInterface.EditOpenDoorInfoArg editOpenDoorInfoArg) {
        // Unlike the other requests, the edit request is built with its constructor and is not
        // given the language mode.
        return new OpenDoorInfoServerInterface.EditOpenDoorInfo(editOpenDoorInfoArg);
    }
}
