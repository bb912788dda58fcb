/*
 * Marks the view for ScDoLike operations; it adds nothing beyond BaseView.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ScDoLikeOperationsView extends
        BaseView{
}
