/*
 * Pages through a news item's pictures. The constructor fixes the page count and the image list,
 * and setAppUrl sets an optional app address. getItem packs the picture for its position, together
 * with that address, into an ImagePageFragment's arguments. The fragment shows the picture and,
 * when an address is present, makes it tappable to open that app page through the activity's
 * app-page starter.
 */
package com.welbelia.fun.cbNews.impl.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.cbNews.R;
import com.welbelia.utils.imageUtils.ImageBuilder;

/**
 * The pictures of a news item or activity, one page each. With an app address set, tapping a
 * picture opens that app page (the registration).
 */
public class CbNewsContentAdapter extends FragmentStatePagerAdapter {
    /**
     * The count is given apart from the array, and getItem reads mImageStrList[position], so the
     * count must not exceed the array's length.
     */
    private final int mCount;
    private final String[] mImageStrList;
    private String mAppUrl;

    public CbNewsContentAdapter(Context context, FragmentManager fm, int count, String[] imageStrList) {
        super(fm);
        mCount = count;
        mImageStrList = imageStrList;
    }

    /**
     * Only pages built after this call get the address; fragments already created keep the value
     * stored in their arguments.
     */
    public void setAppUrl(String appUrl) {
        mAppUrl = appUrl;
    }

    @Override
    public Fragment getItem(int position) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle args = new Bundle();
        args.putString(ImagePageFragment.ARG_IMAGE, mImageStrList[position]);
        args.putString(ImagePageFragment.ARG_APP_URL, mAppUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public static class ImagePageFragment extends Fragment {
        static final String ARG_IMAGE = "ARG_IMAGE";
        static final String ARG_APP_URL = "ARG_APP_URL";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.cb_news_content_image_page, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ImageView imageView = (ImageView) view.findViewById(R.id.cb_news_content_image_iv);
            new ImageBuilder().display(imageView, getArguments().getString(ARG_IMAGE));
            // With no address the picture gets no click listener at all.
            final String appUrl = getArguments().getString(ARG_APP_URL);
            if (appUrl != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is ignored when the fragment is detached (getActivity is null)
                        // or when the host is any other type of activity.
                        if (getActivity() instanceof AppBaseActivity) {
                            ((AppBaseActivity) getActivity()).getAppPageStarterPresenter().startAppPage(appUrl);
                        }
                    }
                });
            }
        }
    }
}
