/*
 * The contract that the notice class list page implements: it supplies the signed-in user, typed
 * as U, and shows the loading, list, empty and failure states.
 */
package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * 公告分类列表页面
 */
public interface AnnounceClassListView<U extends UserInterface> extends BaseView {
    U getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    void showPageLoadingUi();

    void showAnnounceClassListUi(ArrayList<AnnounceClassListBean> announceClassListBeenList);

    void showEmptyAnnounceClassListUi();

    void showFailAnnounceClassListUi();
}
