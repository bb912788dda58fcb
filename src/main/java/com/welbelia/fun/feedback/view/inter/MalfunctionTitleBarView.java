/*
 * Fluent title bar contract for malfunction screens: each show method toggles a button's
 * visibility and each click method sets its listener, returning the bar so calls can be chained.
 */
package com.welbelia.fun.feedback.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MalfunctionTitleBarView<V extends MalfunctionTitleBarView>
        extends CaBaseTitleBarView<V> {
    V showSave(boolean show);

    V clickSave(View.OnClickListener l);

    V showHistory(boolean show);

    V clickHistory(View.OnClickListener l);

    /**
     * From here on the methods return the plain interface rather than V, so a chain passing
     * through them continues on MalfunctionTitleBarView instead of the concrete type.
     */
    MalfunctionTitleBarView showNext(boolean show);

    MalfunctionTitleBarView clickNext(View.OnClickListener l);

    MalfunctionTitleBarView showMyList(boolean show);

    MalfunctionTitleBarView clickMyList(View.OnClickListener l);

    MalfunctionTitleBarView showSubmitTv(boolean show);

    MalfunctionTitleBarView clickSubmitTv(View.OnClickListener l);

    MalfunctionTitleBarView showConfirmTv(boolean show);

    MalfunctionTitleBarView clickConfirmTv(View.OnClickListener l);

    MalfunctionTitleBarView enableSubmit(boolean enable);
}
