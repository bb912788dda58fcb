/*
 * Contract for editing a comment: the view can be shown prefilled from an upload argument, is told
 * whether the upload succeeded or failed, and also receives user-authority callbacks.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface ScCommentEditorView extends BaseView, UserBadAuthorityView<UserInterface> {

    // 显示画面ScComment修改UI
    public void showScCommentModificationUi(ScCommentServerInterface.UploadScCommentArg scCommentArg);

    // 上传留言成功
    public void uploadScCommentSucc();

    // 上传留言失败
    public void uploadScCommentFail();
}
