/*
 * Loads the repair types, each with its categories, for the logged-in user and a property source,
 * and tracks which type and which category are selected so the view can show a two-level list.
 * updateMalfunctionTypeList sends GetMalfunctionTypeList through ModelSource, parses the JSON
 * array with Gson and stores the result. The view then reads it through getMalfunctionTypeBeanList
 * and getSelectedMalfunctionClassList. The selection is kept as two positions. The category
 * position indexes into the categories of whichever type is selected, so changing the type changes
 * which category it points at. The set methods map beans back to positions by MalfunctionClassId.
 */
package com.welbelia.fun.reportRepair.malfuctionClass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.fun.reportRepair.malfuctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 报修类型 及 类别 两级列表的控制：选中一个类型后，其类别成为第二个列表。
 */
public class MalfunctionTypeListPresenter extends BasePresenter<MalfunctionTypeListView> {

    /**
     * Only one load runs at a time. A new update cancels the previous one, and detachView cancels
     * the last one.
     */
    private Subscription mSubscription;
    /**
     * Null until the first successful load. A failed load leaves the previous list in place.
     */
    private List<MalfunctionTypeBean> mMalfunctionTypeBeanList;
    /**
     * Both positions start at 0 and are stored before they are checked, so they can point past the
     * list. The lookups catch this and return null.
     */
    private int mSelectMalfunctionTypePosition;
    private int mSelectMalfunctionClassPosition;

    /**
     * The types (with their categories) that apply to a property, for the logged-in user.
     */
    private static class GetMalfunctionTypeList implements HttpRequestable {
        /**
         * Built once in the constructor, so the user, property source and language are fixed when
         * the request is created.
         */
        private final String mJsonData;

