/*
 * Shows the hot-news home page: a banner pager of poster images that advances on its own, plus
 * buttons that lead to other pages. Two presenters drive it. The base presenter loads the list and
 * reports through the TBCMultiListView callbacks, which switch a ViewAnimator between list,
 * loading, empty and fail children. A second TBCDetailPresenter is attached in onViewCreated and
 * detached in onDestroyView, serves the beyond button, and opens a web page in showTBCDetailUi.
 * The banner timer is an Rx subscription kept in mBannerSubscription, started on resume, on new
 * data or on touch release, and stopped on pause, touch or view destruction.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.fun.tbc.activityInformation.presenter.TBCDetailPresenter;
import com.welbelia.fun.tbc.activityInformation.presenter.TBCMultiListPresenter;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCActivity;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCBaseFragment;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCFragmentBuilder;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCDetailView;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCMultiListView;
import com.welbelia.kwah.solaria.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TBCHotNewsFragment extends TBCBaseFragment<TBCMultiListView, TBCMultiListPresenter> implements TBCMultiListView, TBCDetailView {

    static final public String PAGE_TAG = TBCHotNewsFragment.class.getSimpleName();

    /**
     * Carries no data: create() gives the fragment an empty argument Bundle, and the parcel
     * methods write and read nothing.
     */
    public static class Builder extends TBCFragmentBuilder<TBCHotNewsFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public TBCHotNewsFragment create() {
            TBCHotNewsFragment fragment = new TBCHotNewsFragment();

            Bundle args = new Bundle();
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

        }

        protected Builder(Parcel in) {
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

    /**
     * Filled by ButterKnife.bind in findViews and set back to null by ButterKnife.unbind in
     * onDestroyView; they stay package-visible so the binder in this package can assign them.
     */
    ViewAnimator mViewAnimator;
    View mEmptyTv;
    TextView mFailTv;
    ViewPager mPrintVp;
    ImageView mEmptyPrintIv;
    CirclePageIndicator mPrintCpi;
    Button mBeyondBtn;
    Button mCurrentBtn;
    Button mForecastBtn;

    /**
     * A presenter separate from the base class's presenter, built in createPresenter and attached
     * to this view only between onViewCreated and onDestroyView.
     */
    private TBCDetailPresenter mTBCDetailPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tbc_hot_news_fragment, container, false);
    }

    /**
     * Non-null while an auto-advance timer is held; stopSwitchBanner resets it so that
     * startSwitchBanner can create a new one.
     */
    private Subscription mBannerSubscription = null;

    @Override
    public TBCMultiListPresenter createPresenter() {
        mTBCDetailPresenter = new TBCDetailPresenter("1", "0");
        return new TBCMultiListPresenter("Poster", 0);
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
        super.onViewCreated(view, savedInstanceState);
        // uiAction binds the views and starts the first-page load before the detail presenter is
        // attached.
        uiAction();
        mTBCDetailPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped before ButterKnife.unbind nulls mPrintVp, because each tick reads
        // mPrintVp.
        stopSwitchBanner();
        mTBCDetailPresenter.detachView(false);
        ButterKnife.unbind(this);
    }

    void uiAction() {
        findViews(getView());
        initUI();

        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkRefresh();
        // startSwitchBanner reads the adapter without a null check, so the adapter is checked here
        // first; until a list has been shown no adapter is set and nothing starts.
        if (mPrintVp != null && mPrintVp.getAdapter() != null) {
            startSwitchBanner();
        }
        // Analytics page timing starts here and ends in onPause, paired with the session calls for
        // the hosting activity.
        MobclickAgent.onPageStart("活動資訊首頁");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSwitchBanner();
        MobclickAgent.onPageEnd("活動資訊首頁");
        MobclickAgent.onPause(getActivity());
    }

    private void initArgs() {

    }

    private void findViews(View root) {
        ButterKnife.bind(this, root);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.tbc_hot_news_detail_fragment_title);
    }

    private void setOnInteractListener() {
        // The empty and fail views both retry by reloading the first page; the current and
        // forecast buttons open the same page starter, with 1 and 2 respectively.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });

        mBeyondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTBCDetailPresenter.updateTBCDetail();
            }
        });

        mCurrentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TBCActivity.startTBCCurrentPage(getActivity(), TBCHotNewsFragment.this, 1);
            }
        });

        mForecastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TBCActivity.startTBCCurrentPage(getActivity(), TBCHotNewsFragment.this, 2);
            }
        });
    }

    @Override
    public void showTBCListUi() {
        // Child indexes used by these callbacks: 0 list, 1 loading, 2 empty, 3 fail.
        mViewAnimator.setDisplayedChild(0);

        // A size of zero or less hides the pager, shows the placeholder image, and returns before
        // any adapter is built, so the pager keeps whatever adapter it already had.
        boolean isEmptyListValue = presenter.getTBCBeanListSize() <= 0;
        SysRes.setVisibleOrGone(mPrintVp, !isEmptyListValue);
        SysRes.setVisibleOrGone(mEmptyPrintIv, isEmptyListValue);

        if (isEmptyListValue) {
            new ImageBuilder().display(mEmptyPrintIv, com.welbelia.fun.goShop.R.drawable.standard_bg);
            return;
        }

        // URLs are collected in list order, so a click at pager position n previews the n-th
        // bean's image, with the whole list passed along for swiping.
        final ArrayList<String> lImgUrls = new ArrayList<String>();
        for (TBCBean displayTBCBean : presenter.getTBCBeanList()) {
            lImgUrls.add(displayTBCBean.getImageURL());
        }

        ImageBuilder builder =
                new ImageBuilder()
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImgUrls, position);
            }
        };
        final ImagesViewPageAdpater printViewPagerAdpater = new ImagesViewPageAdpater(getActivity(), lImgUrls, builder, onImageClickListener);

        if (mPrintVp != null) {
            mPrintVp.setAdapter(printViewPagerAdpater);

            // With exactly one image the indicator is hidden and neither the timer nor the touch
            // listener is set; with two or more, the indicator follows the pager and auto-advance
            // starts.
            if (lImgUrls.size() > 1) {
                mPrintCpi.setVisibility(View.VISIBLE);
                mPrintCpi.setViewPager(mPrintVp);
                startSwitchBanner();
                // Touching pauses auto-advance so it does not fight a swipe, and lifting or
                // cancelling restarts it; returning false leaves the event to the ViewPager.
                mPrintVp.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                stopSwitchBanner();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startSwitchBanner();
                                break;
                        }
                        return false;
                    }
                });
            } else {
                mPrintCpi.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showLoadingTBCListUi(boolean hasRefresh, boolean hasFirstLoad, boolean hasLoadMore) {
        // Only a refresh swaps to the loading child; the first-load and load-more flags leave the
        // displayed child unchanged.
        if (hasRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void showEmptyTBCListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailTBCListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void startSwitchBanner() {
        // The null check stops repeated calls (from onResume, showTBCListUi and every touch
        // release) from stacking timers, and the count check means a single page never
        // auto-advances.
        if (mBannerSubscription == null && mPrintVp.getAdapter().getCount() >= 2) {
            // Ticks are moved to the main thread because setCurrentItem changes the UI.
            mBannerSubscription = rx.Observable
                    .interval(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            // Advances one page on each 3-second tick and wraps from the last page
                            // to the first; with 3 pages the items go 0, 1, 2, 0.
                            int currentItem = mPrintVp.getCurrentItem();
                            if (currentItem == mPrintVp.getAdapter().getCount() - 1) {
                                currentItem = 0;
                            } else {
                                currentItem += 1;
                            }
                            mPrintVp.setCurrentItem(currentItem);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error ends this timer, but mBannerSubscription stays set, so a
                            // new timer starts only after stopSwitchBanner clears the field.
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    private void stopSwitchBanner() {
        // The isUnsubscribed check avoids unsubscribing twice, and the field is cleared in either
        // case.
        if (mBannerSubscription != null && !mBannerSubscription.isUnsubscribed()) {
            mBannerSubscription.unsubscribe();
        }
        mBannerSubscription = null;
    }

    //com.welbelia.fun.tbc.activityInformation.view.inter.TBCDetailView
    @Override
    public void showSelectedTBCUiAction(TBCBean selectedTBCBean) {
    }

    @Override
    public void showLoadingTBCDetailUi() {

    }

    @Override
    public void showTBCDetailUi() {
        // Takes the bean the detail presenter currently holds and opens its web URL through the
        // container's page starter.
        final TBCBean selectedTBCBean = mTBCDetailPresenter.getTBCBean();
        getContainerView().getAppPageStarterPresenter().startAppPage(selectedTBCBean.getWebUrl());
    }

    @Override
    public void showEmptyTBCDetailUi() {
    }

    @Override
    public void showFailTBCDetailUi() {
    }
}
