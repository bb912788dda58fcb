/*
 * Loads and shows one merchant's detail. newInstance puts the merchant class and shop id into the
 * arguments. onCreateView asks the current MerchantHkModule's UI factory for the detail factory,
 * its callback and its layout. onViewCreated shows the progress bar and subscribes to the detail
 * request, and showDetail fills the texts, icon and buttons on the main thread. Every module-wide
 * value is read through MerchantHkModule.getCurrent, so a module must be current while the
 * fragment lives. onDestroyView unsubscribes.
 */
package com.welbelia.MerchantModule.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.InboxModule.R;
import com.welbelia.MerchantModule.MerchantHkModule;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One merchant's detail in the app's detail layout; its buttons go to the app's callback (map,
 * share, menu, favourite).
 */
public class MerchantDetailFragment extends Fragment {
    public static final String PAGE_TAG = MerchantDetailFragment.class.getSimpleName();
    private static final String ARG_CLASS = "ARG_CLASS";
    private static final String ARG_SHOP_ID = "ARG_SHOP_ID";

    private MerchantDetailCallBack mCallBack;
    private MerchantDetailUiFactory mUiFactory;
    private Subscription mSubscription;

    /**
     * Arguments are kept when the system recreates the fragment, unlike constructor fields;
     * MerchantClass is Serializable, so it fits in the Bundle.
     */
    public static MerchantDetailFragment newInstance(MerchantClass mc, long shopId) {
        MerchantDetailFragment fragment = new MerchantDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CLASS, mc);
        args.putLong(ARG_SHOP_ID, shopId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read on every call rather than cached, so it follows whichever module is current at that
     * moment.
     */
    private MerchantHkModule module() {
        return MerchantHkModule.getCurrent();
    }

    private MerchantClass getMerchantClass() {
        return (MerchantClass) getArguments().getSerializable(ARG_CLASS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The factory and its callback are made once per view and kept in fields for showDetail
        // and the button listeners.
        mUiFactory = module().getUiFactory().CreateNecessityDetailUIfactory(getActivity(), module().getConfiguration(), getMerchantClass());
        mCallBack = mUiFactory.createCallBack();
        return inflater.inflate(mUiFactory.createContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The content stays hidden behind the progress bar until the request answers.
        view.findViewById(R.id.merchant_detail_content_ll).setVisibility(View.GONE);
        view.findViewById(R.id.merchant_detail_loading_pb).setVisibility(View.VISIBLE);
        // Runs on every view creation, so coming back through the back stack loads the detail
        // again. Results are observed on the main thread because both handlers touch views.
        mSubscription = module().getMerchantDetailObservable(getArguments().getLong(ARG_SHOP_ID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MerchantDetail>() {
                    @Override
                    public void call(MerchantDetail detail) {
                        // The view is gone if the result arrives after onDestroyView; then nothing
                        // is drawn.
                        if (getView() == null) return;
                        showDetail(getView(), detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() == null) return;
                        throwable.printStackTrace();
                        // On failure the content stays hidden and only the failure text appears in
                        // place of the progress bar.
                        getView().findViewById(R.id.merchant_detail_loading_pb).setVisibility(View.GONE);
                        TextView failTv = (TextView) getView().findViewById(R.id.merchant_detail_fail_tv);
                        failTv.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showDetail(View view, final MerchantDetail detail) {
        // One Locale read is used for all the texts filled below.
        Locale locale = module().getConfiguration().getCurrentLanguageMode();
        view.findViewById(R.id.merchant_detail_loading_pb).setVisibility(View.GONE);
        view.findViewById(R.id.merchant_detail_content_ll).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.merchant_detail_name_tv)).setText(detail.getName(locale));
        ((TextView) view.findViewById(R.id.merchant_detail_caption_tv)).setText(detail.getCaption(locale));
        TextView descTv = (TextView) view.findViewById(R.id.merchant_detail_desc_tv);
        descTv.setText(detail.getDescription(locale));
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot read.
        if (mUiFactory.getDescColorString() != null) {
            descTv.setTextColor(Color.parseColor(mUiFactory.getDescColorString()));
        }
        ((TextView) view.findViewById(R.id.merchant_detail_address_tv)).setText(detail.getAddress());
        ((TextView) view.findViewById(R.id.merchant_detail_phone_tv)).setText(detail.getTelephone());
        ((TextView) view.findViewById(R.id.merchant_detail_hours_tv)).setText(detail.getOpeningHours());
        new ImageBuilder().display((ImageView) view.findViewById(R.id.merchant_detail_icon_iv), detail.getShopIconPath());

        view.findViewById(R.id.merchant_detail_map_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onMapBtnClick(getActivity(), detail);
            }
        });
        view.findViewById(R.id.merchant_detail_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onShare(getActivity(), detail);
            }
        });
        View menuBtn = view.findViewById(R.id.merchant_detail_menu_btn);
        // Hidden when the menu link is null or empty; e.g. "" hides the button, and any non-empty
        // link shows it.
        menuBtn.setVisibility(detail.getMenuWebLink() == null || detail.getMenuWebLink().isEmpty() ? View.GONE : View.VISIBLE);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is localised with the Locale of whichever module is current at click
                // time.
                mCallBack.onMenu(getActivity(), detail, detail.getName(module().getConfiguration().getCurrentLanguageMode()));
            }
        });
        final CheckBox favouriteCb = (CheckBox) view.findViewById(R.id.merchant_detail_favourite_cb);
        // checkIsInFavourite takes a MerchantItem, so one is built holding only this shop's id,
        // with its other fields left at their defaults.
        MerchantItem item = new MerchantItem();
        item.setShopId(detail.getShopId());
        favouriteCb.setChecked(mCallBack.checkIsInFavourite(getActivity(), item));
        favouriteCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the callback returns false, the box is set back without firing this
                // listener. It is detached, the state is reverted, then this is reattached, so the
                // revert does not call the callback again.
                if (!mCallBack.afterFavouriteStateChange(getActivity(), detail, isChecked)) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                }
            }
        });
        // Runs after the content is filled; the module's listener, when set, also gets the
        // localised name through setShellUi.
        mCallBack.initShellUi(getActivity(), getMerchantClass(), detail);
        if (module().getListener() != null) {
            module().getListener().setShellUi(getActivity(), detail.getName(locale));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending result once the view is gone; the null check covers a view destroyed
        // before onViewCreated set mSubscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
