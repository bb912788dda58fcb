package com.welbelia.fun.inboxMsg.view.base;

import android.app.Activity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.basic.pub.view.base.AppBaseMvpFragment;
import com.welbelia.fun.inboxMsg.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the inbox pages. The host activity is an AppBaseActivity (user, authority pages and app
 * page starts go to it) that implements InboxMsgContainerView and holds the container
 * CONTAINER_RES_ID.
 */
public abstract class InboxMsgBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> {
    public static final int CONTAINER_RES_ID = R.id.container_fl_inbox_msg_activity_main;
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自AppBaseActivity，且实现InboxMsgContainerView接口";

    /**
     * What the host activity offers the inbox pages.
     */
    public interface InboxMsgContainerView {
        InboxMsgTitleBarView getInboxMsgToolBarView();

        void pageBack();
    }

    /**
     * The inbox title bar: title, and the edit / finish buttons of the edition mode.
     */
    public interface InboxMsgTitleBarView extends CaBaseTitleBarView<InboxMsgTitleBarView> {
        InboxMsgTitleBarView showEdition(boolean isShow);

        InboxMsgTitleBarView clickEdition(View.OnClickListener onClickListener);

        InboxMsgTitleBarView showFinish(boolean isShow);

        InboxMsgTitleBarView clickFinish(View.OnClickListener onClickListener);
    }

    protected InboxMsgContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof InboxMsgContainerView) {
            mContainerView = (InboxMsgContainerView) activity;
        } else {
            throw new RuntimeException(WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    public InboxMsgContainerView getContainerView() {
        return mContainerView;
    }

    public InboxMsgTitleBarView getToolBarManager() {
        return mContainerView.getInboxMsgToolBarView();
    }
}
