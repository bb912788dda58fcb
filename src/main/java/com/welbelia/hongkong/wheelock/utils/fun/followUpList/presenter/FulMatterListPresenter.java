/*
 * Presenter for the list of matters under one defect. updateMatterListUI gets a user from the
 * view's login action, resets the cached detail for this defect, reloads it, and keeps the
 * defect's malfunction classes as the matter list. The position-based getters read that list and
 * format its fields for display. addNewRecord can be blocked with setFulUnAbleCommitMatter. The
 * running request is cancelled on reload and on detach.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterListView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The matters (records) of one defect, from the defect's detail (GetMalfunctionDetails).
 */
public class FulMatterListPresenter extends AppBasePresenter<FulMatterListView> {
    private final String mMalfunctionId;
    private final String mMalfunctionClassId;
    /**
     * Starts empty, so the count is 0 before the first load. After an error the last good list is
     * kept.
     */
    private ArrayList<FulMatter> mMatterList = new ArrayList<>();
    private boolean mIsFulUnAbleCommitMatter;
    private Subscription mSubscription;

    public FulMatterListPresenter(String malfunctionId, String malfunctionClassId) {
        mMalfunctionId = malfunctionId;
        mMalfunctionClassId = malfunctionClassId;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FulMatterListPresenter setFulUnAbleCommitMatter(boolean fulUnAbleCommitMatter) {
        mIsFulUnAbleCommitMatter = fulUnAbleCommitMatter;
        return this;
    }

    public void updateMatterListUI() {
        if (!isViewAttached()) {
            return;
        }
        // Cancel any earlier load so only the latest response fills the list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DefectBean>>() {
                    @Override
                    public Observable<DefectBean> call(UserInterface userInterface) {
                        DefectServerInterface.GetRepairDetailArg arg =
                                new DefectServerInterface.GetRepairDetailArg(userInterface, mMalfunctionId, "");
                        // The cached detail for this defect id is set to null just before each
                        // request.
                        DefectDataManager.sDefectDataModel.sCache.setBuzObjDetail4Id(mMalfunctionId, null);
                        return DefectDataManager.sDefectDataModel.getBuzObjDetailObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<DefectBean>() {
                    @Override
                    public void call(DefectBean defectBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null class list is treated as an empty one, which leads to the empty
                        // UI.
                        mMatterList = defectBean.getMalfunctionClass() == null
                                ? new ArrayList<FulMatter>() : defectBean.getMalfunctionClass();
                        if (mMatterList.isEmpty()) {
                            getView().showEmptyUI();
                        } else {
                            getView().updateMatterList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the detail presenter, an error handled by the shared utility
                        // leaves the view as it was.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // NoSuchElementException means there are no matters. A server error code
                        // shows its message and the empty UI. Any other error shows a generic
                        // toast and leaves the current list.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyUI();
                        } else if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            getView().showEmptyUI();
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public void addNewRecord() {
        if (mIsFulUnAbleCommitMatter || !isViewAttached()) {
            return;
        }
        // A new record is opened under the fixed FulMatter.ID_LOCAL_RECORD rather than a server
        // id.
        getView().showAddNewRecordUi(FulMatter.ID_LOCAL_RECORD);
    }

    public void selectMatter8position(int position) {
        if (!isViewAttached()) {
            return;
        }
        getView().show2RecordDetailUi(getRecord8Position(position));
    }

    /**
     * There is no bounds check, so the position must lie between 0 and getRecordListCount() - 1.
     */
    public FulMatter getRecord8Position(int position) {
        return mMatterList.get(position);
    }

    public int getRecordListCount() {
        return mMatterList.size();
    }

    /**
     * Joda parses the submit time string and reformats it. A string it rejects with
     * IllegalArgumentException is returned unchanged, so the row still shows something.
     */
    public String getDatetimeStr(FulMatter record) {
        try {
            return new DateTime(record.getSubmitTime()).toString("yyyy/MM/dd HH:mm");
        } catch (IllegalArgumentException e) {
            return record.getSubmitTime();
        }
    }

    public String getMatterListCountStr(FulMatter record) {
        // The localized text holds a placeholder that is filled with the record's item count as a
        // string.
        return String.format(getResourceString(R.string.ful_Total_N), String.valueOf(record.getItemListCount()));
    }

    public String getDealMatterListCountStr(FulMatter record) {
        // A null processing count is shown as 0.
        Integer processing = record.getMatterPrecessingAmount();
        return String.format(getResourceString(R.string.ful_matter_processing_N), String.valueOf(processing == null ? 0 : processing));
    }

    public String getMalfunctionClassId() {
        return mMalfunctionClassId;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    public interface RecordOperationSelectListener {
        void selectEdit();

        void selectDelete();

        void selectCancel();
    }
}
