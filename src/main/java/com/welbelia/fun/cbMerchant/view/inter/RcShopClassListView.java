/*
 * Callbacks for a shop-category screen: category list success, empty and failure, floor plan
 * success and failure, and jumping to the shop list for one chosen category.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.FloorPlanListBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface RcShopClassListView extends BaseView {

	public void showShopClassListSucc(ArrayList<ShopClassListBean> shopClassList);

    public void showShopClassListEmpty();

    public void showShopClassListFail();

    public void jumpToShopListFragment(ShopClassListBean shopClassListBean);

    public void showFloorPlanSucc(ArrayList<FloorPlanListBean> floorPlanList);

    public void showFloorPlanFail();

}
