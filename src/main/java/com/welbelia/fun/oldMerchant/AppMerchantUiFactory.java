/*
 * Supplies the merchant module with the views it asks for: a layout for the class list, a row
 * adapter for the item list, and a layout plus an action callback for the merchant detail screen.
 * Each Create…UIfactory call builds a new inner factory bound to the given context and
 * configuration. The detail factory's callback is where map, share and menu taps leave the module
 * for other activities. The ShareDialog given to the constructor is held by the outer object and
 * shared by every detail callback it creates.
 */
package com.welbelia.fun.oldMerchant;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.basic.pub.view.page.activity.MapActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.pay.R;
import com.welbelia.utils.adapter.CommonAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.thirdParty.ThirdPartyUtils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Returns one of three private inner factories per screen; the detail factory uses only the
 * context and configuration, not the merchant class argument.
 */
public class AppMerchantUiFactory implements MerchantUiFactory
{

    /**
     * Read by onShare each time a share tap fires, so it must be non-null by then.
     */
    private ShareDialog mShareDialog;

    public AppMerchantUiFactory(ShareDialog mShareDialog)
    {
        this.mShareDialog = mShareDialog;
    }

    @Override
    public MerchantClassListUiFactory CreateNecessityClassListUIfactory(Context context,
                                                                        MerchantConfiguration configuration)
    {
        return new GpMerchantClassListUiFactory(context, configuration);
    }

    @Override
    public MerchantItemListUiFactory CreateNecessityItemListUIfactory(Context context,
                                                                      MerchantConfiguration configuration)
    {
        return new GpMerchantItemListUiFactory(context, configuration);
    }


    @Override
    public MerchantDetailUiFactory CreateNecessityDetailUIfactory(Context context,
                                                                  MerchantConfiguration mConfiguration, MerchantClass mc)
    {
        return new GpMerchantDetailUiFactory(context, mConfiguration);
    }


    /**
     * Gives only a content layout: the adapter is null and the constructor keeps neither argument.
     */
    private class GpMerchantClassListUiFactory implements MerchantClassListUiFactory
    {

        public GpMerchantClassListUiFactory(Context context, MerchantConfiguration configuration)
        {
        }

        @Override
        public ArrayAdapter<MerchantClass> CreateListAdapter(Context context)
        {
            return null;
        }
        @Override
        public int createContentLayoutId()
        {
            return com.welbelia.InboxModule.R.layout.sample_fragment_class_listview;
        }
    }

    private class GpMerchantItemListUiFactory implements MerchantItemListUiFactory
    {

        /**
         * Kept for the convert override, which runs per row long after this constructor returns.
         */
        private final MerchantConfiguration mConfiguration;

        public GpMerchantItemListUiFactory(Context context, MerchantConfiguration mConfiguration)
        {
            this.mConfiguration = mConfiguration;
        }

        @Override
        public ArrayAdapter<MerchantItem> CreateListAdapter(Context context)
        {
            // Fills each row's icon, name and order label from one MerchantItem.
            return new CommonAdapter<MerchantItem>(context, com.welbelia.kwah.solaria.R.layout.merchant_item_shop_list_v2)
            {
                @Override
                protected void convert(ViewHolder viewHolder, MerchantItem item) {
                    ImageView ivIcon = viewHolder.getView(com.welbelia.kwah.solaria.R.id.designview1_item_imageView);
                    // A fresh ImageBuilder per bound row, so the default image set next applies to
                    // this row's load only.
                    ImageBuilder imageBuilder = new ImageBuilder();
                    imageBuilder.setDefaultImageRes(com.welbelia.InboxModule.R.mipmap.merchant_loading_bg_cn_1_1);
                    imageBuilder.display(ivIcon,item.getShopIconPath());

                    mConfiguration.getCurrentLanguageMode();
                    viewHolder.setText(com.welbelia.kwah.solaria.R.id.designview1_item_textView, item.getName());
                    viewHolder.setText(com.welbelia.kwah.solaria.R.id.online_buy, com.welbelia.InboxModule.R.string.merchantModule_text_Order);
                    // The order label is always given its text, then hidden with GONE, taking no
                    // space, unless the item allows online calls.
                    viewHolder.setVisibility(com.welbelia.kwah.solaria.R.id.online_buy,item.isOnlineCall() ?View.VISIBLE: View.GONE);
                }
            };
        }

