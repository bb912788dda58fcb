/*
 * Shows the HTML text that GetOtherInfoPresenter fetches for other-info type 10, in a WebView
 * inside a ViewAnimator. The view asks the presenter in onViewCreated and again when the fail text
 * is tapped. The presenter then calls one of the show*OtherInfoUi methods, which switch the
 * ViewAnimator between content 0, loading 1, empty 2 and failed 3. The Builder carries no
 * arguments.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;

/**
 * How the keys are handed over when not by key appointment (the key box): the estate's text
 * GetOtherInfo type 10.
 */
public class DefectSubmitWayDetailFragment extends RepairBaseFragment<GetOtherInfoView, GetOtherInfoPresenter>
        implements GetOtherInfoView {
    public static final String PAGE_TAG = DefectSubmitWayDetailFragment.class.getSimpleName();
    /**
     * Used for the first request and for every retry, so both always ask for the same text.
     */
    private static final int OTHER_INFO_TYPE_KEY_BOX = 10;

    private ViewAnimator mViewAnimator;
    private WebView mWebView;

    @Override
    public GetOtherInfoPresenter createPresenter() {
        return new GetOtherInfoPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_defect_fragment_submit_way, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_submit_way);
        mWebView = (WebView) view.findViewById(R.id.wv_defect_submit_way);
        view.findViewById(R.id.failTv_defect_submit_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOtherInfo(OTHER_INFO_TYPE_KEY_BOX);
            }
        });
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(R.string.ful_defect_detail_key_box);
        }
        presenter.getOtherInfo(OTHER_INFO_TYPE_KEY_BOX);
    }

    @Override
    public void showOtherInfoUi(int otherInfoType) {
        mViewAnimator.setDisplayedChild(0);
        // The HTML comes from the presenter's bean at callback time, not from the parameter. With
        // a null base URL, relative links in it have no page to resolve against.
        mWebView.loadDataWithBaseURL(null, presenter.getOtherInfoBean().getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void showLoadingOtherInfoUi(int otherInfoType) {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyOtherInfoUi(int otherInfoType) {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOtherInfoUi(int otherInfoType) {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Parcelable with no fields, so an intent can carry it and rebuild the same page.
     */
    public static class Builder extends RepairFragmentBuilder<DefectSubmitWayDetailFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public DefectSubmitWayDetailFragment create() {
            return new DefectSubmitWayDetailFragment();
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
         * Writes nothing because the Builder has no fields. If a field is added, this method and
         * Builder(Parcel) must change together, in the same order.
         */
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
