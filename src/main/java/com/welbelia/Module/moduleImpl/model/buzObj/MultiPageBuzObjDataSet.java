package com.welbelia.Module.moduleImpl.model.buzObj;

import java.util.List;

/**
 * The paged-list cache of the modules: the feedback twin's implementation, for business objects
 * that name their id.
 */
public abstract class MultiPageBuzObjDataSet<TT extends PageBuzObj>
        extends com.welbelia.fun.feedback.model.MultiPageBuzObjDataSet<TT> {

    private final int mPageSize;

    public MultiPageBuzObjDataSet(int pageSize) {
        super(pageSize);
        mPageSize = pageSize;
    }

    /**
     * Replaces the content with a whole list, stored page by page (page and row numbers set as a
     * paged load would set them).
     */
    public void setWholeBuzObjList(List<TT> list) {
        clearPageBuzObjList();
        for (int start = 0, page = 1; start < list.size(); start += mPageSize, page++) {
            setPageBuzObjList4page(page, list.subList(start, Math.min(list.size(), start + mPageSize)));
        }
    }
}
