package com.welbelia.fun.reportRepair.malfunction.view.base;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base for the tabs of a repair request's detail page (charges, review): they live in the detail
 * page's pager, so they leave the title bar and the back handling to that page.
 */
public abstract class MalfunctionDetailBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends MalfunctionBaseFragment<V, P> {

    @Override
    protected boolean isContainerPage() {
        return false;
    }

    /**
     * Brings the tab up to date with the request shown by its detail page.
     */
    public abstract void updatePage();
}
