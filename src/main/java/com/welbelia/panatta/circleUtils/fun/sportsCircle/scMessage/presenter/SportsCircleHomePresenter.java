/*
 * Groups five child presenters behind one screen so they attach and detach together, and gives
 * access to each through a getter. Four children attach to the same SportsCircleHomeView. The like
 * editor attaches to this presenter, which serves as its ScDoLikeEditorView and turns a successful
 * like upload into a list redraw.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter.ScDoLikeEditorPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeEditorView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.SportsCircleHomeView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.presenter.ScMessageNewNoticePresenter;

public class SportsCircleHomePresenter extends BaseUserPresenter<SportsCircleHomeView>
        implements ScDoLikeEditorView {

    /**
     * Both of these are built with a null argument; their constructors decide what null means.
     */
    private ScMessageHomeMultiListPresenter mScMessageHomeMultiListPresenter = new ScMessageHomeMultiListPresenter(null);
    private final ScDoLikeEditorPresenter mScDoLikeEditorPresenter = new ScDoLikeEditorPresenter(null);
    private ScMessageUserInfoPresenter mScMessageUserInfoPresenter = new ScMessageUserInfoPresenter();
    private ScMessageUpdateBgImgPresenter mUpdateBgImgPresenter = new ScMessageUpdateBgImgPresenter();
    private ScMessageNewNoticePresenter mScMessageNewNoticePresenter = new ScMessageNewNoticePresenter();

    @Override
    public void attachView(SportsCircleHomeView view) {
        super.attachView(view);
        mScMessageHomeMultiListPresenter.attachView(view);
        // The like editor gets this presenter rather than the view, so its callbacks arrive in the
        // three methods at the end of the class.
        mScDoLikeEditorPresenter.attachView(this);
        mScMessageUserInfoPresenter.attachView(view);
        mUpdateBgImgPresenter.attachView(view);
        mScMessageNewNoticePresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Children detach first, always with retainInstance false whatever the argument, and the
        // base detach runs last.
        mScMessageHomeMultiListPresenter.detachView(false);
        mScDoLikeEditorPresenter.detachView(false);
        mScMessageUserInfoPresenter.detachView(false);
        mUpdateBgImgPresenter.detachView(false);
        mScMessageNewNoticePresenter.detachView(false);
        super.detachView(retainInstance);
    }

    public void init() {
    }

    public ScMessageHomeMultiListPresenter getScMessageHomeMultiListPresenter() {
        return mScMessageHomeMultiListPresenter;
    }

    public ScDoLikeEditorPresenter getScDoLikeEditorPresenter() {
        return mScDoLikeEditorPresenter;
    }

    public ScMessageUserInfoPresenter getScMessageUserInfoPresenter() {
        return mScMessageUserInfoPresenter;
    }

    public ScMessageUpdateBgImgPresenter getUpdateBgImgPresenter() {
        return mUpdateBgImgPresenter;
    }

    public ScMessageNewNoticePresenter getScMessageNewNoticePresenter() {
        return mScMessageNewNoticePresenter;
    }

    @Override
    public void showScDoLikeModificationUi(ScDoLikeServerInterface.UploadScDoLikeArg scMessageId) {

    }

    @Override
    public void uploadScDoLikeFail(long scMessageId, boolean isLike) {

    }

    @Override
    public void uploadScDoLikeSucc(long scMessageId, boolean isLike) {
        // Success only redraws the message list. The other two callbacks do nothing.
        getView().showScMessageListUi();
    }
}
