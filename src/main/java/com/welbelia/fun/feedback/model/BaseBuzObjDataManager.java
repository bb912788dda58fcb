/*
 * Generic base that loads and changes one kind of business object through the server and returns
 * each operation as a configured ModelSource. Subclasses supply request builders, JSON parsing and
 * serialization, the locale, server options and the context. This class wires them into list,
 * paged multi-list, detail, editing, upload, delete and modify sources. Read sources get memory
 * functions backed by sCache, or by a per-argument page cache for the multi-list. The editing
 * source builds its first object from createDefaultBuzObjObservable or from a JSON copy of the
 * fetched detail.
 */
package com.welbelia.fun.feedback.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseBuzObjDataManager<T extends PageBuzObj
                                            , TResult extends BaseBuzObjDataManager.ResultType//定义success fail类等返回结果值的类型
                                            , UploadArg extends BaseBuzObjDataManager.UploadBuzObjArg       //定义BuzObj数据上传请求接口参数类
                                            , DeleteArg extends BaseBuzObjDataManager.DeleteBuzObjArg       //定义BuzObj数据删除请求接口参数类
                                            , DetailArg extends BaseBuzObjDataManager.GetBuzObjDetailArg    //定义BuzObj数据获取详情请求接口参数类
                                            , DetailEditingArg extends BaseBuzObjDataManager.GetBuzObjDetail4EditingArg//定义BuzObj为编辑相关界面而获取详情请求接口参数类
                                            , ListArg extends BaseBuzObjDataManager.GetBuzObjListArg       //定义BuzObj数据列表请求结果接口参数类
                                            , MultiListArg extends BaseBuzObjDataManager.GetBuzObjMultiListArg//定义BuzObj数据多标签及其对应列表请求结果接口参数类
                                            , ModifyArg extends BaseBuzObjDataManager.ModifyBuzObjArg//定义BuzObj数据修改请求接口参数类
                                            > {

    /**
     * An instance field despite the s prefix, so each manager has its own cache. The anonymous
     * memory functions read this field at the moment they run. After destroyAllCache swaps in a
     * new BuzObjCache, sources created earlier also see the new, empty one.
     */
    public BuzObjCache sCache = new BuzObjCache();

    /**
     * A non-static inner class, so its maps are typed by the outer T. It holds three independent
     * stores: one plain list, plus a detail map and an editing map that are both keyed by the id
     * string from GetBuzObjDetailArg.getIdStr.
     */
    public class BuzObjCache {
        private List<T> mBuzObjBeansBeanList = new ArrayList<>();//BLL层数据实体对象 用以缓存单一列表数据
        private HashMap<String, T> mBuzObjDetailMap = new HashMap<>(); //缓存Map 用以存储 解析产生的BLL层数据实体对象
        private HashMap<String, T> mEditingBuzObjMap = new HashMap<>();//Map 用以存储正在编辑的数据实体对象 或 保存在本地的未上传的BLL层数据实体对象 或 正在进行复制的BLL层数据实体对象

        public BuzObjCache(){
        }

        public List<T> getBuzObjBeanList() {
            return mBuzObjBeansBeanList;
        }
        /**
         * Keeps the passed list itself rather than a copy, so later changes the caller makes to
         * that list show up in the cache.
         */
        public void setBuzObjBeanList(List<T> list){
            this.mBuzObjBeansBeanList = list;
        }

        /**
         * Returns null when nothing is stored for the id. HashMap accepts a null key, so every
         * null id shares one entry.
         */
        public T getBuzObjDetail8Id(String idTag) {
            return mBuzObjDetailMap.get(idTag);
        }
        public void setBuzObjDetail4Id(String idTag, T data){
            mBuzObjDetailMap.put(idTag, data);
        }

        public T getLocalAdditionBuzObj(String idTag){
            return mEditingBuzObjMap.get(idTag);
        }
        public void setLocalAdditionBuzObj(String idTag, T data){
            mEditingBuzObjMap.put(idTag, data);
        }
    }

    /**
     * Drops only the editing entry for this id and leaves the detail map and the list alone, so
     * the next editing source for the id finds no memory entry.
     */
    public void destroyEditingBuzObjCache8Id(String idTag)
    {
        sCache.mEditingBuzObjMap.remove(idTag);
    }
    /**
     * Clears all three stores at once by replacing the object. Multi-page caches returned by
     * getBuzObjMultiPageCache live outside sCache and are not touched.
     */
    public void destroyAllCache(){
        sCache = new BuzObjCache();
    }

    public interface ResultType {

    }
    public interface UploadBuzObjArg{

    }
    public interface DeleteBuzObjArg {

    }
    /**
     * The only argument interface shown with a method. Its id keys both the detail map and the
     * editing map.
     */
    public interface GetBuzObjDetailArg{

        public String getIdStr();
    }
    /**
     * Read only by getEditingBuzObjObservable: isSaveLocalInDisk picks the mode, and
     * isLocalAdditionBuzObj picks how the starting object is built.
     */
    public interface GetBuzObjDetail4EditingArg{

        public boolean isLocalAdditionBuzObj(); //判断 本地新建数据

        public boolean isSaveLocalInDisk();//判断是否 暂时保存在本地
    }
    public interface GetBuzObjListArg{

    }
    public interface GetBuzObjMultiListArg{

    }


    public interface ModifyBuzObjArg {
    }





    /**
     * Builds a source for one page of a multi-list. The page cache comes from
     * getBuzObjMultiPageCache for this arg, and the page's requester comes from that same cache.
     * The network request and the memory lookup therefore both depend on the page number within
     * one data set.
     */
    public ModelSource<List<T>> getBuzObjMultiListObservable(final int page, final MultiListArg arg){
        final MultiPageBuzObjDataSet<T> lBuzObjMultiPageCache = getBuzObjMultiPageCache(arg);
        MutiPageRequester mutiPageRequester = lBuzObjMultiPageCache.getRequester8page(page);

        return new ModelSource<List<T>>(getContext(),
                getServerOption(),
                mutiPageRequester,
                new Func1<String, List<T>>() {
                    @Override
                    public List<T> call(String json) {
                        return parseBuzObjListFromResult(json);
                    }
                }
        )
                .setIsDataValidFun(new Func1<List<T>, Boolean>() {
            @Override
            public Boolean call(List<T> listData) {
                // An empty list is treated as invalid, the same as null, so a page or list with
                // zero items is reported as having no valid data.
                if(null != listData && listData.size() > 0){
                    return true;
                }else{
                    return false;
                }

            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(
                    new Func1<MutiPageRequester, List<T>>(){
                        // Both memory functions use the captured page number, so a source for page
                        // 2 reads and stores only page 2's list in lBuzObjMultiPageCache.
                        @Override public List<T> call(MutiPageRequester incidentMultiPageRequestable){
                            return lBuzObjMultiPageCache.getPageBuzObjList8page(page);
                        }
                    },
                        new Action1<List<T>>() {
                            @Override public void call(List<T> incidentBeans) {
                                lBuzObjMultiPageCache.setPageBuzObjList4page(page, incidentBeans);
                            }
                        }
                );
    };

    /**
     * 根据BuzObj列表请求参数 获取列表数据源 ModelSource
     *
     * @param arg       实体化简列表 获取请求的 参数类实体 ListArg
     * @return          数据源 ModelSource
     * @see BaseBuzObjDataManager#createGetBuzObjListRequestable(Locale languageMode, ListArg arg)
     */
    public ModelSource<List<T>> getBuzObjListObservable(final ListArg arg){
        // The whole list lives in one slot of sCache that is not keyed by arg. Sources built from
        // two different ListArg values share that slot, and the list stored last wins.
        return new ModelSource<List<T>>(getContext(),
                getServerOption(),
                createGetBuzObjListRequestable(getLanguageMode(), arg),
                new Func1<String, List<T>>() {
                    @Override
                    public List<T> call(String json) {
                        return parseBuzObjListFromResult(json);
                    }
                }
        )
                .setIsDataValidFun(new Func1<List<T>, Boolean>() {
                    @Override
                    public Boolean call(List<T> listData) {
                        if(null != listData && listData.size() > 0){
                            return true;
                        }else{
                            return false;
                        }

                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(
                        new Func1<HttpRequestable, List<T>>(){
                            @Override public List<T> call(HttpRequestable incidentRequestable){
                                return sCache.getBuzObjBeanList();
                            }
                        },
                        new Action1<List<T>>() {
                            @Override public void call(List<T> incidents) {
                                sCache.setBuzObjBeanList(incidents);
                            }
                        }
                );
    };

    /**
     * 根据详情 BuzObj 数据实体BuzObj  获取 正在编辑 相关操作的 数据源
     *
     * @param arg       详情 BuzObj 数据实体 请求网络请求的参数类 DetailArg
     * @param argEditing      详情 BuzObj 正在编辑 相关操作的 BuzObj 网络请求的参数类 DetailEditingArg
     * @return          数据源 ModelSource
     */
    public ModelSource<T> getEditingBuzObjObservable(
            final DetailArg arg,
            final DetailEditingArg argEditing){
        // Held in a local variable so the mode can be chosen below before the builder chain
        // continues.
        ModelSource modelsource = new ModelSource<T>(getContext(),
                getServerOption(),
                createGetBuzObjDetailRequestable(getLanguageMode(), arg),
                new Func1<String, T>() {
                    @Override
                    public T call(String json) {
                        return parseSingleBuzObjFromResult(json);
                    }
                }
        )
                .setIsDataValidFun(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T data) {
                                if(null != data){
                                    return true;
                                }else{
                                    return false;
                                }
                            }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);
                int mode;

                // Only the disk flag chooses between the two modes. The other flag is read later,
                // inside the default creator.
                if(argEditing.isSaveLocalInDisk()){
                    //mode配置 网络缓存磁盘化
                    mode = 6;
                }else{
                    mode = 5;
                }

                // Two functions follow. The first builds the starting object as an Observable; the
                // second turns an object into a JSON string through serializationBuzObj.
                return modelsource.setMode(mode).setDefaultCreator(new Func1<HttpRequestable, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpRequestable httpRequestable) {
                        //赋予可用 数据初始化的程序结构
                        if(argEditing.isLocalAdditionBuzObj()){
                            // A new local object is created directly and wrapped with
                            // Observable.just. Otherwise the starting object comes from fetching
                            // the detail and copying it through getDuplicatedBudObjObservable.
                            return Observable.just(createDefaultBuzObjObservable(argEditing));
                        }else{
                            return getDuplicatedBudObjObservable(arg);
                        }
                    }
                },new Func1<T, String>() {
                    @Override
                    public String call(T buzObj) {
                        return serializationBuzObj(buzObj);
                    }
                })
                .setMemoryFun(
                        new Func1<HttpRequestable, T>(){
                            // Editing entries are stored under the detail arg's id but in a map
                            // separate from the detail map, so an object being edited never
                            // replaces the cached detail for the same id.
                            @Override public T call(HttpRequestable incidentRequestable){
                                String idTag = arg.getIdStr();
                                return sCache.getLocalAdditionBuzObj(idTag);
                            }
                        },
                        new Action1<T>() {
                            @Override public void call(T incidents) {
                                String idTag = arg.getIdStr();
                                sCache.setLocalAdditionBuzObj(idTag, incidents);
                            }
                        }
                );
    }

    /**
     * 根据编辑参数 创建本地新建的默认 BLL层业务实体对象
     * @return T 默认数据实体
     */
    protected abstract T createDefaultBuzObjObservable(DetailEditingArg argEditing);

    /**
     * 将已经存在的数据实体结构复制一份  产生新的 BLL层业务实体对象
     * 获取详情后 先序列化为Json字符串 再经解析 产生新的数据实体
     * @return 复制后的数据
     */
    private Observable<T> getDuplicatedBudObjObservable(DetailArg arg)
    {
       // Serializing and then re-parsing the fetched detail yields a T built from the JSON text.
       // Provided the parser creates a fresh object, edits to the copy do not change the instance
       // the detail source stored in sCache.
       Observable<T> observable = getBuzObjDetailObservable(arg).Observable().map(new Func1<T, T>() {
           @Override
           public T call(T buzObj) {

               return  parseSingleBuzObjFromResult(serializationBuzObj(buzObj));
           }
       });
       return observable;
    }

    /**
     * 根据实体BuzObj 获取详情数据源
     *
     * @param arg       详情 获取请求的 参数类实体 DetailArg
     * @return          数据源 ModelSource
     */
    public ModelSource<T> getBuzObjDetailObservable(final DetailArg arg){
        // Detail entries are keyed by arg.getIdStr(), and a detail source checks only for null.
        // The read function below returns null for an id that has never been stored.
        return new ModelSource<T>(getContext(),
                getServerOption(),
                createGetBuzObjDetailRequestable(getLanguageMode(), arg),
                new Func1<String, T>() {
                    @Override
                    public T call(String json) {
                        return parseSingleBuzObjFromResult(json);
                    }
                }
        )
                .setIsDataValidFun(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T data) {
                        if(null != data){
                            return true;
                        }else{
                            return false;
                        }

                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(
                        new Func1<HttpRequestable, T>(){
                            @Override public T call(HttpRequestable incidentRequestable){
                                String idTag = arg.getIdStr();
                                return sCache.getBuzObjDetail8Id(idTag);
                            }
                        },
                        new Action1<T>() {
                            @Override public void call(T incidents) {
                                String idTag = arg.getIdStr();
                                sCache.setBuzObjDetail4Id(idTag, incidents);
                            }
                        }
                );
    };

    /**
     * 上传数据结构  接口得也同时返回成功与失败
     *
     * @param arg       上传的 参数类实体 UploadBuzObjArg
     * @return          数据源 ModelSource
     */
    public ModelSource<TResult> uploadBuzObjResultObservable(final UploadArg arg){
        // Upload, delete and modify share this shape: the result is parsed by
        // parseResultTypeFromResult, counts as valid when it is non-null, uses mode 2 and has no
        // memory functions. Their results are never cached, and none of them updates sCache after
        // a change.
        return new ModelSource<TResult>(getContext(),
                getServerOption(),
                createUploadBuzObjRequestable(getLanguageMode(), arg),
                new Func1<String, TResult>() {
                    @Override
                    public TResult call(String json) {
                        return parseResultTypeFromResult(json);
                    }
                }
        )
                .setIsDataValidFun(new Func1<TResult, Boolean>() {
                    @Override
                    public Boolean call(TResult data) {
                        if(null != data){
                            return true;
                        }else{
                            return false;
                        }

                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    };

    /**
     * 删除数据结构  接口也得同时返回成功与失败
     *
     * @param arg       删除的 参数类实体 DeleteBuzObjArg
     * @return          数据源 ModelSource
     */
    public ModelSource<TResult> deleteBuzObjResultObservable(final DeleteArg arg){
        // Same shape as upload, built from the delete request.
        return new ModelSource<TResult>(getContext(),
                getServerOption(),
                createDeleteBuzObjRequestable(getLanguageMode(), arg),
                new Func1<String, TResult>() {
                    @Override
                    public TResult call(String json) {
                        return parseResultTypeFromResult(json);
                    }
                }
        )
                .setIsDataValidFun(new Func1<TResult, Boolean>() {
                    @Override
                    public Boolean call(TResult data) {
                        if(null != data){
                            return true;
                        }else{
                            return false;
                        }

                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    };

    /**
     * 修改数据结构  接口也得同时返回成功与失败
     *
     * @param arg       修改参数类实体ModifyBuzObjArg
     * @return          数据源 ModelSource
     */
    public ModelSource<TResult> modifyBuzObjResultObservable(final ModifyArg arg){
        // Same shape as upload, built from the modify request.
        return new ModelSource<TResult>(getContext(),
                getServerOption(),
                createModifyBuzObjRequestable(getLanguageMode(), arg),
                new Func1<String, TResult>() {
                    @Override
                    public TResult call(String json) {
                        return parseResultTypeFromResult(json);
                    }
                }
        )
                .setIsDataValidFun(new Func1<TResult, Boolean>() {
                    @Override
                    public Boolean call(TResult data) {
                        if(null != data){
                            return true;
                        }else{
                            return false;
                        }

                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    };



    /**
     * 根据列表请求参数 获取所需请求实体 HttpRequestable
     *
     * @param arg       列表请求参数
     * @return          网络请求实体 HttpRequestable
     */
    protected abstract HttpRequestable createGetBuzObjListRequestable(Locale languageMode, ListArg arg);

    /**
     * 根据多列表请求参数及页码 获取所需请求实体 MutiPageRequester
     *
     * @param arg       多列表请求参数
     * @return          多页请求实体 MutiPageRequester
     */
    protected abstract MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, MultiListArg arg);

    /**
     * 根据BLL层数据实体  获取详情的 请求实体 HttpRequestable
     *
     * @param arg       详情 BLL层数据实体 参数
     * @return          网络请求实体 HttpRequestable
     */
    protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, DetailArg arg);

    /**
     * 根据BLL层数据实体  获取上传的 请求实体 HttpRequestable
     *
     * @param arg       详情 BLL层数据实体 参数
     * @return          网络请求实体 HttpRequestable
     */
    protected abstract HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadArg arg);

    /**
     * 根据BLL层数据实体  获取删除的 请求实体 HttpRequestable
     *
     * @param arg       详情 BLL层数据实体 参数
     * @return          网络请求实体 HttpRequestable
     */
    protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteArg arg);
    /**
     * 根据BLL层数据实体  获取修改的 请求实体 HttpRequestable
     *
     * @param arg       详情 BLL层数据实体 参数
     * @return          网络请求实体 HttpRequestable
     */
    protected abstract HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyArg arg);


    /**
     * 解析基础化简数据实体存储于 列表中
     * Json字符串的结构 转换 产生 BLL层业务实体对象
     * @param json   Json字符串的结构
     * @return      BLL层业务实体对象 List
     */
    protected abstract List<T> parseBuzObjListFromResult(String json);

    /**
     * BLL层数据实体对象 转换为 Json字符串的结构
     * @param t     BLL层业务实体对象 信息
     * @return      Json字符串的结构
     */
    protected abstract String serializationBuzObj(T t);

    /**
     * Json字符串的结构 解析为 单一数据实体对象
     * @param json      Json字符串的结构
     * @return          BLL层数据实体对象
     */
    protected abstract T parseSingleBuzObjFromResult(String json);


    /**
     * 获取BuzObj请求中所需结果 成功或者失败的标志结构类
     */
    protected abstract TResult parseResultTypeFromResult(String json);

    /**
     * 获取BuzObj堆缓存的 缓存结果实体类  多列表结构
     */
    protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(MultiListArg arg);

    /**
     * 获取语言， 地区配置构造
     */
    protected abstract Locale getLanguageMode();

    /**
     * Called on each source build, as are getContext and getLanguageMode, so every new source uses
     * whatever these return at that moment.
     */
    protected abstract ServerOption getServerOption();

    /**
     * Passed as the first ModelSource argument in every source this class builds.
     */
    protected abstract Context getContext();
}
