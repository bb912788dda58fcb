/*
 * Shows the user's access QR code in a ViewAnimator and reloads it on a debounced tap.
 * onViewCreated creates a presenter with a null credential id, attaches this fragment and starts
 * the first load. The presenter then calls the show methods, and showAccessGetAccessQrCodeUi reads
 * the reply back from the presenter and draws it with QrHelper. onDestroyView detaches the
 * presenter again.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessQrBean;
import com.welbelia.access.fun.accesscredentials.presenter.AccessGetAccessQrCodePresenter;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * The QR pane of a door page: the user's access QR code, to be shown to a QR reader. A tap reloads
 * it. The animator's children are 0 image, 1 loading, 2 empty, 3 fail.
 */
public class AccessCredentialsCommonQrCodeFragment extends AccessCredentialsBaseFragment implements AccessGetAccessQrCodeView {

    /**
     * Tag under which the builder adds the page, so the fragment manager can find it again.
     */
    public static final String PAGE_TAG = AccessCredentialsCommonQrCodeFragment.class.getSimpleName();

    private ImageView mQrCodeIv;
    private ViewAnimator mViewAnimator;
    private AccessGetAccessQrCodePresenter mAccessGetAccessQrCodePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accesscredentials_fragment_qr, container, false);
        mQrCodeIv = (ImageView) view.findViewById(R.id.qrCodeIv_accesscredentials_fragment_qr);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_accesscredentials_fragment_qr);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made after super has set the title bar, and attached before the first request so that
        // its callbacks reach this fragment.
        mAccessGetAccessQrCodePresenter = new AccessGetAccessQrCodePresenter(null);
        mAccessGetAccessQrCodePresenter.attachView(this);
        // The whole animator takes taps, so a tap on the empty or fail child also retries; the
        // debounce keeps a quick double tap from starting two loads.
        mViewAnimator.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessGetAccessQrCodePresenter.updateAccessCredentialsQr();
            }
        });
        mAccessGetAccessQrCodePresenter.updateAccessCredentialsQr();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached once the views are gone so that later replies are not drawn into released
        // views.
        mAccessGetAccessQrCodePresenter.detachView(false);
    }

    @Override
    public void showLoadingAccessGetAccessQrCodeUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showAccessGetAccessQrCodeUi() {
        AccessQrBean accessQrBean = mAccessGetAccessQrCodePresenter.getAccessQrBean();
        // A missing reply or a null bitmap falls back to the empty child instead of a blank image.
        Bitmap qrImage = accessQrBean == null ? null : QrHelper.createQrBitmap(accessQrBean.getQRCode());
        if (qrImage == null) {
            mViewAnimator.setDisplayedChild(2);
            return;
        }
        mQrCodeIv.setImageBitmap(qrImage);
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyAccessGetAccessQrCodeUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAccessGetAccessQrCodeUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * The same QR code of the user serves the request-instantly and the cached door pages.
     */
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsCommonQrCodeFragment> {

        public Builder(Context context, boolean isAsRequestDataInstantlyPage) {
            super(context);
        }

        @Override
        public AccessCredentialsCommonQrCodeFragment create() {
            AccessCredentialsCommonQrCodeFragment fragment = new AccessCredentialsCommonQrCodeFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
