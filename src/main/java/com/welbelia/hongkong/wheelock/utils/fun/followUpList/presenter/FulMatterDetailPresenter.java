/*
 * Presenter that fills a matter detail view either from the local matter being written or from the
 * server. updateMatterUI picks the source by whether a class id was given. The remote path needs a
 * view that is also a UserBadAuthorityView: it runs that view's login observable, fetches the
 * detail, and stores it in mFulMatter. showMatter then pushes the matter info and item list to the
 * view. The count and item getters read mFulMatter, falling back to the local matter. At most one
 * request is kept running, and it is cancelled on a new load and on detach.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterDetailView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one matter: the items of one place (malfunction class) of a defect. Without a class id
 * the matter is the local one being written (FulDataManager.sCache), otherwise it comes from
 * GetMalfunctionMatterDetails.
 */
public class FulMatterDetailPresenter<V extends FulMatterDetailView> extends AppBasePresenter<V> {
    private final String mDefectId;
    private final String mMalfunctionClassId;
    private FulMatter mFulMatter;
    private Subscription mSubscription;

    public FulMatterDetailPresenter(String defectId, String malfunctionClassId) {
        mDefectId = defectId;
        mMalfunctionClassId = malfunctionClassId;
    }

    /**
     * A null or empty class id means the matter is the local one.
     */
    private boolean isLocalMatter() {
        return TextUtils.isEmpty(mMalfunctionClassId);
    }

    public void updateMatterUI() {
        if (!isViewAttached()) {
            return;
        }
        // The local matter is re-read from the cache on each call, with no request.
        if (isLocalMatter()) {
            mFulMatter = FulDataManager.sCache.getLocalFulMatter();
            showMatter();
            return;
        }
        // A view that cannot supply a logged-in user gets no remote load, and no loading or error
        // state is shown.
        if (!(getView() instanceof UserBadAuthorityView)) {
            return;
        }
        // The first load shows the whole-page loading state. A reload, when a matter is already
        // held, shows loading only over the item list.
        if (mFulMatter == null) {
            getView().showLoadingMatterDetailUi();
        } else {
            getView().showLoadingMatterItemListUi();
        }
        // Cancel any earlier request so an older response cannot overwrite the result of this one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        @SuppressWarnings("unchecked")
        UserBadAuthorityView<UserInterface> userView = (UserBadAuthorityView<UserInterface>) getView();
        // flatMap chains the detail request onto the user emitted by the login action, using this
        // defect id and class id.
        mSubscription = userView.showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<FulMatter>>() {
                    @Override
                    public Observable<FulMatter> call(UserInterface userInterface) {
                        return FulDataManager.getMatterDetailObservable(userInterface, mDefectId, mMalfunctionClassId);
                    }
                })
                .subscribe(new Action1<FulMatter>() {
                    @Override
                    public void call(FulMatter fulMatter) {
                        // The result is stored even if the view has gone; showMatter checks
                        // attachment itself.
                        mFulMatter = fulMatter;
                        showMatter();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors handled by the shared utility still end with the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMatterDetailUi();
                            return;
                        }
                        // NoSuchElementException, or state code 2003, counts as an empty matter
                        // rather than a failure. Any other ErrorCodeException shows its server
                        // message, and other errors show a generic toast; both then show the fail
                        // UI.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMatterDetailUI();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            if (errorCodeException.getRequestStatus().getStateCode() == 2003) {
                                getView().showEmptyMatterDetailUI();
                                return;
                            }
                            showInfo(errorCodeException.getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                        getView().showFailMatterDetailUi();
                    }
                });
    }

    private void showMatter() {
        if (!isViewAttached()) {
            return;
        }
        if (mFulMatter == null) {
            getView().showEmptyMatterDetailUI();
            return;
        }
        // The submit time is passed on as the raw string, without formatting.
        String datetime = mFulMatter.getSubmitTime();
        getView().updateMatterInfoUi(datetime, mFulMatter.getMatterPlaceName(), mFulMatter.getOwnerPhone());
        getView().updateMatterItemListUi(mFulMatter);
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    public FulMatter getFulMatter() {
        // Lazy fallback for callers that ask before updateMatterUI. A remote matter stays null
        // until its request succeeds, so counts are 0 until then.
        if (mFulMatter == null && isLocalMatter()) {
            mFulMatter = FulDataManager.sCache.getLocalFulMatter();
        }
        return mFulMatter;
    }

    public FulItem getFulMatterItem8position(int position) {
        FulMatter fulMatter = getFulMatter();
        if (fulMatter == null || fulMatter.getMatterList() == null) {
            return null;
        }
        // There is no bounds check, so the position must lie between 0 and getMatterListCount() -
        // 1.
        return fulMatter.getMatterList().get(position);
    }

    public int getMatterListCount() {
        FulMatter fulMatter = getFulMatter();
        if (fulMatter == null || fulMatter.getMatterList() == null) {
            return 0;
        }
        return fulMatter.getMatterList().size();
    }
}
