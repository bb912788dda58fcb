/*
 * Moves a defect to a new status on the server, with each public action standing for one doType
 * code. Every action calls updateStatus with its code and a matter id list, which is empty for
 * some actions. updateStatus takes the user from the view, builds an UpdateDefectArg for the
 * defect id fixed at construction and calls getUpdateDefectObservable. The reply becomes either
 * the view's success UI, with the doType passed back, or a toast.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectUpdateStatusOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectUpdateStatusOperatorPresenter extends BaseUserPresenter<DefectUpdateStatusOperatorView>{

    /**
     * Latest request; updateStatus overwrites it and detachView cancels it.
     */
    private Subscription mSubscription;

    /**
     * The defect that every status change applies to; one presenter serves a single defect.
     */
    private String mDefectId;

    public DefectUpdateStatusOperatorPresenter(String defectId) {
        mDefectId = defectId;
    }

    @Override
    public void attachView(DefectUpdateStatusOperatorView view) {
        super.attachView(view);
    }

    /**
     * 验收通知
     */
    public void processComplete() {
        // doType 2 is sent with an empty matter id list.
        updateStatus(2, "");
    }

    /**
     * 验收结论反馈：通过
     */
    public void acceptanceThrouth(String matterIdList) {
        // Acceptance pass and fail map to doType 3 and 4, each sent with the caller's matter id
        // list.
        updateStatus(3, matterIdList);
    }

    /**
     * 验收结论反馈：不通过
     */
    public void acceptanceNotThrouth(String matterIdList) {
        updateStatus(4, matterIdList);
    }

    /**
     * 复核结论反馈：通过
     */
    public void checkThrouth(String matterIdList) {
        // Review pass and fail map to doType 5 and 6, each sent with the caller's matter id list.
        updateStatus(5, matterIdList);
    }

    /**
     * 复核结论反馈：不通过
     */
    public void checkNotThrouth(String matterIdList) {
        updateStatus(6, matterIdList);
    }

    /**
     * 该故障尚有遗留问题，需有进一步的跟进时
     */
    public void hasFollow(String matterIdList) {
        // doType 8 is sent with an empty matter id list, as processComplete does.
        updateStatus(8, "");
    }

    private void updateStatus(final int doType, final String matterIdList) {

        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mSubscription = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(FulUserInterface fui) {

                // The factory fills in the doType, defect id and matter ids; the user is set
                // afterwards because it is only known once getFulUser emits.
                DefectServerInterface.UpdateDefectArg arg = DefectServerInterface.UpdateDefectArg.newUpdateStatusInstance(doType, mDefectId, matterIdList);
                arg.setUser(fui);
                return DefectDataManager.sDefectDataModel.getUpdateDefectObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean bean) {

                if (!isViewAttached()) {
                    return;
                }

                dismissLoadingDialog();

                // Result 4 gets its own message, separate from the generic failure toast shown for
                // every value other than 1 and 4.
                switch (bean.getResultType()) {
                    case 1:
                        // The doType is passed back, so one success method on the view serves all
                        // six actions.
                        getView().showUpdateStatusSuccUi(doType);
                        break;
                    case 4:
                        //当故障存在未完成的子单
                        showInfo(R.string.ful_defect_detail_previous_defects_not_completed);
                        break;
                    default:
                        showInfo(R.string.ful_defect_detail_submit_fail);
                        break;
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // Errors are handled in order: the shared helper, then a silent
                // NoSuchElementException, then a toasted server message; anything else only has
                // its stack trace printed.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }

                //NoSuchElementException，无需吐司提示
                if (e instanceof NoSuchElementException) {
                    return;
                }

                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                    return;
                }

                e.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a request that is still running, so its callbacks do not reach a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
