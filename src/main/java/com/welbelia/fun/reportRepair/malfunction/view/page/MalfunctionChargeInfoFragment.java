/*
 * Shows the charges of one malfunction record, whose id is passed in the fragment arguments. The
 * presenter is built from that id. Once the view exists, the presenter is asked to load the detail
 * and then calls back one of the four show methods, which switch the ViewAnimator between content,
 * loading, empty and fail children. The content path fills the charge item label and total, loads
 * the signature image and may hide the signature block. It also feeds a RecyclerView of charge
 * rows read from the same presenter bean. Instances come from Builder, which puts the id in the
 * arguments and can itself be parceled.
 */
package com.welbelia.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionChargeInfoDetailPresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionDetailBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

public class MalfunctionChargeInfoFragment extends MalfunctionDetailBaseFragment<MalfunctionDetailView, MalfunctionChargeInfoDetailPresenter> implements MalfunctionDetailView {


    /**
     * Argument key under which Builder.create stores the malfunction id and createPresenter reads
     * it back; both sides must use this same key.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    /**
     * Page tag returned by Builder.getPageTag, taken from the class's simple name.
     */
    public static final String PAGE_TAG = MalfunctionChargeInfoFragment.class
            .getSimpleName();

    TextView mChargeItemTv;

    TextView mAmtTv;

    RecyclerView mChargeDetailsRv;

    ImageView mSignatureIv;

    ViewAnimator mViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    LinearLayout mSigntureLl;

