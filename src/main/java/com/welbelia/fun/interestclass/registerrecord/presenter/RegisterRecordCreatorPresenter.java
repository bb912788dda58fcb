/*
 * Drives the screen that builds and submits a new course registration. All reads and writes go
 * through one upload argument held by RegisterRecordDataManager: the view edits it,
 * checkArgIsAvailable and checkPhoneAvailable validate it, getCostTypeList and getTotalCost price
 * it, and uploadEditedRegisterRecord submits it once the view supplies a logged-in user. At most
 * one upload subscription is live, and detachView cancels it. The constructor only fetches the
 * manager's current argument. createNewUplaodRegisterRecordArg replaces it for a given course.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordCreatorPresenter extends BasePresenter<RegisterRecordCreatorView> {

    /**
     * Every getter, setter and check in this presenter works on this one argument object.
     */
    private RegisterRecordServerInterface.UploadRegisterRecordArg mUploadBuzObjArg;

    /**
     * The upload in flight, kept so that a repeat upload or detachView can cancel it.
     */
    private Subscription mSubscription;


    public RegisterRecordCreatorPresenter() {
        mUploadBuzObjArg = RegisterRecordDataManager.getUploadRegisterRecordArg();
    }


    public void createNewUplaodRegisterRecordArg(String courseId) {
        // The order matters: destroy, fetch again, then set the course id. Setting the id before
        // the fetch would write to the argument that was just dropped.
        RegisterRecordDataManager.destroyUploadRegisterRecordArg();
        mUploadBuzObjArg = RegisterRecordDataManager.getUploadRegisterRecordArg();
        mUploadBuzObjArg.setCourseId(courseId);
    }

    @Override
    public void attachView(RegisterRecordCreatorView mvpView) {
        super.attachView(mvpView);
    }


    /**
     * 开始编辑报名记录
     */
    public void updateRegisterRecordEditor() {
        // Does nothing when no view is attached.
        if (!isViewAttached()) return;
        getView().showRegisterRecordEditorUI(mUploadBuzObjArg);
    }


    /**
     * 上传用户编辑完的报名记录
     */
    public void uploadEditedRegisterRecord() {
        // Returns before the dialog is shown when there is no view.
        if (!isViewAttached()) return;

        // 提示框
        showLoadingDialog();
        // Cancels an upload still running, so a second tap neither sends twice nor delivers two
        // results.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // 订阅登录状态的直接上传, 没登录的跳转登录操作
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    // Runs for each user the login action emits. It sets that user on the argument
                    // before starting the upload, so the upload carries it.
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // 登录得到的用户信息设置上去
                        mUploadBuzObjArg.setUser(userInterface);
                        // 上传操作
                        Observable<ResultBean> resultBeanObservable =
                                RegisterRecordDataManager.sRegisterRecordDataModel.uploadBuzObjResultObservable1(mUploadBuzObjArg);
                        return resultBeanObservable;
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // The dialog is closed before the attach check, so it closes even when the
                        // view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // 成功
                        String msg = result.getResultMessage();
                        // On type 1 the server's message is shown when it passes isNotNAstring,
                        // and a built-in string is shown otherwise. The success screen then gets
                        // both the argument and the result. Any other type follows the same
                        // pattern with the failure string and the failure screen.
                        if (result.getResultType() == 1) {
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(com.welbelia.fun.interestclass.R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedRegisterRecordSuccUi(mUploadBuzObjArg, result);
                        } else {
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(com.welbelia.fun.interestclass.R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if(!isViewAttached()) return;

                        // Errors that the common helper handles stop here, and the failure screen
                        // is not shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            return;
                        }

                        // Unlike every other error, this one skips the failure screen and shows no
                        // message.
                        if (throwable instanceof NoSuchElementException) {
                            // 用户放弃了
                        } else {
                            // The failure screen is shown before the error code is examined, so it
                            // still appears when the authority handler returns early.
                            getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException exception = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = exception.getRequestStatus();
                                // A true result means the authority error was handled.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                                /*错误码*/
                                requestStatus.getStateCode();
                                /*错误信息*/
                                String stateMsg = requestStatus.getStateMsg();
                                // Shows the server's state message. The state code read just above
                                // is discarded.
                                showInfo(stateMsg);
                            } else {
                                // An error with no error code is only printed after the failure
                                // screen is shown.
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The view is detached first, and then the pending upload is cancelled so that no result
        // callback runs later for this presenter.
        super.detachView(retainInstance);
        /** 取消订阅 */
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public RegisterRecordServerInterface.UploadRegisterRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    public List<ApplierBean> getApplierBeanList(){
        // Returns the argument's own list, so changes made by the caller change what gets
        // uploaded.
        return mUploadBuzObjArg.getApplierBeans();
    }

    public void setApplierBeanList(List<ApplierBean> applierBeanList){
        mUploadBuzObjArg.setApplierBeans(applierBeanList);
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public ApplierBean getApplierBean8Position(int position){
        return mUploadBuzObjArg.getApplierBeans().get(position);
    }

    public void removeApplierBean8Position(int position){
        // The int argument selects List.remove(int), so this removes by index, not by value.
        mUploadBuzObjArg.getApplierBeans().remove(position);
    }

    /**
     * 检查本地字段是否符合要求
     */
    public boolean checkArgIsAvailable() {
        // All five main-applicant fields must be non-empty. TextUtils.isEmpty counts both null and
        // "" as empty.
        if (TextUtils.isEmpty(mUploadBuzObjArg.getAge()) ||
                TextUtils.isEmpty(mUploadBuzObjArg.getNo()) ||
                TextUtils.isEmpty(mUploadBuzObjArg.getPhone()) ||
                TextUtils.isEmpty(mUploadBuzObjArg.getApplierTypeValue()) ||
                TextUtils.isEmpty(mUploadBuzObjArg.getName())) {
            return false;
        }

        // Each extra applicant needs a name and a fee id. An empty applicant list passes.
        List<ApplierBean> applierBeanList = mUploadBuzObjArg.getApplierBeans();
        for (ApplierBean applierBean : applierBeanList) {
            if(TextUtils.isEmpty(applierBean.getName()) ||
                    TextUtils.isEmpty(applierBean.getCourseFeeId())){
                return false;
            }
        }
        return true;
    }

    public int getCostTypeListSize(){
        return getCostTypeList().size();
    }

    /**
     * Counts people per fee id across the extra applicants plus the main applicant, then builds
     * one bean per matching entry in the course's fee list. For example, two extra applicants on
     * fee "A" and a main applicant on "B" give A→2 and B→1, and each output bean gets its count,
     * name, fee name, price and ID card value from the course fee. A fee id missing from the
     * course list, including null, drops out. The output follows HashMap key order, not input
     * order.
     */
    public List<ApplierBean> getCostTypeList(){
        List<ApplierBean> list = new ArrayList<>();
        list.addAll(mUploadBuzObjArg.getApplierBeans());

        // The main applicant is counted by adding a bean whose only field is its type value, used
        // as the fee id.
        ApplierBean applierBean = new ApplierBean();
        applierBean.setCourseFeeId(mUploadBuzObjArg.getApplierTypeValue());
        list.add(applierBean);

        Map<String,Integer> map = new HashMap<>();
        for(ApplierBean b : list){
            if(map.containsKey(b.getCourseFeeId())){
                map.put(b.getCourseFeeId() ,map.get(b.getCourseFeeId()) + 1);
            }else{
                map.put(b.getCourseFeeId(), 1);
            }
        }

        List<ApplierBean> _list = new ArrayList<>();
        for(String courseFeeId : map.keySet()){
            // If the course lists the same fee id twice, each listing yields its own bean with the
            // same count, and that fee is counted twice in the total.
            for(CourseBean.CourseFeeBean bean : mUploadBuzObjArg.getCourseBean().getCourseFee()) {
                if (bean.getCourseFeeId().equals(courseFeeId)) {
                    ApplierBean b = new ApplierBean();

                    b.setNum(map.get(courseFeeId));
                    b.setCourseFeeId(bean.getCourseFeeId());
                    b.setName(bean.getName());
                    b.setCourseFeeName(bean.getCourseFeeName());
                    b.setPrice(bean.getPrice());
                    b.setResidentCard(bean.getResidentCard());
                    _list.add(b);
                }
            }
        }

        return _list;
    }

    /**
     * Sums price times count over the grouped fees. For example, A at 100 × 2 plus B at 50 × 1
     * gives 250.0.
     */
    public double getTotalCost(){
        double cost = 0;
        List<ApplierBean> list = getCostTypeList();
        for(ApplierBean b : list){
            cost += b.getPrice() * b.getNum();
        }
        return cost;

    }

    /**
     * 检查手机号是否可用
     */
    public boolean checkPhoneAvailable(){
        // Only the length is checked, not the characters, and it must be 8 to 15 inclusive.
        // "12345678" passes and "1234567" fails. A null phone throws NullPointerException.
        if(mUploadBuzObjArg.getPhone().length() > 15 ||
                mUploadBuzObjArg.getPhone().length() < 8) {
            return false;
        }

        return true;
    }
}
