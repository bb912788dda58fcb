/*
 * Drives a two-page malfunction report editor: an "up" page with type, material, description,
 * media and property, and a "down" page with contact details. It owns two child presenters for the
 * malfunction type and material class lists, attaches itself as their view, forwards their UI
 * callbacks to its own view and records each selection in the upload argument. The save and
 * selection methods write into the argument that MalfunctionDataManager.getUploadBuzObjArg
 * returns, and the validity checks and the upload read it back through the same call.
 * uploadEditedMalfunction sends that argument; on success it calls clearCache and closes the page.
 */
package com.welbelia.fun.reportRepair.malfunction.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.fun.reportRepair.malfuctionClass.presenter.MalfunctionTypeListPresenter;
import com.welbelia.fun.reportRepair.malfuctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ReportRepairUserInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.fun.reportRepair.materialClass.presenter.MaterialClassListPresenter;
import com.welbelia.fun.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements both child list views so that it can act as the view of its child presenters.
 */
public class MalfunctionEditorPresenter extends BaseUserPresenter<MalfunctionEditorView> implements MalfunctionTypeListView, MaterialClassListView {
    /**
     * Created with this presenter, attached in attachView and detached in detachView.
     */
    private final MalfunctionTypeListPresenter mMalfunctionTypeListPresenter = new MalfunctionTypeListPresenter();
    private final MaterialClassListPresenter mMaterialClassListPresenter = new MaterialClassListPresenter();
    /**
     * Handle for the upload request, cancelled in detachView.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(MalfunctionEditorView malfunctionEditorView) {
        super.attachView(malfunctionEditorView);
        // The children are attached after super, so the callbacks they forward can reach
        // getView().
        mMalfunctionTypeListPresenter.attachView(this);
        mMaterialClassListPresenter.attachView(this);
    }

    /**
     * Pushes the argument to the view first, then reloads the type list using content, then
     * reloads the material list.
     */
    public void updateMalfunctionUpPage(String content) {
        updateMalfunctionDownPage();
        mMalfunctionTypeListPresenter.updateMalfunctionTypeList(content);
        mMaterialClassListPresenter.updateMaterialClassList();
    }

    public void updateMalfunctionDownPage() {
        updateMalfunctionAddition();
    }