    //============================================================================================
    // Layout fragment initial Methods
    //============================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_fragment_charge_info, container, false);
    }

    @Override
    public MalfunctionChargeInfoDetailPresenter createPresenter() {
        // Relies on arguments set by Builder.create; getArguments() returns null for a fragment
        // whose arguments were never set, so the fragment must be built through Builder or
        // newInstance.
        String malfunctionId = getArguments().getString
                (ARG_MalfunctionId);
        return new MalfunctionChargeInfoDetailPresenter(malfunctionId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which is empty, so attaching does no data work here.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the adapter's inflater is created before the load starts, because
        // the presenter's callbacks write straight into these views.
        uiAction();

        // Starts the load; the presenter then drives the UI through the show*MalfunctionDetailUi
        // callbacks below.
        presenter.updateMalfunctionDetail();

    }

    void uiAction() {
        // getView() returns the view from onCreateView, which is already set when onViewCreated
        // runs.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mChargeItemTv = (TextView) view.findViewById(R.id.itemTv_report_repair_fragment_charge_info);
        mAmtTv = (TextView) view.findViewById(R.id.amtTv_report_repair_fragment_charge_info);
        mChargeDetailsRv = (RecyclerView) view.findViewById(R.id.chargeDetailsRv_report_repair_fragment_charge_info);
        mSignatureIv = (ImageView) view.findViewById(R.id.signatureIv_report_repair_fragment_charge);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_request_fragment_charge_info);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_request_fragment_charge_info);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_request_fragment_charge_info);
        mSigntureLl = (LinearLayout) view.findViewById(R.id.signatureLl_report_repair_fragment_charge);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mChargeDetailsRv.setLayoutManager(mLinearLayoutManager);

        // The adapter's onCreateViewHolder uses this inflater, so initViews must run before the
        // first row is created.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void updatePage() {
    }

    @Override
    public void showMalfunctionDetailUi() {
        // Child 0 is the content pane; the loading, empty and fail callbacks select children 1, 2
        // and 3, so the layout's child order must match these indices.
        mViewAnimator.setDisplayedChild(0);

        // Reuses the adapter when one exists and is still attached, only telling it the data
        // changed; otherwise a new one is created and attached, as on the first successful load.
        if (mMalfunctionChargeInfoAdapter != null && mChargeDetailsRv.getAdapter() !=
                null) {
            mMalfunctionChargeInfoAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionChargeInfoAdapter = new MalfunctionChargeInfoAdapter();
            mChargeDetailsRv.setAdapter(mMalfunctionChargeInfoAdapter);
        }

        // Charges部分，信息设置
        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        // Charge item "1" shows the material cost as the bean gives it, and "2" computes a labor
        // total. Any other value leaves both text views with their previous text.
        if (malfunctionBean.getChargeItem().equals("1")) {
            mChargeItemTv.setText(R.string.report_repair_fragment_charge_materials);
            mAmtTv.setText(malfunctionBean.getMaterialCost() + " " +
                    getString(R.string.report_pub_details_charge_info_baht));
        } else if (malfunctionBean.getChargeItem().equals("2")) {
            mChargeItemTv.setText(R.string.report_repair_fragment_charge_labor_expense);

            // Labor total is quantity times unit price. For example, an amount of 3 and a labor
            // cost formatted as "150.00" give 3 * 150.0 = 450.0, shown as "450.0" followed by the
            // currency string.
            double mAmt = malfunctionBean.getLaborCostAmount()
                    * Double.valueOf(Helper_BigDecimal
                    .getDecimalString(malfunctionBean.getLaborCost()));
            mAmtTv.setText(mAmt + " " +
                    getString(R.string.report_pub_details_charge_info_baht));
        }


        // Signature,支付保修单的签字
        new ImageBuilder().display(mSignatureIv, malfunctionBean.getSignature());

        // 保修单类型为"2"时，隐藏签字部分
        if (malfunctionBean.getMalfunctionType().equals("2")) {
            SysRes.setVisibleOrGone(mSigntureLl, false);
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private MalfunctionChargeInfoAdapter mMalfunctionChargeInfoAdapter;

    /**
     * Holds no list of its own: every count and row is read from the presenter's current bean when
     * asked, so notifyDataSetChanged is enough to refresh it.
     */
    private class MalfunctionChargeInfoAdapter extends RecyclerView
            .Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            return MalfunctionChargeInfoVH
                    .newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always returns MalfunctionChargeInfoVH.
            MalfunctionChargeInfoVH malfunctionChargeInfoVH = (MalfunctionChargeInfoVH) holder;
            MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();

            // Any exception while reading the bean or filling a row is printed and swallowed,
            // leaving that row's text views as they were.
            try {
                if (malfunctionBean.getChargeItem().equals("2")) {
                    // 劳动费用
                    malfunctionChargeInfoVH.mItemTv.setText(R.string.report_pub_details_charge_info_labor);
                    malfunctionChargeInfoVH.mPriceTv.setText(Helper_BigDecimal
                            .getDecimalString(malfunctionBean.getLaborCost()));
                    // Appending an empty string turns the numeric amount into its text form.
                    malfunctionChargeInfoVH.mAmountTv.setText(malfunctionBean
                            .getLaborCostAmount() + "");
                } else {
                    // For materials, position indexes the presenter's material list, whose size
                    // getItemCount reports.
                    MalfunctionBean.MalfunctionMaterial malfunctionMaterialBean =
                            presenter.getMalfunctionMaterialBean(position);
                    malfunctionChargeInfoVH.mItemTv.setText(malfunctionMaterialBean.getName());
                    malfunctionChargeInfoVH.mPriceTv.setText(Helper_BigDecimal.getDecimalString
                            (malfunctionMaterialBean.getPrice()));
                    malfunctionChargeInfoVH.mAmountTv.setText(malfunctionMaterialBean.getAmount
                            ());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Labor charges show as a single row built from the bean's labor fields; any other
            // charge item shows one row per material.
            if (presenter.getMalfunctionBean().getChargeItem().equals("2")) {
                return 1;
            } else {
                // 对应的是元素个数
                return presenter.getMalfunctionMaterialBeanSize();
            }
        }
    }

    public static class MalfunctionChargeInfoVH extends RecyclerView.ViewHolder {

        TextView mItemTv;
        TextView mPriceTv;
        TextView mAmountTv;

        /**
         * Inflates the row without attaching it to parent, since RecyclerView attaches rows
         * itself.
         */
        private static MalfunctionChargeInfoVH newHolder(LayoutInflater inflater,
                                                         ViewGroup parent) {

            return new MalfunctionChargeInfoVH(inflater.inflate(R.layout
                            .repair_fragment_charge_item,
                    parent, false));
        }

        public MalfunctionChargeInfoVH(View itemView) {
            super(itemView);

            mItemTv = (TextView) itemView.findViewById(R
                    .id.itemTv_report_repair_fragment_charge_item);

            mPriceTv = (TextView) itemView.findViewById
                    (R.id.priceTv_report_repair_fragment_charge_item);

            mAmountTv = (TextView) itemView.findViewById
                    (R.id.amountTv_report_repair_fragment_charge_item);
        }
    }

    private void initArgs() {
    }

    /**
     * Shortcut for building through Builder with the given activity as context.
     */
    public static MalfunctionChargeInfoFragment newInstance(FragmentActivity activity, String malfunctionId) {
        return new Builder(activity, malfunctionId).create();
    }


    /**
     * Besides creating the fragment, the builder is Parcelable and carries only the malfunction
     * id.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionChargeInfoFragment> implements Parcelable {

        @Override
        public MalfunctionChargeInfoFragment create() {
            MalfunctionChargeInfoFragment fragment = new MalfunctionChargeInfoFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);

            fragment.setArguments(args);
            return fragment;
        }

        private String mMalfunctionId;

        public Builder(Context context, String malFunctionId) {
            super(context);
            this.mMalfunctionId = malFunctionId;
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
            // Only the id is written; the Parcel constructor must read fields back in this same
            // order.
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
        }

        /**
         * Parcelable factory that rebuilds a Builder through the Parcel constructor.
         */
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
