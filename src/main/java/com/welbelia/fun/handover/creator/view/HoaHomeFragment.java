/*
 * The home screen of the handover appointment flow shows two tappable texts, in a layout that also
 * holds a ViewAnimator. Tapping the appointment entry checks in AppConfiguration whether the
 * logged-in user has confirmed the reservation notice. If so, it opens the handover home page
 * through the host activity's page starter presenter. Otherwise it asks the presenter for the
 * notice (type 200), and when the presenter calls back showOtherInfoUi, that HTML is shown in a
 * confirm dialog. Tapping the info text opens a tip screen of type 4; the presenter is attached in
 * createPresenter and detached in onDestroyView.
 */
package com.welbelia.fun.handover.creator.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.handover.creator.handoverAppointment.HandoverAppointmentActivity4Reserve;
import com.welbelia.fun.handover.creator.handoverAppointment.HandoverAppointmentCreatorActivity;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class HoaHomeFragment extends HoaBaseFragment<GetOtherInfoView, GetOtherInfoPresenter> implements GetOtherInfoView {

    /**
     * Tag returned by the Builder's getPageTag, taken from the simple class name.
     */
    public static final String PAGE_TAG = HoaHomeFragment.class.getSimpleName();
    TextView mHandoverAppointment;
    TextView mHandoverAppointmentInfo;
    ViewAnimator mViewAnimator;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter built in createPresenter, passing false, then
        // releases the ButterKnife binding made in onCreateView.
        presenter.detachView(false);
        ButterKnife.unbind(this);
    }

    @Override
    public void showOtherInfoUi(int type) {
        // Reached after presenter.getOtherInfo; the type argument is not checked, so whatever
        // content the presenter holds is converted from HTML to styled text and shown as the
        // notice dialog.
        showNoticeOfHandoverReservation(Html.fromHtml(presenter.getOtherInfoBean().getContent()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.kwah.solaria.R.layout.hoa_fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public GetOtherInfoPresenter createPresenter() {

        GetOtherInfoPresenter getOtherInfoPresenter = new GetOtherInfoPresenter();
        // The view is attached at creation, so the presenter already knows this fragment when the
        // appointment click later calls getOtherInfo.
        getOtherInfoPresenter.attachView(this);
        return getOtherInfoPresenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so dataAction runs while no view exists yet.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the inflated layout, so getView() here returns that
        // layout for findViews.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View parent) {
        mHandoverAppointment = (TextView) parent.findViewById(com.welbelia.kwah.solaria.R.id.handover_appointment_hoa_fragment_home);
        mHandoverAppointmentInfo = (TextView) parent.findViewById(com.welbelia.kwah.solaria.R.id.handover_appointment_info_hoa_fragment_home);
        mViewAnimator = (ViewAnimator) parent.findViewById(com.welbelia.kwah.solaria.R.id.viewAnimator_hoa_fragment_home);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void initViews() {

    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {
        mHandoverAppointment.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                try {
                    // The confirmation is looked up by the logged-in user's id; if
                    // UserNotLoginException is thrown, the catch below only prints the stack trace
                    // and the tap has no other effect.
                    if (AppConfiguration.getInstance().hasConfirmNoticeOfHandoverReservation(AppConfiguration.getInstance().getUserLoginBean().getUserId())) {
                        // The notice was already confirmed for this user, so the dialog is skipped
                        // and the handover home page opens directly.
                        AppBaseActivity.startHandoverHomePage(getAppPageStarterPresenter());
                    } else {
                        // the reservation notice must be confirmed first; type 200 fetches it
                        presenter.getOtherInfo(200);
                    }
                } catch (UserNotLoginException e) {
                    e.printStackTrace();
                }

            }
        });
        mHandoverAppointmentInfo.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passes empty content with type 4, so HoaTipFragment ignores the argument text
                // and requests the tip through its own presenter.
                HandoverAppointmentActivity4Reserve.startHoaTip(getContext(), HoaHomeFragment.this, getResourceString(com.welbelia.kwah.solaria.R.string.handover_appointment_info), "", 4);

            }
        });
    }


    public void updateSpeUI1() {

    }

    public void showEmptyUI() {

    }

    private AppPageStarterPresenter getAppPageStarterPresenter() {
        // The host activity must be a HandoverAppointmentActivity4Reserve; any other host makes
        // this cast throw ClassCastException.
        return ((HandoverAppointmentActivity4Reserve) getActivity()).getAppPageStarterPresenter();
    }


    public void showNoticeOfHandoverReservation(Spanned htmlMessage) {
        // Cancel has no listener and only closes the dialog; confirm first stores the confirmation
        // in AppConfiguration and then opens the selection screen from the current activity.
        showDialog(new AlertDialog.Builder(getActivity())
                .setMessage(htmlMessage)
                .setNegativeButton(com.welbelia.access.R.string.util_text_cancel, null)
                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfiguration.getInstance().setHasConfirmNoticeOfHandoverReservation();
                        HandoverAppointmentCreatorActivity.startHoaSelection(getActivity());
                    }
                }));
    }

    @Override
    public void showLoadingOtherInfoUi(int type) {
    }

    @Override
    public void showEmptyOtherInfoUi(int type) {

    }

    @Override
    public void showFailOtherInfoUi(int type) {

    }

    /**
     * Builds the home fragment with an empty argument bundle; the builder has no fields, so
     * writeToParcel writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder extends HoaFragmentBuilder<HoaHomeFragment> implements Parcelable {

        @Override
        public HoaHomeFragment create() {
            HoaHomeFragment fragment = new HoaHomeFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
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
