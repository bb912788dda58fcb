/*
 * Shows a list of remarks taken from the FulItem this fragment is given, each row with its text,
 * staff name, add time and a three-column grid of images that opens a multi-image preview when
 * tapped. Both presenters are built in onViewCreated from the same matter id and detached in
 * onDestroyView, so presenter callbacks can only reach views while they are attached. A
 * ViewAnimator switches between the list, a loading/text child, an empty child and a fail child by
 * index. The toolbar submit button and the ops flow open other pages through the container view
 * and react only when the returned result is RESULT_OK. The nested Builder puts the item and role
 * into the fragment's arguments and is Parcelable so it can itself be passed in a Bundle or
 * Intent.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.FulReportOwnerOpsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.RvImageInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements both view interfaces so that one fragment instance can be attached to the item-detail
 * presenter and to the report-owner-ops presenter.
 */
public class FulOwnerReportListFragment extends FulBaseFragment implements FulItemDetailView, FulReportOwnerOpsView {

    /**
     * Bundle keys under which Builder.create stores the staff role and the FulItem.
     */
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    public static final String ARG_FulItem = "ARG_FulItem";
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = FulOwnerReportListFragment.class.getSimpleName();
    /**
     * The four view fields are assigned only in findViews, which runs from onViewCreated; they are
     * null before that point.
     */
    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    /**
     * Both presenters are created in onViewCreated and detached in onDestroyView, so they live for
     * as long as the view does.
     */
    private FulReportOwnerOpsPresenter mFulReportOwnerOpsPresenter;
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailViewFulItemDetailPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; lookups and presenter setup wait until onViewCreated.
        return inflater.inflate(R.layout.ful_creator_fragment_owner_report_list, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before onCreateView, so nothing reached from dataAction may touch the
        // view fields.
        dataAction();
    }

    /**
     * Arguments are read first so that a data request can use them.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A single matter id is read once and shared by both presenters, so they operate on the
        // same matter.
        final String matterId = getMatterId();
        mFulReportOwnerOpsPresenter = new FulReportOwnerOpsPresenter(getAppStaffRole(), matterId);
        mFulReportOwnerOpsPresenter.attachView(this);
        mFulItemDetailViewFulItemDetailPresenter = new FulItemDetailPresenter<>(matterId, 0);
        mFulItemDetailViewFulItemDetailPresenter.attachView(this);
        // getView() is non-null here because onCreateView returned the inflated root, which
        // uiAction depends on.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in findViews before the presenters detach from
        // this view.
        ButterKnife.unbind(this);
        mFulItemDetailViewFulItemDetailPresenter.detachView(false);
        mFulReportOwnerOpsPresenter.detachView(false);
    }

    void uiAction() {
        // findViews must run before initUI, because initViews uses mRecyclerView and
        // mViewAnimator.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_ful_fragment_owner_report_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_ful_fragment_owner_report_list);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_ful_fragment_owner_report_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ful_fragment_owner_report_list);
        // Binding happens after the manual lookups; onDestroyView undoes it with unbind.
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The submit button is hidden, but its click still gets wired to showFulReportOwner, so
        // showing it later is enough to enable that flow.
        getToolBarManager().setTitle(R.string.ful_defect_matter_detail_Item_Update)
                .showSubmitTv(false)
                .clickSubmitTv(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFulReportOwner();
                    }
                });

        // Must be assigned before any adapter is set, because RemarkListAdapter creates every row
        // through RemarkVh.newHolder with this inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // A null or empty remark list shows the empty child (2); for example, a list of two
        // remarks instead builds an adapter with two rows and shows child 0.
        ArrayList<FulItem.AfterMalfunctionImageRemark> afterMalfunctionImageRemark = getFulItem().getAfterMalfunctionImageRemark();
        if (afterMalfunctionImageRemark != null && afterMalfunctionImageRemark.size() > 0) {
            showOwnerReportListUi(afterMalfunctionImageRemark);
        } else {
            showEmptyOwnerReportListUi();
        }


    }

    private void showFulReportOwner() {
        String matterId = getFulItem().getMatterId();
        // The result carries its target UI, so the callback acts on result.targetUI() and not on a
        // captured instance; any result code other than RESULT_OK is ignored, and errors are only
        // printed.
        getContainerView().showFulReportOwnerPicSelect(getActivity(), this, getAppStaffRole(), matterId)
                .subscribe(new Action1<Result<FulOwnerReportListFragment>>() {
                    @Override
                    public void call(Result<FulOwnerReportListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().showSubmitMatterRemarkSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
        ;
    }

    private void showSubmitMatterRemarkSuccUi() {

    }

    private void setOnInteractListener() {
        getToolBarManager().clickSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void showFulReportOwnerOps() {
        final String matterId = getMatterId();
        // Same pattern as showFulReportOwner, but a RESULT_OK result finishes this page through
        // commitReportOwnerSucc.
        getContainerView().showFulReportOwnerOps(getActivity(), this, getAppStaffRole(), matterId)
                .subscribe(new Action1<Result<FulOwnerReportListFragment>>() {
                    @Override
                    public void call(Result<FulOwnerReportListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().commitReportOwnerSucc();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The activity result is set before the page goes back so the caller sees RESULT_OK; the
     * presenter cache is cleared in between.
     */
    private void commitReportOwnerSucc() {
        getActivity().setResult(Activity.RESULT_OK);
        mFulReportOwnerOpsPresenter.clearCache();
        getContainerView().pageBack();
    }

