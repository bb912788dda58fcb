package com.welbelia.mainland.publibs.personalcenter.listener;

/**
 * Given to PersonalCenterModule.getBalance, for the page that asked for the user's balance.
 */
public interface BalanceListener {
}
