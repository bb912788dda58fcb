/*
 * Page fragment for creating or editing a lease product. Builder.create stores the product id in
 * the arguments bundle. onViewCreated reads it back, builds the presenter, attaches itself, binds
 * the views and then asks the presenter to fill the editor. onDestroyView releases the bindings
 * and detaches the presenter, so each new view gets a fresh presenter. Results come back through
 * the LeaseProductCreatorView methods.
 */
package com.welbelia.fun.lease.leaseproduct.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductCreatorPresenter;
import com.welbelia.fun.lease.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;

public class LeaseProductCreatorFragment extends LeaseProductBaseFragment implements LeaseProductCreatorView {

    //===================================== intent传递
    public static final String PAGE_TAG =
            LeaseProductCreatorFragment.class.getSimpleName();
    /**
     * Exists only between onViewCreated and onDestroyView; it is null before the first view is
     * created.
     */
    private LeaseProductCreatorPresenter mLeaseProductCreatorPresenter;

    //===================================== 生命周期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument setup runs as soon as the fragment is attached, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.leaseproduct_item_list,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one Builder.create writes. getArguments is null if the fragment
        // was not made through create, and this line would then throw.
        String lLeaseProductId = getArguments().getString("ARG_LeaseProductId");
        mLeaseProductCreatorPresenter = new LeaseProductCreatorPresenter(lLeaseProductId);
        // Attach before uiAction and the editor request so any callback from the presenter finds a
        // view to update.
        mLeaseProductCreatorPresenter.attachView(this);
        uiAction();
        // Comes last, after the views are bound, so the UI is ready for whatever the request
        // triggers.
        mLeaseProductCreatorPresenter.updateLeaseProductEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in findViews, since their views are gone.
        ButterKnife.unbind(this);
        // Detach after the view is destroyed; the next onViewCreated builds a new presenter.
        mLeaseProductCreatorPresenter.detachView(false);
    }

    //====================================== 数据操作 ******************************************

    /**
     * 数据相关操作(初始化数据)
     */
    void dataAction() {
        initArgs();
    }

    /**
     * UI操作(初始化UI)
     */
    void uiAction() {
        // getView is non-null only after onCreateView, so this must be called from onViewCreated
        // or later.
        findViews(getView());
        initUI();
    }

    //===================================== 界面相关操作

    private void findViews(View rootView) {
        // Binds the annotated fields of this fragment to views under rootView; onDestroyView
        // undoes it.
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // getToolBarManager comes from LeaseProductBaseFragment; the title here is a literal
        // string, not a resource.
        getToolBarManager().setTitle("New LeaseProduct");

    }

    /**
     * 从传递过来的参数bundle中获取数据
     */
    private void initArgs() {
    }

    /**
     * 界面交互监听
     */
    private void setOnInteractListener() {
    }

    //========================================== UI更新操作 ***********************************

    @Override
    public void showLeaseProductEditorUI(
            LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg) {

    }

    @Override
    public void showUploadEditedLeaseProductFailUi(
            LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg) {

    }

    @Override
    public void showUploadEditedLeaseProductSuccUi(
            LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg,
            ResultBean result) {
    }


    /**
     * Parcelable builder that turns a product id into a configured fragment and reports the page
     * tag used to identify it.
     */
    public static class Builder extends BaseLeaseProductFragmentBuilder<LeaseProductCreatorFragment>
            implements Parcelable {

        private String mLeaseProductId;

        public Builder(Context context, String leaseProductId) {
            super(context);
            mLeaseProductId = leaseProductId;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing, so a restored Builder has a
         * null mLeaseProductId.
         */
        protected Builder(Parcel in) {
        }

        /**
         * With a single null argument only the Parcel constructor matches, so this builder has no
         * context and a null product id. The fragment it creates therefore stores null under
         * ARG_LeaseProductId.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public LeaseProductCreatorFragment create() {
            LeaseProductCreatorFragment lLeaseProductCreatorFragment = new LeaseProductCreatorFragment();
            Bundle lBundle = new Bundle();
            // Each create call builds a fresh fragment and bundle; a null id is stored as null and
            // read back as null in onViewCreated.
            lBundle.putString("ARG_LeaseProductId", mLeaseProductId);
            lLeaseProductCreatorFragment.setArguments(lBundle);
            return lLeaseProductCreatorFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by Parcelable; every restore goes through the Parcel constructor, so no builder
         * state survives.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
