/*
 * Fetches the detail of one register record, chosen by the id given to the constructor, and keeps
 * it for the view to read. updateRegisterRecordDetail shows a loading state and cancels any
 * earlier request. It then waits for the user from the view's login action and requests the detail
 * from the static data model. Each outcome goes first to the optional listener; if a view is
 * attached, a success is stored in mRegisterRecordBean and the detail UI is shown, and a failure
 * leads to an empty or failed UI. The getters and getCostApplierBeanList read that stored bean, so
 * they depend on a completed load, and getCostApplierBeanList builds one summary item per fee with
 * a head count.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 【详情】
 */
public class RegisterRecordDetailPresenter extends BasePresenter<RegisterRecordDetailView> {

    /**
     * Holds the last successfully loaded detail. It is null until the first success, so
     * getRegisterRecordBean, getRegCourseBookItem8Position and getCostApplierBeanList need a
     * completed load first.
     */
    RegisterRecordBean mRegisterRecordBean;
    private String mRegisterRecordId;// 点击项的id
    /**
     * The running detail request. It is replaced on each update and cancelled by the next update
     * or on detach.
     */
    private Subscription mSubscription;
    /**
     * Optional; set through setListener, which returns this for chaining.
     */
    private OnRegisterRecordDetailListener mListener;

    /**
     * 设置监听事件接口
     *
     * @param listener 监听接口
     * @return 当前presenter
     */
    public RegisterRecordDetailPresenter setListener(OnRegisterRecordDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 获取【详情】时的监听接口
     */
    public interface OnRegisterRecordDetailListener {
        void onGetRegisterRecordDetailSucc(RegisterRecordBean bean);

        void onGetRegisterRecordDetailFail(Throwable throwable);
    }

    /**
     * 构造【详情】展示
     *
     * @param registerRecordId 点击项目的id
     */
    public RegisterRecordDetailPresenter(String registerRecordId) {
        mRegisterRecordId = registerRecordId;
    }

    /**
     * 获取详情数据
     */
    public void updateRegisterRecordDetail() {
        // Without a view there is nowhere to show loading or get the user from, so nothing is
        // requested.
        if (!isViewAttached()) {
            return;
        }

        // 显示等待ui
        getView().showLoadingRegisterRecordDetailUi();

        // Built once per call and filled with the user inside flatMap, because the user is only
        // known after the view's login action emits.
        final RegisterRecordServerInterface.GetRegisterRecordDetailArg arg
                = new RegisterRecordServerInterface.GetRegisterRecordDetailArg(mRegisterRecordId);
        // Cancelling the earlier request keeps a slower old response from overwriting the newer
        // detail.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // 更新详情数据
        mSubscription = getView().
                showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordBean>>() {
                    @Override
                    public Observable<RegisterRecordBean> call(UserInterface user) {
                        arg.setUser(user);
                        return RegisterRecordDataManager.sRegisterRecordDataModel
                                .getBuzObjDetailObservable(arg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<RegisterRecordBean>() {
                    @Override
                    public void call(RegisterRecordBean bean) {

                        // The listener runs before the attached check, so it is told of the result
                        // whether or not a view is attached at that moment.
                        if (mListener != null) {
                            mListener.onGetRegisterRecordDetailSucc(bean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        mRegisterRecordBean = bean;
                        getView().showRegisterRecordDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) {
                            mListener.onGetRegisterRecordDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // 处理通用异常
                        boolean isSuccDealCommonException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        // A common exception already handled by the shared utility still leaves
                        // the page in its failed state, and no toast follows.
                        if (isSuccDealCommonException) {
                            getView().showFailRegisterRecordDetailUi();
                            return;
                        }

                        // A NoSuchElementException from the model is shown as an empty detail
                        // rather than a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRegisterRecordDetailUi();

                        } else {
                            getView().showFailRegisterRecordDetailUi();
                            // 针对加载失败的提示toast
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();

                                //处理常用错误码
                                boolean hasDealWithCommon = CommonBadAuthorityErrorCodeViewUtils
                                        .dealErrorCodeNeedView(getView(), requestStatus);

                                // When the shared error-code handler has dealt with the status,
                                // the failed UI set above stays and no toast is shown; otherwise
                                // the server's message is shown as a toast.
                                if (hasDealWithCommon) {
                                    return;
                                }

                                int errorCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();

                                showInfo(errorMsg);

                            } else {
                                // Any other throwable gets a generic failure toast and has its
                                // stack trace printed.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops callbacks from reaching a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public RegisterRecordBean getRegisterRecordBean() {
        return mRegisterRecordBean;
    }

    /**
     * 获取报名人员集合item
     *
     * @param possition 点击项的位置
     * @return 报名人员
     */
    public ApplierBean getRegCourseBookItem8Position(int possition) {
        // Indexes the applier list of the loaded record; a position outside that list makes
        // List.get throw IndexOutOfBoundsException.
        return mRegisterRecordBean.getRegCourseBookItem().get(possition);
    }

    /**
     * 获取收费人员集合
     *
     * @return 按收费项目合并并统计人数后的列表
     */
    public List<ApplierBean> getCostApplierBeanList() {
        // 报名人数map
        Map<String, Integer> numMap = new HashMap<>();
        // 去掉重复单项的报名人员列表
        List<ApplierBean> tempList = new ArrayList<>();

        // Copied into a new list so that adding the holder below leaves the record's own applier
        // list unchanged.
        List<ApplierBean> applierList = new ArrayList<>();
        applierList.addAll(mRegisterRecordBean.getRegCourseBookItem());

        // 添加基础报名费用项
        ApplierBean holder = new ApplierBean();
        holder.setCourseFeeId(mRegisterRecordBean.getCourseFeeId());
        holder.setName(mRegisterRecordBean.getCourseFeeName());
        holder.setPrice(mRegisterRecordBean.getPrice());
        holder.setCourseFeeName(mRegisterRecordBean.getCourseFeeName());
        applierList.add(holder);

        // 统计每个收费项目的报名人数，并去掉重复收费项目
        for (ApplierBean applierBean : applierList) {
            if (numMap.containsKey(applierBean.getCourseFeeId())) {
                numMap.put(applierBean.getCourseFeeId(), numMap.get(applierBean.getCourseFeeId()) + 1);
                continue;
            }

            numMap.put(applierBean.getCourseFeeId(), 1);
            tempList.add(applierBean);
        }

        // 为每个收费项目生成带人数的输出项
        List<ApplierBean> arrList = new ArrayList<>();
        // Each kept entry matches exactly one map key, because the keys are unique, so one output
        // item is made per fee id. It carries the count and the first entry's fields. equals is
        // called on each courseFeeId, so every id must be non-null.
        for (ApplierBean applier : tempList) {
            Set<String> keys = numMap.keySet();
            for (String key : keys) {
                if (applier.getCourseFeeId().equals(key)) {
                    ApplierBean outputApplier = new ApplierBean();
                    outputApplier.setNum(numMap.get(applier.getCourseFeeId()));
                    outputApplier.setCourseFeeId(applier.getCourseFeeId());
                    outputApplier.setResidentCard(applier.getResidentCard());
                    outputApplier.setPrice(applier.getPrice());
                    outputApplier.setCourseFeeName(applier.getCourseFeeName());
                    outputApplier.setName(applier.getName());
                    arrList.add(outputApplier);
                }
            }
        }

        return arrList;
    }
}
