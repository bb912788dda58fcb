/*
 * Binds the generic business-object data manager to register records. It takes the context, server
 * options and locale from RegisterRecordModule, builds each request type from
 * RegisterRecordServerInterface, and parses replies with Gson into RegisterRecordBean or
 * ResultBean. It keeps a ten-entry multi-page cache whose first-page request uses the list
 * argument last passed to getBuzObjMultiPageCache. Extra observables fetch another record and
 * submit an edit through ModelSource. uploadBuzObjResultObservable1 first uploads the argument's
 * local images, joins the returned URLs into the signature, and only then submits the upload.
 */
package com.welbelia.fun.interestclass.registerrecord.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class RegisterRecordDataModel extends BaseBuzObjDataManager<RegisterRecordBean,
        ResultBean,
        RegisterRecordServerInterface.UploadRegisterRecordArg,
        RegisterRecordServerInterface.DeleteRegisterRecordArg,
        RegisterRecordServerInterface.GetRegisterRecordDetailArg,
        RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg,
        RegisterRecordServerInterface.GetRegisterRecordListArg,
        RegisterRecordServerInterface.GetRegisterRecordMultiListArg,
        RegisterRecordServerInterface.EditRegisterRecordArg> {

    private static final String TAG = RegisterRecordDataModel.class.getSimpleName();


    /**
     * This field is replaced, not cleared, by destroyAllCache and destroyBuzObjMultiCache, so code
     * holding the old reference keeps seeing the old cache contents.
     */
    public RegisterRecordMultiPageBuzObjCache mRegisterRecordMultiPageCache;


    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // After the base caches are cleared, the multi-page cache is replaced with an empty one of
        // capacity 10, the same capacity the constructor uses.
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return RegisterRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return RegisterRecordModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return RegisterRecordModule.getInstance().getLanguageMode();
    }

    public RegisterRecordDataModel() {
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }

    /**
     * Resets only the multi-page cache and leaves the caches held by the base class untouched.
     */
    public void destroyBuzObjMultiCache() {
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }


    public RegisterRecordMultiPageBuzObjCache getRegisterRecordMultiPageCache() {
        return mRegisterRecordMultiPageCache;
    }


    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mLanguageMode, int pageNumber, RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
        // pageNumber is not used here; the requester is built from the argument and locale alone.
        return RegisterRecordServerInterface.GetMultiRegisterRecordList.getInstance(arg, mLanguageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<RegisterRecordBean> getBuzObjMultiPageCache(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
        // There is one cache for every list argument, so the most recent argument decides what a
        // fresh first-page request asks for.
        mRegisterRecordMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mRegisterRecordMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language,
                                                             RegisterRecordServerInterface.GetRegisterRecordListArg arg) {
        return RegisterRecordServerInterface.GetRegisterRecordList.newInstance(language, arg);
    }

    @Override
    protected List<RegisterRecordBean> parseBuzObjListFromResult(String jsonResultStr) {
        List<RegisterRecordBean> showRegisterRecordList;

            String arrayJson = jsonResultStr;
            Gson gson = new Gson();
            // A JSON array reply becomes a list; a null reply gives null, and a reply that is not
            // an array makes Gson throw JsonSyntaxException.
            showRegisterRecordList = gson.fromJson(arrayJson, new TypeToken<ArrayList<RegisterRecordBean>>() {
            }.getType());

        return showRegisterRecordList;
    }

    @Override
    protected RegisterRecordBean createDefaultBuzObjObservable(
            RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg Arg) {
        // The default bean for editing is always blank; the argument is ignored.
        return new RegisterRecordBean();
    }

    @Override
    protected String serializationBuzObj(RegisterRecordBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected RegisterRecordBean parseSingleBuzObjFromResult(String jsonResultStr) {
        Gson gson = new Gson();
        RegisterRecordBean showRegisterRecordBean = gson.fromJson(jsonResultStr, RegisterRecordBean.class);
        return showRegisterRecordBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language,
                                                               RegisterRecordServerInterface.GetRegisterRecordDetailArg Arg) {
        return RegisterRecordServerInterface.GetRegisterRecordDetail.newInstance(language, Arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String jsonResultStr) {
        Gson gson = new Gson();
        ResultBean resultBean = gson.fromJson(jsonResultStr, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode,
                                                            RegisterRecordServerInterface.UploadRegisterRecordArg Arg) {
        return RegisterRecordServerInterface.UploadRegisterRecord.newAdditionInstance(languageMode, Arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale mLanguageMode,
                                                            RegisterRecordServerInterface.DeleteRegisterRecordArg Arg) {
        return RegisterRecordServerInterface.DeleteRegisterRecord.newInstance(mLanguageMode, Arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale mLanguageMode,
                                                            RegisterRecordServerInterface.EditRegisterRecordArg Arg) {
        // Unlike the other request factories, the locale is not passed; the edit request is built
        // from the argument alone.
        return new RegisterRecordServerInterface.EditRegisterRecord(Arg);
    }


    public Observable<RegisterRecordBean> getOtherRegisterRecordObservable(String recordId
    ) {



        return new ModelSource<RegisterRecordBean>(getContext(),
                getServerOption(),
                null,
                new Func1<String, RegisterRecordBean>() {
                    @Override
                    public RegisterRecordBean call(
                            String result) {
                        /*-------------------- Json 解析的工作在此完成 ---------------------------*/


                        RegisterRecordBean registerRecordBean;

                                String arrayJson = result;
                                Gson gson = new Gson();
                           // The server answers with an array even for one record; only the first
                           // element is kept, and a null or empty array gives a null bean.
                           ArrayList<RegisterRecordBean> registerRecordBeanArraySet=gson.fromJson(arrayJson, new TypeToken<ArrayList<RegisterRecordBean>>() {
                                }.getType());
                                registerRecordBean=(registerRecordBeanArraySet == null || registerRecordBeanArraySet.isEmpty())
                                        ? null : registerRecordBeanArraySet.get(0);

                        return registerRecordBean;
                    }
                }).setIsDataValidFun(new Func1<RegisterRecordBean, Boolean>() {
            @Override
            public Boolean call(RegisterRecordBean Bean) {
                // A null parse result is reported as invalid data instead of being emitted to
                // subscribers.
                return Bean != null;
            }
        }).setPreHandleErrorcodeFunc(
                ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true,true).setMode(1)
                .Observable();

    }

    public Observable<ResultBean> EditRegisterRecordObservable(
            RegisterRecordServerInterface.EditRegisterRecordArg registerRecordEditArg) {

        // The edit request is sent through its own ModelSource, and the reply is parsed as a
        // single ResultBean object rather than an array.
        return new ModelSource<ResultBean>(getContext(),
                getServerOption(),
                new RegisterRecordServerInterface.EditRegisterRecord(registerRecordEditArg)
                ,
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(
                            String result) {
                        /*-------------------- Json 解析的工作在此完成 ---------------------------*/


                        ResultBean resultBean;

                        String arrayJson = result;
                        Gson gson = new Gson();
                        // A null reply gives a null bean, which the validity check below then
                        // rejects.
                        resultBean = gson.fromJson(arrayJson, ResultBean.class);
                        return resultBean;
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean Bean) {
                return Bean != null;
            }
        }).setPreHandleErrorcodeFunc(
                ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true,true).setMode(2).Observable();

    }

    public Observable<ResultBean> uploadBuzObjResultObservable1(
            final   RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
        // The image step emits the same argument object, possibly with its signature filled in,
        // and flatMap then subscribes to the record upload; an error in the image step ends the
        // chain before any record is sent.
        return getUploadArgAfterImage(arg)
                .flatMap(new Func1<RegisterRecordServerInterface.UploadRegisterRecordArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(
                            RegisterRecordServerInterface.UploadRegisterRecordArg argFinal) {
                        return uploadBuzObjResultObservable(argFinal).Observable();
                    }
                });

    }
    private Observable<RegisterRecordServerInterface.UploadRegisterRecordArg> getUploadArgAfterImage(
            final RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
        // These are local image paths; the three checks below pass the argument through unchanged
        // when there is nothing to upload.
        ArrayList<String> recordPicUriList=arg.getLocalBitmapPathList();

        // 适合没有图片时的处理
        if (recordPicUriList == null) {
            return Observable.just(arg);
        }

        // 适合没有图片时的处理
        if (recordPicUriList.size() == 0) {
            return Observable.just(arg);

        }
        // Only the first path is checked, so a list such as ["", "/a.jpg"] skips the image upload
        // entirely, while a non-empty first path sends every entry to the uploader.
        if (TextUtils.isEmpty(recordPicUriList.get(0))) {
            return Observable.just(arg);
        }

        // The uploader calls this once per image, and each request is built with the argument's
        // user and the locale current at that moment.
        UploadMultiImageCallback uploadCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String bitmapPathStr, byte[] buffer) {
                Locale languageMode = RegisterRecordDataModel.this.getLanguageMode();
            UserInterface userInterface=arg.getUser();
                return new RegisterRecordServerInterface.UserUploadImageFile(userInterface,languageMode, bitmapPathStr, buffer,1);

            }
        };

        // Each image reply is parsed into an UploadFileResult, which supplies the FileUrl joined
        // below.
        Func1<String, UploadFileResult> uploadResultParser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String result) {
                return new Gson().fromJson(result, UploadFileResult.class);
            }
        };

        return ImageModule.getInstance()
                .uploadMutilImages(getContext(),
                        getServerOption(),
                        uploadCallback,
                        recordPicUriList,
                        uploadResultParser)
                .map(new Func1<ArrayList<UploadFileResult>, RegisterRecordServerInterface.UploadRegisterRecordArg>() {
                    @Override
                    public RegisterRecordServerInterface.UploadRegisterRecordArg call(ArrayList<UploadFileResult> bigImageUriList) {
                        // For results with FileUrl "u1" and "u2" the string becomes "u1,u2"; one
                        // result gives "u1" with no comma, an empty list gives "", and a null
                        // FileUrl is appended as the text "null".
                        String uriStr="";
                      for (int i=0;i<bigImageUriList.size();i++){
                          uriStr=uriStr+bigImageUriList.get(i).FileUrl;
                          if(i!=bigImageUriList.size()-1){
                              uriStr=uriStr+",";
                          }

                      }
                        // The joined URLs overwrite the signature on the caller's own argument
                        // object, which is then passed on to the record upload.
                        arg.setSignature(uriStr);
                        return arg;
                    }
                });
    }


    /**
     * Gson fills FileUrl by reflection from a JSON field of the same name; any other field in the
     * reply is ignored.
     */
    private class UploadFileResult {
        String FileUrl;

    }

    /**
     * An inner class, so the cache can reach the outer model's locale and its request factory when
     * it needs a fresh first page.
     */
    public class RegisterRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RegisterRecordBean> {

        /**
         * Stays null until setGetBuzObjMultiListArg is called, which getBuzObjMultiPageCache does
         * each time it hands out this cache.
         */
        private RegisterRecordServerInterface.GetRegisterRecordMultiListArg mGetBuzObjMultiListArg;


        public void setGetBuzObjMultiListArg(RegisterRecordServerInterface.GetRegisterRecordMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        public RegisterRecordMultiPageBuzObjCache(int capacity) {
            super(capacity);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = RegisterRecordDataModel.this.getLanguageMode();
            // Always asks for page 1 with the stored list argument and the locale read at call
            // time.
            return RegisterRecordDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }


    }


}
