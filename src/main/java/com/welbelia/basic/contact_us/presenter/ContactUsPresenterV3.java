/*
 * Loads contact categories through an RxJava observable, flattens them into list rows and answers
 * per-row queries by position. showContactUs shows a loading dialog and subscribes. On a result it
 * stores the categories in mContactUsInfo, rebuilds mListItemObjList, passes the data to the
 * attached view and notifies a HandleStateListener. Each row records a category index and an item
 * index, so the position getters can map a row back to a category or a contact. Before any data
 * arrives the row list is empty, and every getter returns its fallback value.
 */
package com.welbelia.basic.contact_us.presenter;

import android.content.Context;

import com.welbelia.basic.R;
import com.welbelia.basic.contact_us.modle.ContactUsDataManager;
import com.welbelia.basic.contact_us.modle.bean.ContactItemBean;
import com.welbelia.basic.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.basic.contact_us.view.inter.ContactUsBaseView;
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

/**
 * <P>ContactUs的基地</P>
 */
public class ContactUsPresenterV3 extends BasePresenter<ContactUsBaseView> {

    /**
     * 显示联系我们的信息
     */
    private ArrayList<ContactUsInfo> mContactUsInfo;
    /**
     * Null until setContactUsInfoObservable or the first showContactUs call sets it; once set,
     * every later call reuses the same observable.
     */
    private Observable<ArrayList<ContactUsInfo>> mContactUsInfoObservable; // 用于指定拉去信息的网络请求

    /** 显示列表的显示信息 **/
    public final static int LIST_ITEM_TYPE_CLASS_TITLE = 0; // 分类标题
    public final static int LIST_ITEM_TYPE_ITEM_CONTENT = 1; // 项目内容
    /**
     * Rebuilt on each non-null result. It starts empty so that position queries made before
     * loading fall back instead of failing.
     */
    private List<ListItemObj> mListItemObjList = new ArrayList<>();
    /**
     * Collects every subscription that showContactUs makes.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * One row of the flattened list; classIndex and itemIndex point back into mContactUsInfo and
     * that category's contact list.
     */
    private static class ListItemObj{
        private int type; // 显示类型
        private int classIndex; // 所属的Class分类
        private int itemIndex; // 属于class分类的哪一个Item
        private final boolean mIsItemAtClassListEndPlace; // 标记是一个分类中的最后一个Item

        /** 获取一个显示ClassTitle的Obj */
        private static ListItemObj newInstance4Class(int indexOfClass) {
            // Title rows carry itemIndex 0 and are never marked as the end of a category.
            return new ListItemObj(LIST_ITEM_TYPE_CLASS_TITLE, indexOfClass, 0, false);
        }
        /** 获取一个显示Item详细信息的Obj */
        private static ListItemObj newInstance4Item(int indexOfClass, int indexOfItem, boolean isItemAtClassListEndPlace) {
            return new ListItemObj(LIST_ITEM_TYPE_ITEM_CONTENT, indexOfClass, indexOfItem, isItemAtClassListEndPlace);
        }

        public ListItemObj(int type, int classIndex, int itemIndex, boolean isItemAtClassListEndPlace) {
            this.type = type;
            this.classIndex = classIndex;
            this.itemIndex = itemIndex;
            mIsItemAtClassListEndPlace = isItemAtClassListEndPlace;
        }
    }

    /** 指定用于拉去信息的网络请求 */
    public ContactUsPresenterV3 setContactUsInfoObservable(Observable<ArrayList<ContactUsInfo>> observable) {
        this.mContactUsInfoObservable = observable;
        return this;
    }

