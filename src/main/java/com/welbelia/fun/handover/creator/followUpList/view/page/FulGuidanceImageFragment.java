package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.hongkong.wheelock.capri.fun.R;

/**
 * 功能指引图片Fragment.
 * <p/>
 */
public final class FulGuidanceImageFragment extends CaBaseViewFragment {

    /**
     * Name of the Fragment argument holding the drawable resource id of the
     * image displayed by this Fragment.
     */
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    /**
     * Name of the Fragment argument for the URLs of all the images.
     */
    public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";
    /**
     * Name of the Fragment argument specifying the 0-origin position of the
     * current image.
     */
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.ful_creator_fragment_guidance_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is kept because onActivityCreated, which runs after this, needs it to find
        // the image.
        mView = getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Check if we have the image resource id as argument.
        final Bundle args = getArguments();
        // Without arguments, no image is set and no click handler is attached.
        if (args == null) {
            return;
        }
        // A missing key reads as 0, not as an error.
        final int imageUrl = args.getInt(ARGS_IMAGE_RES_ID);
        final int position = args.getInt(ARGS_IMAGE_POSITION);
        // Show image; a click closes the guidance page.
        final ImageView imageView = (ImageView) mView.
                findViewById(R.id.iv_ful_fragment_guidance_image);
        imageView.setImageResource(imageUrl);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap finishes the whole host activity, so tapping any guidance page closes all
                // of them.
                getActivity().finish();
            }
        });
    }
}
