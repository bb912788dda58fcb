/*
 * Shows the handover appointment screen where a user picks a date and a time slot, with
 * HoaSelectionPresenter supplying each list's contents, colors and selection state. Two more
 * presenters run alongside it: one fetches house settings for the booking tip text, and one serves
 * the documents link. In onViewCreated the extra presenters are attached, the house setting is
 * requested for the current user, the views are bound, and then the selection presenter is asked
 * to refresh. That presenter calls back into methods such as updateDateListUi and
 * showHoaSlotListUi. A Parcelable Builder creates the fragment with an appointment record that is
 * later passed on to the owner-information step.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaHouseSettingPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaHouseSettingView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaSelectionView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * 交楼选择预约界面
 */
public class HoaSelectionFragment extends HoaBaseFragment<HoaSelectionView, HoaSelectionPresenter> implements HoaSelectionView, GetOtherInfoView, HoaHouseSettingView {
    /**
     * Bundle key shared by Builder.create, which stores the record, and go2commitOwnerInfoUi,
     * which reads it back, so both sides must use this exact constant.
     */
    public static final String ARG_HandoverAppointmentRecord4Init = "ARG_HandoverAppointmentRecord4Init";
    public static final String PAGE_TAG = HoaSelectionFragment.class.getSimpleName();
    private GetOtherInfoPresenter mGetOtherInfoPresenter;
    LinearLayout mHoaDocLy;
    ViewAnimator mViewAnimator;
    RecyclerView mDateRv;
    RecyclerView mSlotRv;
    ViewAnimator mSlotVa;
    TextView mReservationTipTv;
    Button mReservationBtn;
    LinearLayout mEmptyLl;
    LinearLayout mFailLl;
    private LayoutInflater mLayoutInflater;
    /**
     * A null adapter means the list has not been attached yet: the update callbacks create and set
     * the adapter on their first call and only notify it afterwards.
     */
    private DateAdapter mDateAdapter;
    private SlotAdapter mSlotAdapter;
    HoaHouseSettingPresenter mHoaHouseSettingPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.hoa_creator_selection_fragment, container, false);

    }

    @Override
    public HoaSelectionPresenter createPresenter() {
        return new HoaSelectionPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These presenters are created anew in every onViewCreated, so they are detached here once
        // per view. Nulling the adapters makes the next view's first callbacks set fresh adapters
        // on the new RecyclerViews instead of notifying ones bound to the old views.
        mGetOtherInfoPresenter.detachView(false);
        mHoaHouseSettingPresenter.detachView(false);
        mDateAdapter = null;
        mSlotAdapter = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so dataAction, initArgs and reqDatas run while
        // getView is still null and must not touch the view fields.
        dataAction();
    }


    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters must be attached before uiAction installs the documents click listener
        // and before the user callback below calls getHouseSetting.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);
        mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();
        mHoaHouseSettingPresenter.attachView(this);
        // The user arrives asynchronously. The house setting is then requested with the current
        // time in DateTime's default ISO string form, and the result comes back through the
        // showHouseSetting callbacks. A failed user lookup is ignored, so the tip text stays as
        // inflated.
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hoaUserBean) {
                String date = DateTime.now().toString();
                mHoaHouseSettingPresenter.getHouseSetting(hoaUserBean,date);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // uiAction must come before updateSelectionUI, because the presenter's callbacks use
        // mViewAnimator, mDateRv and mSlotVa, which findViews assigns.
        uiAction();
        presenter.updateSelectionUI();
    }

    void uiAction() {
        // Kept in a field so both adapters' onCreateViewHolder can inflate rows without a
        // parent-derived inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());
        findViews(getView());
        initUI();
    }

    private void findViews(View parent) {
        mHoaDocLy = (LinearLayout) parent.findViewById(R.id.hoa_fragment_selection_hoa_doc_ly);
        mViewAnimator = (ViewAnimator) parent.findViewById(R.id.viewAnimator_hoa_fragment_selection);
        mDateRv = (RecyclerView) parent.findViewById(R.id.date_rv_hoa_fragment_selection);
        mSlotRv = (RecyclerView) parent.findViewById(R.id.slot_rv_hoa_fragment_selection);
        mSlotVa = (ViewAnimator) parent.findViewById(R.id.mSlotTimeVa_hoa_fragment_selection);
        mReservationTipTv = (TextView) parent.findViewById(R.id.ReservationTipTv_hoa_fragment_selection);
        mReservationBtn = (Button) parent.findViewById(R.id.ReservationBtn_hoa_fragment_selection);
        mEmptyLl = (LinearLayout) parent.findViewById(R.id.emptyLl_hoa_fragment_selection);
        mFailLl = (LinearLayout) parent.findViewById(R.id.failLl_hoa_fragment_selection);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.home_handover_appointment);
        // The date row scrolls horizontally and the slots vertically. The date list must keep a
        // LinearLayoutManager, because updateDateListUi casts to it to read the visible range.
        mDateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mSlotRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        mReservationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from starting the reservation is caught and printed, so a
                    // failed start leaves the screen unchanged instead of propagating into the
                    // click dispatch.
                    presenter.startReservation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping either the failure or the empty placeholder reruns the same full refresh that
        // onViewCreated triggers.
        View.OnClickListener refreshLsn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateSelectionUI();
            }
        };
        mFailLl.setOnClickListener(refreshLsn);
        mEmptyLl.setOnClickListener(refreshLsn);
        // The debounce window is 2000 ms, so several taps within two seconds send a single
        // getOtherInfo request, with 4 as the info type.
        mHoaDocLy.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                mGetOtherInfoPresenter.getOtherInfo(4);
            }
        });
    }


    @Override
    public void updateDateListUi() {
        // Child 0 of mViewAnimator holds the lists and child 1 the loading view shown by
        // showLoadingUi.
        mViewAnimator.setDisplayedChild(0);
        if (mDateAdapter == null) {
            mDateAdapter = new DateAdapter();
            mDateRv.setAdapter(mDateAdapter);
        } else {
            mDateAdapter.notifyDataSetChanged();
            // 稍后按当前可见范围滚动到需要显示的日期
            mDateRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mDateRv.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int scrollPositionTo = presenter.getDatePosition2Scroll(firstVisibleItemPosition, lastVisibleItemPosition);
                    mDateRv.smoothScrollToPosition(scrollPositionTo);
                }
            }, 200);
        }

    }

    @Override
    public void showLoadingHoaSlotListUi() {
        // mSlotVa children are indexed as 0 for the slot list, 1 for loading and 2 for the empty
        // placeholder.
        mSlotVa.setDisplayedChild(1);
    }

    @Override
    public void showHoaSlotListUi() {
        mSlotVa.setDisplayedChild(0);
        if (mSlotAdapter == null) {
            mSlotAdapter = new SlotAdapter();
            mSlotRv.setAdapter(mSlotAdapter);
        } else {
            mSlotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFailHoaSlotListUi() {

    }

    @Override
    public void showEmptyHoaSlotListUi() {
        mSlotVa.setDisplayedChild(2);
    }

    @Override
    public void showSelectedHoaSlotUiAction(HoaSlotBean hoaSlotBean) {

    }

    @Override
    public void go2commitOwnerInfoUi() {
        // Builders made with the Context or no-argument constructor never set the record, so a
        // null record can reach the owner-information page from here.
        HandoverAppointmentRecord handoverAppointmentRecord = (HandoverAppointmentRecord) getArguments().getSerializable(ARG_HandoverAppointmentRecord4Init);
        new HoaOwnerInformationFragment.Builder(getActivity(), handoverAppointmentRecord).display();
    }

    @Override
    public void showLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    private class DateAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.hoa_creator_item_date_v2, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // Each getObj8DataState call passes three color resources and gets back the one
            // matching this position's state. The bottom bar gets green or white and the text gets
            // green or grey, so the second and third states look identical.
            HoaDate hoaDate = presenter.getHoaDates8position(position);
            Integer obj8DataState = presenter.getObj8DataState(position, R.color.color_7BAE57, R.color.white, R.color.white);
            dateViewHolder.mSelectedItemBottomBg.setBackgroundColor(getResources().getColor(obj8DataState));
            Integer cAndD = presenter.getObj8DataState(position, R.color.color_7BAE57, R.color.color_8B8B8B, R.color.color_8B8B8B);
            int colorValue = getResources().getColor(cAndD);
            dateViewHolder.mWeekTv.setTextColor(colorValue);
            dateViewHolder.mDateTv.setTextColor(colorValue);

            DateTime time = hoaDate.getHandoverHouseDateTime();
            dateViewHolder.mDateTv.setText(time.toString("yyyy-MM-dd"));
            // The bracketed short day name is built using the module's language locale. Only
            // English mode shows it; any other mode shows the Chinese label from getWeek.
            String format = String.format(getString(R.string.hoa_select_hoa_date_time_week_bracket), time.toString("EEE", HoaModule.getInstance().getLanguageMode()));
            if (HoaModule.getInstance().getLanguageMode() == Locale.ENGLISH) {
                dateViewHolder.mWeekTv.setText(format);
            } else {
                dateViewHolder.mWeekTv.setText(getWeek(time));
            }
            dateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items shift. During a pending layout update it can be
                    // -1.
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.selectDate(adapterPosition);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts come straight from the presenter, so notifyDataSetChanged alone is enough to
            // reflect new data.
            return presenter.getDateItemCount();
        }

        private class DateViewHolder extends RecyclerView.ViewHolder {
            private TextView mDateTv;
            private TextView mWeekTv;
            private TextView mSelectedItemBottomBg;

            public DateViewHolder(View itemView) {
                super(itemView);
                mDateTv = (TextView) itemView.findViewById(R.id.dateTv_hoa_item_date);
                mWeekTv = (TextView) itemView.findViewById(R.id.weekTv_hoa_item_date);
                mSelectedItemBottomBg = (TextView) itemView.findViewById(R.id.select_bottom_bg_tv_hoa_item_date);
            }
        }
    }

    private class SlotAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.hoa_creator_item_slot_v2, parent, false);
            return new SlotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            SlotViewHolder slotViewHolder = (SlotViewHolder) holder;
            final HoaSlotBean hoaSlotBean = presenter.getHoaSlot8Position(position);
            // The slot start time is shown in 24-hour form, so a 2:30 pm start reads 14:30.
            String format = String.format("%1$s", hoaSlotBean.getStartTime().toString("HH:mm"));
            slotViewHolder.timeTv.setText(format);
            // Text stays dark for the first two slot states and turns grey for the third. Further
            // down, the background is the accent color for the first state and white for the
            // others.
            Integer colorValue = presenter.getObj8SlotState(position, R.color.color_434343, R.color.color_434343, R.color.color_8B8B8B);
            int colorInt = getResources().getColor(colorValue);
            slotViewHolder.mSurplusPlacesTv.setTextColor(colorInt);
            // The available or unavailable label depends only on isCanBook, independent of the
            // color state chosen above.
            if (hoaSlotBean.isCanBook()) {
                slotViewHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_available);
            } else {
                slotViewHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_unavailable);
            }
            slotViewHolder.timeTv.setTextColor(colorInt);
            slotViewHolder.mSurplusPlacesTv.setTextColor(colorInt);
            colorValue = presenter.getObj8SlotState(position, R.color.colorAccent, android.R.color.white, android.R.color.white);
            slotViewHolder.itemView.setBackgroundColor(getResources().getColor(colorValue));
            // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
            // share the same layout.
            if (presenter.isCurrentSlotPositionSelected(position)) {
                slotViewHolder.mKeyTv.setVisibility(View.VISIBLE);
            } else {
                slotViewHolder.mKeyTv.setVisibility(View.INVISIBLE);
            }
            slotViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.selectSlot(adapterPosition);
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

                timeTv = (TextView) itemView.findViewById(R.id.timeTv_hoa_item_slot);
                mSurplusPlacesTv = (TextView) itemView.findViewById(R.id.SurplusPlacesTv_hoa_item_slot);
                mKeyTv = (TextView) itemView.findViewById(R.id.keyTv_hoa_item_slot);
            }
        }
    }


    private void initArgs() {
    }

    private void reqDatas() {
    }

    /**
     * Joda's getDayOfWeek returns 1 for Monday through 7 for Sunday, and each case appends one
     * Chinese numeral to the weekday prefix. For example, a Wednesday gives 3 and appends the
     * third character. Static, so callers need no fragment instance.
     */
    public static String getWeek(DateTime dateTime) {
        String Week = "星期";
        switch (dateTime.getDayOfWeek()) {
            case 1:
                Week += "一";
                break;
            case 2:
                Week += "二";
                break;
            case 3:
                Week += "三";
                break;
            case 4:
                Week += "四";
                break;
            case 5:
                Week += "五";
                break;
            case 6:
                Week += "六";
                break;
            case 7:
                Week += "日";
                break;
        }
        return Week;
    }

    /**
     * Parcelable so the builder can be saved and restored. Only the record field travels through
     * the parcel, whichever constructor built it.
     */
    public static class Builder extends HoaFragmentBuilder<HoaSelectionFragment> implements Parcelable {
        private HandoverAppointmentRecord mHandoverAppointmentRecord4Init;

        public Builder(Context context) {
            super(context);
        }

        /**
         * No explicit super call, so the parent's no-argument constructor runs and no Context is
         * passed to it.
         */
        public Builder(HandoverAppointmentRecord handoverAppointmentRecord4Init) {
            mHandoverAppointmentRecord4Init = handoverAppointmentRecord4Init;
        }

        @Override
        public HoaSelectionFragment create() {
            HoaSelectionFragment hoaSelectionFragment = new HoaSelectionFragment();
            Bundle bundle = new Bundle();
            // Stored as a Serializable. A null record is stored as null and read back as null in
            // go2commitOwnerInfoUi.
            bundle.putSerializable(ARG_HandoverAppointmentRecord4Init, mHandoverAppointmentRecord4Init);
            hoaSelectionFragment.setArguments(bundle);
            return hoaSelectionFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write here and the read in Builder(Parcel) must cover the same fields in the
            // same order, currently a single Serializable.
            dest.writeSerializable(this.mHandoverAppointmentRecord4Init);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mHandoverAppointmentRecord4Init = (HandoverAppointmentRecord) in.readSerializable();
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

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public void showOtherInfoUi(int infoType) {
        mGetOtherInfoPresenter.getOtherInfoBean();
        getString(R.string.handover_Handover_Docs);
    }

    @Override
    public void showEmptyOtherInfoUi(int infoType) {

    }

    @Override
    public void showFailOtherInfoUi(int infoType) {

    }

    @Override
    public void showLoadingOtherInfoUi(int infoType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here must match the one passed to onPageEnd in
        // onPause, so the analytics library can pair the start and end of the visible interval.
        MobclickAgent.onPageStart("预约交楼");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("预约交楼");
        MobclickAgent.onPause(getActivity());
    }


    @Override
    public void showHouseSettingUi() {
        // Reads the setting bean held by the house-setting presenter and shows its booking tip
        // text in the reservation tip view.
        String handoverBookTips = mHoaHouseSettingPresenter.getHandoverHouseSettingBean().getHandoverBookTips();
        mReservationTipTv.setText(handoverBookTips);
    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }
}