    /**
     * 显示联系我们的信息，会自动选择网络请求
     */
    public void showContactUs(Context context, final HandleStateListener listener) {
        // With no view attached, no dialog is shown and the listener is never called.
        if (!isViewAttached()) return;
        showLoadingDialog();

        // Falls back to the data manager's default request only when no observable was supplied.
        if (this.mContactUsInfoObservable == null) {
            this.mContactUsInfoObservable = ContactUsDataManager.getContactUsInfoObservable();
        }

        Subscription subscription = mContactUsInfoObservable
                .subscribe(new Action1<ArrayList<ContactUsInfo>>() {
                    @Override
                    public void call(ArrayList<ContactUsInfo> contactUsInfos) {
                        mContactUsInfo = contactUsInfos;
                        // The rows are rebuilt before the view check, so the position getters
                        // reflect the latest data even after the view has detached.
                        if (contactUsInfos != null) generateContactItemObjList();

                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // A null result dismisses the dialog but calls neither listener method and
                        // keeps the previous rows.
                        if (contactUsInfos == null) {
                            return;
                        }

                        getView().showContactUsListUi(contactUsInfos);
                        listener.HandleSucc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        // Failure reaches the listener before the view check, so HandleFail runs
                        // even when the view has detached.
                        listener.HandleFail();
                        if (!isViewAttached()) return;

                        // Only these three error types show the network-failure message; any other
                        // error is just printed.
                        if (throwable instanceof NoSuchElementException ||
                                throwable instanceof ModelSource.NetworkException ||
                                throwable instanceof ServerResultFormatException) { // RXJAVA 完成却没有获取到数据,Model数据问题, 网络连接问题
                            getView().showInfo(
                                    getView().getResourceString(R.string.util_toast_network_fail)
                            );
                        }else { // 解析错误
                            throwable.printStackTrace();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    // 根据联系人分类列表生成可以用于显示的展开列表，第一个是分类名
    private void generateContactItemObjList() {
        // Builds a new list rather than clearing the old one. For example, categories with 2 and 0
        // contacts give four rows: title 0, item (0,0,not last), item (0,1,last), title 1.
        mListItemObjList = new ArrayList<>();
        for (int indexOfClass=0; indexOfClass<mContactUsInfo.size(); indexOfClass++) {
            // 添加分类标题
            mListItemObjList.add(ListItemObj.newInstance4Class(indexOfClass));
            // 设置分类下的联系人信息
            List<ContactItemBean> items = mContactUsInfo.get(indexOfClass).getContact();
            for (int indexOfItem=0; indexOfItem<items.size(); indexOfItem++) {
                int itemSize = items.size();
                // Only a category's final contact is flagged; in a category with one contact,
                // index 0 is flagged.
                boolean isLastItem = indexOfItem == itemSize-1;
                mListItemObjList.add(ListItemObj.newInstance4Item(indexOfClass, indexOfItem, isLastItem));
            }
        }
    }

    /** 联系我们列表的大小，会一直随着数据改变而改变 */
    public int getListItemObjListSize() {
        return mListItemObjList.size();
    }

    /** 获取在指定位置的联系我们列表项目类型 */
    public int getListItemType8Position(int listPosition) {
        try {
            // An invalid position reports a title row instead of throwing.
            return mListItemObjList.get(listPosition).type;
        }catch (Exception e) {
            return LIST_ITEM_TYPE_CLASS_TITLE;
        }
    }

    /** 获取在指定位置的联系我们列表项目类内容，由于联系方式的类型可能是多样的，这里不合适返回指定类型 */
    public String getListItemContentStr8Position(int listPosition) {
        try {
            // Any failure, such as a bad position or a missing bean, yields null.
            if (mListItemObjList.get(listPosition).type == LIST_ITEM_TYPE_CLASS_TITLE) {
                return getContactUsInfo(listPosition).getContactClassName();
            }else {
                return getContactItemBean(listPosition).getContactName();
            }
        }catch (Exception e) {
            return null;
        }
    }
    /**
     * 再某一个位置显示的，联系方式类型
     *
     * @param listPosition 显示列表的位置
     * @param oBaseObjDefault 这个类型没有定义的时候的默认选项
     * @param oAddress 联系地点显示选项
     * @param oFax 联系传真显示选项
     * @param oEmail 联系邮箱显示选项
     * @param oOpenTime 营业时间显示选项
     * @param oWebpage 网页链接显示选项
     */
    public <T> T chooseObj8Position8ContactItemType(
            int listPosition,
            T oBaseObjDefault,
            T oAddress,
            T oFax,
            T oEmail,
            T oOpenTime,
            T oWebpage
    ) {
        // At a title row itemIndex is 0, so this returns that category's first contact, or null
        // when the category has none.
        ContactItemBean contactItemBean = getContactItemBean(listPosition);
        if (contactItemBean == null) return null;
        String type = contactItemBean.getContactType();

        // A null contact type makes this switch throw NullPointerException, which nothing here
        // catches. "Tel" and any unlisted type both return oBaseObjDefault.
        switch (type) { // 判断其联系类型
            case "Tel":
                return oBaseObjDefault;
            case "Fax":
                return oFax;
            case "Address":
                return oAddress;
            case "Mail":
                return oEmail;
            case "OfficeHours":
                return oOpenTime;
            case "Weburl":
                return oWebpage;
        }

        return oBaseObjDefault;
    }

    /** 对应的列表项目是否是一个分类列表的最后一个Item，而且不是class列表 */
    public boolean isItemAtClassListEndPlace(int listPosition) {
        try {
            // False for title rows and for positions outside the list.
            return mListItemObjList.get(listPosition).mIsItemAtClassListEndPlace;
        }catch (Exception e) {
            return false;
        }
    }

    public ContactUsInfo getContactUsInfo(int listPosition) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(listPosition);
            // Null when the position is out of range or no data has been stored yet.
            return mContactUsInfo.get(listItemObj.classIndex);
        }catch (Exception e) {
            return null;
        }
    }
    public ContactItemBean getContactItemBean(int listPosition) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(listPosition);
            // Null if the position, the category or the contact at itemIndex cannot be resolved.
            return getContactUsInfo(listPosition).getContact().get(listItemObj.itemIndex);
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * HandleSucc runs only after a non-null result reaches an attached view. HandleFail runs on
     * every error and on a failed login lookup.
     */
    public interface HandleStateListener {
        void HandleSucc();
        void HandleFail();
    }

}
