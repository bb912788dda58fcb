/*
 * Coordinates the message info dialog through seven child presenters: detail, comment list,
 * comment operations, comment editor, like list, like editor and message deletion. Five attach
 * directly to the dialog view. The comment editor and the like editor attach to this presenter,
 * which receives their upload results and refreshes the matching list. updateScMessageInfo loads
 * the detail, the first comment page and the like list together. Comment replies depend on the
 * selection held by the comment list presenter. dealClick branches on whether the selected
 * comment's author is the current user, addComment uses the selection as the reply target, and
 * recoveryReplyMessageState clears it.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import android.widget.CheckBox;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter.ScCommentEditorPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter.ScCommentMultiListPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter.ScCommentOperationPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.MultiSelectionDialogView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentEditorView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter.ScDoLikeEditorPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter.ScDoLikeListPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeEditorView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageInfoDialogView;

public class ScMessageInfoPresenter extends BaseUserPresenter<ScMessageInfoDialogView> implements
        ScCommentEditorView, ScDoLikeEditorView {
    private final ScMessageDetailPresenter mScMessageDetailPresenter;
    private final ScCommentMultiListPresenter mScCommentMultiListPresenter;
    private final ScCommentOperationPresenter mScCommentOperationPresenter;
    private ScCommentEditorPresenter mScCommentEditorPresenter;
    private final ScDoLikeListPresenter mScDoLikeMultiListPresenter;
    private final ScDoLikeEditorPresenter mScDoLikeEditorPresenter;
    private ScMessageDeleteMessagePresenter mScMessageDeleteMessagePresenter;

    public ScMessageInfoPresenter(String pUserId) {
        mScMessageDetailPresenter = new ScMessageDetailPresenter(pUserId);
        mScCommentMultiListPresenter = new ScCommentMultiListPresenter(pUserId);
        mScCommentOperationPresenter = new ScCommentOperationPresenter();
        mScCommentEditorPresenter = new ScCommentEditorPresenter(null);
        mScDoLikeMultiListPresenter = new ScDoLikeListPresenter(pUserId);
        mScDoLikeEditorPresenter = new ScDoLikeEditorPresenter(null);
        mScMessageDeleteMessagePresenter = new ScMessageDeleteMessagePresenter(pUserId);
    }

    @Override
    public void attachView(ScMessageInfoDialogView mvpView) {
        super.attachView(mvpView);
        mScMessageDetailPresenter.attachView(mvpView);
        mScCommentMultiListPresenter.attachView(mvpView);
        mScCommentOperationPresenter.attachView(mvpView);
        // The two editors report to this presenter, so their success callbacks can reload the
        // lists, unlike the children attached to mvpView.
        mScCommentEditorPresenter.attachView(this);
        mScDoLikeMultiListPresenter.attachView(mvpView);
        mScDoLikeEditorPresenter.attachView(this);
        mScMessageDeleteMessagePresenter.attachView(mvpView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Every child is detached with false whatever retainInstance is, and only then is this
        // presenter detached.
        mScMessageDetailPresenter.detachView(false);
        mScCommentMultiListPresenter.detachView(false);
        mScCommentOperationPresenter.detachView(false);
        mScCommentEditorPresenter.detachView(false);
        mScDoLikeMultiListPresenter.detachView(false);
        mScDoLikeEditorPresenter.detachView(false);
        mScMessageDeleteMessagePresenter.detachView(false);
        super.detachView(retainInstance);
    }

    /**
     * Starts three independent loads. Each child reports to the dialog view on its own.
     */
    public void updateScMessageInfo() {
        mScMessageDetailPresenter.updateScMessageDetail();
        mScCommentMultiListPresenter.reLoadFirstPage();
        mScDoLikeMultiListPresenter.updateScDoLikeList();
    }

    public ScMessageDeleteMessagePresenter getScMessageDeleteMessagePresenter() {
        return mScMessageDeleteMessagePresenter;
    }

    public ScMessageDetailPresenter getScMessageDetailPresenter() {
        return mScMessageDetailPresenter;
    }

    public ScCommentMultiListPresenter getScCommentMultiListPresenter() {
        return mScCommentMultiListPresenter;
    }

    public void dealClick() {
        // Reads the selected comment and its author before any attach or login check, so a
        // selection must exist when this is called.
        final ScCommentBean scCommentBean = mScCommentMultiListPresenter.getSelectedScCommentBean();
        String commentUserId = scCommentBean.getCommentUserId();

        if (!isViewAttached()) {
            return;
        }

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // Own comment: a one-item menu offering delete. Anyone else's comment: switch the input
        // into reply mode.
        if (commentUserId.equals(user.getUserId())) {
            String deleteStr = getResourceString(R.string.sc_message_info_delete_str);
            final String[] deleteStringArray = new String[]{deleteStr};

            if (!isViewAttached()) {
                return;
            }

            getView().showMultiSelectionDialogUi(deleteStringArray, new MultiSelectionDialogView.Listener() {
                @Override
                public void onItemSelected(int position) {
                    switch (position) {
                        case 0: {
                            // The comment id is read again from the current selection when the
                            // item is chosen, not taken from the bean captured above.
                            String commentId = mScCommentMultiListPresenter.getSelectedScCommentBean().getCommentId();
                            // Both success callbacks reload the first comment page, so a deleted
                            // comment drops off the list.
                            mScCommentOperationPresenter.setListener(new ScCommentOperationPresenter.ScCommentOperationListener() {
                                @Override
                                public void setDefaultScCommentSucc(String commentId) {
                                    mScCommentMultiListPresenter.reLoadFirstPage();
                                }

                                @Override
                                public void deleteScCommentSucc(String commentId) {
                                    mScCommentMultiListPresenter.reLoadFirstPage();
                                }
                            });
                            // Uses the token of the user resolved when dealClick ran.
                            mScCommentOperationPresenter.deleteScComment(user.getUserToken(), commentId);
                        }
                        break;
                    }
                }
            });
        } else {
            // Reply prefix built from the selected comment author's nickname. It is passed as the
            // first text argument, with true turning reply mode on.
            String replyCommentToName = "回复 " + scCommentBean.getCommentUserNickName() + " :";
            if (!isViewAttached()) {
                return;
            }
            getView().showReplyCommentUiAction(replyCommentToName, "", true);
        }
    }

    public void addComment(String commentContent) {
        // Silently does nothing until the message detail has loaded, because the message id comes
        // from it.
        ScMessageBean scMessageBean = mScMessageDetailPresenter.getScMessageBean();
        if (scMessageBean == null) {
            return;
        }
        ScCommentBean scCommentBean = mScCommentMultiListPresenter.getSelectedScCommentBean();
        // With no comment selected, no reply user id is sent. Otherwise the selected comment's
        // author is used.
        String replyUserId = scCommentBean == null ? "" : scCommentBean.getCommentUserId();

        mScCommentEditorPresenter.uploadEditedScComment(scMessageBean.getMessageId(), replyUserId, commentContent);
    }

    @Override
    public void uploadScCommentSucc() {
        if (!isViewAttached()) {
            return;
        }

        // After a successful comment upload, the list restarts at page 1 and the input leaves
        // reply mode.
        mScCommentMultiListPresenter.reLoadFirstPage();
        recoveryReplyMessageState();
    }

    @Override
    public void uploadScCommentFail() {

    }

    public void recoveryReplyMessageState() {
        // The selection is cleared even when the view is detached. Only the input reset needs the
        // view.
        mScCommentMultiListPresenter.clearSelection();

        if (!isViewAttached()) {
            return;
        }

        // Restores the default hint and turns reply mode off with false.
        getView().showReplyCommentUiAction(getResourceString(R.string.sc_message_say_something_hint), "", false);
    }


    @Override
    public void showScCommentModificationUi(ScCommentServerInterface.UploadScCommentArg uploadScCommentArg) {

    }

    public ScDoLikeListPresenter getScDoLikeMultiListPresenter() {
        return mScDoLikeMultiListPresenter;
    }

    public void changeDoLike(boolean dstDoLikeState, CheckBox changeDoLikeCheckBox) {
        // Requires the message detail to be loaded, since its id is read straight from the bean.
        long messageId = mScMessageDetailPresenter.getScMessageBean().getMessageId();
        mScDoLikeEditorPresenter.uploadEditedScDoLike(messageId, dstDoLikeState);
    }


    @Override
    public void showScDoLikeModificationUi(ScDoLikeServerInterface.UploadScDoLikeArg pUploadBuzObjArg) {

    }

    @Override
    public void uploadScDoLikeSucc(long messageId, boolean dstDoLikeState) {
        // Only the like list reloads after a like change. The message detail is not fetched again.
        mScDoLikeMultiListPresenter.reload();
    }

    @Override
    public void uploadScDoLikeFail(long messageId, boolean dstDoLikeState) {

    }
}
