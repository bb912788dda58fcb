/*
 * Loads one notice's detail through AnnounceDataManager.GetAnnounceItem and shows it in an
 * AnnounceDetailView, chosen by content format or by content type. PDF attachments are downloaded
 * to local storage first. The notice id and HTTP requester are set by
 * setDefaultGetNoticeContentRequester, which the entry points that take an id call before
 * requesting; the check variants pass true to GetAnnounceItem and the select variants pass false.
 * When an item needs a PDF, showAnnouncePdfUi runs a second RxJava chain on the IO scheduler. That
 * chain reuses a saved file only when its size matches the server's Content-Length, otherwise
 * downloads it, then returns to the main thread to show it. detachView cancels only the detail
 * request's subscription.
 */
package com.welbelia.AnnounceModule.presenter;

import android.net.Uri;
import android.util.Log;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.R;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.AnnounceModule.view.inter.AnnounceDetailView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.other.ConnectUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * Notice详情Presenter
 *
 */
public class AnnounceDetailPresenter<P extends AnnounceDetailView> extends BasePresenter<P> {


    /**
     * Matched against getContentFormat() in the success switch; html is shown inline and pdf goes
     * through the download path.
     */
    public static final String CONTENT_FORMAT_Html = "html";
    public static final String CONTENT_FORMAT_pdf = "pdf";

    /**
     * A value of 0 means no notice is selected: reqAnnounceItem does nothing while it is 0, and a
     * failed user lookup resets it to 0.
     */
    private long mNoticeId;
    private HttpRequestable mGetNoticeContentRequester;

    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;
    private Func1<String, AnnounceInterface> mStrResultParseFunc;

    /**
     * The last successfully loaded item; it is stored even when the view has detached, and stays
     * null before the first success.
     */
    private AnnounceInterface mAnnounceDetailBean;
    private Subscription mSubscription;

    // 默认都用【contentFormat】作判断,其余情况可用【contentType】作判断
    private boolean mIsUseContentFormatOrType = true;

    /**
     * Passed only to the V2 GetNoticeContent requester. It defaults to 1 and is changed only by
     * the two-argument checkAndSelectAnnounceItem, so it carries over to later requests.
     */
    private int mType = 1;

    public AnnounceDetailPresenter() {

    }

    public AnnounceDetailPresenter(long noticeId) {
        this.mNoticeId = noticeId;
    }

    public AnnounceDetailPresenter setGetNoticeContentRequester(HttpRequestable mGetNoticeContentRequester) {
        this.mGetNoticeContentRequester = mGetNoticeContentRequester;
        return this;
    }

    public AnnounceDetailPresenter setStrResultParseFunc(Func1<String, AnnounceInterface> mStrResultParseFunc) {
        this.mStrResultParseFunc = mStrResultParseFunc;
        return this;
    }

    public AnnounceDetailPresenter setPreHandleErrorCodeFunc(Func1<String, Observable<String>> mPreHandleErrorCodeFunc) {
        this.mPreHandleErrorCodeFunc = mPreHandleErrorCodeFunc;
        return this;
    }

    /**
     * Passing false makes the success handler dispatch on the numeric getContentType() instead of
     * the format string.
     */
    public AnnounceDetailPresenter<P> setUseContentFormatOrType(boolean isUseContentFormatOrType){
        this.mIsUseContentFormatOrType = isUseContentFormatOrType;
        return  this;
    }

    // 该 estate 使用单独的请求接口
    String  ESTATE_ID_Henderson_MHV =  "630A354C933A0F29";

    @Override
    public void attachView(P view) {
        super.attachView(view);
    }

    /**
     * 首先判断本地是否有缓存，有的话就不会去请求（）
     */
    public void checkAndSelectAnnounceItem(long noticeId){
        // Rebuilds the requester for this id first, so the request always targets the given
        // notice.
        setDefaultGetNoticeContentRequester(noticeId);

        reqAnnounceItem(true);
    }

    /**
     * 首先判断本地是否有缓存，有的话就不会去请求（）
     */
    public void checkAndSelectAnnounceItem(long noticeId,int type){
        // The type is set before the requester is built, so the V2 requester carries it.
        mType = type;
        setDefaultGetNoticeContentRequester(noticeId);

        reqAnnounceItem(true);
    }


