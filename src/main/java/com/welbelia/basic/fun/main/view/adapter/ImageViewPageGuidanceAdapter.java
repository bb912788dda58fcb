/*
 * Gives a ViewPager one GuidanceImageFragment per entry in a fixed five-image mipmap array. Each
 * page's index and image resource id are passed to its fragment as arguments.
 */
package com.welbelia.basic.fun.main.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.basic.fun.main.view.page.GuidanceImageFragment;
import com.welbelia.kwah.solaria.R;

public class ImageViewPageGuidanceAdapter extends FragmentPagerAdapter {

    /**
     * The page count is read from this array's length, so adding or removing an entry changes the
     * number of pages.
     */
    public static int[] mImgResIds = {
            R.mipmap.page1,
            R.mipmap.page2,
            R.mipmap.page3,
            R.mipmap.page4,
            R.mipmap.page5,
    };

    public ImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new GuidanceImageFragment();
        if (getCount() > 0) {
            Bundle data = new Bundle();
            data.putInt("fragment.image_position", position);
            // Under the "image_url" key this stores the int mipmap resource id, not a text URL;
            // for example position 2 stores R.mipmap.page3.
            data.putInt("fragment.image_url", mImgResIds[position]);
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }

}
