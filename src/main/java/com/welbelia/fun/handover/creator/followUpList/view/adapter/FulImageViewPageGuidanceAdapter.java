/*
 * Supplies a pager with guidance pages, one FulGuidanceImageFragment per image, picking the image
 * set by the language mode that FulModule reports. getItem packs the page position and a drawable
 * id into the fragment's arguments, under the keys that fragment reads back. getCount takes the
 * page count from the first array only, so all three arrays must keep the same length.
 */
package com.welbelia.fun.handover.creator.followUpList.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.fun.handover.creator.followUpList.view.page.FulGuidanceImageFragment;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

public class FulImageViewPageGuidanceAdapter extends FragmentPagerAdapter {
    public FulImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Three parallel image sets indexed by page position. Adding a page to this set alone would
     * raise getCount, and getItem would then index past the end of the other two sets for those
     * languages.
     */
    public static int[] mImgResIds = new int[]{
            R.drawable.cn_1_guide_page_new_items,
            R.drawable.cn_2_guide_page_new_items,
            R.drawable.cn_3_guide_page_new_items};
    public static int[] mImgResIdsHk = new int[]{
            R.drawable.hk_1_guide_page_new_items,
            R.drawable.hk_2_guide_page_new_items,
            R.drawable.hk_3_guide_page_new_items};
    public static int[] mImgResIdsEn = new int[]{
            R.drawable.en_1_guide_page_new_items,
            R.drawable.en_2_guide_page_new_items,
            R.drawable.en_3_guide_page_new_items};


    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        FulGuidanceImageFragment fragment = new FulGuidanceImageFragment();
        if (getCount() > 0) {
            Bundle data = new Bundle();
            data.putInt(FulGuidanceImageFragment.ARGS_IMAGE_POSITION, position);
            Locale languageMode = FulModule.getInstance().getLanguageMode();
            // The helper takes the language mode and four arrays, with the English set passed
            // twice, and returns one array that is indexed by position. For example, position 2
            // with the English set stores the third English drawable id.
            data.putInt(FulGuidanceImageFragment.ARGS_IMAGE_RES_ID,
                    LanguageHelper.chooseContentAccordingToLanguageMode(
                            languageMode,
                            mImgResIds, mImgResIdsHk,mImgResIdsEn,mImgResIdsEn)[position]
            );

            fragment.setArguments(data);
        }
        return fragment;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // The page count comes from the first set alone. Its three entries give three pages
        // whatever the language.
        return mImgResIds.length;
    }
}
