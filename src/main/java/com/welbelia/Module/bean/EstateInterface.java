package com.welbelia.Module.bean;

/**
 * The estate (housing estate) the app serves; requests carry its id.
 */
public interface EstateInterface {

    String getAppEstateId();
}
