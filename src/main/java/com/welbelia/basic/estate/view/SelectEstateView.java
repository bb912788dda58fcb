/*
 * View contract for picking an estate: a presenter can show the list, a chosen estate, or an empty
 * state.
 */
package com.welbelia.basic.estate.view;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.mvp.BaseView;

public interface  SelectEstateView extends BaseView {
    void showEasteList();
    void showChosenEstateUiAction(EstateInterface object);
    void showEmptyListUi();

}