        GetMalfunctionTypeList(UserInterface user, String propertySource) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserId", user.getUserId());
            jsonObject.addProperty("PropertySource", propertySource);
            jsonObject.addProperty("ClientType", 2);
            jsonObject.addProperty("Language", LanguageHelper.chooseContentAccordingToLanguageMode(
                    ReportRepairModule.getInstance().getLanguageMode(), 3, 2, 1, 1));
            mJsonData = jsonObject.toString();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetReportRepairClassList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public void updateMalfunctionTypeList(String propertySource) {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only before the first successful load. Refreshes keep the current
        // list on screen while the request runs.
        if (mMalfunctionTypeBeanList == null) {
            getView().showLoadingMalfunctionTypeListUi();
        }

        final UserInterface user;
        try {
            // A UserNotLoginException shows the no-user UI and ends here. A loading UI already
            // shown stays, and an earlier running load is not cancelled.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // Cancelled only after the user check passes, so without a user an earlier load keeps
        // running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        ReportRepairModule module = ReportRepairModule.getInstance();
        mSubscription = new ModelSource<List<MalfunctionTypeBean>>(module.getContext(), module.getBgServerOption(),
                new GetMalfunctionTypeList(user, propertySource),
                new Func1<String, List<MalfunctionTypeBean>>() {
                    @Override
                    public List<MalfunctionTypeBean> call(String json) {
                        // Gson fills the private fields by their JSON key names, which is why the
                        // bean fields keep the server's capitalised names.
                        return new Gson().fromJson(json, new TypeToken<ArrayList<MalfunctionTypeBean>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<MalfunctionTypeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<MalfunctionTypeBean> list) {
                        // A null or empty list counts as invalid, so a server answer of [] is not
                        // delivered as a result.
                        return list != null && list.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .Observable()
                .subscribe(new Action1<List<MalfunctionTypeBean>>() {
                    @Override
                    public void call(List<MalfunctionTypeBean> malfunctionTypeBeanList) {
                        // A result that arrives after the view is detached is dropped and not
                        // stored.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The positions are not reset, so the previous type and category indexes
                        // now apply to the new list.
                        mMalfunctionTypeBeanList = malfunctionTypeBeanList;
                        getView().showMalfunctionTypeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the common helper handles still end in the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalfunctionTypeListUi();
                            return;
                        }
                        // NoSuchElementException shows the empty state with no message.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionTypeListUi();
                            return;
                        }
                        // From here every error shows the failure UI first, then at most one
                        // message.
                        getView().showFailMalfunctionTypeListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors are dealt with by the helper and get no message
                            // here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            // Any other throwable shows the generic failure text and prints its
                            // stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MalfunctionTypeBean> getMalfunctionTypeBeanList() {
        return mMalfunctionTypeBeanList;
    }

    /**
     * A null list and an out-of-range position both give null instead of an exception.
     */
    private MalfunctionTypeBean getSelectedMalfunctionTypeBean() {
        try {
            return mMalfunctionTypeBeanList.get(mSelectMalfunctionTypePosition);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Selecting a type shows it and replaces the category list with its categories.
     */
    public void selectMalfunctionType(int position) {
        // The position is stored even when no type matches it, so a later load can make it valid.
        mSelectMalfunctionTypePosition = position;
        MalfunctionTypeBean malfunctionTypeBean = getSelectedMalfunctionTypeBean();
        if (malfunctionTypeBean == null || !isViewAttached()) {
            return;
        }
        getView().showSelectedMalfunctionTypeUiAction(position, malfunctionTypeBean);
        // The category list is redrawn after the selection, so it reads the categories of the new
        // type.
        getView().showMalfunctionTypeClassListUi();
    }

    /**
     * The categories of the selected type; empty before the list is loaded.
     */
    public ArrayList<MalfunctionClassBean> getSelectedMalfunctionClassList() {
        // With no selected type, a new empty list is returned on each call. Otherwise the bean's
        // own list is returned, created empty if the JSON had none.
        MalfunctionTypeBean malfunctionTypeBean = getSelectedMalfunctionTypeBean();
        if (malfunctionTypeBean == null) {
            return new ArrayList<MalfunctionClassBean>();
        }
        return malfunctionTypeBean.getMalfunctionClassList();
    }

    public void selectMalfunctionClass(int position) {
        // The category position is stored even when it matches no category.
        mSelectMalfunctionClassPosition = position;
        MalfunctionClassBean malfunctionClassBean = getSelectedMalfunctionClassBean();
        if (malfunctionClassBean == null || !isViewAttached()) {
            return;
        }
        getView().showSelectedMalfunctionClassUiAction(position, malfunctionClassBean);
    }

    public MalfunctionClassBean getSelectedMalfunctionClassBean() {
        try {
            // Null for a missing type, an empty category list or a position past the end. For
            // example, position 3 on a type with two categories gives null.
            return getSelectedMalfunctionClassList().get(mSelectMalfunctionClassPosition);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Selects the type that holds the given category; with none given or none matching, the
     * current type stays and is shown again.
     */
    public void setSelectMalfunctionType(MalfunctionClassBean malfunctionClassBean) {
        // Before the first load nothing is selected and nothing is shown.
        if (mMalfunctionTypeBeanList == null) {
            return;
        }
        // Falls back to the current type. For example, a category id found in no type re-selects
        // the current type, which calls its show methods again.
        int position = mSelectMalfunctionTypePosition;
        if (malfunctionClassBean != null) {
            for (int i = 0; i < mMalfunctionTypeBeanList.size(); i++) {
                // The first type holding a category with the same id wins. Ids are compared, not
                // objects.
                if (indexOfClass(mMalfunctionTypeBeanList.get(i).getMalfunctionClassList(), malfunctionClassBean) >= 0) {
                    position = i;
                    break;
                }
            }
        }
        selectMalfunctionType(position);
    }

    /**
     * Selects the given category among those of the selected type; with none given or none
     * matching, the first category is selected.
     */
    public void setSelectMalfunctionClass(MalfunctionClassBean malfunctionClassBean) {
        // The search covers only the selected type, so call setSelectMalfunctionType first when
        // the category may belong to another type.
        int position = indexOfClass(getSelectedMalfunctionClassList(), malfunctionClassBean);
        // A result of -1 becomes 0. If the type has no categories, position 0 finds no bean and
        // nothing is shown.
        selectMalfunctionClass(position < 0 ? 0 : position);
    }

    private static int indexOfClass(List<MalfunctionClassBean> list, MalfunctionClassBean malfunctionClassBean) {
        // A null bean never matches any category.
        if (malfunctionClassBean == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Matches on MalfunctionClassId alone. Names are ignored.
            if (list.get(i).getMalfunctionClassId() == malfunctionClassBean.getMalfunctionClassId()) {
                return i;
            }
        }
        return -1;
    }
}
