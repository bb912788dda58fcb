/*
 * Shows the text and picture of one item from a malfunction record, picked by the record id and
 * item index that `Builder.create` stores in the fragment's arguments. `createPresenter` reads
 * those two values back to build the presenter. `onAttach` runs the data step. `onViewCreated`
 * looks up the views, sets the toolbar title and then asks the presenter to update the detail. The
 * `MalItemDetailView` callbacks below then switch the `ViewAnimator` between child 0 (loading) and
 * child 1 (content), or leave the page through a back press when the result is empty or failed.
 */
package com.welbelia.fun.feedback.view.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.MalItemDetailPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalItemDetailView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class MalItemDetailFragment extends MalfunctionBaseFragment<MalItemDetailView, MalItemDetailPresenter> implements MalItemDetailView {
    TextView mContentTv;
    ImageView mPicIv;
    ViewAnimator mViewAnimator;

    /**
     * Both keys are written by `Builder.create` and read by `createPresenter`, so the two sides
     * must keep using the same constants.
     */
    public static final String ARG_MALFUNCTION_ID = "argMalItemId";
    public static final String ARG_ITEM_INDEX = "ARG_ITEM_INDEX";
    /**
     * Page tag handed out by `Builder.getPageTag`.
     */
    public static final String PAGE_TAG = MalItemDetailFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.feedback_fragment_malitem_detail, container, false);

        return view;
    }

    @Override
    public MalItemDetailPresenter createPresenter() {
        // Arguments exist only when the fragment came from `Builder.create`; a missing index key
        // makes `getInt` return 0, the first item.
        String malItemId = getArguments().getString(ARG_MALFUNCTION_ID);
        int itemIndex = getArguments().getInt(ARG_ITEM_INDEX);
        return new MalItemDetailPresenter(malItemId, itemIndex);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing in the data step may touch the
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `getView()` is non-null here because `onCreateView` returned the inflated layout.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Requested only after `findViews`, so the show callbacks find their view fields already
        // assigned.
        presenter.updateMalItemDetail();
    }

    private void findViews(View view) {
        mContentTv = (TextView) view.findViewById(R.id.contentTv_malfunction_fragment_malitem_detail);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_malfunction_fragment_malitem_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_malitem_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.malfunction_事项详情);
    }



    /**
     * 显示页面UI -- 常规
     *
     * @param bean
     */
    @Override
    public void showMalItemDetailUi(MalfunctionBean.MalItemBean bean) {
        mContentTv.setText(bean.getContent());

        // The remote image URL wins; the local one is used only when the remote one is null or
        // empty. For example, an item with an empty remote URL and a stored local URL displays the
        // local one.
        String picUrl = bean.getImageUrl();
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = bean.getLocalImageUrl();
        }
        new ImageBuilder().display(mPicIv, picUrl);

        // Child 1 is the content panel; child 0 is the loading panel used by
        // `showLoadingMalItemDetailUi`.
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * 显示页面UI -- 正在加载中
     */
    @Override
    public void showLoadingMalItemDetailUi() {
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * 显示页面UI -- 空数据
     */
    @Override
    public void showEmptyMalItemDetailUi() {
        // An empty result closes the page instead of showing an empty state.
        getActivity().onBackPressed();
    }

    /**
     * 显示页面UI -- 加载失败
     */
    @Override
    public void showFailMalItemDetailUi() {
        getActivity().onBackPressed();
    }



    private void initArgs() {

    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }


    /**
     * Keeps the record id and item index until `create` packs them into the new fragment's
     * arguments.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalItemDetailFragment> implements Parcelable {
        private String mMalItemId;
        private int mItemIndex;

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public MalItemDetailFragment create() {
            MalItemDetailFragment fragment = new MalItemDetailFragment();
            Bundle arg = new Bundle();
            arg.putString(ARG_MALFUNCTION_ID, mMalItemId);
            arg.putInt(ARG_ITEM_INDEX, mItemIndex);
            fragment.setArguments(arg);
            return fragment;
        }

        public Builder(Context context, String malItemId, int itemIndex) {
            super(context);
            this.mMalItemId = malItemId;
            this.mItemIndex = itemIndex;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Android looks up this static field to rebuild a parcelled `Builder`; it delegates to the
         * `Parcel` constructor.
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
