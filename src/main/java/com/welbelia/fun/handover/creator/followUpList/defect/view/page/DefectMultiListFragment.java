/*
 * Shows the defects of one repair state page by page, taking the state and the staff role from the
 * fragment arguments that Builder.create writes. Every load goes through loadPage: first display,
 * pull to refresh, the retry text, scrolling to the last row, a resume after a detail changed a
 * defect, and the return from a detail page. loadPage gets the user from the container, builds a
 * GetRepairMultiListArg and asks the state's data model for the page. Only one load runs at a
 * time: a page-1 request cancels a running one, while a later page is dropped. The ViewAnimator
 * children are 0 list, 1 loading, 2 empty and 3 failed.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The defects of one state (GetMalfunctionList / StaffGetMalfunctionList), page by page. A defect
 * opens its detail; the list reloads once on resume after a detail changed it.
 */
public class DefectMultiListFragment extends RepairBaseFragment<RepairListView, BasePresenter<RepairListView>>
        implements RepairListView {
    public static final String PAGE_TAG = DefectMultiListFragment.class.getSimpleName();
    public static final String ARG_RepairStateBean = "ARG_RepairStateBean";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    /**
     * Not passed to the request here; it is only compared with the size of each result. A page
     * with fewer than 10 rows, for example 7, sets mIsReachEnd and stops scroll paging.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Static, so it is shared by every instance in the process. The first instance to resume reads
     * it and clears it, and then reloads.
     */
    private static boolean sUpdateOnceOnResume;

    /**
     * Set by a detail page that changed a defect, so the list reloads when shown again.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    /**
     * Backs DefectAdapter. It is cleared only when a page-1 result or a page-1
     * NoSuchElementException arrives, so during a refresh the old rows stay on screen until the
     * new ones replace them.
     */
    private final List<DefectBean> mDefectBeans = new ArrayList<>();
    /**
     * The last page that was appended. Scroll paging asks for mLoadedPage + 1, and the field
     * starts at 0.
     */
    private int mLoadedPage;
    /**
     * Set when a page comes back short, or with NoSuchElementException or status code 2003. A full
     * page-1 result sets it back to false.
     */
    private boolean mIsReachEnd;
    /**
     * The running or most recent load. loadPage uses it to decide whether to drop or cancel, and
     * onDestroyView uses it to stop delivery.
     */
    private Subscription mSubscription;

    @Override
    public BasePresenter<RepairListView> createPresenter() {
        return new BasePresenter<>();
    }

    /**
     * Assumes the arguments exist; Builder.create always sets them.
     */
    private RepairStateBean getRepairStateBean() {
        return (RepairStateBean) getArguments().getSerializable(ARG_RepairStateBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_defect_fragment_multi_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_defect_multi_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_multi_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_defect_multi_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new DefectAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on each scroll step, so it can repeat many times while a page loads;
                // loadPage drops those repeats. Example: with 10 rows, once position 9 is visible,
                // page 2 is requested.
                if (!mIsReachEnd && layoutManager.findLastVisibleItemPosition() >= mDefectBeans.size() - 1) {
                    loadPage(mLoadedPage + 1);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and retry both start over from page 1; the old rows are replaced only
                // when the result arrives.
                loadPage(1);
            }
        });
        view.findViewById(R.id.failTv_defect_multi_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
        // The toolbar manager may be absent, and then no title is set.
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(getRepairStateBean().getRepairStateName());
        }
        loadPage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading so the reload happens once. If it is already set on
        // the first resume, this page-1 call cancels the load started in onViewCreated and starts
        // it again.
        if (sUpdateOnceOnResume) {
            sUpdateOnceOnResume = false;
            loadPage(1);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the callbacks from touching views that are gone. The callbacks still check
        // getView() for results that arrive during teardown.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void loadPage(final int page) {
        // While a load is running, a request for a later page (such as a repeated scroll event)
        // returns at once, but a page-1 request cancels the running load and takes its place.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            if (page != 1) {
                return;
            }
            mSubscription.unsubscribe();
        }
        // The full-screen loading child appears only when there is nothing to show. A refresh over
        // existing rows keeps the list visible and relies on the swipe spinner.
        if (page == 1 && mDefectBeans.isEmpty()) {
            showLoadingRepairListUi();
        }
        // The model is chosen by the state and captured once for this request, before the user is
        // fetched.
        final DefectDataModel model = DefectDataManager.getRepairDataModel8State(getRepairStateBean());
        final String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        mSubscription = getContainerView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<List<DefectBean>>>() {
                    @Override
                    public Observable<List<DefectBean>> call(FulUserInterface user) {
                        DefectServerInterface.GetRepairMultiListArg arg = new DefectServerInterface.GetRepairMultiListArg(
                                user, getRepairStateBean(), 0, "", "", "", appStaffRole);
                        // Runs inside the chain, so the model's multi-list cache is destroyed only
                        // once the user has arrived and the page-1 request is about to be made.
                        if (page == 1) {
                            model.destroyBuzObjMultiCache();
                        }
                        return model.getBuzObjMultiListObservable(page, arg).Observable();
                    }
                })
                .subscribe(new Action1<List<DefectBean>>() {
                    @Override
                    public void call(List<DefectBean> defectBeans) {
                        // Page 1 replaces the rows and later pages append. The list is cleared
                        // only here, after the new data has arrived.
                        if (page == 1) {
                            mDefectBeans.clear();
                        }
                        mDefectBeans.addAll(defectBeans);
                        mLoadedPage = page;
                        // Example: a page-3 result of 10 rows sets mLoadedPage to 3 and keeps
                        // paging open; a result of 4 rows ends paging.
                        mIsReachEnd = defectBeans.size() < PAGE_SIZE;
                        // The data fields are updated even without a view; only the UI calls need
                        // one.
                        if (getView() != null) {
                            showRepairListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // NoSuchElementException means there are no more rows. On page 1 the list
                        // is emptied and the empty child is shown; on a later page the rows
                        // already loaded stay as they are.
                        if (throwable instanceof NoSuchElementException) {
                            mIsReachEnd = true;
                            if (page == 1) {
                                mDefectBeans.clear();
                                showEmptyRepairListUi();
                            }
                            return;
                        }
                        // When dealCommonException returns true, only the fail child is shown,
                        // with no toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, DefectMultiListFragment.this)) {
                            showFailRepairListUi();
                            return;
                        }
                        // Status code 2003 ends paging like an empty result. On page 1 it shows
                        // the empty child without clearing mDefectBeans.
                        if (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2003) {
                            mIsReachEnd = true;
                            if (page == 1) {
                                showEmptyRepairListUi();
                            }
                            return;
                        }
                        // Any other error shows a toast and the fail child, on a later page too,
                        // which hides the rows already loaded.
                        showInfo(getString(R.string.util_toast_failed_get_data));
                        showFailRepairListUi();
                    }
                });
    }

    @Override
    public void showLoadingRepairListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showRepairListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty list after a successful load shows the empty child instead of a blank list. The
        // whole data set is reported changed because page 1 can replace every row.
        mViewAnimator.setDisplayedChild(mDefectBeans.isEmpty() ? 2 : 0);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showFailRepairListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyRepairListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedRepairUiAction(DefectBean defectBean) {
        // Opens the defect detail by its malfunction id. When a result comes back, page 1 is
        // reloaded through result.targetUI(), the fragment instance the result is delivered to,
        // rather than through this. Errors are only printed.
        getContainerView().showFulDetailPage(getActivity(), this, defectBean.getMalfunctionId())
                .subscribe(new Action1<rx_activity_result.Result<DefectMultiListFragment>>() {
                    @Override
                    public void call(rx_activity_result.Result<DefectMultiListFragment> result) {
                        result.targetUI().loadPage(1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private class DefectAdapter extends RecyclerView.Adapter<DefectViewHolder> {
        @Override
        public DefectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ful_creator_defect_item_multi_list, parent, false);
            return new DefectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final DefectViewHolder holder, int position) {
            DefectBean bean = mDefectBeans.get(position);
            holder.mRefNoTv.setText(bean.getMalfunctionNo());
            // The state label depends on the staff role from the arguments. A null resource id
            // gives an empty label instead of a lookup.
            Integer stateName = DefectBeanHelper.getRoleStateName(bean, getArguments().getString(ARG_AppStaffRole));
            holder.mStateTv.setText(stateName == null ? "" : getString(stateName));
            holder.mTimeTv.setText(bean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            holder.mSumTv.setText(DefectBeanHelper.getMatterSumStr(getContext(), bean));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not when it was bound, so a
                    // row that moved after binding still opens its own defect.
                    showSelectedRepairUiAction(mDefectBeans.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDefectBeans.size();
        }
    }

    private static class DefectViewHolder extends RecyclerView.ViewHolder {
        final TextView mRefNoTv;
        final TextView mStateTv;
        final TextView mTimeTv;
        final TextView mSumTv;

        DefectViewHolder(View itemView) {
            super(itemView);
            mRefNoTv = (TextView) itemView.findViewById(R.id.refNoTv_defect_item);
            mStateTv = (TextView) itemView.findViewById(R.id.stateTv_defect_item);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_defect_item);
            mSumTv = (TextView) itemView.findViewById(R.id.sumTv_defect_item);
        }
    }

    /**
     * Parcelable, so the page can be rebuilt from an intent or saved state. create stores the
     * state bean and the role under the keys that getRepairStateBean, loadPage and the adapter
     * read.
     */
    public static class Builder extends RepairFragmentBuilder<DefectMultiListFragment> implements Parcelable {
        private RepairStateBean mRepairStateBean;
        private String mAppStaffRole;

        public Builder(Context context, RepairStateBean repairStateBean, String appStaffRole) {
            super(context);
            mRepairStateBean = repairStateBean;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public DefectMultiListFragment create() {
            DefectMultiListFragment fragment = new DefectMultiListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_RepairStateBean, mRepairStateBean);
            bundle.putString(ARG_AppStaffRole, mAppStaffRole);
            fragment.setArguments(bundle);
            return fragment;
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
            // The write order must match the read order in Builder(Parcel): the state bean first,
            // then the role.
            dest.writeSerializable(mRepairStateBean);
            dest.writeString(mAppStaffRole);
        }

        /**
         * Restores only the state bean and the role, because the context is never written to the
         * parcel.
         */
        protected Builder(Parcel in) {
            mRepairStateBean = (RepairStateBean) in.readSerializable();
            mAppStaffRole = in.readString();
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
    }
}
