/*
 * Supplies the material-class details for a generic business-object data manager, whose base class
 * drives the list, detail, upload, delete and modify flows. This subclass builds each server
 * request through MaterialClassServerInterface and turns JSON results into MaterialClassBean or
 * ResultTypeBean with Gson. It takes the context, server option and locale from the
 * ReportRepairModule singleton. Multi-page results live in an inner cache of ten items per page,
 * and its first-page requester reads the argument last stored on it. So getBuzObjMultiPageCache
 * must store that argument before the cache asks for a page.
 */
package com.welbelia.fun.reportRepair.materialClass.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface.DeleteMaterialClassArg;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassDetail4EditingArg;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassDetailArg;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassListArg;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassMultiListArg;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface.ModifyMaterialClassArg;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface.UploadMaterialClassArg;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.fun.reportRepair.materialClass.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialClassDataModel
        extends BaseBuzObjDataManager<MaterialClassBean,ResultTypeBean,
                                       UploadMaterialClassArg, DeleteMaterialClassArg,
                                       GetMaterialClassDetailArg,GetMaterialClassDetail4EditingArg,
                                       GetMaterialClassListArg,
                                       GetMaterialClassMultiListArg,ModifyMaterialClassArg> {
    private static final String TAG = MaterialClassDataModel.class.getSimpleName();

    /**
     * The field is public and not final, and both reset methods assign a new object to it. A
     * caller keeping an old reference therefore goes on using the replaced cache, so fetch it
     * through getMaterialClassMultiPageCache. The 10 is the page size passed to
     * MultiPageBuzObjDataSet.
     */
    public MaterialClassMultiPageBuzObjCache  mMaterialClassMultiPageCache
             = new MaterialClassMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base class caches are dropped first, then the multi-page cache held by this subclass
        // is replaced with an empty one of the same page size.
        super.destroyAllCache();
        mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(10);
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

    /**
     * Resets only the multi-page list cache and does not call super, so the caches handled by the
     * base class keep their contents.
     */
    public void destroyBuzObjMultiCache(){
        mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(10);
    }

    public MaterialClassMultiPageBuzObjCache getMaterialClassMultiPageCache(){
        return mMaterialClassMultiPageCache;
    }

    /**
     * Only arg is passed on: GetMultiMaterialClassList.getInstance ignores languageMode and always
     * builds a requester for page 1, so pageToReuest does not change the request.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageToReuest, GetMaterialClassMultiListArg arg) {
        return     MaterialClassServerInterface.GetMultiMaterialClassList.getInstance(arg
                ,languageMode);
    }

    /**
     * Stores arg on the single shared cache before returning it, because the cache's
     * createFirstPageRequester reads that stored argument. A later call with a different arg
     * re-points the same cache object instead of creating a new one.
     */
    @Override
    protected MultiPageBuzObjDataSet<MaterialClassBean> getBuzObjMultiPageCache(GetMaterialClassMultiListArg arg) {
        mMaterialClassMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMaterialClassMultiPageCache;
    }
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetMaterialClassListArg arg) {
        return MaterialClassServerInterface.GetMaterialClassList.newInstance(languageMode,arg);
    }

    /**
     * Expects a JSON array of material-class objects. Gson returns null for null or empty input
     * and throws JsonSyntaxException on malformed JSON, so callers may get null instead of an
     * empty list.
     */
    @Override
    protected List<MaterialClassBean> parseBuzObjListFromResult(String resultStr) {
        Gson gson = new Gson();
        java.util.List<MaterialClassBean> list = gson.fromJson(resultStr,new TypeToken<ArrayList<MaterialClassBean>>(){}.getType());
        return list;
    }

    /**
     * The editing argument is ignored, and each call returns a fresh bean from
     * MaterialClassBean.newAdditionInstance.
     */
    @Override
    protected MaterialClassBean createDefaultBuzObjObservable(GetMaterialClassDetail4EditingArg arg) {
        return MaterialClassBean.newAdditionInstance();
    }

    /**
     * Uses default Gson reflection: non-transient fields are written, and null fields are left out
     * because serializeNulls is not set.
     */
    @Override
    protected String serializationBuzObj(MaterialClassBean buzObj) {
        return new Gson().toJson(buzObj);
    }
    @Override
    protected MaterialClassBean parseSingleBuzObjFromResult(String resultStr) {
        return new Gson().fromJson(resultStr,MaterialClassBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetMaterialClassDetailArg arg) {
        return MaterialClassServerInterface.GetMaterialClassDetail.newInstance(languageMode,arg);
    }

    /**
     * Parses the generic result of upload, delete or modify calls into a ResultTypeBean by plain
     * field mapping.
     */
    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultStr) {
        return new Gson().fromJson(resultStr,ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadMaterialClassArg arg) {
        return MaterialClassServerInterface.UploadMaterialClass.newAdditionInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteMaterialClassArg arg) {
        return MaterialClassServerInterface.DeleteMaterialClass.newInstance(languageMode,arg);
    }

    /**
     * Modification reuses the UploadMaterialClass request type through its modification factory
     * instead of a separate request class.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyMaterialClassArg arg) {
        return MaterialClassServerInterface.UploadMaterialClass.newModificationInstance(null,languageMode,arg);
    }

    /**
     * The class is inner rather than static, so createFirstPageRequester can reach the enclosing
     * model's getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class MaterialClassMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MaterialClassBean>{
        private GetMaterialClassMultiListArg mGetBuzObjMultiListArg;
        public MaterialClassMultiPageBuzObjCache(int sizePerPage){
            super(sizePerPage);
        }
        public void setGetBuzObjMultiListArg(GetMaterialClassMultiListArg arg){
            this.mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
        }
    }
}
