package com.welbelia.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every inbox page is placed into the container id declared on InboxMsgBaseFragment. A builder
 * made without a context gets one through setContext before display.
 */
public abstract class InboxMsgFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public InboxMsgFragmentBuilder(Context context) {
        super(context);
    }

    public InboxMsgFragmentBuilder() {
        super((Context) null);
    }

    @Override
    protected int getContainerResID() {
        return InboxMsgBaseFragment.CONTAINER_RES_ID;
    }
}