    /**
     * 首先判断本地是否有缓存，有的话就不会去请求（）
     */
    public void checkAndSelectAnnounceItem(){
        // Reuses the id and requester already set; nothing is sent if no nonzero id was ever set.
        reqAnnounceItem(true);
    }



    public void selectAnnounceItem(long noticeId){
        setDefaultGetNoticeContentRequester(noticeId);

        reqAnnounceItem(false);
    }





    /**
     * 无论接下来有没有数据都会请求
     */
    public void selectAnnounceItem(){
        reqAnnounceItem(false);
    }

    /**
     * Returns silently unless the view is attached, a nonzero id is set and a requester exists. A
     * missing requester is rebuilt from mNoticeId, and that rebuild leaves it null when the user
     * is not logged in.
     */
    private void reqAnnounceItem(boolean isCheck){

        if(!isViewAttached()){
            return ;
        }

        if(mNoticeId == 0){
            return;
        }

        if(mGetNoticeContentRequester == null){
            setDefaultGetNoticeContentRequester(mNoticeId);
            if(mGetNoticeContentRequester == null){
                return;
            }
        }

        if(mStrResultParseFunc == null){
            mStrResultParseFunc = new Func1<String, AnnounceInterface>() {
                @Override
                public AnnounceInterface call(String s) {
                    // Parses the object into the concrete AnnounceBean, which is returned as an
                    // AnnounceInterface.
                    return new Gson().fromJson(s, new TypeToken<AnnounceBean>() {
                    }.getType());
                }
            };
        }

        if(mPreHandleErrorCodeFunc == null){
            mPreHandleErrorCodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        }

        // The loading UI appears only after every precondition above has passed.
        getView().showLoadingAnnounceUi();

        // 获取公告数据
        mSubscription = AnnounceDataManager.GetAnnounceItem(getView().getContext(),mNoticeId ,isCheck,mGetNoticeContentRequester ,mStrResultParseFunc, mPreHandleErrorCodeFunc)
                .subscribe(new Action1<AnnounceInterface>() {
                    @Override
                    public void call(AnnounceInterface ai) {


                        mAnnounceDetailBean = ai;

                        if(!isViewAttached()){
                            return ;
                        }


                    // With format dispatch, "pdf" and any unrecognised format both take the PDF
                    // download path; only "html" is shown directly.
                    if(mIsUseContentFormatOrType){

                        // 可加扩展性
                        switch (ai.getContentFormat()) {
                            case CONTENT_FORMAT_pdf: {
                                showAnnouncePdfUi(ai);
                                return;
                            }

                            case CONTENT_FORMAT_Html: {
                                getView().showAnnounceHtmlUi(ai);
                                return;
                            }

                            default: {
                                showAnnouncePdfUi(ai);
                            }

                        }


                    }else{

                        // Type 2 shows HTML, 3 a picture and 4 a URL. Type 5 starts the PDF path
                        // when it has mobile content and still shows its own UI straight away. Any
                        // other type takes the PDF path.
                        switch (ai.getContentType()) {
                            case 2: {
                                getView().showAnnounceHtmlUi(ai);
                                return;
                            }
                            case 3: {
                                getView().showAnnouncePictureUi(ai);
                                return;
                            }
                            case 4: {
                                getView().showAnnounceUrlUi(ai);
                                return;
                            }
                            case 5: {

                                // If the download succeeds, showAnnouncePdfUi later calls
                                // showAnnounceEleQuestionUi again, this time with the downloaded
                                // file's path set on the item.
                                if(SysRes.isNotNAstring(ai.getMobileContent())){

                                    // 手机链接不为空时,先下载 pdf
                                    showAnnouncePdfUi(ai);

                                }

                                getView().showAnnounceEleQuestionUi(ai);

                                return;
                            }
                            default:
                                showAnnouncePdfUi(ai);

                        }

                    }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if(!isViewAttached()){
                            return ;
                        }

                        // The no-announcement UI is shown for every error first; the checks below
                        // only add a message or an action on top of it.
                        getView().showNoAnnounceUi(mNoticeId);

                        // An empty result needs nothing beyond the no-announcement UI already
                        // shown.
                        if(e instanceof NoSuchElementException){
                            return ;
                        }

                        if(e instanceof ErrorCodeException){
                            // The cast requires the view to also implement UserBadAuthorityView,
                            // or a ClassCastException is thrown.
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            // 处理掉需要View来表示的ErrorCode
                            if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView() ,requestStatus)){
                                return ;
                            }

                            final int errorCode = requestStatus.getStateCode();
                            final String errorMsg = requestStatus.getStateMsg();
                            // Code 1004 shows the kick-out UI with the server's message. Code 2002
                            // and every other code show the same expired-message text.
                            switch (errorCode){

                                // 踢下线
                                case 1004:{
                                    getView().showKickOutUiAction(errorMsg);
                                    return;

                                }

                                case 2002:{
                                    String msg = getView().getResourceString(R.string.AnnounceModule_The_message_has_expired);
                                    getView().showInfo(msg);
                                    return;
                                }

                                default:{
                                    String msg = getView().getResourceString(R.string.AnnounceModule_The_message_has_expired);
                                    getView().showInfo(msg);

                                    return;
                                }

                            }

                        }

                        // Only errors that are neither NoSuchElementException nor
                        // ErrorCodeException reach this point; they are printed and get no extra
                        // UI.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Stores the id and builds the matching requester, and returns this for chaining. It reads the
     * user from the view, so a view must be attached when it is called.
     */
    public AnnounceDetailPresenter<P> setDefaultGetNoticeContentRequester(long noticeId){
    try {
        // If the user isn't logged in, mNoticeId and the requester are cleared, so no request is
        // made until an id is selected again.
        UserInterface user = getView().getUser_2();

        // The id is stored only after the user lookup succeeds; a failed lookup sets it to 0 in
        // the catch block.
        mNoticeId = noticeId;

        String estateId = AnnounceMvpModule.getInstance().getEstateId();
        int langType =AnnounceMvpModule.getInstance().getLanguageType();

        AnnounceMvpModule moduleInstance = AnnounceMvpModule.getInstance();

        // The fixed estate id in the field above takes precedence over the args type and uses the
        // VJ requester, which takes no type. Otherwise any args type other than 1 uses the V2
        // requester with mType, and type 1 uses the first interface.
        if(ESTATE_ID_Henderson_MHV.equals(estateId)){
            mGetNoticeContentRequester = new AnnounceServerInterfaceV2.GetNoticeContentVJ(mNoticeId, user.getUserId(),user.getUserToken(), 2L, langType,estateId);
        }
        else if(moduleInstance.getHttpRequestableArgsType()!= 1){
            mGetNoticeContentRequester = new AnnounceServerInterfaceV2.GetNoticeContent(mNoticeId, user.getUserId(),user.getUserToken(), 2L, langType,estateId,mType);
        } else{
            mGetNoticeContentRequester = new AnnounceServerInterface.GetNoticeContent(mNoticeId, user.getUserId(),user.getUserToken(), 2L, langType,estateId);
        }

    } catch (UserNotLoginException e) {
        mNoticeId = 0;
        mGetNoticeContentRequester = null;
        getView().showUserNoExistUiAction();
    }

    return  this;
}

    private void showAnnouncePdfUi(final AnnounceInterface noticeDetailBean){

        // 设置Title
        String title = noticeDetailBean.getTitle();
        // The title is shown before the download starts, so it appears even if the download later
        // fails.
        getView().showAnnounceDetailTitle(title);


        // An item that is not valid shows the expired message and the no-announcement UI, and no
        // download is made.
        if(noticeDetailBean.isValid()){

            Observable.just(noticeDetailBean)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<AnnounceInterface, Observable<File>>() {
                        @Override
                        public Observable<File> call(AnnounceInterface ai) {


                            // Joins the app name and title with an underscore, replaces slashes
                            // and appends ".pdf". For example, app "News" and title "A/B" give
                            // "News_A_B.pdf". The same title therefore always maps to the same
                            // local file.
                            String pdfName = toFileName(SysRes.getApplicationName(getContext()) + "_" + ai.getTitle()) + ".pdf";

                            return getFileObservable4Url( ai.getMobileContent(),pdfName);
                        }
                    })
                    .map(new Func1<File, Uri>() {
                        @Override
                        public Uri call(File file) {
                            // Uri.fromFile produces a file-scheme URI for the downloaded file.
                            return Uri.fromFile(file);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Uri>() {
                        @Override
                        public void call(Uri uri) {

                            if(!isViewAttached()){
                                return ;
                            }

                            // 赋值
                            noticeDetailBean.setDownloadPdfFilePath(uri);

                            if(!isViewAttached()){
                                return ;
                            }

                            // Type 5 items show their own UI again, now with the file path set;
                            // every other type opens the PDF view.
                            if(noticeDetailBean.getContentType() == 5){
                                getView().showAnnounceEleQuestionUi(noticeDetailBean);
                            }else{
                                getView().showPdf(noticeDetailBean);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {

                            if(!isViewAttached()){
                                return ;
                            }

                            e.printStackTrace();
                            // 如果不行就显示为空的Ui
                            getView().showNoAnnounceUi(mNoticeId);

                        }
                    });



        }else{
            getView().showInfo(getView().getResourceString(R.string.AnnounceModule_The_message_has_expired));
            getView().showNoAnnounceUi(mNoticeId);
        }
    }




    private static String toFileName(String name){
        // Replaces forward and back slashes with underscores so the title cannot add directory
        // levels to the path; all other characters are kept.
        return name.replace('/', '_').replace('\\', '_');
    }

    private Observable<File> getFileObservable4Url(final String fileURL, final String pdfName){

        // Work runs on the thread that subscribes, which is the IO scheduler in showAnnouncePdfUi.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {

                // The target sits in a "pdf" directory resolved by FileUtil, under the name built
                // by the caller.
                File targetFile = FileUtil.getDirFile(getContext(), "pdf", pdfName);

                // 本地已有文件时,与服务器文件大小一致才直接使用
                if(targetFile.exists()){
                    try {
                        URL url = new URL(fileURL);
                        HttpURLConnection httpURLConnection;
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setConnectTimeout(10000);
                        httpURLConnection.setRequestMethod("GET");
                        // getContentLength returns -1 when the server sends no length, so the
                        // sizes then never match and the file is deleted and downloaded again.
                        int netPdfLength = httpURLConnection.getContentLength();
                        httpURLConnection.disconnect();

                        if(netPdfLength == targetFile.length()){
                            Log.e("test", "");
                            subscriber.onNext(targetFile);
                            subscriber.onCompleted();
                            return;
                        }else{
                            Log.e("test", "");
                            // A size mismatch removes the saved copy, and control falls through to
                            // the fresh download below.
                            targetFile.delete();
                        }



                    }catch (IOException e){
                        // An IOException during the size check ends the stream with an error, and
                        // no download is attempted.
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }



                }

                try {
                    // The file is created before the download so that ConnectUtil.DownloadFile has
                    // a target to write into.
                    targetFile.createNewFile();

                    // A null stream is reported as NoSuchElementException after the empty file is
                    // removed.
                    InputStream is = ConnectUtil.getInputStream(fileURL, null, 1);

                    if(is != null){

                        // If saving fails, the partial file is removed and an error is emitted.
                        boolean isSaveSuccess = ConnectUtil.DownloadFile(is,targetFile);

                        Log.d("test", "通告存儲地址：" + isSaveSuccess);

                        if(isSaveSuccess){
                            subscriber.onNext(targetFile);
                            subscriber.onCompleted();
                        }else{
                            targetFile.delete();
                            subscriber.onError(new IOException("save failed"));
                        }

                        return;
                    }else{

                        Log.d("test", "is: " + is);
                        targetFile.delete();
                        subscriber.onError(new NoSuchElementException());
                        subscriber.onCompleted();
                        return;

                    }
                }catch (Exception e){
                    // Any exception during the download removes the partial file before the error
                    // is passed on.
                    targetFile.delete();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }

            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The PDF download chain is not held in a field, so it keeps running after detach; its
        // callbacks check isViewAttached before touching the view.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns null until the first successful load.
     */
    public AnnounceInterface getAnnounceDetailBean() {
        return mAnnounceDetailBean;
    }

    public void clearCache(){

        // Destroys the whole announcement data cache, not only this notice's entry.
        AnnounceDataManager.destroyAnnounceDataCache();

    }

}
