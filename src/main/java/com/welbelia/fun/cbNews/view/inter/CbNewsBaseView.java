package com.welbelia.fun.cbNews.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page of the news module.
 */
public interface CbNewsBaseView extends BaseView {
}
