/*
 * Presenter with the same row flattening as ContactUsPresenter, typed for a view bound to a
 * UserInterface subtype. showContactUs subscribes, using the pre-login request unless another
 * observable was set, stores the classes, rebuilds the row index and passes the list to the view.
 * A null result here keeps the previously stored classes and rows instead of clearing them. The
 * row builder requires every class to carry a contact list. The type chooser takes no
 * opening-hours argument, so that type returns the default object.
 */
package com.welbelia.basic.contact_us.presenter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.R;
import com.welbelia.basic.contact_us.modle.ContactUsDataManager;
import com.welbelia.basic.contact_us.modle.bean.ContactItemBean;
import com.welbelia.basic.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.basic.contact_us.view.inter.ContactUsBaseViewV2;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ContactUsPresenterV2<T extends UserInterface> extends BasePresenter<ContactUsBaseViewV2<T>> {
    /**
     * Once set, here or by the default in showContactUs, the same observable is reused on every
     * later call.
     */
    private Observable<ArrayList<ContactUsInfo>> mContactUsInfoObservable;
    /**
     * The row indices point into this list, so it is only replaced together with a rebuild of
     * mListItemObjList.
     */
    private ArrayList<ContactUsInfo> mContactUsInfo;
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();



    /**
     * 因为界面是由 list加载而成，所以里面会出现组/元素这种情况
     */
    private List<ListItemObj> mListItemObjList = new ArrayList<>();

    /**
     * Row kinds stored in ListItemObj.type; a failed type lookup falls back to the title kind.
     */
    public static final int LIST_ITEM_TYPE_CLASS_TITLE = 0;
    public static final int LIST_ITEM_TYPE_ITEM_CONTENT = 1;

    /**
     * Set this before showContactUs to use another request, such as the logged-in or V3 one from
     * ContactUsDataManager.
     */
    public ContactUsPresenterV2 setContactUsInfoObservable(Observable<ArrayList<ContactUsInfo>> contactUsInfoObservable) {
        this.mContactUsInfoObservable = contactUsInfoObservable;
        return this;
    }

    public void showContactUs(Context context, final HandleStateListener handleStateListener) {
        // With no view attached, this returns before showing the loading dialog or subscribing.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        if (mContactUsInfoObservable == null) {
            mContactUsInfoObservable = ContactUsDataManager.getContactUsInfoObservable();
        }

        Subscription subscription = mContactUsInfoObservable.subscribe(
                new Action1<ArrayList<ContactUsInfo>>() {
                    @Override
                    public void call(ArrayList<ContactUsInfo> contactUsInfos) {
                        // Only a non-null result replaces the stored data, so the getters keep
                        // serving the previous list when the server yields null.
                        if (contactUsInfos != null) {
                            mContactUsInfo = contactUsInfos;
                            generateContactItemObjList();
                        }
                        // The dialog is dismissed before the view check so it never stays open
                        // after a result arrives.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // A null list ends here without calling HandleSucc or HandleFail.
                        if (contactUsInfos == null) {
                            return;
                        }
                        getView().showContactUsListUi(contactUsInfos);

                        handleStateListener.HandleSucc();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        // HandleFail runs before the view check, so the listener hears of a
                        // failure even with no view attached.
                        handleStateListener.HandleFail();

                        if (!isViewAttached()) {
                            return;
                        }

                        // Only these three error types show the network-failure message; any other
                        // error is only printed.
                        if (throwable instanceof NoSuchElementException ||
                                throwable instanceof ModelSource.NetworkException ||
                                throwable instanceof ServerResultFormatException) { // 網絡有問題
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                }
        );
        mCompositeSubscription.add(subscription);
    }

    /**
     * Requires mContactUsInfo to be non-null and each class's Contact list to be non-null; the
     * caller guarantees only the first of these. Example: classes with two and one entries give
     * title(0), item(0,0,false), item(0,1,true), title(1), item(1,0,true).
     */
    private void generateContactItemObjList() {
        mListItemObjList = new ArrayList<>();
        for (int i = 0; i < mContactUsInfo.size(); i++) {
            mListItemObjList.add(ListItemObj.newInstance4Class(i));
            ContactUsInfo classBean = mContactUsInfo.get(i);
            ArrayList<ContactItemBean> contactItemBeanList = classBean.getContact();
            for (int j = 0; j < contactItemBeanList.size(); j++) {
                boolean isItemAtClassListEndPlace = j == contactItemBeanList.size() - 1;
                mListItemObjList.add(ListItemObj.newInstance4Item(i, j, isItemAtClassListEndPlace));
            }
        }
    }

    public int getListItemObjListSize(){
        return mListItemObjList.size();
    }
    /**
     * An out-of-range position is caught and reported as a title row.
     */
    public int getListItemType8Position(int position){
        try {
            return mListItemObjList.get(position).type;
        } catch (Exception e) {
            return LIST_ITEM_TYPE_CLASS_TITLE;
        }
    }

    public String getListItemContentStr8Position(int position) {
        try {
            // Entry rows return the contact name and title rows the class name; any failure
            // returns null.
            boolean isItemContent = mListItemObjList.get(position).type != LIST_ITEM_TYPE_CLASS_TITLE;
            if (isItemContent) {
                return getContactItemBean(position).getContactName();
            } else {
                return getContactUsInfo(position).getContactClassName();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *
     * @param position
     * @param defaultObj // *
     * @param addressObj // CONTACT_TYPE_ADDRESS
     * @param faxObj // CONTACT_TYPE_FAX
     * @param mailObj // CONTACT_TYPE_MAIL
     * @param officeHoursObj // CONTACT_TYPE_OFFICE_HOURS
     * @param weburlObj // CONTACT_TYPE_WEBURL
     * @param <T>
     * @return
     */
    public <T> T chooseObj8Position8ContactItemType(int position,
                                                    T defaultObj,
                                                    T addressObj, // CONTACT_TYPE_ADDRESS
                                                    T faxObj, // CONTACT_TYPE_FAX
                                                    T mailObj, // CONTACT_TYPE_MAIL
                                                    T officeHoursObj, // CONTACT_TYPE_OFFICE_HOURS
                                                    T weburlObj // CONTACT_TYPE_WEBURL
                                                    ) {
        // A title row resolves to its class's first entry, because its itemIndex is 0; null comes
        // back only when the position cannot be resolved.
        ContactItemBean contactItemBean = getContactItemBean(position);
        if (contactItemBean == null) {
            return null;
        }
        // OpeningHours has no parameter here, so it returns defaultObj together with Tel and
        // unknown types; a null type throws NullPointerException.
        switch (contactItemBean.getContactType()) {
            case ContactItemBean.CONTACT_TYPE_ADDRESS:
                return addressObj;
            case ContactItemBean.CONTACT_TYPE_FAX:
                return faxObj;
            case ContactItemBean.CONTACT_TYPE_MAIL:
                return mailObj;
            case ContactItemBean.CONTACT_TYPE_OFFICE_HOURS:
                return officeHoursObj;
            case ContactItemBean.CONTACT_TYPE_TEL:
                return defaultObj;
            case ContactItemBean.CONTACT_TYPE_WEBURL:
                return weburlObj;
            default:
                return defaultObj;
        }

    }
    /**
     * Only the last entry row of each class returns true; title rows and invalid positions return
     * false.
     */
    public boolean isItemAtClassListEndPlace(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            return listItemObj.mIsItemAtClassListEndPlace;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps a row to its class through classIndex, so a title row and its entries share one
     * ContactUsInfo; failures return null.
     */
    public ContactUsInfo getContactUsInfo(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            return mContactUsInfo.get(listItemObj.classIndex);
        } catch (Exception e) {
            return null;
        }
    }

    public ContactItemBean getContactItemBean(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            // Failures anywhere along the lookup, such as a null class, return null through the
            // catch.
            return getContactUsInfo(position).getContact().get(listItemObj.itemIndex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One flattened row, holding its kind and indices into mContactUsInfo and into the class's
     * contact list; itemIndex is 0 for title rows.
     */
    private static class ListItemObj {
        public ListItemObj(int type, int classIndex, int itemIndex, boolean isItemAtClassListEndPlace) {
            this.type = type;
            this.classIndex = classIndex;
            this.itemIndex = itemIndex;
            this.mIsItemAtClassListEndPlace = isItemAtClassListEndPlace;
        }

        private int type;
        private int classIndex;
        private int itemIndex;
        private final boolean mIsItemAtClassListEndPlace;

        private static ListItemObj newInstance4Class(int classIndex) {
            return new ListItemObj(LIST_ITEM_TYPE_CLASS_TITLE, classIndex, 0, false);
        }

        private static ListItemObj newInstance4Item(int classIndex, int itemIndex, boolean mIsItemAtClassListEndPlace) {
            return new ListItemObj(LIST_ITEM_TYPE_ITEM_CONTENT, classIndex, itemIndex, mIsItemAtClassListEndPlace);
        }
    }

    /**
     * Reports the outcome of showContactUs; neither method is called when a successful result is
     * null.
     */
    public interface HandleStateListener {
        void HandleSucc();
        void HandleFail();
    }
}
