/*
 * Shows the detail page of one activity, passed in by the nested Builder as a serialized fragment
 * argument. Once the view is created, the page titles the toolbar with the activity's name and
 * shows either a fallback image or a paged image gallery. With two or more images, an indicator
 * appears and an Rx interval advances the pager every three seconds, wrapping to the first page.
 * Touching the pager pauses the timer and releasing it resumes it. Tapping an image opens a
 * multi-image preview at that position. The timer is stopped in onDestroyView, and resume and
 * pause report page start and end to Umeng analytics.
 */
package com.welbelia.fun.tbc.activityList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityList.model.bean.ActivityListBean;
import com.welbelia.fun.tbc.activityList.presenter.ActivityListDetailPresenter;
import com.welbelia.fun.tbc.activityList.view.base.ActivityListBaseFragment;
import com.welbelia.fun.tbc.activityList.view.base.ActivityListFragmentBuilder;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * functional description：活动详情 fragment
 */

public class ActivityListDetailFragment extends ActivityListBaseFragment<ActivityListDetailView, ActivityListDetailPresenter>
        implements ActivityListDetailView
{
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = ActivityListDetailFragment.class.getSimpleName();
    /**
     * Argument key: Builder.create writes the bean under it and initViews reads it back.
     */
    public static final String ARG_ActivityListBean = "ARG_ActivityListBean";

    /**
     * Package-private rather than private, because the generated ViewBinder in this package
     * assigns these fields directly.
     */
    ViewPager               mPrintVp;
    ImageView               mEmptyPrintIv;
    CirclePageIndicator     mPrintCpi;
    TextView                mEmptyTv;
    TextView                mFailTv;
    ViewAnimator            mViewAnimator;

    /**
     * The running auto-advance timer; null means none is running, which startSwitchBanner checks
     * so it never starts a second one.
     */
    private Subscription mBannerSubscription = null;

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the timer before unbinding nulls mPrintVp, because each timer tick dereferences
        // mPrintVp.
        stopSwitchBanner();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.welbelia.kwah.solaria.R.layout.activity_list_fragment_detail, container, false);
    }

    @Override
    public ActivityListDetailPresenter createPresenter()
    {
        return new ActivityListDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction()
    {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction()
    {
        // getView() already returns the view from onCreateView here, because onViewCreated runs
        // after it is assigned.
        findViews(getView());
        initUI();
    }

    private void findViews(View view)
    {
        ButterKnife.bind(this, view);
    }

    private void initUI()
    {
        initViews();

        setOnInteractListener();
    }

    private void setOnInteractListener()
    {

    }

    private void initViews()
    {
        // Requires the arguments set by Builder.create; without them getArguments() returns null
        // and this line throws.
        ActivityListBean activityListBean =
                (ActivityListBean) getArguments().getSerializable(ARG_ActivityListBean);

        getToolBarManager().setTitle(activityListBean.getName());

        ArrayList<ActivityListBean.ImageListEntity> imageListEntity = activityListBean.getImageListEntity();
        // A null list counts as zero images, so a null list and an empty list both give
        // isEmptyImages true.
        int size = imageListEntity == null ? 0 : imageListEntity.size();
        boolean isEmptyImages = size <= 0;

        // The two calls get opposite flags, so the pager and the fallback image swap depending on
        // isEmptyImages.
        SysRes.setVisibleOrGone(mPrintVp, !isEmptyImages);
        SysRes.setVisibleOrGone(mEmptyPrintIv, isEmptyImages);

        if (isEmptyImages)
        {
            new ImageBuilder()
                    .display(mEmptyPrintIv, com.welbelia.fun.goShop.R.drawable.standard_bg);
        } else
        {
            // Final so the click listener can capture it; the preview position indexes this list,
            // which keeps the image order.
            final ArrayList<String> lImgUrls = new ArrayList<>();
            for (ActivityListBean.ImageListEntity imageListEntity1 : imageListEntity)
            {
                lImgUrls.add(imageListEntity1.getImageUrl());
            }

            ImageBuilder imageBuilder = new ImageBuilder().setImageScaleType(ImageView.ScaleType.FIT_CENTER);

            ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener()
            {
                @Override
                public void onItemClick(ImageView view, int position)
                {
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImgUrls, position);
                }
            };

            ImagesViewPageAdpater adpater = new ImagesViewPageAdpater(getActivity(),
                    lImgUrls, imageBuilder, onImageClickListener);

            if (mPrintVp != null)
            {
                mPrintVp.setAdapter(adpater);

                // A single image gets no indicator and no timer. For example, 1 URL hides the
                // indicator, while 3 URLs show it and start the auto-advance.
                if (lImgUrls.size() > 1)
                {
                    mPrintCpi.setVisibility(View.VISIBLE);
                    mPrintCpi.setViewPager(mPrintVp);
                    startSwitchBanner();

                    // Returning false leaves swiping to the pager. Stopping on DOWN/MOVE and
                    // restarting on UP/CANCEL means each gesture restarts the interval, giving a
                    // fresh 3-second wait before the next page.
                    mPrintVp.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            switch (event.getAction())
                            {
                                case MotionEvent.ACTION_DOWN:
                                case MotionEvent.ACTION_MOVE:
                                    // Repeated MOVE events are cheap, because after the first stop
                                    // the field is null and the check does nothing.
                                    stopSwitchBanner();
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    startSwitchBanner();
                                    break;
                            }

                            return false;
                        }
                    });
                } else
                {
                    mPrintCpi.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 开始自动转换广告页
     */
    private void startSwitchBanner()
    {
        // The null check blocks a second interval. The count check repeats the two-page guard, so
        // with fewer than two pages nothing starts.
        if (mBannerSubscription == null && mPrintVp.getAdapter().getCount() >= 2)
        {
            // Interval ticks arrive off the main thread; observeOn moves each tick to the main
            // thread because setCurrentItem changes the view.
            mBannerSubscription = Observable.interval(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>()
                    {
                        @Override
                        public void call(Long aLong)
                        {
                            int ind = mPrintVp.getCurrentItem();
                            // Wraps at the last page: with 3 pages, index 2 goes to 0 and index 0
                            // goes to 1.
                            if (ind == mPrintVp.getAdapter().getCount() - 1)
                            {
                                ind = 0;
                            } else
                            {
                                ind++;
                            }
                            mPrintVp.setCurrentItem(ind);
                        }
                    }, new Action1<Throwable>()
                    {
                        @Override
                        public void call(Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 解除自动循环订阅，停止自动轮播广告
     */
    private void stopSwitchBanner()
    {
        // The isUnsubscribed check skips calling unsubscribe on a subscription that has already
        // ended.
        if (mBannerSubscription != null && !mBannerSubscription.isUnsubscribed())
        {
            mBannerSubscription.unsubscribe();
        }

        // Cleared in every case so that the next startSwitchBanner call can create a new timer.
        mBannerSubscription = null;
    }

    private void initArgs()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so analytics pairs the
        // start and end.
        MobclickAgent.onPageStart("活動詳情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("活動詳情");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showActivityListDetailUi()
    {

    }

    @Override
    public void showEmptyActivityListDetailUi()
    {
    }

    @Override
    public void showFailActivityListDetailUi()
    {
    }

    @Override
    public void showLoadingActivityListDetailUi()
    {
    }

    /**
     * Holds only the activity bean and builds the fragment with it as an argument. Being
     * Parcelable, it can travel inside a Parcel.
     */
    public static class Builder extends ActivityListFragmentBuilder<ActivityListDetailFragment>
            implements Parcelable
    {
        private ActivityListBean mActivityListBean;

        public Builder(Context context, ActivityListBean activityListBean)
        {
            super(context);

            mActivityListBean = activityListBean;
        }

        @Override
        public ActivityListDetailFragment create()
        {
            ActivityListDetailFragment fragment = new ActivityListDetailFragment();

            Bundle args = new Bundle();

            // Stored as Serializable, so the fragment gets the bean back from the argument Bundle
            // in initViews.
            args.putSerializable(ARG_ActivityListBean, mActivityListBean);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag()
        {
            return PAGE_TAG;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Only the bean is written; the Parcel constructor reads that single value back, so
            // both sides must stay in the same order.
            dest.writeSerializable(this.mActivityListBean);
        }

        protected Builder(Parcel in)
        {
            this.mActivityListBean = (ActivityListBean) in.readSerializable();
        }

        /**
         * Parcelable requires a public static field named CREATOR to rebuild Builder instances
         * from a Parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>()
        {
            @Override
            public Builder createFromParcel(Parcel source)
            {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size)
            {
                return new Builder[size];
            }
        };
    }
}
