package com.welbelia.Module.moduleImpl.view.inter;

/**
 * The activity that holds a module's pages (fragments) in one container.
 */
public interface CaBaseContainerView {

    /**
     * Leaves the current page: back to the page below it, or closes the container when it was the
     * last one.
     */
    void pageBack();
}
