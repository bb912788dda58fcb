/*
 * Gives a minimal FulBaseFragment subclass that shows the expected lifecycle order. On attach it
 * runs the argument and data steps, and once the view exists it creates a presenter, attaches it
 * and builds the UI. The presenter is detached again in onDestroyView. Its Builder creates the
 * fragment with an empty argument bundle and supplies the page tag.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.SampleFragmentPresenter;

public class SampleFragment extends FulBaseFragment {
    /**
     * The tag is the simple class name, "SampleFragment".
     */
    public static final String PAGE_TAG = SampleFragment.class.getSimpleName();

    /**
     * A new presenter is created for each view and detached when that view is destroyed.
     */
    private SampleFragmentPresenter mSampleFragmentPresenter;


    // ===========================================================
    // ********************** life cycle *********************
    // ===========================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_ptrlist, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs before any view exists, so dataAction must not touch views or mToolBarManager.
        dataAction();
    }

    // ===========================================================
    // ********************* data action ***********************
    // ===========================================================
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so that mContainerView and mToolBarManager are set before initViews
        // uses the bar.
        super.onViewCreated(view, savedInstanceState);
        mSampleFragmentPresenter = new SampleFragmentPresenter();
        mSampleFragmentPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached with false as the argument. The presenter field is not cleared, and
        // the next onViewCreated replaces it.
        mSampleFragmentPresenter.detachView(false);
    }

    // ===========================================================
    // ********************* ui action ***************************
    // ===========================================================
    void uiAction() {
        // The UI steps run in order: look up views, then set their initial state and listeners,
        // then let the presenter fill them.
        findViews(getView());
        initUI();
        mSampleFragmentPresenter.updateUI();
    }

    private void reqDatas() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Relies on the container having returned a non-null bar. The base class checks for null,
        // but this call does not.
        mToolBarManager.setTitle("Restaurant Test");
    }

    private void findViews(View view) {
    }

    private void initArgs() { }

    private void setOnInteractListener() { }

    // ===========================================================
    // ******************* activity action ***************************
    // ===========================================================
    public void showEmptyUI() {

    }

    public void updateSpeUI1() {

    }

    public static class Builder extends FulFragmentBuilder<SampleFragment> {

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public SampleFragment create() {
            final SampleFragment simpleFragment = new SampleFragment();
            // An empty Bundle is set so getArguments() is not null, and the base getters return
            // null for every key.
            simpleFragment.setArguments(new Bundle());
            return simpleFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }


}
