/*
 * Builds the access credentials screen as a row of tab buttons above one container, with one
 * sub-page per feature that AccessModule enables. initViews walks the features in a fixed order:
 * gate tower, mailbox, lift, book facility, QR code, locker. For each enabled feature it appends a
 * page builder to mFragments and that feature's button to mButtons at the same index; a disabled
 * feature has its button hidden. setOnInteractListener then binds each listed button to its index.
 * A tap places that index's page into the container and marks only that button as selected.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class AccessCredentialsViewPagerFragment extends AccessCredentialsBaseFragment {

    public static final String PAGE_TAG = AccessCredentialsViewPagerFragment.class.getSimpleName();

    /**
     * The container that receives the selected sub-page. showPageFragment8index hands it to the
     * builder at the chosen index.
     */
    FrameLayout SubPageContainerFl;
    LinearLayout mFragmentTabs;
    Button mLocker;
    Button mMailbox;
    Button mGateTower;
    Button mLift;
    Button mBookFacility;
    Button mQrcode;
    /**
     * Parallel to mButtons: entry i is the page opened by button i. Both lists are refilled each
     * time initViews runs.
     */
    private ArrayList<AccessCredentialsBaseFragmentBuilder> mFragments;
    /**
     * Only buttons of enabled features are listed, in the same order as mFragments, so a button's
     * position here is the page index it opens.
     */
    private ArrayList<Button> mButtons;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accesscredentials_fragment_viewpager, container, false);
        SubPageContainerFl = (FrameLayout) view.findViewById(R.id.SubPageContainerFl_accesscredentials_fragment_viewpager);
        mFragmentTabs = (LinearLayout) view.findViewById(R.id.fragmentTabs_accesscredentials_fragment_viewpager);
        mLocker = (Button) view.findViewById(R.id.Locker_accesscredentials_fragment_viewpager);
        mMailbox = (Button) view.findViewById(R.id.Mailbox_accesscredentials_fragment_viewpager);
        mGateTower = (Button) view.findViewById(R.id.gateTower_accesscredentials_fragment_viewpager);
        mLift = (Button) view.findViewById(R.id.lift_accesscredentials_fragment_viewpager);
        mBookFacility = (Button) view.findViewById(R.id.BookFacility_accesscredentials_fragment_viewpager);
        mQrcode = (Button) view.findViewById(R.id.qrcode_accesscredentials_fragment_viewpager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs here so that the toolbar, the lists and the listeners are set up only
        // after onCreateView has found the views.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View mainView) {

    }

    private final void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.accesscredentials_ecard);

        // New lists are created on every call, so a recreated view keeps no builders or buttons
        // from the old one.
        mFragments = new ArrayList<>();
        mButtons = new ArrayList<>();

        boolean hasGateTower = false;
        boolean showCacheDoorPage = AccessModule.getInstance().isShowCacheDoorPage();
        boolean showCacheDoorQRCodePage = AccessModule.getInstance().isShowCacheDoorQRCodePage();
        // Either flag is enough to show the gate tower page. Its builder is made with false and
        // the door access hardware list.
        if (showCacheDoorPage || showCacheDoorQRCodePage) {
            AccessCredentialsDoorAccessPlusFragment.Builder mFragment4GateTower = new AccessCredentialsDoorAccessPlusFragment.Builder(getActivity(), false)
                    .setHardwareTypeList4DoorAccess();
            mFragments.add(mFragment4GateTower);
            mButtons.add(mGateTower);
        } else {
            //没有权限的功能
            SysRes.setVisibleOrGone(mGateTower, hasGateTower);
        }

        boolean hasMailbox = false;
        boolean showCacheMailboxPage = AccessModule.getInstance().isShowCacheMailboxPage();
        boolean showCacheMailboxQRCodePage = AccessModule.getInstance().isShowCacheMailboxQRCodePage();
        // The mailbox follows the same either-flag rule with its own pair of flags. Its builder is
        // made with true and the mailbox hardware list.
        if (showCacheMailboxPage || showCacheMailboxQRCodePage) {
            AccessCredentialsMailboxFragment.Builder mFragment4Mailbox = new AccessCredentialsMailboxFragment.Builder(getActivity(), true)
                    .setHardwareTypeList4Mailbox();
            mFragments.add(mFragment4Mailbox);
            mButtons.add(mMailbox);
        } else {
            //没有权限的功能
            SysRes.setVisibleOrGone(mMailbox, hasMailbox);
        }

        boolean hasLift = false;
        boolean showCacheLiftPage = AccessModule.getInstance().isShowCacheLiftPage();
        boolean showCacheLiftQRCodePage = AccessModule.getInstance().isShowCacheLiftQRCodePage();
        // The lift builder takes no arguments, unlike the other pages.
        if (showCacheLiftPage || showCacheLiftQRCodePage) {
            AccessCredentialsLiftAccessFragment.Builder mFragment4Lift = new AccessCredentialsLiftAccessFragment.Builder();
            mFragments.add(mFragment4Lift);
            mButtons.add(mLift);
        } else {
            //没有权限的功能
            SysRes.setVisibleOrGone(mLift, hasLift);
        }

        boolean hasBookFacility = false;
        boolean showRequestDataInstantlyPage = AccessModule.getInstance().isShowRequestDataInstantlyPage();
        boolean showRequestDataInstantlyQRCodePage = AccessModule.getInstance().isShowRequestDataInstantlyQRCodePage();
        // The book facility page reuses the door access builder, made with true and the door
        // access hardware list. It is enabled by the request-data-instantly flags.
        if (showRequestDataInstantlyPage || showRequestDataInstantlyQRCodePage) {
            AccessCredentialsDoorAccessPlusFragment.Builder mFragment4BookFacility = new AccessCredentialsDoorAccessPlusFragment.Builder(getActivity(), true)
                    .setHardwareTypeList4DoorAccess();
            mFragments.add(mFragment4BookFacility);
            mButtons.add(mBookFacility);
        } else {
            //没有权限的功能
            SysRes.setVisibleOrGone(mBookFacility, hasBookFacility);
        }

        boolean hasQRCode = AccessModule.getInstance().isShowQrCodePage();
        // The QR code and locker pages each depend on a single flag. In the else branch that flag
        // is false, so the button is hidden the same way as the others.
        if (hasQRCode) {
            AccessCredentialsQrCodeFragment.Builder mFragment4QRCode = new AccessCredentialsQrCodeFragment.Builder(getContext());
            mFragments.add(mFragment4QRCode);
            mButtons.add(mQrcode);
        } else {
            //没有权限的功能
            SysRes.setVisibleOrGone(mQrcode, hasQRCode);
        }

        boolean hasLocker = AccessModule.getInstance().isShowCacheLockerPage();
        if (hasLocker) {
            // The locker page also uses the door access builder, but with the locker hardware
            // list.
            AccessCredentialsDoorAccessPlusFragment.Builder mFragment4Locker = new AccessCredentialsDoorAccessPlusFragment.Builder(getActivity(), true)
                    .setHardwareTypeList4Locker();
            mFragments.add(mFragment4Locker);
            mButtons.add(mLocker);
        } else {
            //没有权限的功能
            SysRes.setVisibleOrGone(mLocker, hasLocker);
        }

        // Index 0 is the first enabled feature in the order above. With no feature enabled, the
        // select loop finds no buttons and showPageFragment8index returns early.
        setTabSelectStatus(0);
        // The tab row shows only with two or more pages. For example, with only the QR code
        // enabled the size is 1, so the row is hidden and the QR page is shown alone.
        boolean hasTab = 1 < mFragments.size();
        SysRes.setVisibleOrGone(mFragmentTabs, hasTab);
        showPageFragment8index(0);
    }

    private void setOnInteractListener() {
        for (int i = 0; i < mButtons.size(); i++) {
            // Copying i into a final local gives each listener its own index. For example, with
            // only mailbox and QR code enabled, mQrcode gets index 1 and opens the QR builder at
            // mFragments index 1.
            final int finalIndex = i;
            mButtons.get(i).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The page is swapped first, then the button selection is updated to match it.
                    showPageFragment8index(finalIndex);
                    setTabSelectStatus(finalIndex);
                }
            });
        }
    }

    private void initArgs() {

    }

    /**
     * Precondition: index must be below mFragments.size(). Only a null or empty list is checked
     * here, and the method is public, so other callers must respect the range too.
     */
    public void showPageFragment8index(int index) {
        if (mFragments == null || mFragments.size() == 0) {
            return;
        }
        // Passes the container and this fragment's child fragment manager to the builder, whose
        // add2View performs the insertion.
        mFragments.get(index)
                .add2View(SubPageContainerFl, getChildFragmentManager());
    }

    private void setTabSelectStatus(int selectIndex) {
        for (int i = 0; i < mButtons.size(); i++) {
            // When selectIndex is in range exactly one button ends up selected; an out-of-range
            // index leaves every button unselected.
            mButtons.get(i).setSelected(selectIndex == i);
        }
    }


    /**
     * Uses the same stateless Parcelable pattern as the QR page builder: nothing is written or
     * read, and each created fragment gets a new, empty argument Bundle.
     */
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsViewPagerFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AccessCredentialsViewPagerFragment create() {
            AccessCredentialsViewPagerFragment fragment = new AccessCredentialsViewPagerFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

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