    private void updateMalfunctionAddition() {
        if (!isViewAttached())
            return;
        // Hands the whole current argument to the view so that it can fill its fields; this is
        // null when the user lookup fails.
        getView().showMalfunctionArgUiAction(getUploadBuzObjArg());
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The children are always detached without retaining, whatever retainInstance is, and
        // before this presenter's own view.
        mMalfunctionTypeListPresenter.detachView(false);
        mMaterialClassListPresenter.detachView(false);
        super.detachView(retainInstance);
        if (mSubscription != null && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Needs an attached view. A failed cast is only logged, and a null user is still passed on.
     * Any other exception from getUser_2 shows the no-user UI and returns null. The save and
     * isUpPageValid methods below check the result for null.
     */
    public MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg() {
        ReportRepairUserInterface userBean = null;
        try {
            userBean = (ReportRepairUserInterface) getView().getUser_2();
        } catch (ClassCastException e) {
            L.e("yoyo", "该项目的用户对象类必须实现com.cardapp.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ReportRepairUserInterface接口");
            L.e("yoyo", e);
        } catch (Exception e) {
            getView().showUserNoExistUiAction();
            return null;
        }
        return MalfunctionDataManager.getUploadBuzObjArg(userBean);
    }

    public MaterialClassListPresenter getMaterialClassListPresenter() {
        return mMaterialClassListPresenter;
    }

    public MalfunctionTypeListPresenter getMalfunctionTypeListPresenter() {
        return mMalfunctionTypeListPresenter;
    }

    public void uploadEditedMalfunction() {
        if (!isViewAttached())
            return;
        try {
            UserInterface user = getView().getUser_2();
            MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg = getUploadBuzObjArg();
            // Puts the current user on the argument before it is sent; a user who is not logged in
            // gets the no-user UI and no request is made.
            uploadBuzObjArg.setUser(user);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // The success path closes this dialog before its attachment check, and the error paths
        // close it after theirs.
        showLoadingDialog();
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(getUploadBuzObjArg())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        // The cache is cleared only after a successful upload, so a failed upload
                        // keeps the entered data for another try.
                        clearCache();
                        getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        // An error that the shared helper handles, or an empty result, only closes
                        // the dialog and shows no message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException cause = (ErrorCodeException) throwable;
                            RequestStatus resultInfo = cause.getRequestStatus();
                            // Some error codes are handled by the view utility; for the rest the
                            // server's state message is shown.
                            boolean is_need_deal_by_view = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), resultInfo);
                            if (is_need_deal_by_view)
                                return;
                            resultInfo.getStateCode();
                            String msg = resultInfo.getStateMsg();
                            showInfo(msg);
                            return;
                        }
                        // Any other error is only printed and shows no message.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 清空cache
     */
    public void clearCache() {
        MalfunctionDataManager.clearUploadArg();
    }

    public void saveUpPage(MalfunctionPropertyBean mMalfunctionPropertyBean, String description, ArrayList<String> images, String audio_path, int audioTimeLength) {
        // Nothing is saved when the argument cannot be built.
        MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg = getUploadBuzObjArg();
        if (uploadBuzObjArg == null)
            return;
        // The type and material selections are read from the child presenters at save time,
        // together with the page's own fields.
        uploadBuzObjArg.setEditor1(mMalfunctionTypeListPresenter.getSelectedMalfunctionClassBean(), mMaterialClassListPresenter.getSelectedMaterialClassBean(), description, images, audio_path);
        uploadBuzObjArg.setAudioTimeLength(audioTimeLength);
        uploadBuzObjArg.setPropertyBean(mMalfunctionPropertyBean);
    }

    /**
     * The values are stored as given; isDownPageValid checks them later.
     */
    public void saveDownPage(String companyName, String firstName, String lastName, String phoneNumber) {
        MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg = getUploadBuzObjArg();
        if (uploadBuzObjArg == null)
            return;
        uploadBuzObjArg.setCompanyName(companyName);
        uploadBuzObjArg.setFirstName(firstName);
        uploadBuzObjArg.setLastName(lastName);
        uploadBuzObjArg.setContactNumber(phoneNumber);
    }

    /**
     * True only if the property, malfunction class and material class are all set and the content
     * is non-empty.
     */
    public boolean isUpPageValid() {
        MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg = getUploadBuzObjArg();
        if (uploadBuzObjArg == null)
            return false;
        if (uploadBuzObjArg.getPropertyBean() == null)
            return false;
        if (uploadBuzObjArg.getMalfunctionClass() == null)
            return false;
        if (uploadBuzObjArg.getMaterialClass() == null)
            return false;
        if (TextUtils.isEmpty(uploadBuzObjArg.getContent()))
            return false;
        return true;
    }

    public boolean isDownPageValid() {
        MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg = getUploadBuzObjArg();
        try {
            // Only users of type 2 must give a company name; a user who is not logged in makes the
            // page invalid.
            if (getUser_2().getUserType() == 2 && TextUtils.isEmpty(uploadBuzObjArg.getCompanyName())) {
                return false;
            }
        } catch (UserNotLoginException e) {
            return false;
        }
        if (TextUtils.isEmpty(uploadBuzObjArg.getFirstName()))
            return false;
        // "N/A" counts as a missing number: for a type 1 user with first name "A" and number
        // "N/A", the result is false.
        if (TextUtils.isEmpty(uploadBuzObjArg.getContactNumber()) || uploadBuzObjArg.getContactNumber().equals("N/A"))
            return false;
        return true;
    }

    @Override
    public void showMalfunctionTypeListUi() {
        getView().showMalfunctionTypeListUi();
        // After the type list is shown, the class stored in the argument is selected again in it.
        MalfunctionClassBean selectedMalfunctionClassBean = getUploadBuzObjArg().getMalfunctionClass();
        mMalfunctionTypeListPresenter.setSelectMalfunctionType(selectedMalfunctionClassBean);
    }

    @Override
    public void showLoadingMalfunctionTypeListUi() {
        getView().showLoadingMalfunctionTypeListUi();
    }

    @Override
    public void showEmptyMalfunctionTypeListUi() {
        getView().showEmptyMalfunctionTypeListUi();
    }

    @Override
    public void showFailMalfunctionTypeListUi() {
        getView().showFailMalfunctionTypeListUi();
    }

    @Override
    public void showSelectedMalfunctionTypeUiAction(int position, MalfunctionTypeBean malfunctionTypeBean) {
        // Selecting a type only updates the view and enables the button; nothing is written to the
        // argument.
        getView().showSelectedMalfunctionTypeUiAction(position, malfunctionTypeBean);
        getView().showBtnEnable();
    }

    @Override
    public void showMalfunctionTypeClassListUi() {
        getView().showMalfunctionTypeClassListUi();
        // Restores the stored class selection when the class list is shown.
        mMalfunctionTypeListPresenter.setSelectMalfunctionClass(getUploadBuzObjArg().getMalfunctionClass());
    }

    @Override
    public void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean malfunctionTypeBean) {
        // The chosen class goes into the argument before the view is updated, so isUpPageValid
        // sees it.
        getUploadBuzObjArg().setMalfunctionClass(malfunctionTypeBean);
        getView().showSelectedMalfunctionClassUiAction(position, malfunctionTypeBean);
        getView().showBtnEnable();
    }

    @Override
    public void showMaterialClassListUi() {
        getView().showMaterialClassListUi();
        // Restores the stored material selection when the list is shown.
        mMaterialClassListPresenter.setSelectedMaterialClass(getUploadBuzObjArg().getMaterialClass());
    }

    @Override
    public void showLoadingMaterialClassListUi() {
        getView().showLoadingMaterialClassListUi();
    }

    @Override
    public void showEmptyMaterialClassListUi() {
        getView().showEmptyMaterialClassListUi();
    }

    @Override
    public void showFailMaterialClassListUi() {
        getView().showFailMaterialClassListUi();
    }

    @Override
    public void showSelectedMaterialClassUiAction(int position, MaterialClassBean materialClassBean) {
        // The chosen material goes into the argument before the view is updated, so isUpPageValid
        // sees it.
        getUploadBuzObjArg().setMaterialClass(materialClassBean);
        getView().showSelectedMaterialClassUiAction(position, materialClassBean);
        getView().showBtnEnable();
    }

}
