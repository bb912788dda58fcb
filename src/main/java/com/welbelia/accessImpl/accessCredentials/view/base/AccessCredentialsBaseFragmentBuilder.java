/*
 * Base for page builders: a subclass supplies the fragment and its tag, and add2View puts a fresh
 * fragment from create() into the container.
 */
package com.welbelia.accessImpl.accessCredentials.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

/**
 * Builds one access credential page and puts it into a container, replacing the page shown there.
 */
public abstract class AccessCredentialsBaseFragmentBuilder<T extends Fragment> {
    protected Context mContext;

    public AccessCredentialsBaseFragmentBuilder(Context context) {
        mContext = context;
    }

    public AccessCredentialsBaseFragmentBuilder() {
    }

    public abstract T create();

    public abstract String getPageTag();

    public void add2View(FrameLayout container, FragmentManager fragmentManager) {
        // commitAllowingStateLoss does not throw after the activity saved its state, but such a
        // change can be lost on restore.
        fragmentManager.beginTransaction()
                .replace(container.getId(), create(), getPageTag())
                .commitAllowingStateLoss();
    }
}
