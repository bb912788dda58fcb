/*
 * Shows the detail page for one item whose id travels in the fragment arguments. The nested
 * Builder holds that id and is Parcelable, so it can be written out and rebuilt. Its create() puts
 * the id into a Bundle under ARG_TBCId, and createPresenter later reads the id back to build the
 * presenter. Once the view exists, views are bound, the toolbar title is set, and the presenter is
 * asked to update the detail, with results arriving through the TBCDetailView callbacks.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityInformation.presenter.TBCDetailPresenter;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCBaseFragment;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCFragmentBuilder;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCDetailView;
import com.welbelia.kwah.solaria.R;

public class TBCDetailFragment extends TBCBaseFragment<TBCDetailView, TBCDetailPresenter> implements TBCDetailView {

    static final public String PAGE_TAG = TBCDetailFragment.class.getSimpleName();

    public static final String ARG_TBCId = "ARG_TBCId";

    public static class Builder extends TBCFragmentBuilder<TBCDetailFragment> implements Parcelable {
        private String mTBCId;

        public Builder(Context context, String TBCId) {
            super(context);
            mTBCId = TBCId;
        }

        @Override
        public TBCDetailFragment create() {
            // Fragments should be made here or given the same argument, because createPresenter
            // reads ARG_TBCId from getArguments() and would fail on a fragment that has no
            // arguments.
            TBCDetailFragment fragment = new TBCDetailFragment();

            Bundle args = new Bundle();
            args.putString(ARG_TBCId, mTBCId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written, and the Parcel constructor below reads it back, so both must
            // keep the same fields in the same order.
            dest.writeString(this.mTBCId);
        }

        protected Builder(Parcel in) {
            this.mTBCId = in.readString();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tbc_hoe_news_fragment_activity_item_list, container, false);
    }

    @Override
    public TBCDetailPresenter createPresenter() {
        // A Builder made with a null id gives a null activityId here, since getString returns null
        // for a missing or null entry.
        String activityId = getArguments().getString(ARG_TBCId);
        return new TBCDetailPresenter(activityId, "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding and title setup run before the presenter is asked for data, so the views exist
        // when the update is requested.
        super.onViewCreated(view, savedInstanceState);
        uiAction();

        presenter.updateTBCDetail();
    }

    void uiAction() {
        // getView() is non-null here only because uiAction runs from onViewCreated, after
        // onCreateView has returned the inflated layout.
        findViews(getView());
        initUI();
    }

    private void initArgs(){

    }

    private void findViews(View root) {
        ButterKnife.bind(this, root);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("Test");
    }

    private void setOnInteractListener() {


    }

    //com.welbelia.fun.tbc.activityInformation.view.inter.TBCDetailView

    @Override
    public void showLoadingTBCDetailUi() {

    }

    @Override
    public void showTBCDetailUi() {

    }

    @Override
    public void showEmptyTBCDetailUi() {

    }

    @Override
    public void showFailTBCDetailUi() {

    }
}
