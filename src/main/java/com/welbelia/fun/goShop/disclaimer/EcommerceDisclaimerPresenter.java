/*
 * Decides whether to show the shopping disclaimer before opening one of three pages: type 1 is the
 * service page, 2 the e-commerce home and 3 flash sale. Each enter method checks a saved flag for
 * the current estate and type. If the flag is present it opens the page directly. Otherwise it
 * asks the view to show the disclaimer with a listener that saves the flag when the user asks for
 * it, then opens the same page. All flags are kept as one JSON map of string to boolean under
 * KEY_IsDismissNextTime through Helper_SpV2, and getList and setDismissNextTime read and rewrite
 * that map whole.
 */
package com.welbelia.fun.goShop.disclaimer;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * @Description: b2b服务 首页  限时抢购 的免责声明和提醒 处理
 */
public class EcommerceDisclaimerPresenter extends BasePresenter<EcommerceDisclaimerView> {
    /**
     * value: JSON map, key 为 appEstateId + 类型
     */
    public static final String KEY_IsDismissNextTime = "KEY_IsDismissNextTime";



    /**
     * 进入ecommerce 时 检查并弹出提示
     */
    public void enterEcommerceHomeWithDisclaimer() {
        // The type is final so the anonymous listener can use it. It must equal the code checked
        // by isDismissNextTime4EcommerceHome, or the saved flag would never be found.
        final int type = 2;
        if (isDismissNextTime4EcommerceHome(getContext())) {
            getView().showEcommerceHomeUiAction();//去除弹窗 就是 进入ecommerce home的过程
        } else {
            EcommerceDisclaimerView.ViewLister listener = new EcommerceDisclaimerView.ViewLister() {
                @Override
                public void onConfirmBtnClick(boolean isDismiss) {
                    // The flag is saved before navigation, so it is already stored when the home
                    // page opens. With the box unticked nothing is saved, and the disclaimer shows
                    // again next time.
                    setDismissNextTime(isDismiss, type);
                    getView().showEcommerceHomeUiAction();
                }

                @Override
                public void onMoreDetailBtnClick() {
                    getView().showFullDisclaimerUiAction();
                }
            };

            getView().showEcommerceDisclaimerUi(listener,type);
        }
    }

    public static boolean isDismissNextTime4EcommerceHome(Context context) {
        int type = 2;
        return isDismissNextTime(context, type);
    }

    /**
     * The key is the estate id followed by the type digits; for example, estate id "E7" and type 2
     * give "E72". Only whether the key is present counts, not its boolean value.
     */
    private static boolean isDismissNextTime(Context context, int type) {
        String appEstateId = ECommerce.getConfiguration().getAppEstateId();
        HashMap<String, Boolean> isDmiss = getList( context);
        return isDmiss.containsKey(appEstateId.concat(String.valueOf(type)));
    }

    private void setDismissNextTime(boolean isDismiss,int type) {
        // An unticked box leaves the stored map as it was. A stored key is never removed here, so
        // once set, the disclaimer stays skipped for that estate and type.
        if (!isDismiss) {
            return;
        }
        HashMap<String, Boolean> isDmiss = getList( getContext());
        isDmiss.put(ECommerce.getConfiguration().getAppEstateId().concat(String.valueOf(type)), isDismiss);
        Gson gson = new Gson();
        String result = gson.toJson(isDmiss);
        Helper_SpV2.put(getContext(), KEY_IsDismissNextTime, result);
    }
    /**
     * When nothing is stored, or the JSON yields null, a new empty map is returned, so callers can
     * read from it and put into it without a null check.
     */
    private static HashMap<String,Boolean> getList(Context context) {
        String isDismissNextTime = (String) Helper_SpV2.get(context,KEY_IsDismissNextTime,"");
        Gson gson = new Gson();
        HashMap<String, Boolean> isDmiss = gson.fromJson(isDismissNextTime, new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
        if (isDmiss == null) {
            isDmiss = new HashMap<>();
        }
        return isDmiss;
    }

    /**
     * 进入限时抢购页面
     */
    public void enterFlashSaleWithDisclaimer() {
        // Same flow as the e-commerce home, but under type 3. Each page has its own key, so
        // skipping one page's disclaimer does not skip another's.
        final int type = 3;
        if (isDismissNextTime4FlashSale(getContext())) {
            getView().showFlashSaleUiAction();//去除弹窗 直接进入限时抢购
        } else {
            EcommerceDisclaimerView.ViewLister listener = new EcommerceDisclaimerView.ViewLister() {
                @Override
                public void onConfirmBtnClick(boolean isDismiss) {
                    setDismissNextTime(isDismiss, type);
                    getView().showFlashSaleUiAction();
                }

                @Override
                public void onMoreDetailBtnClick() {
                    getView().showFullDisclaimerUiAction();
                }
            };
            getView().showEcommerceDisclaimerUi(listener, type);
        }
    }

    public static boolean isDismissNextTime4FlashSale(Context context) {
        int type = 3;
        return isDismissNextTime(context, type);
    }

    /**
     * 进入服务页面
     */
    public void enterServerWithDisclaimer() {
        // Type 1 keys the service page separately from the other two pages.
        final int type = 1;
        if (isDismissNextTime4Server(getContext())) {
            getView().showServerUiAction();//去除弹窗 直接进入服务页面
        } else {
            EcommerceDisclaimerView.ViewLister listener = new EcommerceDisclaimerView.ViewLister() {
                @Override
                public void onConfirmBtnClick(boolean isDismiss) {
                    setDismissNextTime(isDismiss, type);
                       getView().showServerUiAction();
                }

                @Override
                public void onMoreDetailBtnClick() {
                    getView().showFullDisclaimerUiAction();
                }
            };
            getView().showEcommerceDisclaimerUi(listener,type);
        }
    }

    public static boolean isDismissNextTime4Server(Context context) {
        int type = 1;
        return isDismissNextTime(context, type);
    }
}
