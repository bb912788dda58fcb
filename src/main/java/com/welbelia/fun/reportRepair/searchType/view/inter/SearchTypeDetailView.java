/*
 * View callbacks for one search type's detail screen, one each for its loading, failed, empty and
 * loaded states.
 */
package com.welbelia.fun.reportRepair.searchType.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface SearchTypeDetailView extends BaseView {

    void showLoadingSearchTypeDetailUi();

    void showFailSearchTypeDetailUi()  ;

    void showEmptySearchTypeDetailUi()  ;

    void showSearchTypeDetailUi()  ;
}
