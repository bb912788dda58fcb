/*
 * Shows the review a repair request already received, as a tab of its detail page. The presenter
 * is built from the request id and staff role stored in the fragment arguments. The first view
 * creation, updatePage and a tap on the empty or fail view all call the same presenter reload. The
 * MalfunctionDetailView callbacks then switch the ViewAnimator between content, loading, empty and
 * fail. The nested Builder holds the two argument strings and is Parcelable, writing and reading
 * them in the same order.
 */
package com.welbelia.fun.reportRepair.malfunction.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionDetailBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;

/**
 * The review tab of a repair request's detail page: each score the user gave (name, score out
 * of the maximum), the review text and its time.
 */
public class MalfunctionReviewInfoFragment extends MalfunctionDetailBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter>
        implements MalfunctionDetailView {

    public static final String PAGE_TAG = MalfunctionReviewInfoFragment.class.getSimpleName();
    /**
     * Argument keys written by Builder.create and read back in createPresenter; both sides must
     * use these same constants.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    private ViewAnimator mViewAnimator;
    private LinearLayout mScoresLl;
    private TextView mDetailsTv;
    private TextView mTimeTv;
    private TextView mEmptyTv;
    private TextView mFailTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_fragment_review_info, container, false);
    }

    @Override
    public MalfunctionDetailPresenter createPresenter() {
        // getArguments() is null unless arguments were set, as Builder.create does, so a fragment
        // made without them throws here.
        MalfunctionDetailPresenter detailPresenter = new MalfunctionDetailPresenter(getArguments().getString(ARG_MalfunctionId));
        detailPresenter.setAppStaffRole(getArguments().getString(ARG_AppStaffRole));
        return detailPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so mContainerView and mToolBarManager are set; as a detail tab it does
        // not mark itself current or renew the toolbar.
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_fragment_review_info);
        mScoresLl = (LinearLayout) view.findViewById(R.id.scoresLl_repair_fragment_review_info);
        mDetailsTv = (TextView) view.findViewById(R.id.detailsTv_repair_fragment_review_info);
        mTimeTv = (TextView) view.findViewById(R.id.timeTv_repair_fragment_review_info);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_fragment_review_info);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_fragment_review_info);
        // One listener is shared by the empty and fail views, so tapping either retries the same
        // load.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateMalfunctionDetail();
            }
        };
        mEmptyTv.setOnClickListener(reload);
        mFailTv.setOnClickListener(reload);
        // The views are bound above before this call, because the callbacks this load leads to
        // touch mViewAnimator and mScoresLl.
        presenter.updateMalfunctionDetail();
    }

    @Override
    public void updatePage() {
        // Does the same reload as the first load and the retry taps, rather than redrawing the
        // bean already held.
        presenter.updateMalfunctionDetail();
    }

    // ViewAnimator children: 0 content, 1 loading, 2 empty, 3 fail.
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

    @Override
    public void showMalfunctionDetailUi() {
        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        // A null or empty score list counts as not yet reviewed and shows the empty child, whose
        // tap reloads.
        if (malfunctionBean.getMalfunctionScore() == null || malfunctionBean.getMalfunctionScore().isEmpty()) {
            showEmptyMalfunctionDetailUi();
            return;
        }
        mViewAnimator.setDisplayedChild(0);
        // Rows are rebuilt from scratch on each call, so repeated reloads never stack duplicate
        // rows.
        mScoresLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Walks the scores through the presenter's size and index accessors. For example, three
        // scores yield three rows, each formatted with the score first and then the maximum.
        for (int i = 0; i < presenter.getMalfuctionScoreListSize(); i++) {
            MalfunctionBean.MalfunctionScore score = presenter.getMalfunctionScoreBean(i);
            // Inflated against mScoresLl for its layout params but not attached, so addView below
            // attaches each row exactly once.
            View item = inflater.inflate(R.layout.repair_item_review_info, mScoresLl, false);
            ((TextView) item.findViewById(R.id.nameTv_repair_item_review_info)).setText(score.getName());
            ((TextView) item.findViewById(R.id.scoreTv_repair_item_review_info))
                    .setText(getString(R.string.report_details_review_score, score.getScore(), score.getMaxScore()));
            mScoresLl.addView(item);
        }
        // Details and time belong to the whole review, so they are set once after the per-score
        // rows.
        mDetailsTv.setText(malfunctionBean.getScoreDetails());
        mTimeTv.setText(malfunctionBean.getScoreTime());
    }

    /**
     * Holds the request id and staff role until create() turns them into the fragment's arguments.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionReviewInfoFragment> implements Parcelable {
        private String mMalfunctionId;
        private String mAppStaffRole;

        public Builder(Context context, String malfunctionId, String appStaffRole) {
            super(context);
            mMalfunctionId = malfunctionId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public MalfunctionReviewInfoFragment create() {
            MalfunctionReviewInfoFragment fragment = new MalfunctionReviewInfoFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            args.putString(ARG_AppStaffRole, mAppStaffRole);
            // Arguments are set before the fragment is attached, so createPresenter can read them.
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
            // Write order must match the read order in Builder(Parcel): id, then role.
            dest.writeString(mMalfunctionId);
            dest.writeString(mAppStaffRole);
        }

        /**
         * Uses the base's no-argument constructor instead of the Context one, and restores the
         * fields in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
            mAppStaffRole = in.readString();
        }

        /**
         * Static CREATOR required by Parcelable; newArray only allocates a typed array.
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
