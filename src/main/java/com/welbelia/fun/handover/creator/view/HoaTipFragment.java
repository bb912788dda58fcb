/*
 * A tip screen that shows HTML in a WebView under a title, inside a ViewAnimator whose children 0
 * to 3 stand for the content, loading, empty and failure states. The content comes from fragment
 * arguments filled by the Builder: onAttach reads the text, and onViewCreated sets the title and
 * loads that text. When the type argument is 4, the presenter is also asked for the content, and
 * its callbacks switch the animator state and load the fetched HTML. The Builder parcels its
 * title, content and type, so a restored builder recreates the same arguments.
 */
package com.welbelia.fun.handover.creator.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;

public class HoaTipFragment extends HoaBaseFragment<GetOtherInfoView, GetOtherInfoPresenter> implements GetOtherInfoView {

    public static final String PAGE_TAG = HoaTipFragment.class.getSimpleName();
    /**
     * Argument keys written by Builder.create and read in initArgs, initViews and onViewCreated.
     */
    public static final String ARG_CONTENT = "ARG_CONTENT";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_Type = "ARG_Type";
    private String mTipContentString;

    ViewAnimator mViewAnimator;

    private WebView mTipWebView;


    @Override
    public void showOtherInfoUi(int type) {
        mViewAnimator.setDisplayedChild(0);
        // Child 0 is shown first so the WebView is visible, then the fetched HTML replaces
        // whatever initViews loaded; the null base and history URLs give relative links no base.
        mTipWebView.loadDataWithBaseURL(null, presenter.getOtherInfoBean().getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void showLoadingOtherInfoUi(int type) {
        // The presenter's callbacks pick the animator child: 1 while loading, 2 when empty, 3 on
        // failure.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyOtherInfoUi(int type) {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOtherInfoUi(int type) {
        mViewAnimator.setDisplayedChild(3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.kwah.solaria.R.layout.hoa_creator_tip_fragment, container, false);
    }

    @Override
    public GetOtherInfoPresenter createPresenter() {
        return new GetOtherInfoPresenter();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach precedes onCreateView, so mTipContentString is read from the arguments before
        // initViews loads it.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // type 4 loads the tip content from the server instead of the arguments
        if(getArguments().getInt(ARG_Type)==4){
            presenter.getOtherInfo(4);
        }else{
            mTipContentString = getArguments().getString(ARG_CONTENT);

        }
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View parent) {
        mViewAnimator = (ViewAnimator) parent.findViewById(com.welbelia.kwah.solaria.R.id.viewAnimator_hoa_fragment_home);
        mTipWebView = (WebView) parent.findViewById(com.welbelia.kwah.solaria.R.id.tip_wv_hoa_fragment_tip);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {
        mTipContentString = getArguments().getString(ARG_CONTENT);
    }

    private void initViews() {
        String title = getArguments().getString(ARG_TITLE);
        // The title is whatever string the Builder was given, passed unchanged to the toolbar
        // manager from the base class.
        mToolBarManager.setTitle(title);
        // Loads the argument content at once; for type 4 this runs before onViewCreated starts the
        // request.
        mTipWebView.loadDataWithBaseURL(null, mTipContentString, "text/html", "utf-8", null);
    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }

    /**
     * Holds title, content and type until create copies them into the fragment's argument bundle.
     */
    public static class Builder extends HoaFragmentBuilder<HoaTipFragment> implements Parcelable {

        private String mTipContent;
        private String mTitle;
        private int mType;

        @Override
        public HoaTipFragment create() {
            HoaTipFragment fragment = new HoaTipFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_TITLE, mTitle);
            bundle.putString(ARG_CONTENT, mTipContent);
            bundle.putInt(ARG_Type,mType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * This form leaves mType at 0, so the fragment shows the given tipContent and never
         * requests content.
         */
        public Builder(Context context, String title, String tipContent) {
            super(context);
            mTitle = title;
            mTipContent = tipContent;
        }

        public Builder(Context context, String title, String tipContent,int type) {
            super(context);
            mTitle = title;
            mType=type;
            mTipContent = tipContent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as content, title, type; the Parcel constructor reads them back in that same
            // order, so changing one side alone swaps the values.
            dest.writeString(this.mTipContent);
            dest.writeString(this.mTitle);
            dest.writeInt(this.mType);
        }

        protected Builder(Parcel in) {
            this.mTipContent = in.readString();
            this.mTitle = in.readString();
            this.mType=in.readInt();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
