package com.welbelia.fun.universalAnnounce.model.bean;

/**
 * The estate the notice modules show notices of.
 */
public interface AnnounceEstateInterface {
    /**
     * The estate's id on the app server (EstateId / AppEstateId of the notice requests).
     */
    String getAppEstateId();

    /**
     * The estate's code, used by the usage tracker.
     */
    String getEstateCode();
}
