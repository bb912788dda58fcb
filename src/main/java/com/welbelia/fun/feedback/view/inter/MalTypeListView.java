/*
 * View contract for the malfunction type list with loading, failure and empty states; on success
 * only the list size is passed, not the items.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface MalTypeListView
        extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingMalTypeListUi();

    void showMalTypeListUi(int malTypeListSize);

    void showFailMalTypeListUi();

    void showEmptyMalTypeListUi();
}
