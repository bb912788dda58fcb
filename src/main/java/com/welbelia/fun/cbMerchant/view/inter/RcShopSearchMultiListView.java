/*
 * The same five callbacks as RcShopMultiListView, kept as a separate contract for the shop search
 * list screen.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.utils.mvp.BaseView;

public interface RcShopSearchMultiListView extends BaseView {

	public void showRcShopListUi();

	public void showSelectedRcShopUiAction(ShopListBean shopListBean);

	public void showLoadingRcShopListUi(boolean isFirstPage, boolean isPullToRefresh, boolean isLoadingMore);

	public void showEmptyRcShopListUi();

	public void showFailRcShopListUi();

}