    @Override
    public void closePage() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showTextItemUi(String title) {
        // Shows child 1, the same child that showLoadingOwnerReportListUi uses.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPictureItemUi(FulItem item) {

    }

    @Override
    public void showReportOwnerSuccUi() {

    }

    @Override
    public void showReportOwnerFailUi() {

    }

    /**
     * Child indices assumed by the layout's ViewAnimator order: 0 list, 1 loading, 2 empty, 3
     * fail.
     */
    public void showLoadingOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    public void showOwnerReportListUi(ArrayList<FulItem.AfterMalfunctionImageRemark> afterMalfunctionImageRemark) {
        // On later calls only notifyDataSetChanged runs, and the adapter keeps reading the list it
        // was built with, so the argument takes effect only on the first call.
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter(afterMalfunctionImageRemark);
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Shared with RemarkListAdapter, which has no inflater of its own.
     */
    private LayoutInflater mLayoutInflater;

    public void showEmptyOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    public void showFailOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private RemarkListAdapter mRemarkListAdapter;

    /**
     * One row per remark; the list it holds is non-empty when created, because initViews only
     * calls showOwnerReportListUi for a non-null, non-empty list.
     */
    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<FulItem.AfterMalfunctionImageRemark> mAfterMalfunctionImageRemark;

        private RemarkListAdapter(ArrayList<FulItem.AfterMalfunctionImageRemark> afterMalfunctionImageRemark) {
            mAfterMalfunctionImageRemark = afterMalfunctionImageRemark;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns RemarkVh.
            RemarkVh staffViewHolder = (RemarkVh) holder;
            FulItem.AfterMalfunctionImageRemark afterMalfunctionImageRemark = mAfterMalfunctionImageRemark.get(position);
            final String remark = afterMalfunctionImageRemark.getRemark();
            staffViewHolder.mTitleTv.setText(remark);
            // The staff string is written to both the role-name and the staff-number views.
            final String role = afterMalfunctionImageRemark.getStaff();
            staffViewHolder.mStaffRoleNameTv.setText(role);
            staffViewHolder.mStaffNumTv.setText(role);
            // Formats the add time as year/month/day followed by 24-hour hours and minutes.
            staffViewHolder.mAddTimeTv.setText(afterMalfunctionImageRemark.getAddTime().toString("yyyy/MM/dd HH:mm"));
            final ArrayList<RvImageInterface> rvImageList = afterMalfunctionImageRemark.getRvImageList();
            // A new three-column grid manager is set on each bind; nested scrolling is turned off
            // so the inner grid does not scroll on its own inside the outer list.
            GridLayoutManager imgLayoutManager = new GridLayoutManager(getActivity(), 3);
            staffViewHolder.mImgRv.setLayoutManager(imgLayoutManager);
            staffViewHolder.mImgRv.setNestedScrollingEnabled(false);
            // Clicking an image previews all images of this remark, starting at the clicked one
            onImageListRvItemClickListener listener = new onImageListRvItemClickListener() {
                @Override
                public void onImageItemClick(RvImageInterface imageBean, int imagePosition) {
                    // Reads the row position at click time rather than the bound position, so the
                    // click uses the row's current place in the list.
                    int adapterPosition = holder.getAdapterPosition();

                    FulItem.AfterMalfunctionImageRemark remark = mAfterMalfunctionImageRemark.get(adapterPosition);
                    ArrayList<String> showList = new ArrayList<>();
                    // The preview is built from getAfterMalfunctionImage, while the grid shows
                    // getRvImageList; the clicked index is applied to this preview list, so the
                    // two lists need the same order, e.g. tapping the third cell (index 2) of four
                    // opens the four-URL preview at index 2.
                    ArrayList<FulItem.AfterMalfunctionImage> afterMalfunctionImageList = remark.getAfterMalfunctionImage();
                    for (FulItem.AfterMalfunctionImage afterMalfunctionImage : afterMalfunctionImageList) {
                        showList.add(afterMalfunctionImage.getImageUrl());
                    }
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), showList , imagePosition);
                }
            };
            // A fresh image adapter is made on every bind, with the listener that belongs to this
            // row.
            RvImgAdapter rvImgAdapter = new RvImgAdapter(getActivity(), rvImageList, listener);
            staffViewHolder.mImgRv.setAdapter(rvImgAdapter);

        }

        @Override
        public int getItemCount() {
            // The row count is the size of the remark list this adapter was constructed with.
            return mAfterMalfunctionImageRemark.size();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; the inflater has to be passed in.
     */
    static class RemarkVh extends RecyclerView.ViewHolder {

        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        TextView mTitleTv;
        RecyclerView mImgRv;

        private static RemarkVh newHolder(LayoutInflater mLayoutInflater, ViewGroup parent) {
            // Inflated with attachToRoot false, so that RecyclerView can add the view itself.
            View itemView = mLayoutInflater.inflate(R.layout.ful_creator_defect_item_owner_report, parent, false);
            return new RemarkVh(itemView);
        }

        public RemarkVh(View itemView) {
            super(itemView);

            mStaffNumTv = (TextView) itemView.findViewById(R.id.staffNumTv_ful_defect_item_owner_report);
            mStaffRoleNameTv = (TextView) itemView.findViewById(R.id.staffRoleNameTv_ful_defect_item_owner_report);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.addTimeTv_ful_defect_item_owner_report);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_ful_defect_item_owner_report);
            mImgRv = (RecyclerView) itemView.findViewById(R.id.ImgRv_ful_defect_item_owner_report);
        }
    }

    private void initArgs() {

    }

    private void reqDatas() {
    }

    /**
     * Carries the role and item until create builds the fragment; being Parcelable, the builder
     * can be stored and recreated.
     */
    public static class Builder extends FulFragmentBuilder<FulOwnerReportListFragment> implements Parcelable {

        private String mAppStaffRole;

        private FulItem mFulItem;

        public Builder(Context context, String appStaffRole, FulItem fulItem) {
            super(context);
            this.mAppStaffRole = appStaffRole;
            this.mFulItem = fulItem;
        }

        @Override
        public FulOwnerReportListFragment create() {
            FulOwnerReportListFragment fragment = new FulOwnerReportListFragment();
            Bundle args = new Bundle();
            // FulItem goes into the Bundle as a Serializable; the role goes in as a plain string.
            args.putSerializable(ARG_FulItem, mFulItem);
            args.putString(ARG_AppStaffRole, mAppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Writes the item first and then the role; the Parcel constructor must read them back
            // in that same order.
            dest.writeSerializable(mFulItem);
            dest.writeString(mAppStaffRole);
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

        /**
         * Restores the fields in the order writeToParcel wrote them; a mismatch would cast the
         * wrong value.
         */
        protected Builder(Parcel in) {
            mFulItem = (FulItem) in.readSerializable();
            mAppStaffRole = in.readString();
        }
    }

    /**
     * Holds the single ImageView of one cell in the image grid.
     */
    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {
        private final ImageView mNmMessageImg;

        private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent, Context context) {

            View view = LayoutInflater.from(context).inflate(R.layout.ful_creator_item_report_list_rv_img, parent, false);
            return new NmMessageImgHolder(context, view);
        }

        public NmMessageImgHolder(Context context, View itemView) {
            super(itemView);
            mNmMessageImg = (ImageView) itemView.findViewById(R.id.iv_ful_item_report_list_rv_img);
        }
    }

    /**
     * Receives the tapped image and its index within the grid's list.
     */
    public interface onImageListRvItemClickListener {
        void onImageItemClick(RvImageInterface imageBean, int itemPosition);
    }

    /**
     * Adapter for one remark's image grid; it holds the list and listener it was given and never
     * replaces them.
     */
    public class RvImgAdapter extends RecyclerView.Adapter {

        private final ArrayList<RvImageInterface> mImageBeans;
        private Context mContext;
        private onImageListRvItemClickListener mListener;

        public RvImgAdapter(Context context, ArrayList<RvImageInterface> imageBeans, onImageListRvItemClickListener listener) {
            mContext = context;
            mImageBeans = imageBeans;
            mListener = listener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NmMessageImgHolder imageHolder = (NmMessageImgHolder) holder;
            // Loads the high-resolution URL, and uses the same placeholder drawable while loading,
            // on failure and for an empty URI.
            String highImageUrl = mImageBeans.get(position).getHighImageUrl();
            new ImageBuilder()
                    .setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
                    .display(imageHolder.mNmMessageImg, highImageUrl);
            imageHolder.mNmMessageImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the outer adapter, this uses the position captured at bind time, and
                    // a null listener makes the tap do nothing.
                    if (mListener != null) mListener.onImageItemClick(mImageBeans.get(position), position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The cell count is the size of the image list passed to the constructor.
            return mImageBeans.size();
        }
    }
}
