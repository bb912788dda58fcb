package com.welbelia.Module.bean.addressManager;

/**
 * A delivery address of the user (the e-commerce address book's AddressBean).
 */
public interface AddressInterface {
}
