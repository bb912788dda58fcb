/*
 * Shows a list of announce classes handed in by its Builder and opens the QR code page for
 * whichever row the user taps. Builder.create stores the list in the fragment's arguments, and
 * onViewCreated reads it back before building the views, so the adapter finds data when it is
 * attached. The adapter puts each bean's name on a row and, on a tap, passes a one-item list
 * holding that bean to the container's showAnnounceQrCodePage. The class list presenter callbacks
 * only switch the ViewAnimator between content (0), loading (1) and empty or failed (2).
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceClassListPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;

import java.util.ArrayList;

public class AnnounceQrSelectListFragment extends AnnounceBaseFragment<AnnounceClassListView, AnnounceClassListPresenter> implements AnnounceClassListView<UserInterface> {
    //{{ARGUMENT 常量
    public static final String PAGE_TAG = AnnounceQrSelectListFragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create writes the list and onViewCreated reads it back, so
     * both sides must use this same constant.
     */
    private static final String ARG_AnnounceClassListBeanList = "ARG_AnnounceClassListBeanList";
    //}}
    //{{参数
    ViewAnimator mViewAnimator;
    /**
     * Rows shown by the adapter, filled only from the fragment arguments; getItemCount and
     * onBindViewHolder read it directly, so it must be set before the RecyclerView lays out its
     * rows.
     */
    private ArrayList<AnnounceClassListBean> announceClassListBean;
    private LinearLayoutManager mLinearLayoutManager;
    private CommitteeListAdapter mCommitteeListAdapter;
    /**
     * Inflater the adapter uses to create row views; it is set in findView before the adapter is
     * attached.
     */
    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;
    //}}

    //{{PRESENTER
    @Override
    public AnnounceClassListPresenter createPresenter() {
        return new AnnounceClassListPresenter();
    }
    //}}

    //{{生命周期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_qrcodelist_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before uiAction so the list already exists when findView attaches the adapter; the
        // cast is unchecked and relies on the Builder having stored an ArrayList of
        // AnnounceClassListBean.
        announceClassListBean = (ArrayList<AnnounceClassListBean>) getArguments().getSerializable(ARG_AnnounceClassListBeanList);
        uiAction();
    }
    //}}

    //{{UI
    void uiAction() {
        initUI();
    }

    private void initUI() {
        findView(getView());
        initViews();
        setOnInteractListener();
    }

    private void findView(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.mViewAnimator_announce_fragment_class_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_announce_fragment_qrcodelist_select);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // A RecyclerView just found in a newly inflated view has no adapter, so this branch builds
        // one; the else branch only refreshes an adapter already attached to this same
        // RecyclerView.
        if (mCommitteeListAdapter == null || mRecyclerView.getAdapter() == null) {
            mCommitteeListAdapter = new CommitteeListAdapter();
            mRecyclerView.setAdapter(mCommitteeListAdapter);
        }else {
            mCommitteeListAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        if(getToolBarManager()!=null){
            getToolBarManager().init().setTitle(R.string.Incorporated_Owners);
        }
    }

    @Override
    public void showPageLoadingUi() {
        // Child 1 of the ViewAnimator is the loading view, while 0 shows the list and 2 serves for
        // both the empty and the failed result below.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showAnnounceClassListUi(ArrayList<AnnounceClassListBean> announceClassListBeen) {
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }
    //}}

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    public class CommitteeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CommitteeVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders only come from onCreateViewHolder, which always returns a CommitteeVh, so
            // this cast holds.
            CommitteeVh mCommitteeVh = (CommitteeVh)holder;
            // The bean is final so the click listener keeps the one bound here; for example,
            // tapping the third row sends a list that holds only the third bean.
            final AnnounceClassListBean lItem = announceClassListBean.get(mCommitteeVh.getAdapterPosition());

            mCommitteeVh.mTitleTv.setText(lItem.getName());
            mCommitteeVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The QR code page takes a list, so the single chosen bean is wrapped in a new
                    // one-element list.
                    ArrayList arrayList = new ArrayList();

                    arrayList.add(lItem);

                    getContainerView().showAnnounceQrCodePage(getActivity(),arrayList);
                }
            });
        }

        @Override
        public int getItemCount() {
            return announceClassListBean.size();
        }
    }
    //{{适配器
    static class CommitteeVh extends RecyclerView.ViewHolder{
        ImageView mIv;
        TextView mTitleTv;

        CommitteeVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_committee_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_committee_item_list);
        }

        /**
         * Inflates against the parent for its layout params but with attach false, because
         * RecyclerView adds the row view itself.
         */
        private static CommitteeVh newHolder(LayoutInflater inflater, ViewGroup parent){
            return new CommitteeVh(inflater.inflate(R.layout.committee_item_list,parent,false));
        }
    }

    //}}
    //{{内部类
    public static class Builder extends AnnounceFragmentBuilder<AnnounceQrSelectListFragment> {
        ArrayList<AnnounceClassListBean> announceClassListBeen;

        /**
         * The list given here is kept until create puts it into the new fragment's arguments,
         * which become the page's only data source.
         */
        public Builder(Context context,ArrayList<AnnounceClassListBean> announceClassListBeen) {
            super(context);
            this.announceClassListBeen = announceClassListBeen;
        }

        @Override
        public AnnounceQrSelectListFragment create() {
            AnnounceQrSelectListFragment mQrSelectListFragment = new AnnounceQrSelectListFragment();
            Bundle bundle = new Bundle();

            bundle.putSerializable(ARG_AnnounceClassListBeanList,announceClassListBeen);

            mQrSelectListFragment.setArguments(bundle);

            return mQrSelectListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
    //}}
}
