package com.welbelia.fun.reportRepair.malfunction.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the repair request pages: the base bar plus the history button that opens the
 * user's repair requests.
 */
public interface MalfunctionTitleBarView<V extends MalfunctionTitleBarView> extends CaBaseTitleBarView<V> {

    MalfunctionTitleBarView showHistory(boolean visible);

    MalfunctionTitleBarView clickHistory(View.OnClickListener onClickListener);
}
