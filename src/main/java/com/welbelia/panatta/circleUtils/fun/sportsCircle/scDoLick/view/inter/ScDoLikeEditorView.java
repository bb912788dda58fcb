/*
 * Defines the view contract for the ScDoLike editor. It receives upload success or failure
 * together with the object id and an emptiness flag, and it can be handed an UploadScDoLikeArg to
 * show for modification.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface ScDoLikeEditorView extends
        BaseView,
        UserBadAuthorityView<UserInterface>{
    void uploadScDoLikeSucc(long buzObjId, boolean isEmpty);
    void uploadScDoLikeFail(long buzObjId, boolean isEmpty);
    void showScDoLikeModificationUi(ScDoLikeServerInterface.UploadScDoLikeArg uploadBuzObjArg);
}
