/*
 * Holds the owner's bookable days and the chosen day and slot, and answers a HoaSelectionView's
 * lists from them. updateSelectionUI gets the owner from the view, loads the days, picks the first
 * day with places and clears the slot; the view then reads counts, items and cell states by
 * position. selectDate and selectSlot change the choice and refresh the view. startReservation
 * writes both choices into HoaDataManager.sCache before moving to the owner's form.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaSelectionView;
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
 * Choosing the day, then the time slot, of a handover. A day or slot without places left cannot
 * be chosen.
 */
public class HoaSelectionPresenter extends BasePresenter<HoaSelectionView> {
    /**
     * Days from the last successful load; emptied after a failed load, and empty at the start, so
     * every count is zero before any load.
     */
    private ArrayList<HoaDate> mHoaDates = new ArrayList<>();
    /**
     * Index of the chosen day, -1 for none; it is only ever set to a day that has places.
     */
    private int mSelectedDatePosition = -1;
    /**
     * Index within the chosen day's slots, -1 for none; it is cleared whenever the day changes or
     * the list reloads.
     */
    private int mSelectedSlotPosition = -1;
    private Subscription mSubscription;

    public void updateSelectionUI() {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getView().showLoadingUi();
        // The owner is fetched first and the day list is then loaded for that owner; a failure in
        // either step reaches the error handler below.
        mSubscription = getView().getHoaUser()
                .flatMap(new Func1<HoaUserInterface, Observable<ArrayList<HoaDate>>>() {
                    @Override
                    public Observable<ArrayList<HoaDate>> call(HoaUserInterface user) {
                        return HoaDataManager.getHandoverHouseDateListObservable(user);
                    }
                })
                .subscribe(new Action1<ArrayList<HoaDate>>() {
                    @Override
                    public void call(ArrayList<HoaDate> hoaDates) {
                        mHoaDates = hoaDates;
                        mSelectedDatePosition = -1;
                        mSelectedSlotPosition = -1;
                        // Example: for days that are full, open and open, index 1 is chosen. When
                        // every day is full the index stays -1, so getSlotItemCount is 0 and the
                        // empty slot state is shown.
                        for (int i = 0; i < mHoaDates.size(); i++) {
                            if (mHoaDates.get(i).isCanBook()) {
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
                        // Only the days are cleared and the old indexes stay. getSelectedDateSlots
                        // then finds the day index out of range, so every slot count is 0.
                        mHoaDates = new ArrayList<>();
                        getView().updateDateListUi();
                        // After the shared handler: an empty stream shows the empty state, and a
                        // server error code shows its message and the empty state. Anything else
                        // shows a failed-data toast and the fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailHoaSlotListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyHoaSlotListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            getView().showEmptyHoaSlotListUi();
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailHoaSlotListUi();
                        }
                    }
                });
    }

    private void showSlotList() {
        if (getSlotItemCount() == 0) {
            getView().showEmptyHoaSlotListUi();
        } else {
            getView().showHoaSlotListUi();
        }
    }

    /**
     * Returns an empty list rather than throwing when no valid day is chosen.
     */
    private ArrayList<HoaSlotBean> getSelectedDateSlots() {
        if (mSelectedDatePosition < 0 || mSelectedDatePosition >= mHoaDates.size()) {
            return new ArrayList<>();
        }
        return mHoaDates.get(mSelectedDatePosition).getHoaSlotList();
    }

    public int getDateItemCount() {
        return mHoaDates.size();
    }

    public HoaDate getHoaDates8position(int position) {
        return mHoaDates.get(position);
    }

    /**
     * The chosen day when it is out of sight, else the first day in sight.
     */
    public int getDatePosition2Scroll(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // Example: with day 7 chosen and items 0 to 4 visible, this returns 7; with day 2 chosen
        // it returns 0, the first visible item; a negative first position gives 0.
        if (mSelectedDatePosition >= 0
                && (mSelectedDatePosition < firstVisibleItemPosition || mSelectedDatePosition > lastVisibleItemPosition)) {
            return mSelectedDatePosition;
        }
        return Math.max(firstVisibleItemPosition, 0);
    }

    /**
     * Picks one of three values for a day cell; the chosen day gets selectedObj before its places
     * are checked. position must lie within the list.
     */
    public <T> T getObj8DataState(int position, T selectedObj, T canBookObj, T fullObj) {
        if (position == mSelectedDatePosition) {
            return selectedObj;
        }
        return mHoaDates.get(position).isCanBook() ? canBookObj : fullObj;
    }

    public void selectDate(int position) {
        // Out-of-range or full days are ignored without a message, and choosing a new day clears
        // the slot choice.
        if (position < 0 || position >= mHoaDates.size() || !mHoaDates.get(position).isCanBook()) {
            return;
        }
        mSelectedDatePosition = position;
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

    public HoaSlotBean getHoaSlot8Position(int position) {
        return getSelectedDateSlots().get(position);
    }

    /**
     * Same three-way choice for a slot; position must be below getSlotItemCount or the lookup
     * throws.
     */
    public <T> T getObj8SlotState(int position, T selectedObj, T canBookObj, T fullObj) {
        if (position == mSelectedSlotPosition) {
            return selectedObj;
        }
        return getHoaSlot8Position(position).isCanBook() ? canBookObj : fullObj;
    }

    public boolean isCurrentSlotPositionSelected(int position) {
        return position == mSelectedSlotPosition;
    }

    public void selectSlot(int position) {
        if (position < 0 || position >= getSlotItemCount()) {
            return;
        }
        HoaSlotBean slot = getHoaSlot8Position(position);
        // A full slot is refused with a toast, and the previous slot choice stays.
        if (!slot.isCanBook()) {
            showInfo(R.string.handover_The_surplus_places_is_0_please_re_select_period);
            return;
        }
        mSelectedSlotPosition = position;
        if (!isViewAttached()) {
            return;
        }
        getView().showSelectedHoaSlotUiAction(slot);
        getView().showHoaSlotListUi();
    }

    /**
     * Goes on to the owner's form with the chosen day and slot; without a slot it asks for one.
     */
    public void startReservation() {
        if (!isViewAttached()) {
            return;
        }
        // Checking the slot index also proves the day index valid, since an invalid day gives a
        // slot count of 0.
        if (mSelectedSlotPosition < 0 || mSelectedSlotPosition >= getSlotItemCount()) {
            showInfo(R.string.hoa_select_slot_first);
            return;
        }
        // The shared cache carries the choice to later pages; HoaResultRecordInfoPresenter reads
        // the slot back from it.
        HoaDataManager.sCache.setSelectedHoaDate(mHoaDates.get(mSelectedDatePosition));
        HoaDataManager.sCache.setSelectedHoaSlotBean(getHoaSlot8Position(mSelectedSlotPosition));
        getView().go2commitOwnerInfoUi();
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }
}
