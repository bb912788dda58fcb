/*
 * Result callbacks for uploading a background image: success or failure.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ScMessageUpdateBgImgView extends BaseView {
    void uploadBgImgSucc();

    void uploadBgImgFail();
}
