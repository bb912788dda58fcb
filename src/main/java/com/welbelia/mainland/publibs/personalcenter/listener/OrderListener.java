package com.welbelia.mainland.publibs.personalcenter.listener;

import com.welbelia.Module.bean.addressManager.AddressInterface;

/**
 * The address an order is sent to: the default one (getDefultAddr) or the one the person chose
 * (chooserAddr).
 */
public interface OrderListener {

    void getAddressSuccess(AddressInterface address);

    void getAddressFailure();
}
