/*
 * Holds the shared settings of the trade feature in one lazily created instance. init stores the
 * context, the background server option, the estate and the owner-side flag, and passes the same
 * four values on to the category and other-info modules. Callers then read them back through the
 * getters. The multi-property flag is kept apart from init and is set by chaining after
 * getInstance().
 */
package com.welbelia.fun.trademoudle.trade;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.trademoudle.trade.model.TradeDataManager;
import com.welbelia.fun.trademoudle.tradecategory.TradeCategoryModule;
import com.welbelia.fun.trademoudle.tradeotherinfo.TradeOtherInfoModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class TradeModule {

  private static TradeModule sTradeModule;

  private Context mContext;
  private ServerOption mBgServerOption;

  private EstateInterface mEstate;
  private boolean mIsOwnerSide;
  private boolean mMultiProperty;

  /**
   * The outer null test skips the lock once the instance exists; the inner test keeps two threads
   * that both saw null from each building an instance.
   */
  public static TradeModule getInstance() {
    if (sTradeModule == null) {
      synchronized (TradeModule.class) {
        if (sTradeModule == null) {
          sTradeModule = new TradeModule();
        }
      }
    }
    return sTradeModule;
  }

  public void init(
          Context context,
          ServerOption bgServerOption,
          EstateInterface estate,
          boolean isOwnerSide) {
    this.mContext = context;
    this.mBgServerOption = bgServerOption;
    this.mEstate = estate;
    this.mIsOwnerSide = isOwnerSide;
    TradeCategoryModule.getInstance().init(context,bgServerOption,estate,isOwnerSide);
    TradeOtherInfoModule.getInstance().init(context,bgServerOption,estate,isOwnerSide);
  }

  public void destroyAllCache() {
    TradeDataManager.destroyAllCache();
  }

  public Context getContext() {
    return mContext;
  }

  public ServerOption getBgServerOption() {
    return mBgServerOption;
  }

  /**
   * Read from BaseAppConfiguration on every call instead of being stored, so it reflects the
   * current app setting.
   */
  public Locale getLanguageMode() {		
    return BaseAppConfiguration.getInstance().getLanguageMode();	
    }	

  public EstateInterface getEstate() {
    return mEstate;
  }

  public boolean isOwnerSide() {
    return mIsOwnerSide;
  }

  public boolean isMultiProperty() {
    return mMultiProperty;
  }

  /**
   * init never touches this flag, so it stays false until set here; returning this lets it chain
   * after getInstance().
   */
  public TradeModule setMultiProperty(boolean multiProperty) {
    mMultiProperty = multiProperty;
    return this;
  }

}
