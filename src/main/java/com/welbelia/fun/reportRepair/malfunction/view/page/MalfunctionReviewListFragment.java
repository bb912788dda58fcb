/*
 * Loads the score classes, shows one RatingBar per class, and submits the user's scores and
 * comment through MalfunctionUpdateMalfunctionPresenter.reviewData. onViewCreated sets the title,
 * wires the retry and submit taps, and starts the first load through ModelSource. The loaded
 * classes in mScoreClassList and the bars in mRatingBars are rebuilt together, index for index.
 * submit depends on that order to pair each class id with its rating. The load's Subscription is
 * kept so onDestroyView can cancel it. Of the update callbacks, only success acts.
 */
package com.welbelia.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionUpdateMalfunctionPresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionUpdateMalfunctionView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 评价页面：the user scores a finished repair request on each score class (GetScoreClass) and
 * writes a comment; the review is sent as an update of the request (DoType review). On success the
 * page closes with RESULT_OK, so the detail page that opened it closes too.
 */
public class MalfunctionReviewListFragment
        extends MalfunctionBaseFragment<MalfunctionUpdateMalfunctionView, MalfunctionUpdateMalfunctionPresenter>
        implements MalfunctionUpdateMalfunctionView {

    /**
     * Argument keys shared by Builder.create, createPresenter, the title lookup in onViewCreated,
     * and submit.
     */
    public static final String PAGE_TAG = MalfunctionReviewListFragment.class.getSimpleName();
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_Title = "ARG_Title";

    private ViewAnimator mViewAnimator;
    private LinearLayout mScoreClassLl;
    private EditText mDetailsEt;
    private Button mSubmitBtn;
    private TextView mEmptyTv;
    private TextView mFailTv;
    /**
     * Replaced wholesale by each successful load. It starts empty, so a submit before any load
     * sends an empty score string.
     */
    private List<MalfunctionBean> mScoreClassList = new ArrayList<>();
    /**
     * Index i holds the bar for mScoreClassList.get(i); both lists are rebuilt together in
     * showScoreClassList.
     */
    private final List<RatingBar> mRatingBars = new ArrayList<>();
    /**
     * Holds only the latest load; each call to loadScoreClassList replaces it.
     */
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_request_fragment_review_list, container, false);
    }

    @Override
    public MalfunctionUpdateMalfunctionPresenter createPresenter() {
        // Only the request id goes to the presenter; the title stays in the arguments for the
        // toolbar and for submit.
        return new MalfunctionUpdateMalfunctionPresenter(getArguments().getString(ARG_MalfunctionId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super marks this page as the container's current fragment and renews the toolbar before
        // the title is set below.
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_request_fragment_review_list);
        mScoreClassLl = (LinearLayout) view.findViewById(R.id.scoreClassLl_repair_request_fragment_review_list);
        mDetailsEt = (EditText) view.findViewById(R.id.detailsEt_repair_request_fragment_review_list);
        mSubmitBtn = (Button) view.findViewById(R.id.submitBtn_repair_request_fragment_review_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_request_fragment_review_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_request_fragment_review_list);

        String title = getArguments().getString(ARG_Title);
        // A null or empty title argument falls back to the default review title. If the host
        // returned no toolbar, getToolBarView() is null here.
        getToolBarView().setTitle(TextUtils.isEmpty(title) ? getString(R.string.report_details_review_title) : title);

        // The empty and fail views share this listener, so tapping either restarts the score class
        // load.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadScoreClassList();
            }
        };
        mEmptyTv.setOnClickListener(reload);
        mFailTv.setOnClickListener(reload);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadScoreClassList();
    }

    @Override
    public void onDestroyView() {
        // Cancels a load still running, so its callbacks do not run after this page's views are
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    // ViewAnimator children: 0 content, 1 loading, 2 empty, 3 fail.
    private void loadScoreClassList() {
        UserInterface user;
        try {
            // Throws when no user is logged in. The not-exist UI is shown and nothing loads,
            // leaving the animator on whichever child it showed.
            user = getUser_2();
        } catch (UserNotLoginException e) {
            showUserNoExistUiAction();
            return;
        }
        // Loading child (1) shows while the request runs; the callbacks below move it to 0, 2 or
        // 3.
        mViewAnimator.setDisplayedChild(1);
        ReportRepairModule module = ReportRepairModule.getInstance();
        // The request is built from the module's context, server option and language mode, with
        // the user as its argument; the Func1 parses the response JSON.
        mSubscription = new ModelSource<List<MalfunctionBean>>(module.getContext(), module.getBgServerOption(),
                MalfunctionServerInterface.GetScoreClassDetail.newInstance(module.getLanguageMode(),
                        new MalfunctionServerInterface.GetScoreClassDetailArg(user)),
                new Func1<String, List<MalfunctionBean>>() {
                    @Override
                    public List<MalfunctionBean> call(String json) {
                        // The TypeToken keeps the ArrayList<MalfunctionBean> element type that
                        // erasure would lose, so Gson builds MalfunctionBean items.
                        return new Gson().fromJson(json, new TypeToken<ArrayList<MalfunctionBean>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<MalfunctionBean>, Boolean>() {
                    @Override
                    public Boolean call(List<MalfunctionBean> list) {
                        // A null or empty list is rejected as not valid data.
                        return list != null && list.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .Observable()
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> scoreClassList) {
                        // The field is replaced before drawing, because both showScoreClassList
                        // and submit read it.
                        mScoreClassList = scoreClassList;
                        showScoreClassList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mViewAnimator == null) return;
                        // A NoSuchElementException shows the empty child (2); any other error
                        // shows fail (3). Both children retry when tapped.
                        mViewAnimator.setDisplayedChild(throwable instanceof NoSuchElementException ? 2 : 3);
                    }
                });
    }

    private void showScoreClassList() {
        mViewAnimator.setDisplayedChild(0);
        mScoreClassLl.removeAllViews();
        // Clearing the rows and mRatingBars together keeps them aligned with the new list.
        mRatingBars.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (MalfunctionBean scoreClass : mScoreClassList) {
            View item = inflater.inflate(R.layout.repair_item_review_score, mScoreClassLl, false);
            ((TextView) item.findViewById(R.id.nameTv_repair_item_review_score)).setText(scoreClass.getName());
            RatingBar ratingBar = (RatingBar) item.findViewById(R.id.ratingBar_repair_item_review_score);
            // Star count and max both equal the class's max score, with whole steps. For example,
            // a max of 5 gives five stars and ratings from 0 to 5.
            ratingBar.setNumStars(scoreClass.getMaxScore());
            ratingBar.setMax(scoreClass.getMaxScore());
            ratingBar.setStepSize(1);
            mRatingBars.add(ratingBar);
            mScoreClassLl.addView(item);
        }
    }

    /**
     * Sends "ScoreClassId|Score" for every class; the comment may be empty ("N/A").
     */
    private void submit() {
        StringBuilder scoreClassIdList = new StringBuilder();
        // Pairs class i with bar i, so it relies on both lists having the same length and order.
        for (int i = 0; i < mScoreClassList.size(); i++) {
            // The cast drops any fraction, though a step of 1 keeps ratings whole. For example,
            // classes 7 and 9 rated 4 and 5 give "7|4,9|5".
            int score = (int) mRatingBars.get(i).getRating();
            if (i > 0) scoreClassIdList.append(',');
            scoreClassIdList.append(mScoreClassList.get(i).getScoreClassId()).append('|').append(score);
        }
        String details = mDetailsEt.getText().toString().trim();
        // The review title resource is used when the title argument is empty or matches that
        // title's text; any other title gives 0. For example, a null title gives the resource, and
        // a custom title gives 0.
        int titleRes = getString(R.string.report_details_review_title).equals(getArguments().getString(ARG_Title))
                || TextUtils.isEmpty(getArguments().getString(ARG_Title))
                ? R.string.report_details_review_title : 0;
        // details was trimmed above, so a whitespace-only comment is also sent as "N/A".
        presenter.reviewData(titleRes, scoreClassIdList.toString(), TextUtils.isEmpty(details) ? "N/A" : details);
    }

    /**
     * Left empty: this page shows nothing for the built argument.
     */
    @Override
    public void showArgUi(MalfunctionServerInterface.UpdateMalfunctionArg arg) {
    }

    @Override
    public void showUpdateMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg arg, ResultBean result) {
        // setResult comes before finish so the opening page receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Left empty: a failed update leaves the page and its ratings unchanged.
     */
    @Override
    public void showUpdateMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg arg) {
    }

    /**
     * The caller passes the request to review and the page title (the review title, or another
     * title for a follow-up).
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionReviewListFragment> implements Parcelable {
        /**
         * The request id and title are held until create() puts them into the fragment's
         * arguments.
         */
        private String mMalfunctionId;
        private String mTitle;

        public Builder(Context context, String malfunctionId, String title) {
            super(context);
            mMalfunctionId = malfunctionId;
            mTitle = title;
        }

        @Override
        public MalfunctionReviewListFragment create() {
            // Arguments are set before the fragment is attached, so createPresenter and
            // onViewCreated can read them.
            MalfunctionReviewListFragment fragment = new MalfunctionReviewListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            args.putString(ARG_Title, mTitle);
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
            // Write order must match the read order in Builder(Parcel): id, then title.
            dest.writeString(mMalfunctionId);
            dest.writeString(mTitle);
        }

        /**
         * Uses the base's no-argument constructor instead of the Context one, and restores the
         * fields in the order they were written.
         */
        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
            mTitle = in.readString();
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
