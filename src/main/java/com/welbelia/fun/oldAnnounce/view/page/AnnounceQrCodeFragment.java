/*
 * Shows a sign-in QR code for one announcement class bean, together with the units that bean
 * lists. The Builder stores the bean as a Serializable argument; onViewCreated reads it back, and
 * findView draws the QR bitmap and joins the unit addresses into one text block. The view methods
 * only switch the ViewAnimator child for the presenter's loading, list, empty and failure
 * callbacks.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceClassListPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.helper.QrHelper;

import java.util.ArrayList;

/**
 * 簽到 QR Code 頁面
 */

public class AnnounceQrCodeFragment extends AnnounceBaseFragment<AnnounceClassListView, AnnounceClassListPresenter> implements AnnounceClassListView<UserInterface> {

    @Override
    public AnnounceClassListPresenter createPresenter() {
        return new AnnounceClassListPresenter();
    }

    /**
     * Holds the bean until create() stores it under "ARG_AnnounceClassListBean"; the bean must be
     * Serializable, because onViewCreated casts the same key back to it.
     */
    public static class Builder extends AnnounceFragmentBuilder<AnnounceQrCodeFragment> {
        AnnounceClassListBean announceClassListBeen;

        public Builder(Context context, AnnounceClassListBean announceClassListBeen) {
            super(context);
            this.announceClassListBeen = announceClassListBeen;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public AnnounceQrCodeFragment create() {
            AnnounceQrCodeFragment fragment = new AnnounceQrCodeFragment();

            Bundle args = new Bundle();
            args.putSerializable("ARG_AnnounceClassListBean", announceClassListBeen);
            fragment.setArguments(args);

            return fragment;
        }
    }

    public static final String PAGE_TAG = AnnounceQrCodeFragment.class.getSimpleName();

    /**
     * These are assigned by findView from the inflated layout; no field here is bound by
     * annotation.
     */
    ViewAnimator mViewAnimator;
    TextView unitTv;
    ImageView qrCodeIv;
    LinearLayout unitLL;

    private AnnounceClassListBean announceClassListBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.announce_fragment_qrcode, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean must be read before uiAction, because findView uses it for both the QR image
        // and the addresses.
        announceClassListBean = (AnnounceClassListBean) getArguments().getSerializable("ARG_AnnounceClassListBean");
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        findView(getView());
        initViews();
        setOnInteractListener();
    }

    private void findView(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.mViewAnimator_announce_fragment_class_list);
        unitTv = (TextView) view.findViewById(R.id.unitTv_announce_fragment_qrcode);
        unitLL = (LinearLayout) view.findViewById(R.id.unitLL_announce_fragment_qrcode);

        qrCodeIv = (ImageView) view.findViewById(R.id.qrCodeIv_announce_fragment_qrcode);
        // The QR image is generated from the bean's QR code string every time the view is created.
        Bitmap bmp = QrHelper.createQrBitmap(announceClassListBean.getQRCode());
        qrCodeIv.setImageBitmap(bmp);

        // The list must be non-null, since size() is called on it directly.
        ArrayList<AnnounceClassListBean.BuildingBean> buildingList = announceClassListBean.getOCEmpowermentList();
        StringBuffer finalString = new StringBuffer();

        // Each unit becomes one formatted address line followed by a newline.
        for (int i = 0; i < buildingList.size(); i++) {
            finalString.append(Helper_Address.getAddressFormatString(getActivity(), buildingList.get(i).getBuilding(), buildingList.get(i).getFloor(), buildingList.get(i).getUnit()));
            finalString.append("\n");
        }
        // For example, two units give "A\nB\n", which is trimmed to "A\nB"; with no units the text
        // stays empty and the unit row is hidden.
        String addressResult = "";
        if (finalString.length() > 0) {
            // 去掉最後一個換行
            addressResult = finalString.substring(0, finalString.toString().length() - 1);
        }else{
            unitLL.setVisibility(View.GONE);
        }

        unitTv.setText(addressResult);
    }

    private void initViews() {
        // The title comes from the Sign_in_QR_Code string and is set only when a toolbar manager
        // exists.
        if (getToolBarManager() != null) {
            getToolBarManager()
                    .init()
                    .setTitle(getString(R.string.Sign_in_QR_Code));
        }
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showPageLoadingUi() {
        // Child 1 is the loading view, child 0 the content and child 2 the state used for both
        // empty and failure.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showAnnounceClassListUi(ArrayList<AnnounceClassListBean> mItemList) {
        // The list argument is not used; this only returns the animator to the content child.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyAnnounceClassListUi() {
        // Empty and failure both show child 2.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }
}
