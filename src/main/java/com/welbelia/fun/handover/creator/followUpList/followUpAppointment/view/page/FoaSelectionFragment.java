/*
 * Lets the user choose a follow-up appointment date and time slot for one defect, or leave without
 * booking. The fragment implements FoaSelectionView: its update and show methods only switch
 * animator children and refresh adapters. The two adapters read counts, beans and colors from
 * FoaSelectionPresenter on every bind and pass taps back through selectDate and selectSlot. A
 * second presenter, GetOtherInfoPresenter, loads document info that opens in a tip page. Views are
 * looked up in onViewCreated before the first updateSelectionUI request. The defect id and bean go
 * from the Builder into the arguments and are read back when moving on to the owner information
 * page.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSelectionView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

public class FoaSelectionFragment extends FoaBaseFragment<FoaSelectionView, FoaSelectionPresenter> implements FoaSelectionView, GetOtherInfoView {

//region Constant

    public static final String PAGE_TAG = FoaSelectionFragment.class.getSimpleName();

    //region ARG

    public static final String ARG_DefectId = "ARG_DefectId";
    /**
     * Key for the DefectBean stored with putSerializable; it is read back under the same key in
     * go2commitOwnerInfoUi.
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";
    //endregion ARG

//endregion Constant

//region Views

    LinearLayout mFoaDocLy;

    /**
     * Top-level switcher between the page content and loading: child 0 is set in updateDateListUi
     * and child 1 in showLoadingUi.
     */
    ViewAnimator mViewAnimator;

    RecyclerView mDateRv;

    RecyclerView mSlotRv;

    /**
     * Switcher for the slot area: child 0 is the slot list, 1 is loading and 2 is empty.
     */
    ViewAnimator mSlotVa;

    Button mNotReservationBtn;

    Button mReservationBtn;

    LinearLayout mEmptyLl;

    LinearLayout mFailLl;

    //endregion Views

//region Members

    private LayoutInflater mLayoutInflater;
    /**
     * Stays null until the first updateDateListUi; that call creates it and later calls only
     * notify it.
     */
    private FoaSelectionFragment.DateAdapter mDateAdapter;
    /**
     * Same lazy pattern as mDateAdapter, driven by showFoaSlotListUi.
     */
    private FoaSelectionFragment.SlotAdapter mSlotAdapter;
    /**
     * Created and attached in onViewCreated and detached in onDestroyView, so it lives only as
     * long as the view.
     */
    private GetOtherInfoPresenter mGetOtherInfoPresenter;

