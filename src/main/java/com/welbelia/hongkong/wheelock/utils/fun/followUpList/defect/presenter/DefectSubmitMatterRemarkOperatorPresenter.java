/*
 * Sends edits of a defect matter to the server and reports the outcome to the attached view. Each
 * public action ends in one of three pipelines: submitRemark, updateMatter or
 * staffUpdateMalfunctionMatter. Every pipeline takes the user from the view's getFulUser
 * observable, builds a DefectServerInterface argument and flatMaps into a call on
 * DefectDataManager.sDefectDataModel; it then dismisses the loading dialog and calls a success or
 * failure method on the view. The int doType passed along selects which change the server makes
 * and, in the staff pipeline, which success UI is shown. mSubscription holds the request started
 * last, and detachView cancels it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.content.DialogInterface;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectSubmitMatterRemarkOperatorPresenter extends BaseUserPresenter<DefectSubmitMatterRemarkOperatorView>{

    /**
     * Each pipeline overwrites this, so detachView can cancel only the request started last.
     */
    private Subscription mSubscription;
    /**
     * Staff role fixed at construction and sent with every staff update request; the argument
     * built by submitRemark carries no role, and neither does the one built by updateMatter.
     */
    private String mAppStaffRole;

    public DefectSubmitMatterRemarkOperatorPresenter(String appStaffRole) {
        mAppStaffRole = appStaffRole;
    }

    @Override
    public void attachView(DefectSubmitMatterRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * 提交欠数备注
     */
    public void submitRemark(final String matterId, final String remark, final ArrayList<String> localBitmapPathList) {

        // getView() supplies both the user source and the place to report the result, so nothing
        // starts without an attached view.
        if (!isViewAttached()) {
            return;
        }

        // Shown before the request starts; every callback that still finds the view attached
        // dismisses it.
        showLoadingDialog();
        // The user emission is held back 500 ms, so the upload starts at least half a second after
        // the loading dialog appears; the other two pipelines have no such delay.
        mSubscription = getView().getFulUser()
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fui) {

                        // The argument carries the user, the matter id, the remark text and the
                        // local image file paths to upload with it.
                        DefectServerInterface.SubmitMatterRemarkArg arg = new DefectServerInterface.SubmitMatterRemarkArg(fui, matterId, remark, localBitmapPathList);
                        return DefectDataManager.sDefectDataModel.uploadMalfunctionObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {

                        // The reply can arrive after the screen has gone, so every callback checks
                        // attachment before touching the dialog or the view.
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();

                        // Only result type 1 counts as success; any other value, such as 0 or 2,
                        // shows the failure toast and switches the view to its failure UI.
                        if (bean.getResultType() != 1) {

                            showInfo(R.string.ful_defect_detail_submit_fail);
                            getView().showSubmitMatterRemarkFailUi();
                        }else {
                            getView().showSubmitMatterRemarkSuccUi();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // When the shared helper handles the error and returns true, this pipeline
                        // still gives the view its failure UI, unlike the other two pipelines.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showSubmitMatterRemarkFailUi();
                            return;
                        }

                        //NoSuchElementException，无需吐司提示
                        if (e instanceof NoSuchElementException) {
                            // Unlike the other errors here, this one also skips the failure UI, so
                            // the screen stays as it was.
                            return;
                        }

                        // Every error that gets this far, whether it carries a server code or not,
                        // switches the view to its failure UI.
                        getView().showSubmitMatterRemarkFailUi();
                        // A server error code carries a message, and that message is shown
                        // unchanged in a toast.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                            return;
                        }

                        // Any other error is only printed; the user sees the failure UI but no
                        // message.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Regular edit of a matter: uses doType 1 and shows the loading dialog.
     */
    public void updateMatter(final String matterId, final String malfunctionClassId, final String contentStr,
                             final String workTrayMalfunctionClassId, final String issueMalfunctionClassIdList) {

        updateMatter(matterId, malfunctionClassId, contentStr,
                workTrayMalfunctionClassId, issueMalfunctionClassIdList, 1);
    }

    public void checkReportList(final String malfunctionMatterId) {
        // Reuses the update pipeline with doType 2, class ids set to "0" and empty text fields;
        // because doType is not 1, no loading dialog is shown.
        updateMatter(malfunctionMatterId, "0", "", "0", "", 2);
    }

    /**
     * doType goes to the server inside UpdateMatterArg and, locally, only decides whether the
     * loading dialog appears. On success the view gets showUpdateMatterRemarkSuccUi whatever the
     * doType, so an edit and a report check end the same way.
     */
    public void updateMatter(final String matterId, final String malfunctionClassId, final String contentStr,
                             final String workTrayMalfunctionClassId,
                             final String issueMalfunctionClassIdList, final int doType) {

        if (!isViewAttached()) {
            return;
        }

        if (doType == 1) {
            showLoadingDialog();
        }

        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fui) {

                        DefectServerInterface.UpdateMatterArg arg = new DefectServerInterface.UpdateMatterArg(fui, doType,
                                matterId, contentStr, malfunctionClassId,
                                workTrayMalfunctionClassId, issueMalfunctionClassIdList);

                        return DefectDataManager.sDefectDataModel.updateMatterObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {

                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();

                        // A non-1 result only shows a toast; unlike submitRemark, no failure UI
                        // method is called.
                        if (bean.getResultType() != 1) {

                            showInfo(R.string.ful_defect_detail_submit_fail);

                        }else {
                            getView().showUpdateMatterRemarkSuccUi();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // When the shared helper handles the error, nothing else is shown.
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


    /**
     * Changes the matter's position class with doType 1; the long lead fields are sent empty, and
     * no FulItem is passed because case 1 never touches one.
     */
    public void changePositionClass(final String matterId, String malfunctionClassId,
                                    String workTrayMalfunctionClassId,
                             String issueMalfunctionClassIdList) {

        staffUpdateMalfunctionMatter(matterId, malfunctionClassId, workTrayMalfunctionClassId, issueMalfunctionClassIdList,
                "", "", 1, null);
    }

    /**
     * Changes the long lead item status and its class with doType 2; the position class fields are
     * sent empty.
     */
    public void changeLongLeadItem(final String matterId, String longLeadItemStatus,
                                   String longLeadItemMalfunctionClassId) {

        staffUpdateMalfunctionMatter(matterId, "", "", "",
                longLeadItemStatus, longLeadItemMalfunctionClassId, 2, null);
    }

    /**
     * 标记为重大事件
     */
    public void identifiedAsSeriousMatters(final FulItem fulItem) {

        // The confirmation text is the format string filled with the work tray class name and then
        // the issue class names; the update runs only from the listener given to the dialog.
        showDialogWithCancel(String.format(getResourceString(R.string.ful_defect_detail_Confirm_to_mark_as_serious_issue),
                fulItem.getWorkTrayMalfunctionClassName(),
                fulItem.getIssueMalfunctionClassNameList()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // doType 4 is sent together with the FulItem so that a successful reply can mark
                // that item serious in place.
                staffUpdateMalfunctionMatter(fulItem.getMatterId(), "", "", "",
                        "", "", 4, fulItem);
            }
        });
    }

    /**
     * 取消为普通事件
     */
    public void seriousChangeToBeConfirmed(final FulItem fulItem) {

        showDialogWithCancel(getResourceString(R.string.ful_defect_detail_Confirm_to_cancel_serious_matters), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // doType 5 reverts the item; the unused class and long lead fields are sent empty.
                staffUpdateMalfunctionMatter(fulItem.getMatterId(), "", "", "",
                        "", "", 5, fulItem);
            }
        });
    }

    /**
     * 按 doType 更新故障事项
     */
    private void staffUpdateMalfunctionMatter(final String matterId, final String malfunctionClassId,
                             final String workTrayMalfunctionClassId,
                             final String issueMalfunctionClassIdList,
                             final String longLeadItemStatus,
                             final String longLeadItemMalfunctionClassId, final int doType,
                                              final FulItem fulItem) {

        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fui) {

                        // Every field is sent for every doType, with unused ones as empty strings,
                        // and the staff role from the constructor is added.
                        DefectServerInterface.StaffUpdateMalfunctionMatterArg arg =
                                new DefectServerInterface.StaffUpdateMalfunctionMatterArg(fui,
                                matterId, doType,
                                malfunctionClassId, workTrayMalfunctionClassId,
                                issueMalfunctionClassIdList, longLeadItemStatus,
                                longLeadItemMalfunctionClassId, mAppStaffRole);

                        return DefectDataManager.sDefectDataModel.staffUpdateMalfunctionMatterObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {

                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();

                        if (bean.getResultType() != 1) {

                            showInfo(R.string.ful_defect_detail_submit_fail);

                        }else {
                            // The success UI depends on doType; for 4 and 5 the passed FulItem's
                            // seriousMatter value is changed before the view is told.
                            switch (doType) {
                                case 1:
                                    //修改位置分类
                                    getView().showChangePositionClassSuccUi();
                                    break;
                                case 2:
                                    //提交欠数备注
                                    getView().showChangeLongLeadItemSuccUi();
                                    break;
                                // fulItem is non-null only when the call comes from the two dialog
                                // actions, and only cases 4 and 5 dereference it, so any new
                                // caller using these doTypes must pass an item.
                                case 4:
                                    //标记重大事件
                                    fulItem.setSeriousMatter(2);
                                    getView().showIdentifiedAsSeriousMattersSuccUi();
                                    break;
                                case 5:
                                    //取消确定为重大事件
                                    fulItem.setSeriousMatter(1);
                                    getView().showSeriousChangeToBeConfirmedSuccUi();
                                    break;
                                // Any other doType falls back to the long lead success UI.
                                default:
                                    getView().showChangeLongLeadItemSuccUi();
                                    break;
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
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

        // Cancels the last request so its callbacks do not run against a view that has gone; the
        // isUnsubscribed check skips a request that has already finished or been cancelled.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
