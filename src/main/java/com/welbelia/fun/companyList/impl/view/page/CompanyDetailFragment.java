/*
 * Shows one company's details, loaded by the id stored in the fragment's arguments. The Builder
 * puts that id in a Bundle when it creates the fragment, and the Builder is itself Parcelable,
 * with the id as its only parcelled state. Once the view exists, loadDetail shows a loading child,
 * requests the detail through CompanyListDataManager, then fills the views or shows a fail child
 * whose text retries. The callbacks check for a live view, and onDestroyView cancels the request.
 */
package com.welbelia.fun.companyList.impl.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.model.CompanyListDataManager;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Subscription;
import rx.functions.Action1;

/**
 * One company of the directory: logo, name, description, phone (tap to call), address, e-mail.
 */
public class CompanyDetailFragment extends CompanyBaseFragment<BaseView, BasePresenter<BaseView>> {

    public static final String PAGE_TAG = CompanyDetailFragment.class.getSimpleName();
    /**
     * Bundle key under which the Builder stores the company id and from which loadDetail reads it
     * back.
     */
    public static final String ARG_CompanyId = "ARG_CompanyId";

    /**
     * Child 0 while loading, child 1 with the company shown, child 2 on failure.
     */
    private ViewAnimator mViewAnimator;
    private ImageView mLogoIv;
    private TextView mNameTv;
    private TextView mDescriptionTv;
    private TextView mTelTv;
    private TextView mAddressTv;
    private TextView mEmailTv;
    /**
     * Holds only the latest request; it is cancelled when the view is destroyed.
     */
    private Subscription mSubscription;

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // A plain BasePresenter, because this page does its loading itself rather than through a
        // presenter.
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.company_fragment_detail, container, false);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_company_fragment_detail);
        mLogoIv = (ImageView) root.findViewById(R.id.logoIv_company_fragment_detail);
        mNameTv = (TextView) root.findViewById(R.id.nameTv_company_fragment_detail);
        mDescriptionTv = (TextView) root.findViewById(R.id.descriptionTv_company_fragment_detail);
        mTelTv = (TextView) root.findViewById(R.id.telTv_company_fragment_detail);
        mAddressTv = (TextView) root.findViewById(R.id.addressTv_company_fragment_detail);
        mEmailTv = (TextView) root.findViewById(R.id.emailTv_company_fragment_detail);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.company_detail_title);
        mViewAnimator.findViewById(R.id.failTv_company_fragment_detail).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                loadDetail();
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        mViewAnimator.setDisplayedChild(0);
        // Reads the id from the arguments set by Builder.create; if that key is missing, getLong
        // yields 0 and that id is requested.
        mSubscription = CompanyListDataManager.getCompanyDetailObservable(getArguments().getLong(ARG_CompanyId))
                .subscribe(new Action1<CompanyListBean>() {
                    @Override
                    public void call(final CompanyListBean company) {
                        // The answer can arrive after onDestroyView, when the view fields point at
                        // detached views, so nothing is updated then.
                        if (getView() == null) return;
                        mViewAnimator.setDisplayedChild(1);
                        new ImageBuilder().display(mLogoIv, company.getLogo());
                        mNameTv.setText(company.getName());
                        mDescriptionTv.setText(company.getDescription());
                        mTelTv.setText(company.getTel());
                        mAddressTv.setText(company.getAddress());
                        mEmailTv.setText(company.getEmail());
                        // The phone and e-mail rows are hidden unless SysRes.isNotNAstring accepts
                        // their text; the address row is never hidden here.
                        SysRes.setVisibleOrGone(mTelTv, SysRes.isNotNAstring(company.getTel()));
                        SysRes.setVisibleOrGone(mEmailTv, SysRes.isNotNAstring(company.getEmail()));
                        // The listener is attached even when the phone row is hidden; the captured
                        // company supplies the number at tap time.
                        mTelTv.setOnClickListener(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                callPhone(company.getTel());
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Printed before the view check so the failure is logged even when the
                        // page is gone.
                        throwable.printStackTrace();
                        if (getView() == null) return;
                        mViewAnimator.setDisplayedChild(2);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled together with the view, because every callback works on views that no longer
        // exist after this point.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public static class Builder extends BiFragmentBuilder<CompanyDetailFragment> implements Parcelable {

        /**
         * The builder's only state, written to and read from a Parcel.
         */
        private long mCompanyId;

        public Builder(Context context, long companyId) {
            super(context);
            mCompanyId = companyId;
        }

        protected Builder(Parcel in) {
            // Reads the fields in the same order writeToParcel wrote them; any added field must
            // keep that order on both sides.
            mCompanyId = in.readLong();
        }

        @Override
        public CompanyDetailFragment create() {
            CompanyDetailFragment fragment = new CompanyDetailFragment();
            // The id travels in the arguments Bundle, which the fragment manager keeps when it
            // recreates the fragment.
            Bundle bundle = new Bundle();
            bundle.putLong(ARG_CompanyId, mCompanyId);
            fragment.setArguments(bundle);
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
            dest.writeLong(mCompanyId);
        }

        /**
         * Required by Parcelable to rebuild Builder instances, and arrays of them, from a Parcel.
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
