/*
 * Shows a swipe-refreshable list of follow-up matters for one malfunction id and class id, which
 * arrive in the arguments Bundle that Builder fills. FulStateHandlePresenter picks which
 * showUiAction4 state applies. FulMatterListPresenter owns the records, builds each row's strings
 * and drives updateMatterList, showEmptyUI and the navigation methods through this view.
 * RecordListAdapter takes every row, the row count and each view type from that presenter, and
 * picks a text-only or a picture row layout. Both presenters are attached in onViewCreated and
 * detached in onDestroyView.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulStateHandlePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.FulStateHandleView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

public class FulMatterListFragment extends FulBaseFragment implements FulMatterListView, FulStateHandleView {


    /**
     * Tag for this page, returned by Builder.getPageTag; its value is the simple class name.
     */
    public static final String PAGE_TAG = FulMatterListFragment.class.getSimpleName();
    /**
     * Bundle keys written by Builder.create and read back in onViewCreated to build the list
     * presenter.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    private FulStateHandlePresenter mFulStateHandlePresenter;
    private FulMatterListPresenter mFulMatterListPresenter;
    /**
     * Built on the first updateMatterList and nulled in onDestroyView, so each new view gets its
     * own adapter.
     */
    private RecordListAdapter mRecordListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    private Button mAddNewMattersBtn;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept so a later showRecordOperationSelectUi call can check whether the last dialog is still
     * on screen.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_record_list, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both presenters are rebuilt for each new view, which pairs with the detach calls in
        // onDestroyView.
        mFulStateHandlePresenter = new FulStateHandlePresenter();
        mFulStateHandlePresenter.attachView(this);


        // getArguments() must be non-null here. Builder.create always sets a Bundle with both
        // keys, though either value is null if the Builder was given null.
        String malfunctionId = getArguments().getString(ARG_MalfunctionId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        mFulMatterListPresenter = new FulMatterListPresenter(malfunctionId, malfunctionClassId);
        mFulMatterListPresenter.attachView(this);

        // Views and listeners are set up before handleFulState runs.
        // showUiAction4BrowsableAndSubmittableState touches mAddNewMattersBtn, and all three state
        // methods use mFulMatterListPresenter.
        uiAction();

        //call this method in the end
        mFulStateHandlePresenter.handleFulState();
    }


    @Override
    public void onDestroyView() {
        // Presenters are detached before the superclass tears the view down. The adapter reference
        // is then dropped, so updateMatterList creates and attaches a new one to the next view's
        // RecyclerView.
        mFulStateHandlePresenter.detachView(false);
        mFulMatterListPresenter.detachView(false);
        super.onDestroyView();
        mRecordListAdapter = null;
    }

    void uiAction() {
        findViews(getView());
        initUI();

    }

    private void findViews(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_ful_fragment_record_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ful_fragment_record_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ful_fragment_record_list);


        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_ful_fragment_record_list);


        // Shared by both view holders' newInstance when rows are inflated.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.hkUtils_home_title_follow_up_list));
        // Rows are stacked in one vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        mAddNewMattersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFulMatterListPresenter.addNewRecord();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh asks the presenter to rebuild the list; updateMatterList is
                // where the spinner is stopped.
                mFulMatterListPresenter.updateMatterListUI();
            }
        });
    }


    private void initArgs() {
    }

    private void reqDatas() {
    }

    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        // Only this state makes the add button visible before the list is rebuilt.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, true);
        mFulMatterListPresenter.updateMatterListUI();
    }

    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // The setter returns the presenter, so the list is rebuilt with commits disabled. The add
        // button's visibility is left as it is, the same as in showUiAction4CloseState.
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void closePage() {
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(String title, String btnText_0, String btnText_1, String btnText_2, final FulMatterListPresenter.RecordOperationSelectListener selectListener) {
        // A built dialog that is not on screen is dropped and a new one is built with this call's
        // title, button texts and listener. A new dialog is also built when none exists or the
        // old one is still showing.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            // With the field now null, the recursive call takes the else branch, so it recurses at
            // most once.
            mBottomSelectorPopDialog = null;
            showRecordOperationSelectUi(title, btnText_0, btnText_1, btnText_2, selectListener);
        } else {
            // The dialog gets two labels, and their positions are mapped to edit and delete in
            // onBtnItemClick.
            String[] btnTexts = {btnText_0, btnText_1};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), btnTexts, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    // Position 0 calls edit; every other position calls delete.
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
                        selectListener.selectDelete();
                    }
                }

                @Override
                public void onCancelBtnClick() {

                    // Cancelling the dialog is reported to the listener as its own choice, apart
                    // from edit and delete.
                    selectListener.selectCancel();
                }
            }).show();
        }
    }

    @Override
    public void showAddNewRecordUi(String malfunctionId) {
        // Adding and editing open the same edition page with the same extra arguments. Here the
        // malfunction id comes from the presenter; for an edit it comes from the record.
        new FulMatterEditionFragment.Builder(getActivity(), malfunctionId, getDefectId(), 60, false).display();
    }

    @Override
    public void showMatterEditUi(FulMatter record) {
        new FulMatterEditionFragment.Builder(getActivity(), String.valueOf(record.getMalfunctionId()), getDefectId(), 60, false).display();
    }

    @Override
    public void updateMatterList() {
        // Child 2 of the ViewAnimator holds the list, and child 1 is the empty state used by
        // showEmptyUI.
        mViewAnimator.setDisplayedChild(2);
        //停止刷新
        mSwipeRefreshLayout.setRefreshing(false);

        //刷新adapter
        if (mRecyclerView.getAdapter() != null && mRecordListAdapter != null) {
            // Later calls redraw the whole data set in place instead of attaching a new adapter.
            mRecordListAdapter.notifyDataSetChanged();
        } else {
            mRecordListAdapter = new RecordListAdapter();
            mRecyclerView.setAdapter(mRecordListAdapter);
        }
    }

    @Override
    public void showEmptyUI() {
        // Only the animator child changes here; the refresh spinner is stopped in
        // updateMatterList.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void show2RecordDetailUi(FulMatter record) {

        // The detail page is keyed by the record's matter id and place id.
        new FulMatterDetailFragment.Builder(getActivity(), record.getMatterId(), record.getMatterPlaceId()).display();
    }

    /**
     * Holds no data of its own. Each count, type and record is read from the presenter at the time
     * RecyclerView asks.
     */
    private class RecordListAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            // The record's matter detail type is used directly as the view type, so it decides
            // which holder onCreateViewHolder builds.
            return mFulMatterListPresenter.getRecord8Position(position).getMatterDetailType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // view type 2 is a text-only matter
            if (viewType == 2) {
                return TextRecordViewHolder.newInstance(mLayoutInflater, parent);
            } else {
                // Any type other than 2 gets the picture layout.
                return PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
            }

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The record is looked up once per bind, and the click listener and both branches
            // below share it.
            final FulMatter record = mFulMatterListPresenter.getRecord8Position(position);

            //点击条目
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the item is clicked, not captured at bind time, so
                    // a row that moved after binding still selects its current item.
                    int itemPosition = holder.getAdapterPosition();
                    mFulMatterListPresenter.selectMatter8position(itemPosition);
                }
            };

            //时间
            String datetimeStr = mFulMatterListPresenter.getDatetimeStr(record);


            //绑定数据
            String numberStr = position + 1 + "";
            // numberStr is a 1-based label. position + 1 is added as ints before the string is
            // joined, so position 4 gives "5", not "41". The view type is read again here and
            // matches the holder class built in onCreateViewHolder, which the cast relies on.
            if (getItemViewType(position) == 2) {
                TextRecordViewHolder textRecordViewHolder = (TextRecordViewHolder) holder;
                //位置
                textRecordViewHolder.mPositionTv.setText(record.getMatterPlaceName());
                //内容
                textRecordViewHolder.mContentTv.setText(record.getTextDetail());
                //匹配的缺陷数量
                String matchedCountStr = mFulMatterListPresenter.getMatterListCountStr(record);
                // The count line is hidden when the presenter's string is null or empty, and shown
                // otherwise.
                SysRes.setVisibleOrGone(textRecordViewHolder.mMatterListCountTv, !TextUtils.isEmpty(matchedCountStr));
                textRecordViewHolder.mMatterListCountTv.setText(matchedCountStr);
                //处理情况
                textRecordViewHolder.mStateTv.setText(mFulMatterListPresenter.getDealMatterListCountStr(record));
                // Unsubmitted records show red, others the accent color; text rows apply it to the
                // state text.
                int colorId = record.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                textRecordViewHolder.mStateTv.setTextColor(getResources().getColor(colorId));
                //时间
                textRecordViewHolder.mDatetimeTv.setText(datetimeStr);

                //监听

                textRecordViewHolder.itemView.setOnClickListener(onClickListener);
                //数字编号
                textRecordViewHolder.mNumberTv.setText(numberStr);
            } else {
                PictureRecordViewHolder pictureRecordViewHolder = (PictureRecordViewHolder) holder;
                //位置
                pictureRecordViewHolder.mPositionTv.setText(record.getMatterPlaceName());

                // Picture rows apply the same red-or-accent rule to the matched-count text instead
                // of the state text.
                int colorId = record.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                pictureRecordViewHolder.mMatterListCountTv.setTextColor(getResources().getColor(colorId));

                //匹配的缺陷数量
                String matchedCountStr = mFulMatterListPresenter.getMatterListCountStr(record);
                pictureRecordViewHolder.mMatterListCountTv.setText(matchedCountStr);
                SysRes.setVisibleOrGone(pictureRecordViewHolder.mMatterListCountTv, !TextUtils.isEmpty(matchedCountStr));
                //处理情况
                String dealStateStr = mFulMatterListPresenter.getDealMatterListCountStr(record);
                pictureRecordViewHolder.mDealMatterListCountTv.setText(dealStateStr);
                //时间
                pictureRecordViewHolder.mDatetimeTv.setText(datetimeStr);
                //图片
                String url = record.getMatterImageUrl();
                // The matter image is loaded into the row's image view from the record's url
                // through ImageBuilder.
                new ImageBuilder().display(pictureRecordViewHolder.mIv, url);


                //监听
                pictureRecordViewHolder.itemView.setOnClickListener(onClickListener);

                //数字编号
                pictureRecordViewHolder.mNumberTv.setText(numberStr);
            }
        }

        @Override
        public int getItemCount() {
            // The presenter's record count bounds every position passed to getItemViewType and
            // onBindViewHolder.
            return mFulMatterListPresenter.getRecordListCount();
        }
    }

    /**
     * 纯图片条目
     */
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView mPositionTv;
        public TextView mNumberTv;
        public ImageView mIv;
        public TextView mMatterListCountTv;
        public TextView mDealMatterListCountTv;
        public TextView mDatetimeTv;

        /**
         * Each child view is looked up once here, and binding then only sets values on these
         * fields.
         */
        public PictureRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_ful_item_picture_record);
            mNumberTv = (TextView) itemView.findViewById(R.id.NumberTv_ful_item_picture_record);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_picture_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_ful_item_picture_record);
            mDealMatterListCountTv = (TextView) itemView.findViewById(R.id.DealMatterListCountTv_ful_item_picture_record);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_ful_item_picture_record);
        }

        /**
         * Inflated with attachToRoot false because RecyclerView attaches the row itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.ful_creator_item_picture_matter, parent, false);
            return new PictureRecordViewHolder(itemView);
        }
    }

    /**
     * 纯文字条目
     */
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView mPositionTv;
        public TextView mNumberTv;
        public TextView mContentTv;
        public TextView mMatterListCountTv;
        public TextView mStateTv;
        public TextView mDatetimeTv;

        /**
         * Looks up the text row's views once; the adapter fills them on every bind.
         */
        public TextRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_ful_item_text_matter);
            mNumberTv = (TextView) itemView.findViewById(R.id.numberTv_ful_item_text_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.ContentTv_ful_item_text_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_ful_item_text_record);
            mStateTv = (TextView) itemView.findViewById(R.id.StateTv_ful_item_text_record);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_ful_item_text_record);
        }

        /**
         * Inflated against the parent for layout params but not attached; RecyclerView adds the
         * row.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.ful_creator_item_text_matter, parent, false);
            return new TextRecordViewHolder(itemView);
        }
    }


    /**
     * Creates FulMatterListFragment with its two ids and reports PAGE_TAG as the page tag.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterListFragment> implements Parcelable {


        /**
         * Parcelable factory; each instance is rebuilt through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        /**
         * Passed to the constructor and copied into the fragment's Bundle by create.
         */
        private String MalfunctionId;
        private String MalfunctionClassId;

        public Builder(Context context, String MalfunctionId, String MalfunctionClassId) {
            super(context);
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
        }

        @Override
        public FulMatterListFragment create() {
            // Each call returns a new fragment whose Bundle carries both ids under the keys that
            // onViewCreated reads.
            FulMatterListFragment fulMatterListFragment = new FulMatterListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MalfunctionId, MalfunctionId);
            bundle.putString(ARG_MalfunctionClassId, MalfunctionClassId);

            fulMatterListFragment.setArguments(bundle);
            return fulMatterListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
