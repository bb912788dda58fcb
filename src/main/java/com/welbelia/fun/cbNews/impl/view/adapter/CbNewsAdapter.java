/*
 * Feeds a ViewPager with one page per news item or activity. add stores an item's fields in a
 * Bundle and refreshes the pager. getItem builds a NewsPageFragment with that Bundle as its
 * arguments, and the fragment draws the picture, name and registration line from them. Because the
 * data lives in the arguments, a page the framework recreates after a state restore still has it.
 * A tap on a page asks the hosting activity, if it is a CbNewsContainerView, to open the detail
 * page for that item's id.
 */
package com.welbelia.fun.cbNews.impl.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.cbNews.R;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.utils.imageUtils.ImageBuilder;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * One page per news item or activity: its picture, name and, for an activity, the registration
 * window and places. Tapping a page opens its detail through the host CbNewsContainerView.
 */
public class CbNewsAdapter extends FragmentStatePagerAdapter {
    /**
     * One Bundle per page, in the order added; pager position n reads index n here.
     */
    private final ArrayList<Bundle> mPages = new ArrayList<>();

    public CbNewsAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Takes plain values rather than a bean: registrationNum is kept as an int and the times as
     * raw strings, parsed only when shown. Each call notifies the pager, so adding many items
     * refreshes it once per item.
     */
    public void add(String activityId, String name, String indexImage, String email, String telephone,
                    String registrationStartTime, String registrationEndTime, int registrationNum,
                    String activityClassId, boolean isNotice) {
        Bundle args = new Bundle();
        args.putString(NewsPageFragment.ARG_ID, activityId);
        args.putString(NewsPageFragment.ARG_NAME, name);
        args.putString(NewsPageFragment.ARG_IMAGE, indexImage);
        args.putString(NewsPageFragment.ARG_EMAIL, email);
        args.putString(NewsPageFragment.ARG_TELEPHONE, telephone);
        args.putString(NewsPageFragment.ARG_REG_START, registrationStartTime);
        args.putString(NewsPageFragment.ARG_REG_END, registrationEndTime);
        args.putInt(NewsPageFragment.ARG_REG_NUM, registrationNum);
        args.putString(NewsPageFragment.ARG_CLASS_ID, activityClassId);
        args.putBoolean(NewsPageFragment.ARG_IS_NOTICE, isNotice);
        mPages.add(args);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        NewsPageFragment fragment = new NewsPageFragment();
        fragment.setArguments(mPages.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    public static class NewsPageFragment extends Fragment {
        /**
         * Argument keys; each only needs to be unique within one Bundle.
         */
        static final String ARG_ID = "ARG_ID";
        static final String ARG_NAME = "ARG_NAME";
        static final String ARG_IMAGE = "ARG_IMAGE";
        static final String ARG_EMAIL = "ARG_EMAIL";
        static final String ARG_TELEPHONE = "ARG_TELEPHONE";
        static final String ARG_REG_START = "ARG_REG_START";
        static final String ARG_REG_END = "ARG_REG_END";
        static final String ARG_REG_NUM = "ARG_REG_NUM";
        static final String ARG_CLASS_ID = "ARG_CLASS_ID";
        static final String ARG_IS_NOTICE = "ARG_IS_NOTICE";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.cb_news_item_page, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final Bundle args = getArguments();
            new ImageBuilder().display((ImageView) view.findViewById(R.id.cb_news_page_image_iv), args.getString(ARG_IMAGE));
            ((TextView) view.findViewById(R.id.cb_news_page_name_tv)).setText(args.getString(ARG_NAME));
            TextView registrationTv = (TextView) view.findViewById(R.id.cb_news_page_registration_tv);
            // The registration line is hidden for a news item or when either end of the window is
            // missing, so only an activity with both times shows it.
            if (args.getBoolean(ARG_IS_NOTICE) || args.getString(ARG_REG_START) == null || args.getString(ARG_REG_END) == null) {
                registrationTv.setVisibility(View.GONE);
            } else {
                // Parses each time as an ISO string and shows only its date. For example,
                // 2026-12-16T09:00:00 to 2026-12-20T18:00:00 with 30 places fills the string with
                // 2026-12-16, 2026-12-20 and 30. A string that does not parse throws here.
                registrationTv.setText(getString(R.string.cbNews_registration_window,
                        new DateTime(args.getString(ARG_REG_START)).toString("yyyy-MM-dd"),
                        new DateTime(args.getString(ARG_REG_END)).toString("yyyy-MM-dd"),
                        args.getInt(ARG_REG_NUM)));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is null once the fragment is detached, and instanceof is false
                    // for null, so a late tap does nothing; a host that is not a
                    // CbNewsContainerView also ignores taps.
                    if (getActivity() instanceof CbNewsContainerView) {
                        ((CbNewsContainerView) getActivity()).showCbNewsDetailPage(getActivity(), args.getString(ARG_ID));
                    }
                }
            });
        }
    }
}
