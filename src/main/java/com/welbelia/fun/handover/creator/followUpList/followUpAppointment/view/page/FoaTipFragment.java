/*
 * Shows one titled HTML text in a WebView. The Builder puts the title and content into the
 * fragment arguments. In onAttach, initArgs copies the content into a field, which is early enough
 * for onViewCreated to use it. onViewCreated then finds the WebView, sets the toolbar title from
 * the arguments and loads the stored HTML.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.SampleFragmentPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;

public class FoaTipFragment extends FoaBaseFragment {

//region Constant

    public static final String PAGE_TAG = FoaTipFragment.class.getSimpleName();

    //region ARG

    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_CONTENT = "ARG_CONTENT";

    //endregion ARG

//endregion Constant

//region Views

    private WebView mTipWebView;

//endregion Views

//region Members

    private String mTipContentString;

//endregion Members

    public static class Builder extends FoaFragmentBuilder<FoaTipFragment> {

        private String mTitle;
        private String mTipContent;

        /**
         * Both strings go into the arguments by create. This Builder is not Parcelable, unlike the
         * one on the selection page.
         */
        public Builder(Context context, String title, String content) {
            super(context);
            mTitle = title;
            mTipContent = content;
        }

        @Override
        public FoaTipFragment create() {
            FoaTipFragment fragment = new FoaTipFragment();

            Bundle mBundle = new Bundle();
            mBundle.putString(ARG_TITLE, mTitle);
            mBundle.putString(ARG_CONTENT, mTipContent);

            fragment.setArguments(mBundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    public FoaTipFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fua_creator_tip_fragment, container, false);

        return view;
    }

    @Override
    public SampleFragmentPresenter createPresenter() {
        return new SampleFragmentPresenter();
    }

    /**
     * Arguments are read here, before any view exists, so mTipContentString is set by the time
     * initViews runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {

        mTipWebView = (WebView) rootView.findViewById(R.id.tip_wv_fua_fragment_tip);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // The title is read straight from the arguments, while the content comes from the field
        // filled in initArgs.
        String title = getArguments().getString(ARG_TITLE);
        mToolBarManager.setTitle(title);

        // With a null base URL, relative links in the HTML have no page address to resolve
        // against. The HTML is loaded as UTF-8 text/html.
        mTipWebView.loadDataWithBaseURL(null, mTipContentString, "text/html", "utf-8", null);
    }

//region Private Methods

    private void initArgs() {
        mTipContentString = getArguments().getString(ARG_CONTENT);
    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }

//endregion Private Methods

    public void updateSpeUI1() {

    }

    public void showEmptyUI() {

    }
}
