package com.welbelia.Module.moduleImpl.model.buzObj;

/**
 * A business object kept in a paged list (see the feedback twin for paging) that also names its
 * id, the key of the detail and editing caches.
 */
public interface PageBuzObj extends com.welbelia.fun.feedback.model.PageBuzObj {

    String getIdStr();
}
