/*
 * Supplies the lease-record versions of a generic business-object data manager: it picks the
 * request objects for list, paged list, detail, upload, delete and edit calls, and turns server
 * JSON into beans with Gson. Context, server option and locale all come from the LeaseRecordModule
 * singleton. One paged cache with page size 10 is kept in a field. getBuzObjMultiPageCache stores
 * the current paged-list argument in that cache before returning it, and the cache builds its
 * first-page request from that argument. Further RxJava sources cover editing, borrowing and
 * returning, and fault reports. A fault report with local image paths first uploads every image in
 * parallel, joins the returned URLs with commas into the argument, and then submits it.
 */
package com.welbelia.fun.lease.leaserecord.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.lease.leaserecord.LeaseRecordModule;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.BorrowAndReturnProduct;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.BorrowAndReturnProductArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.DeleteLeaseRecord;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.DeleteLeaseRecordArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.EditLeaseRecord;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.EditLeaseRecordArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.GetLeaseRecordDetail;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.GetLeaseRecordDetail4EditingArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.GetLeaseRecordDetailArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.GetLeaseRecordList;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.GetLeaseRecordListArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.GetLeaseRecordMultiListArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.GetMultiLeaseRecordList;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.SubmitBreakdownReport;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.SubmitBreakdownReportArg;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.UploadLeaseRecord;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface.UploadLeaseRecordArg;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class LeaseRecordDataModel extends BaseBuzObjDataManager<LeaseRecordBean, ResultBean,
        UploadLeaseRecordArg,
        DeleteLeaseRecordArg,
        GetLeaseRecordDetailArg,
        GetLeaseRecordDetail4EditingArg,
        GetLeaseRecordListArg,
        GetLeaseRecordMultiListArg,
        EditLeaseRecordArg>{
    private static final String TAG = LeaseRecordDataModel.class.getSimpleName();

    /**
     * This field is public and gets replaced, not cleared, by destroyAllCache and
     * destroyBuzObjMultiCache. A caller that keeps an old reference keeps the old cache, so read
     * it through getLeaseRecordMultiPageCache each time.
     */
    public LeaseRecordMultiPageBuzObjCache mLeaseRecordMultiPageCache = new LeaseRecordMultiPageBuzObjCache(10);

    // 销毁所有cache
    @Override
    public void destroyAllCache() {
        // The base caches are cleared first. The paged cache is then swapped for a new instance
        // with the same page size of 10.
        super.destroyAllCache();
        mLeaseRecordMultiPageCache = new LeaseRecordMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return LeaseRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return LeaseRecordModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale  getLanguageMode(){
        return LeaseRecordModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache(){
        // Only the paged list cache is reset here; whatever the base class caches is left as it
        // is.
        mLeaseRecordMultiPageCache = new LeaseRecordMultiPageBuzObjCache(10);
    }

    public LeaseRecordMultiPageBuzObjCache getLeaseRecordMultiPageCache(){
        return mLeaseRecordMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int reqPage, GetLeaseRecordMultiListArg arg) {
        // reqPage is not passed on, so the requester is chosen from arg and the language alone.
        return GetMultiLeaseRecordList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<LeaseRecordBean> getBuzObjMultiPageCache(GetLeaseRecordMultiListArg arg) {
        // The argument is written onto the one shared cache before it is returned, so the cache's
        // next first-page request uses the most recent argument. Calls with different arguments
        // share and overwrite this single cache.
        mLeaseRecordMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mLeaseRecordMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetLeaseRecordListArg arg) {
        return GetLeaseRecordList.newInstance(languageMode, arg);
    }

    @Override
    protected List<LeaseRecordBean> parseBuzObjListFromResult(String result) {
        // The result must be a JSON array of records. Gson returns null rather than an empty list
        // when the input is JSON null.
        List<LeaseRecordBean> companyInfoList = new Gson().fromJson(result, new TypeToken< ArrayList<LeaseRecordBean>
                >() {
        }.getType());
        return companyInfoList;
    }

    @Override
    protected LeaseRecordBean createDefaultBuzObjObservable(GetLeaseRecordDetail4EditingArg arg) {
        // arg is not read; each call returns a new, empty bean.
        return new LeaseRecordBean();
    }

    @Override
    protected String serializationBuzObj(LeaseRecordBean leasndRecordInfo) {
        String result = new Gson().toJson(leasndRecordInfo);
        return result;
    }

    @Override
    protected LeaseRecordBean parseSingleBuzObjFromResult(String result) {
        LeaseRecordBean leasndRecordInfo= new Gson().fromJson(result, LeaseRecordBean.class);
        return leasndRecordInfo;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetLeaseRecordDetailArg arg) {
        return GetLeaseRecordDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        ResultBean resultInfo = new Gson().fromJson(result, ResultBean.class);
        return resultInfo;
    }


    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadLeaseRecordArg arg) {
        return UploadLeaseRecord.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteLeaseRecordArg arg) {
        return DeleteLeaseRecord.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditLeaseRecordArg arg) {
        // Unlike the other factories, this request is built from arg alone, and languageMode is
        // not passed on.
        return new EditLeaseRecord(arg);
    }

    public Observable<LeaseRecordBean> getOtherLeaseRecordObservable(String leasedId) {
        // No request object is handed to ModelSource here, and leasedId is not read. The converter
        // reads a JSON array and keeps only its first element.
        return new ModelSource<LeaseRecordBean>(getContext(), getServerOption()
                , null
                , new Func1<String, LeaseRecordBean>() {
            @Override
            public LeaseRecordBean call(String arg) {
                final List<LeaseRecordBean> list = new Gson().fromJson(arg, new TypeToken< ArrayList<LeaseRecordBean>
                        >() {
                }.getType());
                // A null or empty array gives null, and the validity check below then rejects it.
                LeaseRecordBean info = (list == null || list.isEmpty()) ? null : list.get(0);
                return info;
            }
        })
                .setIsDataValidFun(new Func1<LeaseRecordBean, Boolean>() {
                    @Override
                    public Boolean call(LeaseRecordBean arg) {
                        return arg != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }


    /**
     * 编辑租赁 订单编辑接口
     */
    public Observable<ResultBean> EditLeaseRecordObservable(EditLeaseRecordArg arg) {
        // Same pipeline as the other ModelSource builders in this class: parse the JSON into a
        // ResultBean, treat null as invalid, run the shared error-code pre-handler, and expose the
        // result as an Observable. Mode 2 is used here, where getOtherLeaseRecordObservable uses
        // 1.
        return new ModelSource<ResultBean>(getContext(), getServerOption()
                , new EditLeaseRecord(arg)
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String json) {
                ResultBean resultBean = new Gson().fromJson(json, ResultBean.class);
                return resultBean;
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean arg) {
                        return arg != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 借还工具
     */
    public Observable<ResultBean> BorrowAndReturnProductObservable(BorrowAndReturnProductArg arg) {
        // Same ResultBean pipeline as EditLeaseRecordObservable, with a BorrowAndReturnProduct
        // request built from arg.
        return new ModelSource<ResultBean>(getContext(), getServerOption()
                , new BorrowAndReturnProduct(arg)
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String json) {
                ResultBean resultBean = new Gson().fromJson(json, ResultBean.class);
                return resultBean;
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean arg) {
                        return arg != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 故障报告
     */
    public Observable<ResultBean> SubmitBreakdownReportObservable1(SubmitBreakdownReportArg arg) {

        // The image upload runs first. flatMap submits the report only after
        // getUploadArgAfterImage emits the argument with server paths filled in, so an upload
        // error ends the chain before anything is submitted.
        return getUploadArgAfterImage(arg)
                .flatMap(new Func1<SubmitBreakdownReportArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(SubmitBreakdownReportArg arg) {
                        return SubmitBreakdownReportObservable(arg);
                    }
                });
    }

    /**
     * Submits arg exactly as given and uploads no images; local paths must already have been
     * turned into server paths, as SubmitBreakdownReportObservable1 does.
     */
    public Observable<ResultBean> SubmitBreakdownReportObservable(SubmitBreakdownReportArg arg) {
        return new ModelSource<ResultBean>(getContext(), getServerOption()
                , new SubmitBreakdownReport(arg)
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String json) {
                ResultBean resultBean = new Gson().fromJson(json, ResultBean.class);
                return resultBean;
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean arg) {
                        return arg != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Emits the same arg instance it was given. It is changed in place only when there are images
     * to upload.
     */
    private Observable<SubmitBreakdownReportArg> getUploadArgAfterImage(final SubmitBreakdownReportArg arg) {

        final ArrayList<String> localBitmapPathList = arg.getLocalBitmapPathList();
        // With a null or empty path list, nothing is uploaded and the server image path string on
        // arg is left as it was.
        if (localBitmapPathList == null) {
            return Observable.just(arg);
        }
        if (localBitmapPathList.size() <= 0) { //没有要上传的图
            return Observable.just(arg);
        }

        UploadMultiImageCallback multiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] imageBytes) {
                // The user is read from arg each time a request is created, which happens once per
                // image.
                UserInterface user = arg.getUser();
                return new LeaseRecordServerInterface.UploadImage(user, fileName, imageBytes, 1);
            }
        };

        Func1<String, UploadFileResult> toUploadFileResult = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                // Each upload response must be a JSON object whose FileUrl key matches the field
                // name exactly, because Gson binds by name.
                return new Gson().fromJson(s, UploadFileResult.class);
            }
        };
        Observable<ArrayList<UploadFileResult>> uploadResults = uploadMutilImages(getContext(), getServerOption(), multiImageCallback, localBitmapPathList, toUploadFileResult);
        return uploadResults
                .map(new Func1<ArrayList<UploadFileResult>, SubmitBreakdownReportArg>() {
                    @Override
                    public SubmitBreakdownReportArg call(ArrayList<UploadFileResult> imageUploadResults) {
                        // URLs are joined in upload order with a comma between them and none at
                        // the end. Two results with FileUrl a and b give "a,b"; a single result
                        // gives "a".
                        String serverPicPath = "";
                        for (int i = 0; i < imageUploadResults.size(); i++) {
                            UploadFileResult result = imageUploadResults.get(i);
                            serverPicPath = serverPicPath + result.FileUrl;
                            if (i != imageUploadResults.size() - 1) {
                                serverPicPath += ",";
                            }
                        }
                        // This changes the caller's argument object, which is then passed on to
                        // the submit step.
                        arg.setServerImagePathStr(serverPicPath);
                        return arg;
                    }
                });
    }

    /**
     * Holds only the one field read from each upload response; Gson fills it by reflection.
     */
    private class UploadFileResult {
        String FileUrl;
    }


    // 支持多图片的通用接口
    public <T> Observable<ArrayList<T>> uploadMutilImages(final Context context, final ServerOption bgServerOption
            , final UploadMultiImageCallback multiImageCallback
            , ArrayList<String> localBitmapPathList
            , Func1<String, T> toDataObj) {

        // Every image is decoded synchronously on the calling thread before any upload starts, so
        // all the bitmaps are in memory at the same time.
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (String path : localBitmapPathList) {
            Bitmap loadedImage = ImageLoader.getInstance().loadImageSync("file://" + path);
            // The first path that fails to decode returns an error Observable straight away, and
            // no upload request is created.
            if (loadedImage == null) {
                return Observable.<ArrayList<T>>error(new IllegalArgumentException("Cannot decode image: " + path));
            }
            bitmaps.add(loadedImage);
        }

        return uploadMutilImages1(context, bgServerOption,bitmaps, multiImageCallback, toDataObj);
    }


    // 上传多图片的通用接口
    public <T> Observable<ArrayList<T>> uploadMutilImages1(final Context context, final ServerOption bgServerOption, ArrayList<Bitmap> bitmaps,
                                                           final UploadMultiImageCallback multiImageCallback,
                                                           Func1<String, T> toDataObj) {
        // The requests get the application context, so they do not hold on to the caller's
        // context.
        Context applicationContext = context.getApplicationContext();
        ArrayList<Observable<T>> observableList = new ArrayList<>();

        // All images share one timestamp, and the index prefix tells them apart: the first is
        // named "#0 <millis>.jpg" and the second "#1 <millis>.jpg".
        String fileName = new DateTime().getMillis() + ".jpg";
        for (int i = 0, n = bitmaps.size(); i < n; i++) {
            Bitmap loadedImage = bitmaps.get(i);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality is 30. recycle() releases the pixels right after compression, so the
            // bitmaps passed in cannot be used again once this method returns.
            loadedImage.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            loadedImage.recycle();
            byte[] imageBytes = baos.toByteArray();
            Observable<String> uploadImageObservable = UploadImage(applicationContext, bgServerOption, multiImageCallback.createUploadImageRequestable("#" + i + " " + fileName, imageBytes));

            // Each upload subscribes on its own new thread, so the uploads run in parallel.
            // toDataObj and everything after it run on the Android main thread.
            Observable<T> dataObjObservable = uploadImageObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(toDataObj);
            // The list order matches the bitmap order, and zip relies on that order.
            observableList.add(dataObjObservable);
        }


        // zip
        Observable<ArrayList<T>> eventsObservable = Observable.zip(observableList, new FuncN<ArrayList<T>>() {
            @Override
            public ArrayList<T> call(Object... args) {
                // zip calls this only after every upload has emitted once. args arrive in list
                // order, so the results line up with the input images. A single failed upload
                // makes the whole Observable fail.
                ArrayList<T> events = new ArrayList<T>();
                for (Object arg : args) {
                    // This unchecked cast holds because every source in the list is an
                    // Observable<T>.
                    events.add((T) arg);
                }
                return events;
            }
        });
        return eventsObservable;
    }

    /**
     * Static helper that returns the raw response text unchanged; only a null response counts as
     * invalid. Unlike the other sources in this class, it also sets
     * setIfThrowOutNetworkException(false).
     */
    public static Observable<String> UploadImage(Context context, ServerOption bgServerOption, HttpRequestable uploadImageRequestable) {
        return new ModelSource<String>(context, bgServerOption, uploadImageRequestable, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        })
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIfThrowOutNetworkException(false)
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * A non-static inner class, so it can call the outer getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class LeaseRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<LeaseRecordBean> {
        /**
         * This stays null until getBuzObjMultiPageCache sets it. A first-page request built before
         * that passes null to the requester factory.
         */
        private GetLeaseRecordMultiListArg mGetBuzObjMultiListArg;

        public LeaseRecordMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetLeaseRecordMultiListArg mGetBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = mGetBuzObjMultiListArg;
        }

        // 第一页的请求
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // Page 1 is passed here, but the outer factory ignores the page number, so the stored
            // argument alone decides the request.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
