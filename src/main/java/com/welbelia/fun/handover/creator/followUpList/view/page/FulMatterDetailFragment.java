/*
 * Shows the detail page of one follow-up matter: a header with date, position and phone, plus a
 * list of its items with text, an optional picture, a "new" tag and a delete icon. The fragment
 * reads the defect id and malfunction class id from its arguments, builds the detail presenter
 * from them and asks it to refresh, and the presenter calls back the view methods here to switch
 * the animator and rebuild the list. The adapter holds no data of its own and reads items and
 * counts from that presenter on every bind. Item taps open one of two detail pages. Deletes and
 * changes made on those pages set the activity result to OK and refresh the list.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDeleteOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for three presenters: the matter detail, item deletion and matter remark
 * submission.
 */
public class FulMatterDetailFragment extends FulBaseFragment implements FulMatterDetailView,
        DefectDeleteOperatorView,DefectSubmitMatterRemarkOperatorView
{
    /**
     * Built from the simple class name and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = FulMatterDetailFragment.class.getSimpleName();
    /**
     * Argument keys written by Builder.create and read back in onViewCreated.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";

    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;
    private RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;
    private ViewAnimator mViewAnimator;
    private FulMatterDetailPresenter<FulMatterDetailView> mFulMatterDetailPresenter;
    private MatterListAdapter mMatterListAdapter;
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private DefectSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;
    private TextView mTextContentTv;
    /**
     * Set only after a result-returning item detail page reports OK; it lets an empty list close
     * the page.
     */
    private boolean mIsActAfterItemMatterChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_matter_detail,container,false);
    }

    /**
     * Runs before onViewCreated, so the work started here must not touch any view field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are those Builder.create put in; a null bundle would throw here.
        String mDefectId = getArguments().getString(ARG_DefectId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        mDefectDeleteOperatorPresenter.attachView(this);

        // The two ids go straight into the detail presenter, which then owns loading the matter
        // and its items.
        mFulMatterDetailPresenter = new FulMatterDetailPresenter<>(mDefectId,malfunctionClassId);
        mFulMatterDetailPresenter.attachView(this);
        mDefectSubmitMatterRemarkOperatorPresenter = new DefectSubmitMatterRemarkOperatorPresenter("-1");
        mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
        // Views are bound before the first refresh below, so any callback the refresh triggers
        // finds the text views, animator and RecyclerView already set.
        uiAction();
        mFulMatterDetailPresenter.updateMatterUI();
        mDefectDeleteOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three presenters are created again in onViewCreated, so each view lifetime gets fresh
        // ones.
        mDefectDeleteOperatorPresenter.detachView(false);
        mFulMatterDetailPresenter.detachView(false);
        mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    /**
     * Keeps the inflater used by the adapter to build each row.
     */
    private void findViews(View v){
        mRecyclerView = v.findViewById(R.id.rv_ful_fragment_record_detail);
        mDatetimeTv = v.findViewById(R.id.datetimeTv_ful_fragment_record_detail);
        mPositionTv = v.findViewById(R.id.positionTv_ful_fragment_record_detail);
        mTelTv = v.findViewById(R.id.telTv_ful_fragment_record_detail);
        mViewAnimator = v.findViewById(R.id.ViewAnimator_ful_fragment_record_detail);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mTextContentTv = v.findViewById(R.id.textContentTv_ful_fragment_record_detail);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    /**
     * The layout manager must be set before updateMatterItemListUi attaches an adapter, or the
     * RecyclerView lays out nothing.
     */
    private void initViews(){
        getToolBarManager().setTitle(getString(R.string.ful_pageTitle_record_detail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list does not take part in nested scroll dispatch
        // with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void updateMatterInfoUi(String datetime,String position,String tel){
        mDatetimeTv.setText(datetime);
        mPositionTv.setText(position);
        mTelTv.setText(tel);
    }

    /**
     * The matter argument is not read; the new adapter pulls items and counts from the presenter
     * instead.
     */
    @Override
    public void updateMatterItemListUi(FulMatter matter) {
        // A list that is empty on first load keeps the page open; only after an item page has
        // reported a change does an empty list send the user back. A delete alone does not set the
        // flag, so it does not close the page unless a change came back earlier.
        if (mFulMatterDetailPresenter.getMatterListCount() == 0 && mIsActAfterItemMatterChange){
            getContainerView().pageBack();
            return;
        }
        // Child 1 holds the list; a fresh adapter is built on each update, so every row is bound
        // again.
        mViewAnimator.setDisplayedChild(1);
        mMatterListAdapter = new MatterListAdapter();
        mRecyclerView.setAdapter(mMatterListAdapter);
    }

    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void showChangePositionClassSuccUi() {

    }

    @Override
    public void showIdentifiedAsSeriousMattersSuccUi() {

    }

    @Override
    public void showSeriousChangeToBeConfirmedSuccUi() {

    }

    @Override
    public void showLoadingMatterItemListUi() {
    }

    /**
     * Child 0 is the loading state.
     */
    @Override
    public void showLoadingMatterDetailUi() {
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailMatterDetailUi() {
        // Failure and an empty matter both show child 2.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Position indexes the matter's item list directly, so it must lie within getMatterList().
     */
    private void showSelectFulItemUi(int position, FulMatter fulMatter) {
        FulItem item = fulMatter.getMatterList().get(position);
        int status = fulMatter.getStatus();
        // The same status test decides whether the delete icon shows in onBindViewHolder. When it
        // passes, the matter's place id is copied into the item and the result-returning page
        // opens; otherwise the item page is shown through its builder.
        if (DefectBeanHelper.getObj8State(status, true, false, false, false, false, false, false, false)){
            item.setMatterPlaceId(fulMatter.getMatterPlaceId());
            startFulItemDetailV2(item);
        }else {
            FulItemDetailFragment.Builder builder = new FulItemDetailFragment.Builder(getActivity(), item);
            builder.display();
        }
        // Runs after either branch, so an item owned by the reporter has its report list checked
        // whichever page opened.
        if (item.isReportOwner()){
            mDefectSubmitMatterRemarkOperatorPresenter.checkReportList(item.getMatterId());
        }
    }

    /**
     * The result arrives through an Rx subscription; targetUI() returns the fragment that is live
     * when the result comes back, so the refresh reaches that instance rather than the one that
     * started the page.
     */
    private void startFulItemDetailV2(FulItem fulItem){
        getContainerView().showFulItemDetailV2(getActivity(), this,fulItem)
                .subscribe(new Action1<Result<FulMatterDetailFragment>>() {
                    @Override
                    public void call(Result<FulMatterDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK){
                            result.targetUI().actAfterItemMatterChange();
                        }
                    }
                });
    }

    /**
     * Sets the flag before refreshing, so updateMatterItemListUi can close the page if this change
     * left no items.
     */
    private void actAfterItemMatterChange(){
        mIsActAfterItemMatterChange = true;
        mFulMatterDetailPresenter.updateMatterUI();
        // OK tells the activity's caller that the matter changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    /**
     * Called by a presenter to leave the page through the container's back navigation.
     */
    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Reloads after a delete so the removed item leaves the list; the activity result was already
     * set when the delete was started.
     */
    @Override
    public void showDeleteMattersSuccUi() {
        mFulMatterDetailPresenter.updateMatterUI();
    }

    /**
     * Analytics page start and end are paired with onPause under the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

    private void initArgs(){

    }

    private void reqDatas(){

    }

    private void setOnInteractListener(){

    }

    /**
     * Uses one view type for every row; picture and text items share a layout and differ by which
     * views are visible.
     */
    private class MatterListAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PictureMatterViewHolder.newInstance(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null item leaves the row as it was and skips wiring any listeners.
            FulItem fulMatterItem8position = mFulMatterDetailPresenter.getFulMatterItem8position(position);
            if (fulMatterItem8position == null)
                return;
            PictureMatterViewHolder pictureHolder = (PictureMatterViewHolder) holder;
            pictureHolder.mWorkTrayTv.setText(fulMatterItem8position.getWorkTrayMalfunctionClassName());
            pictureHolder.mContentTv.setText(fulMatterItem8position.getContentStr());
            String imageUrl = fulMatterItem8position.getImageUrl();
            boolean pictureItemType = fulMatterItem8position.isPictureItemType();
            // The image and its separator are shown only for picture items and are gone for text
            // items.
            SysRes.setVisibleOrGone(pictureHolder.mIv,pictureItemType);
            SysRes.setVisibleOrGone(pictureHolder.IvSeparator,pictureItemType);
            if (pictureItemType){
                new ImageBuilder().display(pictureHolder.mIv,imageUrl);
                pictureHolder.mIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not taken from bind time, because
                        // rows can move after binding and the bound value would point at the wrong
                        // item.
                        int position = pictureHolder.getAdapterPosition();
                        FulItem fulItem = mFulMatterDetailPresenter.getFulMatter().getMatterList().get(position);
                        String itemImageUrl = fulItem.getImageUrl();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(itemImageUrl);
                        // The preview gets a one-element list, so start index 0 is that item's
                        // image.
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list,0);
                    }
                });
            }

            // A tap on the row opens the item page chosen by the matter status in
            // showSelectFulItemUi.
            pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = pictureHolder.getAdapterPosition();
                    FulMatter fulMatter = mFulMatterDetailPresenter.getFulMatter();
                    showSelectFulItemUi(position,fulMatter);
                }
            });
            // Computed from the matter's status, not the item's, so every row shows or hides its
            // delete icon together.
            boolean viewState = DefectBeanHelper.getObj8State(mFulMatterDetailPresenter.getFulMatter().getStatus(),
                    true,false,false,false,false,false,false,false);
            SysRes.setVisibleOrGone(pictureHolder.mDeleteIv,viewState);
            pictureHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up again by the current adapter position; a null result, for example
                    // once the row is no longer bound, cancels the delete.
                    FulItem fulMatterItem8position = mFulMatterDetailPresenter.getFulMatterItem8position(holder.getAdapterPosition());
                    if (fulMatterItem8position == null)
                        return;
                    mDefectDeleteOperatorPresenter.deleteMatters(fulMatterItem8position);
                    // The result is set when the delete starts, before the presenter reports
                    // success.
                    getActivity().setResult(Activity.RESULT_OK);
                }
            });
            // The "new" tag follows the same reporter-owner check that triggers the report list
            // check on tap.
            boolean isNewState = fulMatterItem8position.isReportOwner();
            SysRes.setVisibleOrGone(pictureHolder.mNewTv,isNewState);
        }

        @Override
        public int getItemCount() {
            // Reads the count from the presenter, so the adapter always reflects the presenter's
            // current list.
            return mFulMatterDetailPresenter.getMatterListCount();
        }
    }

    /**
     * Holds every view a row may need; which of them show is decided per bind.
     */
    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder{
        ImageView mIv;
        private final View IvSeparator;
        private TextView mWorkTrayTv;
        TextView mContentTv;
        TextView mNewTv;
        private final ImageView mDeleteIv;

        PictureMatterViewHolder(View v) {
            super(v);
            mIv = v.findViewById(R.id.Iv_ful_item_matter);
            IvSeparator = v.findViewById(R.id.IvSeparator_ful_item_matter);
            mWorkTrayTv = v.findViewById(R.id.workTrayTv_ful_item_matter);
            mContentTv = v.findViewById(R.id.contentTv_ful_item_matter);
            mNewTv = v.findViewById(R.id.NewTv_ful_item_matter);
            mDeleteIv = v.findViewById(R.id.deleteIv_ful_item_matter);
        }

        /**
         * Inflates with the parent but without attaching, so the RecyclerView adds the row itself.
         */
        static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent){
            View v = inflater.inflate(R.layout.ful_creator_item_fulitem,parent,false);
            return new PictureMatterViewHolder(v);
        }
    }

    /**
     * Carries the two ids needed to create the fragment and can itself be passed in a Parcel.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterDetailFragment> implements Parcelable{

        private String mDefectId;
        private String mMalfunctionClassId;

        public Builder(Context context,String defectId , String malfunctionId) {
            super(context);
            mDefectId = defectId;
            mMalfunctionClassId = malfunctionId;
        }

        /**
         * Each call returns a new fragment whose arguments carry both ids under the keys read in
         * onViewCreated.
         */
        @Override
        public FulMatterDetailFragment create() {
            FulMatterDetailFragment fulMatterDetailFragment = new FulMatterDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DefectId, mDefectId);
            args.putString(ARG_MalfunctionClassId, mMalfunctionClassId);
            fulMatterDetailFragment.setArguments(args);
            return fulMatterDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the reading order in Builder(Parcel): defect id first,
            // then malfunction class id.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mMalfunctionClassId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mMalfunctionClassId = in.readString();
        }

        /**
         * Rebuilds a Builder from a Parcel through the protected constructor.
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
