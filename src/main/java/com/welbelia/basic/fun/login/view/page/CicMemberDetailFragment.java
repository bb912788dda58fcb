/*
 * Shows a member page with a QR code, a member number, a card image and a link to the e-card
 * rules. A `ViewAnimator` switches among four states: 0 content, 1 loading, 2 empty and 3 failed.
 * `onCreateView` inflates and binds the layout, then creates two e-card presenters.
 * `onViewCreated` asks them and the user detail presenter to load, and each presenter reports back
 * through its own `show*` callbacks. While the page is shown, the window is at full brightness
 * with the screen kept on. `onDestroyView` restores both, cancels the QR refresh timer and
 * detaches the e-card presenters.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.login.presenter.UserDetailPresenter;
import com.welbelia.basic.fun.login.view.inter.UserDetailView;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.fun.ecard.presenter.ECardImagePresenter;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.inter.ECardImageView;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.kwah.solaria.R;
import com.welbelia.mainland.publibs.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CicMemberDetailFragment extends
        PersonalCenterBaseFragment<UserDetailView, UserDetailPresenter> implements
        UserDetailView, ECardInfoView,ECardImageView {

    /**
     * Returned by `Builder.getPageTag` as the identifier of this page.
     */
    public static final String PAGE_TAG = CicMemberDetailFragment.class.getSimpleName();

    /**
     * Created in `onCreateView` and detached in `onDestroyView`; it supplies the rules HTML opened
     * from the title bar card icon.
     */
    private ECardInfoPresenter infoDetailPresenter;
    // Views below are bound by the generated ViewBinder
    TextView mNoTv;
    ImageView mQrCodeIv;
    TextView mEmptyTv;
    TextView mFailTv;
    ImageView mCardTv;
    ViewAnimator mViewAnimator;

    /**
     * Holds the pending QR refresh timer so that `onDestroyView` can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Supplies the card image URL; it has the same lifecycle as `infoDetailPresenter`.
     */
    private ECardImagePresenter mECardImagePresenter;


    @Override
    public void showECardInfoUi() {
        // A tap on the card icon reads the rules text at click time and opens it as HTML in
        // `WebViewActivity`, titled with `ecard_rules`.
        getTitleBarManager().showMembershipCardImg(true)
                .clickMembershipCardImg(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = infoDetailPresenter.getContentStr();
                        String title = getString(R.string.ecard_rules);
                        WebViewActivity.start4htmlContent(getActivity(), content, title);
                    }
                });
        // The state indexes 0 to 3 are shared by the user detail, e-card info and e-card image
        // callbacks, so whichever of them reports last decides what is displayed.
        mViewAnimator.setDisplayedChild(0);
    }


    @Override
    public void showLoadingECardInfoUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardInfoUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardInfoUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showECardImageUi() {
        String cardUrl = mECardImagePresenter.getECardImage();
        // Loads `cardUrl` into `mCardTv`, with `member_ic_card` set as the builder's default
        // image.
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.member_ic_card)
                .display(mCardTv, cardUrl);
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingECardImageUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardImageUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardImageUi() {
        mViewAnimator.setDisplayedChild(3);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.personal_center_fragment_cic_member_info, container, false);
        // Binding here makes the view fields ready before any presenter can call back; `uiAction`
        // binds the same view again in `onViewCreated`.
        ButterKnife.bind(this, view);
        // Both e-card presenters are built with an empty string and attached to this fragment as
        // their view, so their results arrive in the e-card `show*` methods.
        infoDetailPresenter = new ECardInfoPresenter("");
        infoDetailPresenter.attachView(this);

        mECardImagePresenter = new ECardImagePresenter("");
        mECardImagePresenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A `screenBrightness` of -1 hands brightness back to the user's setting, undoing the
        // value 1 set in `onResume`. Keep-screen-on is cleared with it, so both effects last until
        // the view is destroyed, not merely until a pause.
        setWindowBrightness(-1);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.unbind(this);
        // Cancels a pending QR refresh so it cannot call `presenter.updateUserDetail` after the
        // view is gone.
        if (mSubscription != null)
            mSubscription.unsubscribe();
        infoDetailPresenter.detachView(false);
        mECardImagePresenter.detachView(false);
    }

    @Override
    public UserDetailPresenter createPresenter() {
        return new UserDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full brightness (1) and keep-screen-on are applied on every resume and undone only in
        // `onDestroyView`.
        setWindowBrightness(1);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the title set before the three loads start.
        uiAction();
        // Starts all three loads; each presenter answers through its own set of loading, empty,
        // fail and content callbacks.
        presenter.updateUserDetail();
        infoDetailPresenter.updateECardInfo();
        mECardImagePresenter.updateECardImage();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getTitleBarManager().setTitle(R.string.resident_card);
    }

    @Override
    public void showUserDetailUi() {
        UserBean userBean = presenter.getUserBean();
        // `createQrBitmap` may return null, in which case `mQrCodeIv` keeps whatever image it had
        // before.
        Bitmap bitmap = QrHelper.createQrBitmap(userBean.getCICMemberQRCode());
        if (bitmap != null)
            mQrCodeIv.setImageBitmap(bitmap);
        // For a user name of 12345, the label reads "No.:12345".
        String no = "No.:" + userBean.getUserName();
        mNoTv.setText(no);
        // Refresh the QR code once it expires
        mSubscription = Observable.timer(userBean.getQRCodeEffectiveDuration(),
                TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // A successful reload calls `showUserDetailUi` again, which schedules the
                        // next timer. Refreshes therefore repeat every effective duration, for
                        // example every 60 seconds when the duration is 60, until `onDestroyView`
                        // cancels the latest timer.
                        presenter.updateUserDetail();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timer error is only printed, and no further refresh is scheduled after
                        // it.
                        throwable.printStackTrace();
                    }
                });
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingUserDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyUserDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUserDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    // /////////////////////////////////////////////////////////////////////////
    // About window brightness
    // /////////////////////////////////////////////////////////////////////////
    private void setWindowBrightness(float brightness) {
        // Requires the fragment to be attached, since `getActivity` is dereferenced.
        // `screenBrightness` runs from 0 to 1, and a negative value means the user's preference.
        // The attributes only take effect once they are set back on the window.
        Activity activity = getActivity();
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    // /////////////////////////////////////////////////////////////////////////
    // About Builder
    // /////////////////////////////////////////////////////////////////////////
    public static class Builder extends PersonalCenterFragmentBuilder<CicMemberDetailFragment>
            implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public CicMemberDetailFragment create() {
            // Each call returns a new fragment with an empty arguments bundle.
            CicMemberDetailFragment fragment = new CicMemberDetailFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        // Parcelable
        protected Builder(Parcel in) {
        }

        /**
         * Nothing is written, so the `Parcel` constructor reads nothing back, and a restored
         * `Builder` is given no `Context`.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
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

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }
}
