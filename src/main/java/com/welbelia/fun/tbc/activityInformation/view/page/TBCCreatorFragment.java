/*
 * Hosts the TBC editor screen. The Builder records an id, create puts it in the fragment arguments
 * under ARG_TBCId, and createPresenter reads it back to build a TBCCreatorPresenter with that id
 * and an empty second string. Once the view exists, the fragment binds views, sets the toolbar
 * title and asks the presenter to load the editor. The presenter reports back through the
 * TBCCreatorView callbacks.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.ResultBean;
import com.welbelia.fun.tbc.activityInformation.presenter.TBCCreatorPresenter;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCBaseFragment;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCFragmentBuilder;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCCreatorView;
import com.welbelia.kwah.solaria.R;

public class TBCCreatorFragment extends TBCBaseFragment<TBCCreatorView, TBCCreatorPresenter> implements TBCCreatorView {
    @Override
    public TBCCreatorPresenter createPresenter() {
        // getArguments must be non-null, so the fragment has to come from Builder.create. A
        // builder from newAdditionInstance leaves mTBCId null, and that null reaches the presenter
        // as the id.
        String mTBCId=getArguments().getString(Builder.ARG_TBCId);
        return new TBCCreatorPresenter(mTBCId,"");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tbc_hoe_news_fragment_activity_item_list, container, false);
        return view;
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The editor load is requested after binding and toolbar setup, so presenter callbacks
        // arrive after the views exist.
        presenter.updateTBCEditor();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("Test");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showTBCEditorUI(TBCServerInterface.UploadTBCArg arg) {

    }

    @Override
    public void showUploadEditedTBCFailUi(TBCServerInterface.UploadTBCArg arg) {

    }

    @Override
    public void showUploadEditedTBCSuccUi(TBCServerInterface.UploadTBCArg arg, ResultBean resultBean) {

    }

    public static final String PAGE_TAG = TBCCreatorFragment.class.getSimpleName();

    public static class Builder extends TBCFragmentBuilder<TBCCreatorFragment> implements Parcelable {
        /**
         * Argument key shared by create, which writes the id, and createPresenter, which reads it.
         */
        public static final String ARG_TBCId="ARG_TBCId";

        private String mTBCId;

        /**
         * Goes through the parcel constructor with a null parcel, which reads nothing, so the
         * builder has no context and a null id.
         */
        public static Builder newAdditionInstance(){
            return new Builder((Parcel)null);
        }

        @Override
        public TBCCreatorFragment create(){
            TBCCreatorFragment fragment = new TBCCreatorFragment();
            Bundle bundle = new Bundle();

            bundle.putString(ARG_TBCId,mTBCId);

            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public String getPageTag(){
            return PAGE_TAG;
        }

        /**
         * Sets the id that create later stores under ARG_TBCId.
         */
        public Builder(Context context, String TBCId){
            super(context);
            mTBCId=TBCId;
        }
        protected Builder(Parcel in) {
        }

        /**
         * No fields are written, so a builder restored through CREATOR comes back with a null id.
         */
        public void writeToParcel(Parcel dest, int flags) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
