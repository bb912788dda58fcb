/*
 * Loads and holds the estate list for an estate selector. updateEstateList asks for the estates of
 * the currently selected estate's merchant and copies the result into mEstateList, then tells the
 * view which state to show. The view reads rows through getEstateListSize and
 * getEstateBean8Position and reports a tap through selectEstate, which passes the chosen bean back
 * to the view. Errors are split into empty, handled by dealCommonException, server state message
 * and other failures.
 */
package com.welbelia.fun.estate.presenter;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.fun.estate.model.EstateListDataManager;
import com.welbelia.fun.estate.view.inter.EstateListView;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the estates of the current estate's merchant for the estate selector.
 */
public class EstateListPresenter extends BasePresenter<EstateListView> {

    /**
     * Final and refilled in place, so the view always reads the same list object.
     */
    private final ArrayList<EstateBean> mEstateList = new ArrayList<>();
    private final String mServerKey;
    private Subscription mSubscription;

    /**
     * @param serverKey the master secret sent with the estate list request
     */
    public EstateListPresenter(String serverKey) {
        mServerKey = serverKey;
    }

    public void updateEstateList() {
        if (!isViewAttached()) return;
        getView().showLoadingEstateListUi();
        // Uses the merchant of the currently selected estate, so the list holds the estates under
        // that merchant.
        String appMerchantId = AppConfiguration.getInstance().getCurrentSelectedEstate().getAppMerchantId();
        mSubscription = EstateListDataManager.getEstateListObservable(getContext(), mServerKey, appMerchantId)
                .subscribe(new Action1<List<EstateBean>>() {
                    @Override
                    public void call(List<EstateBean> list) {
                        // A result arriving after detach is dropped and the old list is left as it
                        // was.
                        if (!isViewAttached()) return;
                        mEstateList.clear();
                        mEstateList.addAll(list);
                        getView().showEstateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        if (e instanceof NoSuchElementException) {
                            // Cleared so rows from an earlier load are not shown alongside the
                            // empty state.
                            mEstateList.clear();
                            getView().showEmptyEstateListUi();
                            return;
                        }
                        getView().showFailEstateListUi();
                        // When dealCommonException has handled the error, no further message is
                        // shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        if (e instanceof ErrorCodeException) {
                            // A server error code shows the server's own state message.
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                        } else {
                            e.printStackTrace();
                            // Any other failure prints its trace and shows the generic
                            // failed-to-get-data message.
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    /**
     * Precondition: position must lie in 0..size-1; otherwise the list's get throws
     * IndexOutOfBoundsException.
     */
    public EstateBean getEstateBean8Position(int position) {
        return mEstateList.get(position);
    }

    public int getEstateListSize() {
        return mEstateList.size();
    }

    public void selectEstate(int position) {
        // Out-of-range positions such as -1 or size, and a call with no view, are ignored.
        if (!isViewAttached() || position < 0 || position >= mEstateList.size()) return;
        getView().showSelectedEstateUiAction(mEstateList.get(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a load still running when the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
