/*
 * Trade data layer built on BaseBuzObjDataManager. It gives the base class its context, server
 * option and locale from the TradeModule singleton, the server requests for list, detail,
 * multi-page and delete calls, and Gson parsers for their JSON responses. It also builds
 * ModelSource observables that fetch another party's trade, edit a trade and publish trade info.
 * Publishing is chained behind image upload: local image files are decoded, compressed to JPEG and
 * uploaded in parallel, and the returned URLs are joined with commas into the upload argument
 * before the publish request is sent. The multi-page cache builds its first-page request from the
 * argument most recently stored through getBuzObjMultiPageCache.
 */
package com.welbelia.fun.trademoudle.trade.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.trademoudle.trade.TradeModule;
import com.welbelia.fun.trademoudle.trade.model.bean.ResultBean;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class TradeDataModel extends BaseBuzObjDataManager<TradeBean, ResultBean,
        TradeServerInterface.UploadTradeArg,
        TradeServerInterface.DeleteTradeArg,
        TradeServerInterface.GetTradeDetailArg,
        TradeServerInterface.GetTradeDetail4EditingArg,
        TradeServerInterface.GetTradeListArg,
        TradeServerInterface.GetTradeMultiListArg,
        TradeServerInterface.PublishTradeInfoArg> {

    private static final String TAG = TradeDataModel.class.getSimpleName();

    /**
     * Gson fills this from each image upload response by field name; only FileUrl is read.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mTradeMultiPageCache = new TradeMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return TradeModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return TradeModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return TradeModule.getInstance().getLanguageMode();
    }

    /**
     * 1----------------------------------- 多页缓存
     **/
    public class TradeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<TradeBean> {

        /**
         * Passes the page size to MultiPageBuzObjDataSet; every instance in this class is created
         * with 10.
         */
        public TradeMultiPageBuzObjCache(int numPerPage) {
            super(numPerPage);
        }

        // 缓存多页时的 参数
        private TradeServerInterface.GetTradeMultiListArg mGetBuzObjMultiListArg;

        /**
         * Stores the query argument used by createFirstPageRequester; getBuzObjMultiPageCache
         * calls this before handing out the cache.
         */
        public void setGetBuzObjMultiListArg(TradeServerInterface.GetTradeMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // 根据请求参数的 来创建请求 列表的 请求器
            Locale languageMode = getLanguageMode();
            // Reads the locale afresh on each call and always asks for page 1. If
            // setGetBuzObjMultiListArg was never called, the argument passed is null.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Public and mutable; destroyAllCache and destroyBuzObjMultiCache replace the object, so a
     * caller that kept the old reference keeps the discarded cache.
     */
    public TradeMultiPageBuzObjCache mTradeMultiPageCache = new TradeMultiPageBuzObjCache(10);

    public void destroyBuzObjMultiCache() {
        mTradeMultiPageCache = new TradeMultiPageBuzObjCache(10);
    }

    public TradeMultiPageBuzObjCache getTradeMultiPageCache() {
        return mTradeMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int pageNum, TradeServerInterface.GetTradeMultiListArg callParam) {
        // pageNum is not passed on; the request is built only from the argument and the language.
        return TradeServerInterface.GetMultiTradeList.getInstance(callParam, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<TradeBean> getBuzObjMultiPageCache(TradeServerInterface.GetTradeMultiListArg arg) {
        //设置相应的指针
        mTradeMultiPageCache.setGetBuzObjMultiListArg(arg);
        // The same cache object is returned for every argument, and each call overwrites its
        // stored argument, so only the latest query drives first-page requests.
        return mTradeMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, TradeServerInterface.GetTradeListArg callParam) {
        return TradeServerInterface.GetTradeList.newInstance(language, callParam);
    }

    @Override
    protected List<TradeBean> parseBuzObjListFromResult(String jsonString) {// 解析交易记录列表的内容
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds TradeBean elements instead of untyped maps.
        List<TradeBean> list = new Gson().fromJson(jsonString, new TypeToken<ArrayList<TradeBean>>() {
        }.getType());
        return list;
    }

    @Override
    protected TradeBean createDefaultBuzObjObservable(TradeServerInterface.GetTradeDetail4EditingArg localArg) {
        // The editing argument is ignored; the default is an empty bean.
        return new TradeBean();
    }

    @Override
    protected String serializationBuzObj(TradeBean tradeBean) {
        // Gson counterpart of parseSingleBuzObjFromResult, so a bean serialized here can be parsed
        // back there.
        return new Gson().toJson(tradeBean);
    }

    @Override
    protected TradeBean parseSingleBuzObjFromResult(String jsonString) {
        return new Gson().fromJson(jsonString, TradeBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, TradeServerInterface.GetTradeDetailArg callParam) {
        // Unlike the list and delete requests, the detail request also receives the module
        // context.
        return TradeServerInterface.GetTradeDetail.newInstance(language, callParam, getContext());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String jsonString) {
        return new Gson().fromJson(jsonString, ResultBean.class);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, TradeServerInterface.DeleteTradeArg callParam) {//删除交易记录
        return TradeServerInterface.DeleteTrade.newInstance(language, callParam);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, TradeServerInterface.UploadTradeArg callParam) {
        return null;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, TradeServerInterface.PublishTradeInfoArg callParam) {
        return null;
    }

    public Observable<TradeBean> getOtherTradeObservable(String tradeId) {//获取对方交易的简要信息
        // The ModelSource pipeline parses the JSON, checks the bean with the validity function,
        // pre-handles server error codes, and enables both log flags. It uses mode 1, while the
        // edit, publish and image upload pipelines use mode 2.
        return new ModelSource<TradeBean>(getContext(), getServerOption(), null,
                new Func1<String, TradeBean>() {
                    @Override
                    public TradeBean call(String json) {
                        // The response is a JSON array and only its first element is kept. An
                        // empty array gives null, which counts as invalid data.
                        ArrayList<TradeBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<TradeBean>>() {
                        }.getType());
                        TradeBean tradeBean = (list == null || list.isEmpty()) ? null : list.get(0);
                        return tradeBean;
                    }
                }
        ).setIsDataValidFun(new Func1<TradeBean, Boolean>() {
            @Override
            public Boolean call(TradeBean tradeBean) {
                // A null bean, for example from an empty response array, is reported to
                // ModelSource as invalid data.
                return tradeBean == null ? false : true;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Sends an EditTrade request built from callParam and parses the response into a ResultBean; a
     * null parse result fails the validity check.
     */
    public Observable<ResultBean> Update_OfflineTradeObservable/*更新下架交易*/(TradeServerInterface.EditTradeArg callParam) {

        return new ModelSource<ResultBean>(getContext(), getServerOption(), new TradeServerInterface.EditTrade(callParam),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                        return resultBean;
                    }
                }
        ).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean == null ? false : true;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Same pipeline as the edit call but with a PublishTradeInfo request;
     * uploadMalfunctionObservable calls it after the image URLs are filled in.
     */
    public Observable<ResultBean> getPublishTradeInfoObservable/*发布交易信息*/(TradeServerInterface.UploadTradeArg callParam) {

        return new ModelSource<ResultBean>(getContext(), getServerOption(), new TradeServerInterface.PublishTradeInfo(callParam),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                        return resultBean;
                    }
                }
        ).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean == null ? false : true;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 先上传图片，再发布交易信息
     */
    public Observable<ResultBean> uploadMalfunctionObservable(final TradeServerInterface.UploadTradeArg uploadArg) {
        // flatMap starts the publish request only after the image step has emitted the updated
        // argument, so an error during image upload ends the chain and nothing is published.
        // Publishing goes through the shared TradeDataManager.sTradeDataModel instance, not
        // through this one.
        return getUploadArgAfterImage(uploadArg)
                .flatMap(new Func1<TradeServerInterface.UploadTradeArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(TradeServerInterface.UploadTradeArg arg) {
                        return TradeDataManager.sTradeDataModel.getPublishTradeInfoObservable(arg);
                    }
                });
    }

    /**
     * 上传图片
     */
    private Observable<TradeServerInterface.UploadTradeArg> getUploadArgAfterImage(
            final TradeServerInterface.UploadTradeArg uploadArg) {
        ArrayList<String> localBitmapPathList = uploadArg.getLocalBitmapPathList();

        // A null list and an empty list both skip uploading and emit the argument unchanged, so
        // its server image string is not set.
        if (localBitmapPathList == null) {
            return Observable.just(uploadArg);
        }

        if (localBitmapPathList.size() == 0) {//没有图片，直接上传基本信息
            return Observable.just(uploadArg);
        }

        // Builds one UploadTrade request per image from the argument's user, the generated file
        // name, the compressed bytes and the constant 1.
        UploadMultiImageCallback uploadCallable = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] data) {
                UserInterface user = uploadArg.getUser();
                return new TradeServerInterface.UploadTrade(user, fileName, data, 1);
            }
        };

        Func1<String, UploadFileResult> parserFunc = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String json) {
                UploadFileResult result = new Gson().fromJson(json, UploadFileResult.class);
                return result;
            }
        };

        // 并行上传所有图片，并合并各自的结果
        return this.uploadMutilImages(getContext(), getServerOption(), uploadCallable, localBitmapPathList, parserFunc)
                .map(new Func1<ArrayList<UploadFileResult>, TradeServerInterface.UploadTradeArg>() {
                    @Override
                    public TradeServerInterface.UploadTradeArg call(ArrayList<UploadFileResult> resultList) {
                        // 将服务器返回的图片地址以逗号拼接
                        String serverImageString = "";
                        // Joins the URLs with commas, with no trailing comma. For example, the
                        // results "a", "b" and "c" give "a,b,c", and a single result gives "a". A
                        // result whose FileUrl is null adds the text "null", because Java string
                        // concatenation turns null into that text.
                        for (int i = 0; i < resultList.size(); i++) {
                            UploadFileResult result = resultList.get(i);
                            serverImageString = serverImageString + result.FileUrl;
                            if (i != resultList.size() - 1) {
                                serverImageString = serverImageString + ",";
                            }
                        }

                        // Changes the caller's argument object in place and emits that same
                        // object.
                        uploadArg.setServerImagePathStr(serverImageString);
                        return uploadArg;
                    }
                });
    }

    public <T> Observable<ArrayList<T>> uploadMutilImages(Context context, ServerOption serverOption, UploadMultiImageCallback uploadUrlCallback,
                                                          ArrayList<String> localBitmapPathList, Func1<String, T> parserFunc) {
        // Decodes each path synchronously on the calling thread. A file that fails to decode is
        // skipped without an error, so there can be fewer upload results than paths.
        ArrayList<Bitmap> bitmapDatas = new ArrayList<>();

        for (String localBitmapPath : localBitmapPathList) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + localBitmapPath);
            if (bitmap != null) {
                bitmapDatas.add(bitmap);
            }
        }

        // When no image decoded, an empty list is emitted at once and no upload request is made.
        if (bitmapDatas.isEmpty()) {
            return Observable.just(new ArrayList<T>());
        }

        return uploadMutilImages1(context, serverOption, bitmapDatas, uploadUrlCallback, parserFunc);
    }

    public <T> Observable<ArrayList<T>> uploadMutilImages1(Context context, ServerOption serverOption,
                                                           ArrayList<Bitmap> bitmaps, UploadMultiImageCallback uploadCallable,
                                                           Func1<String, T> parserFunc) {
        // The requests use the application context, whichever context the caller passed.
        context = context.getApplicationContext();

        ArrayList<Observable<T>> uploadObservables = new ArrayList<>();

        // FileName format
        DateTime dateTime = DateTime.now();
        // One timestamp serves the whole batch, so the "#index " prefix keeps the names apart, for
        // example "#0 <millis>.jpg" and "#1 <millis>.jpg".
        String fileName = dateTime.getMillis() + ".jpg";
        for (int index = 0, size = bitmaps.size(); index < size; index++) {
            Bitmap bitmap = bitmaps.get(index);

            // data
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compresses at JPEG quality 30 of 100. This happens right away for every bitmap,
            // before anything subscribes to the uploads.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);// 压缩数据进行上传
            // Frees the pixel memory once the bytes are written; the bitmap must not be used after
            // this line.
            bitmap.recycle();
            byte[] data = baos.toByteArray();

            // Each upload runs on its own new thread, and its response is delivered to the main
            // thread and parsed there with parserFunc.
            Observable<T> observable = UploadImage(context, serverOption,
                    uploadCallable.createUploadImageRequestable("#" + index + " " + fileName, data))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(parserFunc);

            uploadObservables.add(observable);
        }

        // zip waits for one result from every upload and emits them in bitmap order, so the i-th
        // result belongs to the i-th image. If any upload fails, the combined observable fails.
        return Observable.zip(uploadObservables, new FuncN<ArrayList<T>>() {
            @Override
            public ArrayList<T> call(Object... args) {
                ArrayList<T> uploadUrlList = new ArrayList<>();
                for (Object arg : args) {
                    // Unchecked cast; each element is the output of parserFunc, so it is of type
                    // T.
                    T uploadUrl = (T) arg;
                    uploadUrlList.add(uploadUrl);
                }
                return uploadUrlList;
            }
        });
    }

    /**
     * Wraps a requestable in a ModelSource that passes the raw response string through unchanged.
     * A null response counts as invalid, and network exceptions are configured not to be thrown
     * out.
     */
    public static Observable<String> UploadImage(Context context,
                                                 ServerOption serverOption,
                                                 HttpRequestable requestable) {
        return new ModelSource<String>(context, serverOption,
                requestable,
                new Func1<String, String>() {
                    @Override
                    public String call(String UploadImageResult) {
                        // 直接将 结果转化为 上传文件的结果
                        return UploadImageResult;
                    }
                })
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String metaBuzObjs) {
                        return metaBuzObjs == null ? false : true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIfThrowOutNetworkException(false)
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Reads the whole file into memory in 8 KB chunks. A null path or an IOException returns null,
     * so callers must check for null.
     */
    public static byte[] getByteFromFile(String filePath) {
        if (filePath == null)
            return null;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            int len = 0;
            byte[] data = new byte[8192];
            while ((len = fis.read(data)) != -1) {
                baos.write(data, 0, len);
                baos.flush();
            }

            fis.close();
            baos.close();

            return baos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
