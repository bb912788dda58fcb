/*
 * Shows the detail of one follow-up list item: a picture with optional content text, or a plain
 * text frame, switched through a ViewAnimator. The nested Builder stores the item in the
 * fragment's arguments, and uiAction reads it back once the view exists and renders it through
 * showPictureItemUi. A presenter is created and attached in onViewCreated and detached in
 * onDestroyView. The toolbar's owner-report button appears only when the item carries
 * after-malfunction image remarks, and tapping it opens the owner report list through the
 * container view.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class FulItemDetailFragment extends FulBaseFragment implements FulItemDetailView {
    /**
     * 统一管理PAGE_TAG
     */
    public static final String PAGE_TAG = FulItemDetailFragment.class.getSimpleName();
    /**
     * ARGS
     */
    public static final String ARG_FulItem = "ARG_FulItem";
    public static final String ARG_ITEM_INDEX = "argItemIndex";

    /**
     * Assigned in onViewCreated, and onDestroyView calls detachView on it, so it is non-null only
     * once the view has been created.
     */
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailViewFulItemDetailPresenter;

    /**
     * UI
     */

    private ViewAnimator mViewAnimator;

    private ImageView mPicIv;
    private TextView textContentTv;

    private LinearLayout mTextContentLl;
    private TextView mContentTv;
    private LinearLayout mContentLl;
    private View mPicLl;
    TextView mWorkTrayTv;
    TextView mWorkIssueTv;
    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_item_detail, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs on attach, before onCreateView, so the data steps it starts cannot touch any view
        // field yet.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Made after super.onViewCreated, and attachView registers this fragment as the
        // FulItemDetailView the presenter works with.
        mFulItemDetailViewFulItemDetailPresenter = new FulItemDetailPresenter<>("", 0);
        mFulItemDetailViewFulItemDetailPresenter.attachView(this);

        uiAction();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mFulItemDetailViewFulItemDetailPresenter.detachView(false);
    }

    void uiAction() {
        // getView() returns the layout inflated in onCreateView, which is non-null here because
        // uiAction runs from onViewCreated.
        findViews(getView());

        initUI();

        // Reads the item that Builder.create put under ARG_FulItem; getArguments() is null for a
        // fragment that was not built with arguments, so the fragment must come from Builder.
        showPictureItemUi((FulItem) getArguments().getSerializable(ARG_FulItem));
    }

    private void findViews(View rootView) {
        textContentTv = (TextView) rootView.findViewById(R.id.textContentTv_ful_fragment_item_detail);

        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ful_fragment_item_detail);

        mPicIv = (ImageView) rootView.findViewById(R.id.picIv_ful_fragment_item_detail);
        mContentTv = (TextView) rootView.findViewById(R.id.contentTv_ful_fragment_item_detail);
        mContentLl = (LinearLayout) rootView.findViewById(R.id.ContentLl_ful_fragment_item_detail);
        mTextContentLl = (LinearLayout) rootView.findViewById(R.id.TextContentLl_ful_fragment_item_detail);
        mPicLl = rootView.findViewById(R.id.picLl_ful_fragment_item_detail);

        mWorkTrayTv = (TextView) rootView.findViewById(R.id.WorkTrayTv_ful_fragment_item_detail);
        mWorkIssueTv = (TextView) rootView.findViewById(R.id.WorkIssueTv_ful_fragment_item_detail);

        mWorkTrayTv1 = (TextView) rootView.findViewById(R.id.WorkTrayTv1_ful_fragment_item_detail);
        mWorkIssueTv1 = (TextView) rootView.findViewById(R.id.WorkIssueTv1_ful_fragment_item_detail);
    }

    private void initUI() {
        initViews();


        /****** setOnInteractListener ******/
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.handover_title_Item_Details);
    }

    /****** 设置UI交互 ******/
    private void setOnInteractListener() {
        //车主留言
        getToolBarManager().clickOwnerReportList(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFulOwnerReportList();
            }
        });
    }


    /**
     * 车主留言
     */
    private void showFulOwnerReportList() {
        FulItem fulItem = getFulItem();
        // Opens the owner report list for the current item and staff role; errors from the
        // returned stream are printed so they do not reach the caller.
        getContainerView().showFulOwnerReportList(getActivity(), this, getAppStaffRole(), fulItem)
                .subscribe(new Action1<Result<FulItemDetailFragment>>() {
                               @Override
                               public void call(Result<FulItemDetailFragment> fragmentResult) {
                                   int resultCode = fragmentResult.resultCode();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * 图片类型
     */
    @Override
    public void showPictureItemUi(FulItem fulItem) {
        /**
         * 判断是否有车主留言
         */
        ArrayList<FulItem.AfterMalfunctionImageRemark> afterMalfunctionImageRemark = fulItem.getAfterMalfunctionImageRemark();
        // For example, a null or empty remark list leaves this false and hides the toolbar button,
        // while a list with one remark makes it true and shows it.
        boolean isVisible = false;
        if (afterMalfunctionImageRemark != null && afterMalfunctionImageRemark.size() > 0) {
            isVisible = true;
        } else {
            isVisible = false;
        }

        getToolBarManager().showOwnerReportList(isVisible);

        final String imageUrl = fulItem.getImageUrl();

        // The default drawable is shown in mPicIv until the remote image is displayed, and
        // CENTER_CROP fills the view without distortion.
        ImageBuilder imageBuilder = new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        imageBuilder.display(mPicIv, imageUrl);

        String contentStr = fulItem.getContentStr();

        int framePosition;
        boolean isPictureItemType = fulItem.isPictureItemType();
        // The picture area is shown only for picture-type items, but frame 0 is still chosen
        // below, so a non-picture item here shows just the content block.
        SysRes.setVisibleOrGone(mPicLl, isPictureItemType);

        mContentTv.setText(contentStr);

        // TextUtils.isEmpty is true for both null and "", so the content block is hidden in either
        // case even though the text was set above.
        boolean textIsNotEmpty = !TextUtils.isEmpty(contentStr);
        SysRes.setVisibleOrGone(mContentLl, textIsNotEmpty);

        // imageUrl is final so the listener can capture it; the preview gets a one-element list
        // and starts at index 0.
        mPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> remotePicture = new ArrayList<>();
                remotePicture.add(imageUrl);
                //进入图片预览页面
                int imgIndex = 0;
                ImageModule.getInstance()
                        .showMultiImagePreviewPage(getActivity(), remotePicture, imgIndex);
            }
        });

        // Frame 0 is chosen whatever the picture type, since both the picture and the content
        // views live in that frame.
        framePosition = 0;
        mViewAnimator.setDisplayedChild(framePosition);
    }

    /**
     * 文字类型
     */
    @Override
    public void showTextItemUi(String fulItem) {
        // Frame 1 holds only textContentTv, and the parameter is the text to show there.
        int framePosition = 1;
        mViewAnimator.setDisplayedChild(framePosition);
        textContentTv.setText(fulItem);
    }

    @Override
    public void showEmptyUI() {
    }


    /*** 请求数据 ****/
    private void reqDatas() {
    }

    /*** 初始化参数 ****/
    private void initArgs() {

    }

    /*** 关闭页面 ****/
    @Override
    public void closePage() {
    }

    /**
     * Carries the item into a new fragment. Because the builder is Parcelable, it can be passed
     * along before create() is called, and only mFulItem goes into the parcel.
     */
    public static class Builder extends FulFragmentBuilder<FulItemDetailFragment> implements Parcelable {

        private FulItem mFulItem;

        public Builder(Context context, FulItem fulItem) {
            super(context);

            mFulItem = fulItem;
        }

        @Override
        public FulItemDetailFragment create() {
            FulItemDetailFragment f = new FulItemDetailFragment();

            Bundle b = new Bundle();

            // The item must be Serializable for this key to work, and uiAction reads it back with
            // the same key and a cast to FulItem.
            b.putSerializable(ARG_FulItem, mFulItem);

            f.setArguments(b);

            return f;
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
            // Writes the single field that the Parcel constructor reads back, so the write and
            // read order must stay in step if fields are added.
            dest.writeSerializable(this.mFulItem);
        }

        protected Builder(Parcel in) {
            // Only the item is restored; the Context given to the public constructor is not part
            // of the parcel.
            this.mFulItem = (FulItem) in.readSerializable();
        }

        /**
         * Parcelable requires a static CREATOR field with this name to rebuild Builder instances
         * from a parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                // Returns an array of nulls of the requested size, as the Parcelable contract
                // expects.
                return new Builder[size];
            }
        };
    }
}