        /**
         * The Integer return type lets this factory give null, naming no content layout of its
         * own, while the other two return a layout id.
         */
        @Override
        public Integer createContentLayoutId()
        {
            return null;
        }
    }

    /**
     * The configuration's current language mode chooses which localized name, caption and
     * description go into a share.
     */
    private class GpMerchantDetailUiFactory implements MerchantDetailUiFactory
    {

        private Context mContext;
        private MerchantConfiguration mMerchantConfiguration;

        public GpMerchantDetailUiFactory(Context mContext, MerchantConfiguration configuration)
        {
            this.mContext = mContext;
            this.mMerchantConfiguration = configuration;
        }

        @Override
        public MerchantDetailCallBack createCallBack()
        {
            // Events read mMerchantConfiguration and the outer mShareDialog when they fire, not
            // when the callback is built.
            MerchantDetailCallBack callBack = new MerchantDetailCallBack()
            {

                @Override
                public void onMapBtnClick(final Context mContext, final MerchantDetail merchantDetail)
                {
                    // Without the maps app only a short toast asking to install it is shown;
                    // otherwise MapActivity opens with the merchant's location, name and address.
                    if (!ThirdPartyUtils.isGoogleMapsInstalled(mContext)) {
                        Toast.Short(mContext, mContext.getString( R.string.utils_please_install_Google_services_first));
                    }else {
                        MapActivity.start(mContext, merchantDetail.getLocationAxis(), merchantDetail.getName(), merchantDetail.getAddress());
                    }
                }

                @Override
                public void onShare(Context mContext, final MerchantDetail merchantDetail)
                {

                    // If link content can't be shown, the tap does nothing and shows no message.
                    if (ShareDialog.canShow(ShareLinkContent.class))
                    {
                        String  iconPath = merchantDetail.getShopIconPath();
                        // An empty or null icon path gives a null image URL instead of parsing
                        // empty text.
                        Uri link = !TextUtils.isEmpty(iconPath) ?Uri.parse(iconPath):null;

                        // The description joins caption and description with "---"; for example
                        // caption "Cafe" and description "Open daily" give "Cafe---Open daily".
                        ShareLinkContent linkContent =  new ShareLinkContent.Builder()
                                .setContentTitle(merchantDetail.getName(mMerchantConfiguration.getCurrentLanguageMode()))
                                .setContentDescription(
                                        merchantDetail .getCaption(mMerchantConfiguration.getCurrentLanguageMode()) + "---" + merchantDetail
												.getDescription(mMerchantConfiguration.getCurrentLanguageMode()))
                                .setImageUrl(link)
                                .build();

                        // Shown in feed mode; the outcome goes to whatever callback was registered
                        // on this dialog.
                        mShareDialog.show(linkContent, ShareDialog.Mode.FEED);
                    }
                }

                @Override
                public void onStamp(Context mContext, MerchantDetail hkMerchantDetail)
                {

                }

                @Override
                public void onMenu(Context context, MerchantDetail hkMerchantDetail, String merchantName)
                {
                    // The title comes from the merchantName argument, not from the detail object.
                    WebViewActivity.start(context,hkMerchantDetail.getMenuWebLink(),"",merchantName,true);
                }

                @Override
                public boolean afterFavouriteStateChange(Context context, MerchantDetail detail, boolean favourite)
                {
                    // Always reports true whatever the new favourite state.
                    return true;
                }

                @Override
                public boolean checkIsInFavourite(Context context, MerchantItem item)
                {
                    // Always false, so this callback reports no item as a favourite.
                    return false;
                }

                @Override
                public void initShellUi(Context context, MerchantClass mc, MerchantDetail detail)
                {

                }
            };
            return callBack;
        }

        @Override
        public String getDescColorString()
        {
            return null;
        }

        @Override
        public int createContentLayoutId()
        {
            return com.welbelia.kwah.solaria.R.layout.merchant_fragment_detailv2;
        }

    }
}
