/*
 * Shows the record fetched for a QR code passed in by its Builder (a name, an address built from
 * building, floor and unit, and a user name) and submits that code when the user confirms.
 * Builder.create puts the code in the arguments; onViewCreated reads it, attaches this page to a
 * detail presenter and an operation presenter, builds the views, and then asks the detail
 * presenter for the record. Its callbacks move the ViewAnimator between content (0), loading (1)
 * and empty or failed (2), and showCommitteeDetailUi fills the text views from the presenter's
 * signer bean. Pressing confirm sends the same code to editCommittee, and success closes the
 * hosting activity.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceSignerInfoBean;
import com.welbelia.AnnounceModule.model.bean.ResultBean;
import com.welbelia.AnnounceModule.presenter.AnnounceClassListPresenter;
import com.welbelia.AnnounceModule.presenter.CommitteeDetailPresenter;
import com.welbelia.AnnounceModule.presenter.CommitteeOperationPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.AnnounceModule.view.inter.CommitteeDetailView;
import com.welbelia.AnnounceModule.view.inter.CommitteeOperationsView;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.Module.bean.UserInterface;

public class AnnounceSignerInfoFragment extends AnnounceBaseFragment<AnnounceClassListView, AnnounceClassListPresenter> implements CommitteeOperationsView,CommitteeDetailView, AnnounceClassListView<UserInterface> {
    //{{ARGUMENT 常量
    public static final String PAGE_TAG = AnnounceSignerInfoFragment.class.getSimpleName();
    //}}
    //{{参数
    ViewAnimator mViewAnimator;
    private AnnounceClassListBean announceClassListBean;
    //}}
    private CommitteeOperationPresenter operationPresenter;
    //{{新添参数
    private CommitteeDetailPresenter detailPresenter;
    /**
     * Code taken from the arguments; the same value is used for both the detail request and the
     * confirm submission.
     */
    private String qrCode;
    TextView TitleTv;
    TextView UnitTv;
    TextView nameTv;
    TextView confirmTv;
    //}}

    //{{PRESENTER
    @Override
    public AnnounceClassListPresenter createPresenter() {
        return new AnnounceClassListPresenter();
    }
    //}}

    //{{生命周期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_signer_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation makes new presenters and attaches this page to them, so their
        // callbacks reach the views of the current layout.
        operationPresenter = new CommitteeOperationPresenter();
        operationPresenter.attachView(this);

        detailPresenter = new CommitteeDetailPresenter(null);
        detailPresenter.attachView(this);

        // This key must match the literal string the Builder writes in create.
        qrCode = getArguments().getString("ARG_QRCode");
        // The views are looked up first, because the request shows its loading state at once.
        uiAction();
        detailPresenter.updateCommitteeDetail(qrCode);
    }
    //}}

    //{{UI
    void uiAction() {
        initUI();
    }

    private void initUI() {
        findView(getView());
        initViews();
        setOnInteractListener();
    }

    private void findView(View view) {
        // Looked up by the same animator id as the class list page; its children are content at 0,
        // loading at 1, and empty or failed at 2.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.mViewAnimator_announce_fragment_class_list);
        TitleTv = (TextView) view.findViewById(R.id.TitleTv_announce_fragment_signer_info);
        UnitTv = (TextView) view.findViewById(R.id.UnitTv_announce_fragment_signer_info);
        nameTv = (TextView) view.findViewById(R.id.nameTv_announce_fragment_signer_info);
        confirmTv = (TextView) view.findViewById(R.id.confirmTv_announce_fragment_signer_info);
    }

    private void initViews() {
        if(getToolBarManager()!=null){
            getToolBarManager().init().setTitle(getString(R.string.Sign_in_QR_Code));
        }
    }

    private void setOnInteractListener() {
        // Butter Knife's debouncing listener drops clicks that arrive before it re-enables itself
        // on the main thread, so a quick double tap sends only one editCommittee request.
        confirmTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                operationPresenter.editCommittee(qrCode);
            }
        });
    }
    //}}

    private void initArgs() {
    }

    @Override
    public void showEditCommitteeSuccUi(AnnounceServerInterfaceV2.SubmitOCSignArg arg, ResultBean serverResultBean) {
        // A successful submission finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showEditCommitteeFailUi(AnnounceServerInterfaceV2.SubmitOCSignArg arg) {

    }

    @Override
    public void showCommitteeDetailUi() {
        mViewAnimator.setDisplayedChild(0);
        // Reads the bean that the detail presenter holds, so this callback relies on the presenter
        // having stored it before calling.
        AnnounceSignerInfoBean mSignerInfoBean = detailPresenter.getSignerInfoBean();
        TitleTv.setText(mSignerInfoBean.getName());
        // Building, floor and unit are joined by Helper_Address into one display string, with the
        // activity supplying the context.
        String AddressString = Helper_Address.getAddressFormatString(getActivity(),mSignerInfoBean.getBuilding(),mSignerInfoBean.getFloor(),mSignerInfoBean.getUnit());
        UnitTv.setText(AddressString);
        nameTv.setText(mSignerInfoBean.getUserName());
    }

    @Override
    public void showLoadingCommitteeDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyCommitteeDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCommitteeDetailUi() {
        // A failed request shows the same child as an empty result, so the user sees one view for
        // both cases.
        mViewAnimator.setDisplayedChild(2);
    }

    // The base attaches the class list presenter to this page as its view (like the QR pages); it is never asked to load.
    @Override
    public void showPageLoadingUi() {
        showLoadingCommitteeDetailUi();
    }

    @Override
    public void showAnnounceClassListUi(java.util.ArrayList<AnnounceClassListBean> announceClassListBeen) {
    }

    /**
     * Empty and failed class list results go to the same animator child that the detail callbacks
     * use.
     */
    @Override
    public void showEmptyAnnounceClassListUi() {
        showEmptyCommitteeDetailUi();
    }

    @Override
    public void showFailAnnounceClassListUi() {
        showFailCommitteeDetailUi();
    }

    //{{内部类
    public static class Builder extends AnnounceFragmentBuilder<AnnounceSignerInfoFragment> {
        String QrCOde;

        /**
         * The code is kept in the builder only until create places it into the new fragment's
         * arguments.
         */
        public Builder(Context context,String qrCode) {
            super(context);
            QrCOde = qrCode;
        }

        @Override
        public AnnounceSignerInfoFragment create() {
            AnnounceSignerInfoFragment mAnnounceSignerInfoFragment = new AnnounceSignerInfoFragment();
            Bundle bundle = new Bundle();
            // The code is written under the literal key that onViewCreated reads, so the two
            // strings must stay identical.
            bundle.putString("ARG_QRCode",QrCOde);

            mAnnounceSignerInfoFragment.setArguments(bundle);

            return mAnnounceSignerInfoFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
    //}}
}
