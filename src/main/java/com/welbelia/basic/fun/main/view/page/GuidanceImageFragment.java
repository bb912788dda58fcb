/*
 * One page of the guidance pager. Once the activity is created, it reads an image resource id and
 * a page position from its arguments and shows that image. The enter button appears only on the
 * last page, and tapping it finishes the host and starts MainActivity. If there are no arguments,
 * the page stays blank.
 */
package com.welbelia.basic.fun.main.view.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.basic.fun.main.view.adapter.ImageViewPageGuidanceAdapter;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseViewFragment;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.resource.SysRes;

public final class GuidanceImageFragment extends AppBaseViewFragment {

    /**
     * The value under this key is read with getInt, so it must hold a drawable resource id.
     */
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";
    public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";

    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_guidance_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the view inflated in onCreateView, cached for use in onActivityCreated.
        mView = getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // getInt returns 0 for a missing key, so a missing position reads as the first page.
        int imageResId = bundle.getInt(ARGS_IMAGE_RES_ID);
        int position = bundle.getInt(ARGS_IMAGE_POSITION);

        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_main_fragment_guidance_image);
        imageView.setImageResource(imageResId);

        View btnEnter = mView.findViewById(R.id.btn_main_fragment_guidance_image);

        // The position is compared with the adapter's last index, so positions are 0-based; with 4
        // images, only position 3 shows the button.
        boolean isLastImage = position == ImageViewPageGuidanceAdapter.mImgResIds.length-1 ? true : false;
        SysRes.setVisibleOrGone(btnEnter, isLastImage);
        if (isLastImage) {
            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish() only schedules destruction, so getActivity() still returns the host
                    // for the start call that follows.
                    getActivity().finish();
                    MainActivity.start(getActivity());
                }
            });
        }
    }
}
