package com.welbelia.fun.cbNews.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The news title bar: title, save, the picture number and the registration list entry.
 */
public interface CbNewsTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
    T showSave(boolean isShow);

    T clickSave(View.OnClickListener onClickListener);

    T showImgNo(boolean isShow);

    T clickImgNo(View.OnClickListener onClickListener);
}
