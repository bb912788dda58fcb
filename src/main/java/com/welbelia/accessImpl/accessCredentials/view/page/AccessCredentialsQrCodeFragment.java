/*
 * Shows the QR code of one access credential and, through the toolbar info button, the access
 * rules as HTML. onViewCreated reads the credential id from the arguments, creates and attaches
 * two presenters, wires the clicks, then asks the QR presenter for the code. The presenters answer
 * through the show* callbacks. These either switch the ViewAnimator between its image, loading,
 * empty and fail children or open and close a loading dialog. onDestroyView detaches both
 * presenters again, pairing each attachView made for the current view.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsQrView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Subscription;

public class AccessCredentialsQrCodeFragment extends AccessCredentialsBaseFragment implements AccessCredentialsQrView, AccessRuleInfoView {

    public static final String PAGE_TAG = AccessCredentialsQrCodeFragment.class.getSimpleName();

    ImageView mQrCodeIv;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * The show* methods select children by index: 0 image, 1 loading, 2 empty, 3 fail. The layout
     * must keep its children in that order or the wrong state is shown.
     */
    ViewAnimator mViewAnimator;

    private AccessCredentialsQrCodePresenter mAccessCredentialsQrCodePresenter;
    private AccessRuleInfoPresenter mAccessRuleInfoPresenter;

    private Subscription mSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accesscredentials_fragment_qr, container, false);
        mQrCodeIv = (ImageView) view.findViewById(R.id.qrCodeIv_accesscredentials_fragment_qr);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_accesscredentials_fragment_qr);
        mFailTv = (TextView) view.findViewById(R.id.failTv_accesscredentials_fragment_qr);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_accesscredentials_fragment_qr);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String AccessCredentialsId = getArguments().getString("ARG_AccessCredentialsId");
        mAccessCredentialsQrCodePresenter = new AccessCredentialsQrCodePresenter(AccessCredentialsId);
        // Each presenter is attached before any request is made, so the presenter has a view to
        // call back into. uiAction runs only after both presenter fields are set, so the click
        // listeners it registers can use them.
        mAccessCredentialsQrCodePresenter.attachView(this);

        mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
        mAccessRuleInfoPresenter.attachView(this);

        uiAction();

        // This is the first load. Later loads come from taps on the ViewAnimator.
        mAccessCredentialsQrCodePresenter.updateAccessCredentialsQr();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached here to match the attachView calls in onViewCreated. Those
        // calls run again if the view is recreated.
        mAccessRuleInfoPresenter.detachView(false);
        mAccessCredentialsQrCodePresenter.detachView(false);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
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
        // The info button asks the rule presenter for the common rules. The answer arrives in
        // showAccessRuleInfoUi or in the empty or fail callback.
        mToolBarManager.showInfo(true)
                .clickInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
                    }
                });
        // A tap anywhere on the animator requests the QR code again, whichever child is showing.
        // This is how a user retries from the empty or fail state.
        mViewAnimator.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessCredentialsQrCodePresenter.updateAccessCredentialsQr();
            }
        });
    }

    private void setOnInteractListener() {

    }

    private void initArgs() {

    }

    @Override
    public void showAccessCredentialsQrUi(Bitmap qrImage) {
        // A null bitmap is handled like an empty result and shows child 2, rather than setting an
        // empty image.
        if (qrImage != null) {
            mQrCodeIv.setImageBitmap(qrImage);
            mViewAnimator.setDisplayedChild(0);
        } else {
            mViewAnimator.setDisplayedChild(2);
        }

    }

    @Override
    public void showLoadingAccessCredentialsQrUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyAccessCredentialsQrUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAccessCredentialsQrUi() {
        // Child 3 is kept apart from child 2 so that a failed load shows its own text instead of
        // the empty text.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showAccessRuleInfoUi() {
        // The loading dialog opened in showLoadingAccessRuleInfoUi is closed on every outcome:
        // here and in the empty and fail callbacks.
        dismissLoadingDialog();
        String title = mAccessRuleInfoPresenter.getRuleTitleString();
        // The rule HTML and its title are read from the presenter after its load and handed to the
        // container view to open.
        getContainerView().openHtmlContent(mAccessRuleInfoPresenter.getAccessRuleInfo(), title);
    }

    @Override
    public void showLoadingAccessRuleInfoUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    /**
     * Creates this fragment for a page container. The builder carries no state: writeToParcel
     * writes nothing and the Parcel constructor reads nothing, so a builder rebuilt from a Parcel
     * is equivalent to a new one.
     */
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsQrCodeFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AccessCredentialsQrCodeFragment create() {
            // Each call returns a new fragment with a new, empty argument Bundle.
            AccessCredentialsQrCodeFragment fragment = new AccessCredentialsQrCodeFragment();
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
