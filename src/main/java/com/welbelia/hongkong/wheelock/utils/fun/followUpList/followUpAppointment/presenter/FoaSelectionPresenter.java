/*
 * Holds the state of the day-and-slot picker: the loaded day list and the chosen day and slot
 * positions, where -1 means none. updateSelectionUI loads the days for the view's user and
 * preselects the first bookable day. The adapters then read counts, items and display state
 * through the getters, while selectDate and selectSlot change the choice. startReservation copies
 * the chosen day and slot into FoaDataManager.sCache, where the owner's form and the summary page
 * read them.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSelectionView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Choosing the day, then the time slot, of a follow-up visit. A day or slot without places left cannot
 * be chosen.
 */
public class FoaSelectionPresenter extends BasePresenter<FoaSelectionView> {
    /**
     * Starts empty so the getters work before the first load finishes.
     */
    private ArrayList<FoaDate> mFoaDates = new ArrayList<>();
    private int mSelectedDatePosition = -1;
    /**
     * An index within the chosen day's slot list, not the whole list; it is reset whenever the day
     * changes.
     */
    private int mSelectedSlotPosition = -1;
    private Subscription mSubscription;

    public void updateSelectionUI() {
        if (!isViewAttached()) {
            return;
        }
        // A new load cancels the previous one so an older response cannot overwrite a newer list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getView().showLoadingUi();
        mSubscription = getView().getFoaUser()
                .flatMap(new Func1<FulUserInterface, Observable<ArrayList<FoaDate>>>() {
                    @Override
                    public Observable<ArrayList<FoaDate>> call(FulUserInterface user) {
                        return FoaDataManager.GetHandoverHouseDateList(user);
                    }
                })
                .subscribe(new Action1<ArrayList<FoaDate>>() {
                    @Override
                    public void call(ArrayList<FoaDate> foaDates) {
                        // Picks the first day that can be booked: for days [full, bookable,
                        // bookable] the chosen position becomes 1, and if none can be booked it
                        // stays -1 and the slot list is empty. The state is updated before the
                        // attach check so it stays consistent even when the view has left.
                        mFoaDates = foaDates;
                        mSelectedDatePosition = -1;
                        mSelectedSlotPosition = -1;
                        for (int i = 0; i < mFoaDates.size(); i++) {
                            if (mFoaDates.get(i).isCanBook()) {
                                mSelectedDatePosition = i;
                                break;
                            }
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().updateDateListUi();
                        showSlotList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // On failure the day list is emptied so no stale days are shown; the
                        // chosen positions keep their values, but getSelectedDateSlots then
                        // returns an empty list because the position is out of range.
                        mFoaDates = new ArrayList<>();
                        getView().updateDateListUi();
                        // A commonly handled error shows the failed state and no data shows the
                        // empty state; a server error code shows its message and the empty state,
                        // and anything else shows a generic toast and the failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailFoaSlotListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFoaSlotListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            getView().showEmptyFoaSlotListUi();
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailFoaSlotListUi();
                        }
                    }
                });
    }

    private void showSlotList() {
        if (getSlotItemCount() == 0) {
            getView().showEmptyFoaSlotListUi();
        } else {
            getView().showFoaSlotListUi();
        }
    }

    private ArrayList<FoaSlotBean> getSelectedDateSlots() {
        // A missing or out-of-range day gives an empty list, so the slot count is 0 and the slot
        // list shows as empty.
        if (mSelectedDatePosition < 0 || mSelectedDatePosition >= mFoaDates.size()) {
            return new ArrayList<>();
        }
        return mFoaDates.get(mSelectedDatePosition).getFoaSlotList();
    }

    public int getDateItemCount() {
        return mFoaDates.size();
    }

    public FoaDate getFoaDates8position(int position) {
        // There is no bounds check here: the position must come from the current list.
        return mFoaDates.get(position);
    }

    /**
     * The chosen day when it is out of sight, else the first day in sight.
     */
    public int getDatePosition2Scroll(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // With days 2 to 5 in sight, chosen day 7 returns 7 and chosen day 3 returns 2; with
        // nothing chosen, a negative first position returns 0.
        if (mSelectedDatePosition >= 0
                && (mSelectedDatePosition < firstVisibleItemPosition || mSelectedDatePosition > lastVisibleItemPosition)) {
            return mSelectedDatePosition;
        }
        return Math.max(firstVisibleItemPosition, 0);
    }

    public <T> T getObj8DataState(int position, T selectedObj, T canBookObj, T fullObj) {
        // The chosen day wins over its bookable state; every other day gets the bookable or the
        // full value.
        if (position == mSelectedDatePosition) {
            return selectedObj;
        }
        return mFoaDates.get(position).isCanBook() ? canBookObj : fullObj;
    }

    public void selectDate(int position) {
        // Out-of-range and full days are ignored, leaving the choice unchanged.
        if (position < 0 || position >= mFoaDates.size() || !mFoaDates.get(position).isCanBook()) {
            return;
        }
        mSelectedDatePosition = position;
        // Slot positions belong to one day, so choosing a new day clears the chosen slot.
        mSelectedSlotPosition = -1;
        if (!isViewAttached()) {
            return;
        }
        getView().updateDateListUi();
        showSlotList();
    }

    public int getSlotItemCount() {
        return getSelectedDateSlots().size();
    }

    public FoaSlotBean getFoaSlot8Position(int position) {
        return getSelectedDateSlots().get(position);
    }

    public <T> T getObj8SlotState(int position, T selectedObj, T canBookObj, T fullObj) {
        // Follows the same rule as the day state; the position must be valid for the chosen day's
        // slots.
        if (position == mSelectedSlotPosition) {
            return selectedObj;
        }
        return getFoaSlot8Position(position).isCanBook() ? canBookObj : fullObj;
    }

    public boolean isCurrentSlotPositionSelected(int position) {
        return position == mSelectedSlotPosition;
    }

    public void selectSlot(int position) {
        if (position < 0 || position >= getSlotItemCount()) {
            return;
        }
        FoaSlotBean slot = getFoaSlot8Position(position);
        // A full slot shows the no-places message and keeps the previous choice.
        if (!slot.isCanBook()) {
            showInfo(R.string.handover_The_surplus_places_is_0_please_re_select_period);
            return;
        }
        mSelectedSlotPosition = position;
        if (!isViewAttached()) {
            return;
        }
        getView().showSelectedFoaSlotUiAction(slot);
        getView().showFoaSlotListUi();
    }

    /**
     * Goes on to the owner's form with the chosen day and slot; without a slot it asks for one.
     */
    public void startReservation() {
        if (!isViewAttached()) {
            return;
        }
        // A valid slot index implies a valid day index, because the slot count is 0 whenever the
        // chosen day is out of range.
        if (mSelectedSlotPosition < 0 || mSelectedSlotPosition >= getSlotItemCount()) {
            showInfo(R.string.hoa_select_slot_first);
            return;
        }
        // The day and slot are written to the shared cache before navigating, because the next
        // pages read them from there.
        FoaDataManager.sCache.setSelectedFoaDate(mFoaDates.get(mSelectedDatePosition));
        FoaDataManager.sCache.setSelectedFoaSlotBean(getFoaSlot8Position(mSelectedSlotPosition));
        getView().go2commitOwnerInfoUi();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Stops the load so its callbacks do not reach the detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }
}
