package com.welbelia.utils.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Describes one page (fragment) of a container activity and shows it there. Each page has its own
 * builder that creates the fragment with its arguments (create()) and names it (getPageTag()); the
 * module's base builder names the container view (getContainerResID()).
 * <p>
 * display() puts the page into the container of the context's activity and onto the back stack
 * under its tag, so back returns to the page before. Before that:
 * clearFragmentStack() empties the back stack first (the page becomes the only one);
 * backIfExistInstack() returns to the page when one with this tag is already in the stack,
 * instead of adding a new one.
 * <p>
 * Builders travel in intents (as Parcelable subclasses), so the context is set again with
 * setContext() on the receiving side.
 */
public abstract class FragmentBuilder<F extends Fragment> {

    private transient Context mContext;
    private transient boolean mClearFragmentStack;
    private transient boolean mBackIfExistInStack;

    protected FragmentBuilder() {
    }

    public FragmentBuilder(Context context) {
        mContext = context;
    }

    public FragmentBuilder<F> setContext(Context context) {
        mContext = context;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public FragmentBuilder<F> clearFragmentStack() {
        mClearFragmentStack = true;
        return this;
    }

    public FragmentBuilder<F> backIfExistInstack() {
        mBackIfExistInStack = true;
        return this;
    }

    /**
     * A new fragment for this page, with its arguments set.
     */
    public abstract F create();

    /**
     * The name of this page in the back stack and the fragment manager.
     */
    public abstract String getPageTag();

    /**
     * The id of the container view the page is put into.
     */
    protected abstract int getContainerResID();

    /**
     * Shows the page (see the class comment). The context must be a FragmentActivity that holds
     * the container view. Like every fragment transaction, the change is carried out on the main
     * thread's next turn, in the order of the calls.
     */
    public void display() {
        if (!(mContext instanceof FragmentActivity)) {
            throw new IllegalStateException("FragmentBuilder of " + getPageTag()
                    + " needs a FragmentActivity as context, not " + mContext);
        }
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        String tag = getPageTag();
        boolean clear = mClearFragmentStack;
        boolean backIfExist = mBackIfExistInStack;
        mClearFragmentStack = false;
        mBackIfExistInStack = false;

        if (backIfExist && isInBackStack(fm, tag)) {
            // back to the page: pops the pages above it
            fm.popBackStack(tag, 0);
            if (!clear) return;
            // the page should also be the only one: start again from it
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (clear) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        F fragment = create();
        fm.beginTransaction()
                .replace(getContainerResID(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    private static boolean isInBackStack(FragmentManager fm, String tag) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (tag != null && tag.equals(fm.getBackStackEntryAt(i).getName())) return true;
        }
        return false;
    }
}
