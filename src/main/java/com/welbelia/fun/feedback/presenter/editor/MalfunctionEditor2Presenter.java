/*
 * Loads a feedback record for editing, lets the screen change its contact fields, and uploads it
 * as either an addition or a modification. Detail loading is delegated to an inner
 * MalfunctionDetail4EditingPresenter built from the id. The loaded bean is cached in
 * mMalfunctionBean, which the change* setters edit and the upload methods check and send.
 * updateMalfunctionEditor must succeed before uploadAdditionMalfunction does anything, because
 * that method returns while the bean is still null. Each upload keeps its Subscription in
 * mSubscription, so detachView can cancel it and an addition upload is not started twice while one
 * is still running.
 */
package com.welbelia.fun.feedback.presenter.editor;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.model.bean.ResultTypeBean;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MalfunctionEditor2Presenter extends BasePresenter<MalfunctionEditor2View> {
    /**
     * Optional observer of the detail-load outcome. It is notified before the view-attached check,
     * so it hears the result even after the view has gone.
     */
    private OnMalfunctionModificationListener mListener;
    /**
     * Inner presenter that owns the detail fetch. attachView and detachView are forwarded to it,
     * so it shares this presenter's view.
     */
    private final MalfunctionDetail4EditingPresenter mPresenter;

    /**
     * Cached bean, null until the first successful detail load. The contact setters edit it in
     * place and the uploads send it.
     */
    private MalfunctionBean mMalfunctionBean;

    /**
     * Last upload request. Both upload methods overwrite it, and detachView unsubscribes it.
     */
    private Subscription mSubscription;


    public MalfunctionEditor2Presenter(String malfunctionId){
        mPresenter = new MalfunctionDetail4EditingPresenter(malfunctionId);
    }

    @Override
    public void attachView(MalfunctionEditor2View view) {
        super.attachView(view);
        // The inner presenter gets the same view, so its loading UI reaches the same screen.
        mPresenter.attachView(view);
    }

    /**
     * Installs a new detail listener on every call, replacing the previous one, and then starts
     * the fetch.
     */
    public void updateMalfunctionEditor(){
            mPresenter
                    .setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
                        @Override
                        public void onGetMalfunctionDetailSucc(MalfunctionBean b) {
                            // The bean is stored before the view check, so edits and uploads can
                            // still work if the view detached while loading.
                            mMalfunctionBean = b;
                            if (mListener != null) {
                                mListener.onGetMalfunctionDetailSucc(b);
                            }
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().showMalfunctionDetailUi(mMalfunctionBean);
                            getView().showMalfunctionEditor2Ui();
                        }

                        @Override
                        public void onGetMalfunctionDetailFail(Throwable throwable) {

                            if (mListener != null) {
                                mListener.onGetMalfunctionDetailFail(throwable);
                            }

                            if (!isViewAttached()) {
                                return;
                            }
                            // The shared utility handles common exceptions first. When it reports
                            // the exception as handled, only the fail UI is shown. A
                            // NoSuchElementException shows the empty-detail UI instead.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable,getView() )) {
                                getView().showFailMalfunctionDetailUi();
                            } else if (throwable instanceof NoSuchElementException) {
                                getView().showEmptyMalfunctionDetailUi();
                            } else {
                                getView().showFailMalfunctionDetailUi();
                                // An ErrorCodeException adds the generic failed-to-get-data toast.
                                // Any other throwable only prints its stack trace after the fail
                                // UI.
                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) throwable;
                                    RequestStatus status = exception.getRequestStatus();
                                    int stateCode = status.getStateCode();
                                    String msg = status.getStateMsg();
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                } else {
                                    throwable.printStackTrace();
                                }

                            }
                        }
                    })
                    .updateMalfunctionDetail();
    }


    /**
     * Checks run in a fixed order and each failure stops the method. The method returns silently
     * when the view is detached, no detail has loaded yet, or an earlier upload is still
     * subscribed. Next come the login check, the confirm or toast cases for empty contact data,
     * and then format checks before startRequest.
     */
    public void uploadAdditionMalfunction(){
        if (!isViewAttached()) {
            return;
        }

        if(mMalfunctionBean==null){
            //when not load feedback detail, return directly
            return ;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // A user who is not logged in gets showUserNoExistUiAction, and no request is made.
        final UserInterface user;
        try{
            user =  getView().getUser_2();
        }catch (UserNotLoginException error){
            getView().showUserNoExistUiAction();
            return;
        }


        boolean isNeedReply=mMalfunctionBean.isNeedReply();
        boolean isConNumberShow=getView().getContext().getResources().getBoolean(R.bool.if_show_need_reply_ly);


        // No reply is wanted and name, number and email are all empty. Instead of blocking, a
        // dialog asks the user to confirm. The positive button starts the request, and the back
        // button has a null listener, so it only closes the dialog.
        boolean notShowConInfoLy=isNeedReply==false&&isAllEmpty();
        if(notShowConInfoLy){
            AlertDialog.Builder builder =new AlertDialog.Builder(getView().getContext())
                    .setMessage(R.string.malfunction_As_you_have_not_provided)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startRequest(user);

                        }
                    })
                    .setNegativeButton(R.string.util_text_back,null);

            getView().showDialog(builder);
            return;
        }

        //toast: need reply, contact info is empty
        boolean toastNeedReplyEmpty=isNeedReply==true&&isAllEmpty();
        // A reply is wanted but all three contact fields are empty, so only a toast is shown.
        if(toastNeedReplyEmpty){
            showInfo(getResourceString(R.string.need_reply_and_is_empty_toast));
            return;
        }


        // Complete means a name plus an email or a number. For example, name "A", number
        // "12345678" and an empty email pass: the 8-character number is inside the range and the
        // empty email is skipped, so startRequest runs.
        if(isInfoComplete()){
            String contactNum=mMalfunctionBean.getContactNumber();

            if(!TextUtils.isEmpty(contactNum)){
                // Inclusive range of 8 to 16 characters. For example, "1234567" (7 characters) or
                // a 17-character number gets the phone-format toast.
                if(contactNum.length()<8||contactNum.length()>16){
                    showInfo(getResourceString(R.string.malfunction_Phone_number_format_error));
                    return ;
                }
            }


            String email=mMalfunctionBean.getContactEmailAddress();

            //validate email only when it is not empty
            if(  !TextUtils.isEmpty(email) ){
                if(!SysRes.isEmailStrValid(email)) {
                    getView().showInfo(getView().getResourceString(R.string.malfunction_Email_format_error));
                    return;
                }
            }

            startRequest(user);
            return;
        }

        // Reached when at least one field is set but the info is not complete. For example, name
        // set with number and email empty passes the name check and stops at the number toast.
        // With name empty, the name toast is shown.
        if(TextUtils.isEmpty(mMalfunctionBean.getContactName())){
            showInfo(getResourceString(R.string.malfunction_請輸入聯絡人));
            return ;
        }

        if(TextUtils.isEmpty(mMalfunctionBean.getContactNumber())){
            showInfo(getResourceString(R.string.malfunction_請輸入聯絡電話_toast));
            return ;
        }

        if(TextUtils.isEmpty(mMalfunctionBean.getContactEmailAddress())){
            showInfo(getResourceString(R.string.malfunction_請輸入電郵_toast));
            return ;
        }


    }

    /**
     * will request to upload feedback
     * @param user
     */
    private void startRequest(final UserInterface user) {
        // Without a connection only a toast appears, and the loading dialog is never shown.
        if(!SysRes.isConnected(getView().getContext())){
            showInfo(R.string.util_toast_network_fail);
            return ;
        }

        //should display  dialog
        showLoadingDialog();

        //upload images
        mSubscription =  Observable.just(mMalfunctionBean)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<MalfunctionBean, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(MalfunctionBean bean) {
                        return MalfunctionMainManager.uploadMatterImageObservable(user,bean);
                    }
                })
                .flatMap(new Func1<MalfunctionBean, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(MalfunctionBean bean) {

                        //upload feedback info
                        MalfunctionServerInterface.UploadMalfunctionArg arg=new MalfunctionServerInterface.UploadMalfunctionArg(user, mMalfunctionBean);
                        return MalfunctionMainManager
                                .sFeedbackDataManager
                                .uploadBuzObjResultObservable(arg)
                                .Observable();
                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {

                        String malfunctionId = mMalfunctionBean.getMalfunctionId();

                        //drop the editing cache of this id
                        MalfunctionMainManager
                                .sFeedbackDataManager
                                .destroyEditingBuzObjCache8Id(malfunctionId);


                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

                        final int btnPositive_text;


                        //fetch config param from resources
                        boolean isNeedConfirm = getContext().getResources().getBoolean(R.bool.show_confirm_btn_after_submit_succ);

                        int str_confirm = R.string.malfunction_confirm;
                        int str_finish = R.string.malfunction_finish;

                        if (!isNeedConfirm) {
                            str_confirm = str_finish;
                        }

                        btnPositive_text = str_confirm;


                        // The dialog cannot be cancelled, so the user leaves only through the
                        // button, which closes the page.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                                .setMessage(R.string.malfunction_Thanks_for_your_report)
                                .setCancelable(false)
                                .setPositiveButton(btnPositive_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getView().closePage();

                                    }
                                });

                        getView().showDialog(builder);




                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                        if (!isViewAttached()) {
                            return;
                        }

                        // Every branch dismisses the loading dialog. Common and
                        // NoSuchElementException cases end there. For an ErrorCodeException, state
                        // code 20007 shows the util_toast_failed_because_emoji string and any
                        // other code shows the failed-to-get-data toast. Any other throwable
                        // prints its stack trace.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView() )) {
                            dismissLoadingDialog();
                            return;
                        } else if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        } else {
                            dismissLoadingDialog();
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException exception = (ErrorCodeException) throwable;
                                RequestStatus status = exception.getRequestStatus();
                                int code = status.getStateCode();
                                String msg = status.getStateMsg();

                                if(code== 20007){
                                    showInfo(
                                            getResourceString(R.string.util_toast_failed_because_emoji)
                                    );
                                }
                                else{
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                }

                            } else {
                                throwable.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this is true only when name, number and email
     * are all null or empty.
     */
    private boolean isAllEmpty(){
        String name=mMalfunctionBean.getContactName();
        String number=mMalfunctionBean.getContactNumber();
        String email=mMalfunctionBean.getContactEmailAddress();

        if(TextUtils.isEmpty(email)&&TextUtils.isEmpty(name)&&TextUtils.isEmpty(number)){
            return true;
        }

        return false;
    }


    /**
     * True when name is set together with email or number. For example, name "A" with only email
     * "a@b" is complete, while number and email without a name is not.
     */
    private boolean isInfoComplete(){
        String name=mMalfunctionBean.getContactName();
        String number=mMalfunctionBean.getContactNumber();

        String email=mMalfunctionBean.getContactEmailAddress();

        boolean isComplete1=false;

        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(email)){
            isComplete1=true;
        }

        boolean isComplete2=false;
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(number)){
            isComplete2=true;
        }


        return isComplete1||isComplete2;
    }

    /**
     * Stricter than isInfoComplete: name, email and number must all be non-empty.
     * isCanSubmitEnable uses this.
     */
    private boolean isInfoComplete1(){
        String name=mMalfunctionBean.getContactName();
        String number=mMalfunctionBean.getContactNumber();

        String email=mMalfunctionBean.getContactEmailAddress();
        return !TextUtils.isEmpty(name)&&!TextUtils.isEmpty(email)&&!TextUtils.isEmpty(number);
    }


    /**
     * Combines a non-empty name, a number that passes isHKPhoneNumber, and an email that passes
     * SysRes.isEmailStrValid.
     */
    private boolean isInfoValid(){
        String name=mMalfunctionBean.getContactName();
        String number=mMalfunctionBean.getContactNumber();
        String emailStr=mMalfunctionBean.getContactEmailAddress();

        boolean nameR=false;
        if(!TextUtils.isEmpty(name)){
            nameR=true;
        }

        boolean numR=false;
        if(isHKPhoneNumber(number)){
            numR=true;
        }

        boolean emailR=false;
        if(SysRes.isEmailStrValid(emailStr)){
            emailR=true;
        }

        return nameR&&numR&&emailR;
    }

    /**
     * Checks only length, in an inclusive range of 8 to 15. Null gives false, "12345678" gives
     * true, and a 16-character number gives false.
     */
    private boolean isHKPhoneNumber(String number){
        if(number==null){
            return false;
        }
        if(number.length()<8||number.length()>15){
            return false;
        }
        return true;
    }

    /**
     * Enables submitting only when all three contact fields are filled in.
     */
    public boolean isCanSubmitEnable(){
        return isInfoComplete1();
    }

    /**
     * After the view and login checks it sends mMalfunctionBean as a modify request without the
     * contact checks used for additions. The before-network hook shows the detail loading UI.
     */
    public void uploadModificationMalfunction(){
        if (!isViewAttached()) {
            return;
        }


        final UserInterface user;
        try{
            user   =  getView().getUser_2();
        }catch (UserNotLoginException error){
            getView().showUserNoExistUiAction();
            return;
        }

        MalfunctionServerInterface.ModifyMalfunctionArg arg=new MalfunctionServerInterface.ModifyMalfunctionArg(user, mMalfunctionBean);

        mSubscription = MalfunctionMainManager
                .sFeedbackDataManager
                .modifyBuzObjResultObservable(arg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable request) {
                        getView().showLoadingMalfunctionDetailUi();
                    }
                })
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // On success the loading dialog is dismissed and the page is closed.
                        dismissLoadingDialog();

                        getView().closePage();


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The dialog is dismissed before classifying the error. Common and
                        // NoSuchElementException cases end there. Code 20007 shows the
                        // emoji-failure toast, and other codes show the failed-to-get-data toast.
                        dismissLoadingDialog();

                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView() )) {
                            return;
                        } else if (throwable instanceof NoSuchElementException) {
                            return;
                        } else {
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException exception = (ErrorCodeException) throwable;
                                RequestStatus status = exception.getRequestStatus();
                                int stateCode = status.getStateCode();
                                String msg = status.getStateMsg();

                                if(stateCode == 20007){
                                    showInfo(
                                            getResourceString(R.string.util_toast_failed_because_emoji)
                                    );
                                }
                                else{
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                }

                            } else {
                                throwable.printStackTrace();
                            }

                        }

                    }
                });
    }

    /**
     * The inner presenter detaches first, then the base detaches. Any running upload is then
     * unsubscribed so its callbacks stop.
     */
    @Override
    public void detachView(boolean retainInstance) {

        mPresenter.detachView(retainInstance);

        super.detachView(retainInstance);

        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }


    /**
     * Returns this so it can be chained before updateMalfunctionEditor. A null listener is allowed
     * because each use checks for null.
     */
    public MalfunctionEditor2Presenter setListener(OnMalfunctionModificationListener l){
        this.mListener=l;
        return this;
    }


    /**
     * Each change* setter does nothing before the detail has loaded. Edits go to the cached bean
     * that the uploads send.
     */
    public void changeContactSalutation(String contactSalutation) {
        if(mMalfunctionBean!=null){
            mMalfunctionBean.setContactSalutation(contactSalutation);
        }
    }

    public void changeContactName(String contactName) {
        if(mMalfunctionBean!=null){
            mMalfunctionBean.setContactName(contactName);
        }
    }

    public void changeContactNumber(String contactNumber) {
        if(mMalfunctionBean!=null){
            mMalfunctionBean.setContactNumber(contactNumber);
        }
    }

    public void changeContactEmailAddress(String contactEmailAddress) {
        if(mMalfunctionBean!=null){
            mMalfunctionBean.setContactEmailAddress(contactEmailAddress);
        }
    }

    public void changeIfNeedReplyStatus(boolean status){
        if(mMalfunctionBean!=null){
            mMalfunctionBean.setNeedReply(status);
        }
    }


    /**
     * Receives the detail-load result from updateMalfunctionEditor.
     */
    public interface OnMalfunctionModificationListener{

        void onGetMalfunctionDetailSucc(MalfunctionBean b);

        void onGetMalfunctionDetailFail(Throwable throwable);

    }


}
