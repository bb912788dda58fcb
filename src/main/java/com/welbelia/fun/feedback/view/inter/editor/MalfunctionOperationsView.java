/*
 * Marker view contract for malfunction operations; it adds nothing to BaseView.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionOperationsView extends BaseView {
}
