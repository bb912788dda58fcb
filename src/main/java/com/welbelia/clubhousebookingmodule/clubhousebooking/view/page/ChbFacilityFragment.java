/*
 * Lists the clubhouse facilities from ClubHouseFacilityPresenter in a RecyclerView inside a
 * four-state ViewAnimator. The adapter holds no data: the count and each item come from the
 * presenter by position. A row tap goes through presenter.selectFacility, which answers with
 * showSelectedFacilityUiAction. A ClubHouseNoticePresenter, attached in onViewCreated and detached
 * in onDestroyView, fetches the payment instructions, which arrive in updateNoticeDetail. The list
 * loads once the view is set up and again on each tap of the fail text.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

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

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseFacilityPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseNoticePresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityListView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * The clubhouse facilities; a tap opens the booking page of that facility. The title bar's info
 * icon shows the payment instructions.
 */
public class ChbFacilityFragment extends ChbBaseFragment<ClubHouseFacilityListView, ClubHouseFacilityPresenter>
        implements ClubHouseFacilityListView, ClubHouseFacilityNoticeView {

    public static final String PAGE_TAG = ChbFacilityFragment.class.getSimpleName();

    /**
     * Child indexes of mViewAnimator; they must match the order of its children in
     * chb_fragment_facility_list.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;

    private ViewAnimator mViewAnimator;
    private RecyclerView mListRv;
    private TextView mFailTv;
    private FacilityAdapter mAdapter;
    private ClubHouseNoticePresenter mNoticePresenter;

    @Override
    public ClubHouseFacilityPresenter createPresenter() {
        return new ClubHouseFacilityPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chb_fragment_facility_list, container, false);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_chb_fragment_facility_list);
        mListRv = (RecyclerView) root.findViewById(R.id.list_rv_chb_fragment_facility_list);
        mFailTv = (TextView) root.findViewById(R.id.failTv_chb_fragment_facility_list);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, so the title bar is renewed before this page sets its title and info
        // icon.
        getToolBarManager().setTitle(R.string.chb_facility_list_title);
        // The listener uses mNoticePresenter, which is created a few lines below, before any tap
        // can reach the listener.
        getToolBarManager().showInfo(true).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only the remark type is passed here, while the booking page also passes a
                // facility id.
                mNoticePresenter.GetFacilityRemark(ClubHouseNoticePresenter.REMARK_TYPE_PAYMENT);
            }
        });
        mNoticePresenter = new ClubHouseNoticePresenter();
        mNoticePresenter.attachView(this);
        mAdapter = new FacilityAdapter();
        // LinearLayoutManager defaults to a vertical list.
        mListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListRv.setAdapter(mAdapter);
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.updateFacilityList();
            }
        });
        // Runs last, after the adapter and the retry listener are in place.
        presenter.updateFacilityList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNoticePresenter != null) {
            mNoticePresenter.detachView(false);
        }
    }

    @Override
    public void showLoadingFacilityListUi() {
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
    }

    @Override
    public void showEmptyFacilityListUi() {
        mViewAnimator.setDisplayedChild(CHILD_EMPTY);
    }

    @Override
    public void showFailFacilityListUi() {
        mViewAnimator.setDisplayedChild(CHILD_FAIL);
    }

    @Override
    public void showFacilityListUi() {
        mViewAnimator.setDisplayedChild(CHILD_LIST);
        // The adapter is redrawn only when the list state is shown.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectedFacilityUiAction(ChbFacilityBean facility) {
        // The id is turned into a String because the Builder carries it as one; the booking page
        // goes into the host's container.
        new ChbBookingFragment.Builder(getActivity(), String.valueOf(facility.getFacilityId())).display();
    }

    @Override
    public void updateNoticeDetail(ClubHouseBookingNoticeBean data) {
        // The title is the fixed payment-instructions text, unlike the booking page, which uses
        // the facility name.
        getContainerView().openHtmlContent(data.getRemark(), getResourceString(R.string.Payment_Instructions));
    }

    /**
     * Holds the four views of one chb_item_facility row, looked up once per holder.
     */
    class FacilityVh extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView timeTv;
        TextView chargeTv;

        FacilityVh(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv_chb_item_facility);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv_chb_item_facility);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv_chb_item_facility);
            chargeTv = (TextView) itemView.findViewById(R.id.chargeTv_chb_item_facility);
        }
    }

    class FacilityAdapter extends RecyclerView.Adapter<FacilityVh> {

        @Override
        public FacilityVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FacilityVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.chb_item_facility, parent, false));
        }

        @Override
        public void onBindViewHolder(FacilityVh holder, final int position) {
            // Rows are bound from the presenter by position, so getFacilityCount and
            // getFacility8Position must describe the same data.
            ChbFacilityBean facility = presenter.getFacility8Position(position);
            holder.nameTv.setText(facility.getFacilityName());
            holder.timeTv.setText(getString(R.string.chb_facility_open_time, facility.getOpenTime()));
            // Same rule as the booking page: the charge text only for an amount above zero, and
            // the free text otherwise.
            holder.chargeTv.setText(facility.getChargeAmount() > 0
                    ? getString(R.string.chb_facility_charge, String.valueOf(facility.getChargeAmount()), facility.getUnit())
                    : getString(R.string.chb_facility_free));
            // A new ImageBuilder on each bind loads the facility image into the icon, with
            // standard_bg set as its default image.
            new ImageBuilder().setDefaultImageRes(R.drawable.standard_bg).display(holder.iconIv, facility.getFacilityImage());
            // A new listener on each bind captures that bind's position, and a click passes it to
            // the presenter.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    presenter.selectFacility(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged after a presenter update
            // is enough to show new rows.
            return presenter.getFacilityCount();
        }
    }

    /**
     * Parcelable so that it travels in ClubHouseBookingActivity's Intent; it carries no fields.
     */
    public static class Builder extends ChbFragmentBuilder<ChbFacilityFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Nothing to read, matching the empty writeToParcel.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public ChbFacilityFragment create() {
            ChbFacilityFragment fragment = new ChbFacilityFragment();
            // An empty Bundle, because this page takes no arguments.
            fragment.setArguments(new Bundle());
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

        /**
         * Writes nothing, because this builder has no fields of its own.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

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
    }
}
