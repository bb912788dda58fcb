/*
 * Runs the first page of a malfunction editor by combining three child presenters: one loads the
 * malfunction detail, one holds its item list, and one holds the class type lists. It forwards
 * view attach and detach to each child. updateMalfunctionEditor starts the detail and type loads.
 * The loaded MalfunctionBean is shared state that the type callbacks, the title and remark
 * setters, and navigation all read or change. Detail results also go to an optional modification
 * listener, which is called before the view is checked.
 */
package com.welbelia.fun.feedback.presenter.editor;

import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.MalTypeListPresenter;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;

public class MalfunctionEditor1Presenter extends BasePresenter<MalfunctionEditor1View> {
    /**
     * Builds a presenter for a brand-new malfunction by passing the fixed addition key to the
     * detail presenter in place of an existing malfunction id.
     */
    public static MalfunctionEditor1Presenter newAdditionInstance() {
        return new MalfunctionEditor1Presenter(KEY_MALFUNCTION_ADDITION);
    }

    public final static String KEY_MALFUNCTION_ADDITION = "LOCAL_ADDITION_ID_Malfunction";
    private final MalItemListPresenter mMalItemListPresenter;
    private final MalTypeListPresenter mMalTypeListPresenter;
    private final MalfunctionDetail4EditingPresenter mDetailPresenter;
    /**
     * Null until the detail load succeeds. The setters ignore input until then, but goNextPage and
     * clearEditingMalfunction dereference it without a check, so they need the detail to be loaded
     * first.
     */
    private MalfunctionBean mMalfunctionBean;
    private OnMalfunctionModificationListener mListener;
    private Subscription mSubscription;

    public MalfunctionEditor1Presenter(String malfunctionId) {
        mDetailPresenter = new MalfunctionDetail4EditingPresenter(malfunctionId);
        mMalItemListPresenter = new MalItemListPresenter();
        mMalTypeListPresenter = new MalTypeListPresenter();
    }

    public MalItemListPresenter getMalItemListPresenter() {
        return mMalItemListPresenter;
    }

    public MalTypeListPresenter getMalTypeListPresenter() {
        return mMalTypeListPresenter;
    }

    public MalfunctionDetail4EditingPresenter getDetailPresenter() {
        return mDetailPresenter;
    }

    @Override
    public void attachView(MalfunctionEditor1View view) {
        super.attachView(view);
        // The one editor view is attached to every child presenter, so each child talks to the
        // view directly.
        mDetailPresenter.attachView(view);
        mMalItemListPresenter.attachView(view);
        mMalTypeListPresenter.attachView(view);
    }

    public void updateMalfunctionEditor() {
        mDetailPresenter.setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
            @Override
            public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                // The bean is stored and handed to the item list before the view check, so
                // presenter state stays current even when no view is attached.
                mMalfunctionBean = malfunctionBean;
                mMalItemListPresenter.setMalfunctionBean(malfunctionBean);

                if (mListener != null) {
                    mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                }

                // The listener has already been told, so callers are notified even when the screen
                // is gone.
                if (!isViewAttached())return;

                getView().showMalfunctionDetailUi(malfunctionBean);
                mMalItemListPresenter.updateMalItemList();
                getView().showMalfunctionEditor1Ui();
            }

            @Override
            public void onGetMalfunctionDetailFail(Throwable throwable) {

                if (mListener != null) {
                    mListener.onGetMalfunctionDetailFail(throwable);
                }

                if (!isViewAttached()) return;

                // The shared utility handles common exceptions first and returns true if it did,
                // and the page then still shows the failure UI. A NoSuchElementException means no
                // detail exists and shows the empty UI instead.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailMalfunctionDetailUi();
                } else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyMalfunctionDetailUi();
                } else {
                    getView().showFailMalfunctionDetailUi();
                    // Server error codes show a generic failed-to-get-data message. Any other
                    // throwable is only printed.
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                    } else {
                        throwable.printStackTrace();
                    }
                }

            }
        }).updateMalfunctionDetail();

        mMalTypeListPresenter.setOnMalTypeListener(new MalTypeListPresenter.OnMalTypeListener() {
            @Override
            public void onMalTypeSelected(int index, MalTypeBean info, MalTypeBean.MalClassBean info1) {
                int malfunctionClassId = info1.getMalfunctionClassId();
                // Selections made before the detail has loaded are dropped.
                if (mMalfunctionBean == null) return;
                mMalfunctionBean.setMalfunctionClassId(index, info1);
            }

            @Override
            public void onGetMalTypeSucc(int index, MalTypeBean malTypeBeanList) {
                // Select the first class by default when none is selected yet
                try {
                    // A class id of 0 means nothing is chosen at this level. For example, if level
                    // 1 reads 0, the first class in the loaded list is chosen. The catch covers a
                    // null bean or an empty class list, which leaves the level unset.
                    int malfunctionClassId = mMalfunctionBean.getMalfunctionClassId(index);
                    if (malfunctionClassId == 0) {
                        MalTypeBean.MalClassBean malClassBean = malTypeBeanList.getMalfunctionClass().get(0);
                        mMalfunctionBean.setMalfunctionClassId(index, malClassBean);
                    }
                } catch (Exception e) {
//                    ignored
                }
            }
        }).updateMalTypeList();
    }

    public boolean isMalClassSelected(int index, int position) {
        MalTypeBean.MalClassBean bean = mMalTypeListPresenter.getMalClassBean(index, position);
        if (bean == null) {
            return false;
        }

        if (mMalfunctionBean == null) {
            return false;
        }

        int maltypeId = bean.getMalfunctionClassId();
        // Index 0 and 1 compare against the first and second class ids. Any other index, including
        // negative ones, compares against the third.
        switch (index) {
            case 0:
                return mMalfunctionBean.getMalfunctionClassId1() == maltypeId;
            case 1:
                return mMalfunctionBean.getMalfunctionClassId2() == maltypeId;
            default:
                return mMalfunctionBean.getMalfunctionClassId3() == maltypeId;
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Children are detached before the base view reference is released, and the subscription
        // is cancelled last.
        mDetailPresenter.detachView(retainInstance);
        mMalItemListPresenter.detachView(retainInstance);
        mMalTypeListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);

        // Unsubscribes only when a subscription exists and is still active, so calling this more
        // than once is harmless.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public interface OnMalfunctionModificationListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);

        void onGetMalfunctionDetailFail(Throwable throwable);
    }

    /**
     * Returns this so that setListener can be chained onto construction, for example after
     * newAdditionInstance().
     */
    public MalfunctionEditor1Presenter setListener(OnMalfunctionModificationListener l) {
        mListener = l;
        return this;
    }

    public void goNextPage() {
        // Moves to the second editor page with the current malfunction's id, so the detail must
        // have loaded.
        getView().showEditor2Page(mMalfunctionBean.getMalfunctionId());
    }

    public void changeContent(String content) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setRemark(content);
        }
    }

    public void saveTitleStr(String title) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setTitle(title);
        }
    }

    public void clearEditingMalfunction() {
        // Discards the feedback data manager's cached editing object for this malfunction id.
        String malfunctionId = mMalfunctionBean.getMalfunctionId();
        MalfunctionMainManager.sFeedbackDataManager.destroyEditingBuzObjCache8Id(malfunctionId);
    }
}
