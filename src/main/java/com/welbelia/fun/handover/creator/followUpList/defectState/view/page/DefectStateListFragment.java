/*
 * The follow-up list home page: shows the repair states that DefectStateListPresenter loads, and
 * opens the defect list of the state the user picks. The presenter is built with the staff role
 * and a flag that is true when the app is not on the owner side. The view asks it for the list in
 * onViewCreated and on retry, and it calls back the show*RepairStateListUi methods. A tap goes to
 * presenter.selectRepairState, which can call back showSelectedRepairStateUiAction to open
 * DefectMultiListFragment with the same role. The role comes from the arguments, or from a default
 * that depends on the side.
 */
package com.welbelia.fun.handover.creator.followUpList.defectState.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectMultiListFragment;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRole;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter.DefectStateListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;

/**
 * The follow-up list home: the states the user's defects are listed by. A state opens its defect
 * list (DefectMultiListFragment).
 */
public class DefectStateListFragment extends RepairBaseFragment<RepairStateListView, DefectStateListPresenter>
        implements RepairStateListView {
    public static final String PAGE_TAG = DefectStateListFragment.class.getSimpleName();
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    private TextView mFailTv;

    @Override
    public DefectStateListPresenter createPresenter() {
        // Reads the arguments through getAppStaffRole, which tolerates missing arguments. The
        // second argument is true only when the app is not on the owner side.
        return new DefectStateListPresenter(getAppStaffRole(), !FulModule.getInstance().isOwnerSide());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_defect_state_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_state_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_defect_state_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_defect_state_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateRepairStateList();
            }
        });
        presenter.updateRepairStateList();
    }

    @Override
    public void showTitleUi(String title) {
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(title);
        }
    }

    @Override
    public void showLoadingRepairStateListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showRepairStateListUi() {
        mViewAnimator.setDisplayedChild(0);
        // A new adapter is set each time the list is shown, so the rows always reflect the
        // presenter's current list without a change notification.
        mRecyclerView.setAdapter(new StateAdapter());
    }

    @Override
    public void showFailRepairStateListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyRepairStateListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedRepairStateUiAction(RepairStateBean repairStateBean) {
        // Passes the same role on, so the defect list requests and labels its rows for that role.
        new DefectMultiListFragment.Builder(getActivity(), repairStateBean, getAppStaffRole()).display();
    }

    /**
     * The staff role this page was opened for; the owner's role when opened from the owner side.
     */
    private String getAppStaffRole() {
        // Missing arguments or a missing role both fall back to a default. The no-context
        // Builder() never sets mAppStaffRole, so create stores null under the key and the fallback
        // applies.
        String role = getArguments() == null ? null : getArguments().getString(ARG_AppStaffRole);
        if (role == null) {
            role = FulModule.getInstance().isOwnerSide() ? HoaFulRole.ROLE_TYPE_Owner : HoaFulRole.ROLE_TYPE_2_HPML_Hoa;
        }
        return role;
    }

    private class StateAdapter extends RecyclerView.Adapter<StateViewHolder> {
        @Override
        public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ful_creator_defect_state_item, parent, false);
            return new StateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final StateViewHolder holder, int position) {
            // Rows are read straight from the presenter by position; the adapter keeps no copy.
            holder.mNameTv.setText(presenter.getRepairStateBean8Position(position).getRepairStateName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked; the presenter decides what a
                    // selection does.
                    presenter.selectRepairState(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows 0 rows while the presenter has no list, for example before the first load
            // finishes.
            return presenter.getRepairStateBeanList() == null ? 0 : presenter.getRepairStateListSize();
        }
    }

    private static class StateViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameTv;

        StateViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_defect_state_item);
        }
    }

    public static class Builder extends RepairFragmentBuilder<DefectStateListFragment> implements Parcelable {
        private String mAppStaffRole;

        /**
         * Leaves both the context and the role unset, so the page falls back to the side-based
         * role.
         */
        public Builder() {
        }

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;
        }

        @Override
        public DefectStateListFragment create() {
            DefectStateListFragment fragment = new DefectStateListFragment();
            Bundle bundle = new Bundle();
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
            // Must stay in step with Builder(Parcel), which reads back only the role.
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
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