//endregion Members

    public static class Builder extends FoaFragmentBuilder<FoaSelectionFragment> implements Parcelable {

        /**
         * Carried into the fragment arguments by create and across process death by the Parcelable
         * methods.
         */
        private String mDefectId;
        private DefectBean mDefectBean;

        public Builder(Context context, String defectId, DefectBean defectBean) {
            super(context);
            mDefectId = defectId;
            mDefectBean = defectBean;
        }

        /**
         * Leaves both fields null; create then stores null under both argument keys.
         */
        public Builder() {
        }

        /**
         * Packs the builder fields into a fresh arguments Bundle, so the fragment reads them from
         * getArguments after re-creation.
         */
        @Override
        public FoaSelectionFragment create() {
            FoaSelectionFragment fragment = new FoaSelectionFragment();

            Bundle mBundle = new Bundle();
            mBundle.putString(ARG_DefectId, mDefectId);
            mBundle.putSerializable(ARG_DefectBean, mDefectBean);

            fragment.setArguments(mBundle);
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
         * Write order (string, then serializable) must match the read order in Builder(Parcel), or
         * fields would be read into the wrong slots.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mDefectId);
            dest.writeSerializable(this.mDefectBean);
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {

            mDefectId = in.readString();
            mDefectBean = (DefectBean) in.readSerializable();
        }
    }

    public FoaSelectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fua_creator_selection_fragment, container, false);

        return view;
    }

    @Override
    public FoaSelectionPresenter createPresenter() {
        return new FoaSelectionPresenter();
    }

    /**
     * Nulling the adapters makes the next update build new ones for the new RecyclerViews, rather
     * than only notifying adapters tied to the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGetOtherInfoPresenter.detachView(false);
        mDateAdapter = null;
        mSlotAdapter = null;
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

    /**
     * The order matters: the info presenter is attached and views are found before
     * updateSelectionUI, whose view methods use those fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);

        uiAction();

        presenter.updateSelectionUI();
    }

    void uiAction() {
        // Kept for the adapters, which inflate their rows with it in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mFoaDocLy = (LinearLayout) rootView.findViewById(R.id.fua_fragment_selection_fua_doc_ly);
        mNotReservationBtn = (Button) rootView.findViewById(R.id.NotReservationBtn_fua_fragment_selection);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_fua_fragment_selection);
        mDateRv = (RecyclerView) rootView.findViewById(R.id.date_rv_fua_fragment_selection);
        mSlotRv = (RecyclerView) rootView.findViewById(R.id.slot_rv_fua_fragment_selection);
        mSlotVa = (ViewAnimator) rootView.findViewById(R.id.mSlotTimeVa_fua_fragment_selection);
        mReservationBtn = (Button) rootView.findViewById(R.id.ReservationBtn_fua_fragment_selection);
        mEmptyLl = (LinearLayout) rootView.findViewById(R.id.emptyLl_fua_fragment_selection);
        mFailLl = (LinearLayout) rootView.findViewById(R.id.failLl_fua_fragment_selection);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.fua_Follow_up_Appointment);
        // The date bar scrolls horizontally and the slot list vertically.
        mDateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mSlotRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Back returns RESULT_OK with the flag false. The skip button also returns RESULT_OK but with
     * the flag true, so only this boolean extra tells them apart.
     */
    @Override
    public boolean onBackPressed() {
        Intent mIntent = new Intent();
        mIntent.putExtra("ARG_isShowSubmitUiNext", false);
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, mIntent);
        return super.onBackPressed();
    }

    private void setOnInteractListener() {
        mReservationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startReservation();
            }
        });
        // Skipping booking sets the result with the flag true and closes the whole activity, not
        // just this page.
        mNotReservationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("ARG_isShowSubmitUiNext", true);

                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK, mIntent);

                getActivity().finish();
            }
        });

        // One shared listener lets the fail and empty placeholders both retry by asking the
        // presenter to reload the whole selection.
        View.OnClickListener reloadBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateSelectionUI();
            }
        };

        mFailLl.setOnClickListener(reloadBtnListener);

        mEmptyLl.setOnClickListener(reloadBtnListener);

        // Repeated taps within 2 seconds are ignored
        RxView.clicks(mFoaDocLy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Loaded by the second presenter; showOtherInfoUi below reads the
                        // resulting bean from it to open the tip page.
                        mGetOtherInfoPresenter.getOtherInfo(4);
                    }
                });
    }

    /**
     * Shows the content child, then either attaches the adapter the first time or refreshes it and
     * scrolls.
     */
    @Override
    public void updateDateListUi() {

        mViewAnimator.setDisplayedChild(0);

        if (mDateAdapter == null) {
            mDateAdapter = new DateAdapter();
            mDateRv.setAdapter(mDateAdapter);
        } else {
            mDateAdapter.notifyDataSetChanged();

            // Scroll the date bar to the position given by the presenter
            mDateRv.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Runs 200 ms after the notify so the list has laid out the new data. If no
                    // item is fully visible, the layout manager returns RecyclerView.NO_POSITION
                    // (-1) and the presenter receives that value.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mDateRv.getLayoutManager();
                    int firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    int scrollToPosition = presenter.getDatePosition2Scroll(firstItemPosition, lastItemPosition);
                    mDateRv.smoothScrollToPosition(scrollToPosition);
                }
            }, 200);
        }
    }

    @Override
    public void showLoadingFoaSlotListUi() {

        mSlotVa.setDisplayedChild(1);
    }

    @Override
    public void showFoaSlotListUi() {

        // Switches back to the list child before filling it, so a previous loading or empty state
        // is replaced.
        mSlotVa.setDisplayedChild(0);

        if (mSlotAdapter == null) {
            mSlotAdapter = new SlotAdapter();
            mSlotRv.setAdapter(mSlotAdapter);
        } else {
            mSlotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSelectedFoaSlotUiAction(FoaSlotBean selectedFoaSlot) {

    }

    @Override
    public void showFailFoaSlotListUi() {

    }

    @Override
    public void showEmptyFoaSlotListUi() {

        mSlotVa.setDisplayedChild(2);
    }

    /**
     * Reads the defect id and bean stored by the Builder and passes them on unchanged to the owner
     * information page.
     */
    @Override
    public void go2commitOwnerInfoUi() {

        String defectId =  getArguments().getString(ARG_DefectId);
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);

        new FoaOwnerInformationFragment.Builder(getActivity(), defectId, defectBean)
                .display();
    }

    @Override
    public void showLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showLoadingOtherInfoUi(int infoType) {

    }

    @Override
    public void showFailOtherInfoUi(int infoType) {

    }

    @Override
    public void showOtherInfoUi(int infoType) {
        // The bean comes from mGetOtherInfoPresenter, so it is only filled after getOtherInfo has
        // loaded; its content is passed on as the tip page HTML.
        OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
        String docsTitle = getString(R.string.handover_Handover_Docs);

        new FoaTipFragment.Builder(getActivity(), docsTitle, otherInfoBean.getContent())
                .display();
    }

    @Override
    public void showEmptyOtherInfoUi(int infoType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name string goes to onPageStart and onPageEnd so the analytics library can
        // pair the two calls.
        MobclickAgent.onPageStart("预约执修");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("预约执修");
        MobclickAgent.onPause(getActivity());
    }

        //region Private Methods

    private void initArgs() {

    }

    private void reqDatas() {

    }

    //endregion Private Methods

    private class DateAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the inflater set in uiAction, so rows can only be created after the view
            // exists.
            View view = mLayoutInflater.inflate(R.layout.fua_creator_item_date_v2, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DateViewHolder viewHolder = (DateViewHolder) holder;

            FoaDate foaDate = presenter.getFoaDates8position(position);

            // The presenter gets three candidate color resources for this position; the second and
            // third are the same here, so the bottom bar shows either the accent color or white.
            Integer obj8DataState2Color = presenter.getObj8DataState(position, com.welbelia.hongkong.wheelock.capri.fun.R.color.colorAccent, android.R.color.white, android.R.color.white);
            viewHolder.mSelectedItemBottomBg.setBackgroundColor(getResources().getColor(obj8DataState2Color));

            // Text uses the same three-way choice, with accent or dark gray, and is applied to
            // both the week and date labels.
            Integer obj8DataState_txt2Color = presenter.getObj8DataState(position, com.welbelia.hongkong.wheelock.capri.fun.R.color.colorAccent, android.R.color.darker_gray, android.R.color.darker_gray);
            int color_txt = getResources().getColor(obj8DataState_txt2Color);
            viewHolder.mWeekTv.setTextColor(color_txt);
            viewHolder.mDateTv.setTextColor(color_txt);

            DateTime dateTime = foaDate.getHandoverHouseDateTime();
            viewHolder.mDateTv.setText(dateTime.toString("yyyy-MM-dd"));

            // The weekday uses the module's language-mode locale via Joda's toString(pattern,
            // Locale), and the short name is put into the bracket format string with
            // String.format.
            String week = dateTime.toString("EEE", FuaModule.getInstance().getLanguageMode());
            String weekBracket = getString(com.welbelia.hongkong.wheelock.capri.fun.R.string.hoa_select_hoa_date_time_week_bracket);
            weekBracket = String.format(weekBracket, week);
            viewHolder.mWeekTv.setText(weekBracket);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than taken from the bound
                    // position, so it stays correct if items shift. It is NO_POSITION (-1) if the
                    // row is being removed.
                    int currentPosition = viewHolder.getAdapterPosition();
                    presenter.selectDate(currentPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getDateItemCount();
        }

        private class DateViewHolder extends RecyclerView.ViewHolder {

            private TextView mDateTv;
            private TextView mWeekTv;
            private TextView mSelectedItemBottomBg;

            public DateViewHolder(View itemView) {

                super(itemView);
                mDateTv = (TextView) itemView.findViewById(com.welbelia.hongkong.wheelock.capri.fun.R.id.dateTv_fua_item_date);
                mWeekTv = (TextView) itemView.findViewById(com.welbelia.hongkong.wheelock.capri.fun.R.id.weekTv_fua_item_date);
                mSelectedItemBottomBg = (TextView) itemView.findViewById(com.welbelia.hongkong.wheelock.capri.fun.R.id.select_bottom_bg_tv_fua_item_date);
            }

        }
    }

    private class SlotAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(com.welbelia.hongkong.wheelock.capri.fun.R.layout.fua_creator_item_slot_v2, parent, false);
            return new SlotAdapter.SlotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final SlotAdapter.SlotViewHolder viewHolder = (SlotAdapter.SlotViewHolder) holder;

            FoaSlotBean slotBean = presenter.getFoaSlot8Position(position);

            // Formats start and end as 24-hour times; for example, 09:00 and 10:30 give "09:00 -
            // 10:30".
            String time_slot = String.format("%1$s - %2$s", slotBean.getStartTime().toString("HH:mm"), slotBean.getEndTime().toString("HH:mm"));
            viewHolder.timeTv.setText(time_slot);

            // White text is one of the three candidates, and the accent background below is the
            // first candidate in the same order. This gives the first state white text on accent,
            // and gray on white otherwise.
            Integer select_item_color = presenter.getObj8SlotState(position, android.R.color.white, android.R.color.darker_gray, android.R.color.darker_gray);
            int select_item_color2 = getResources().getColor(select_item_color);
            viewHolder.mSurplusPlacesTv.setTextColor(select_item_color2);

            // The label shows available or unavailable from the slot's own canBook flag,
            // independent of the color state.
            if (slotBean.isCanBook()) {
                viewHolder.mSurplusPlacesTv.setText(com.welbelia.hongkong.wheelock.capri.fun.R.string.hoa_select_hoa_date_time_slot_available);
            } else {
                viewHolder.mSurplusPlacesTv.setText(com.welbelia.hongkong.wheelock.capri.fun.R.string.hoa_select_hoa_date_time_slot_unavailable);
            }
            viewHolder.timeTv.setTextColor(select_item_color2);
            viewHolder.mSurplusPlacesTv.setTextColor(select_item_color2);

            Integer select_item_color_bg = presenter.getObj8SlotState(position, com.welbelia.hongkong.wheelock.capri.fun.R.color.colorAccent, android.R.color.white, android.R.color.white);
            viewHolder.itemView.setBackgroundColor(getResources().getColor(select_item_color_bg));

            boolean isSelected = presenter.isCurrentSlotPositionSelected(position);

            // INVISIBLE rather than GONE keeps the marker's space, so rows do not change width
            // when the selection moves.
            if (isSelected) {
                viewHolder.mKeyTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mKeyTv.setVisibility(View.INVISIBLE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time for the same reason as in the date
                    // adapter.
                    final int currentPosition = viewHolder.getAdapterPosition();
                    presenter.selectSlot(currentPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getSlotItemCount();
        }

        private class SlotViewHolder extends RecyclerView.ViewHolder {

            private TextView timeTv;
            private TextView mSurplusPlacesTv;
            private TextView mKeyTv;

            public SlotViewHolder(View itemView) {

                super(itemView);
                timeTv = (TextView) itemView.findViewById(com.welbelia.hongkong.wheelock.capri.fun.R.id.timeTv_fua_item_slot);
                mSurplusPlacesTv = (TextView) itemView.findViewById(com.welbelia.hongkong.wheelock.capri.fun.R.id.SurplusPlacesTv_fua_item_slot);
                mKeyTv = (TextView) itemView.findViewById(com.welbelia.hongkong.wheelock.capri.fun.R.id.keyTv_fua_item_slot);
            }

        }
    }
}
