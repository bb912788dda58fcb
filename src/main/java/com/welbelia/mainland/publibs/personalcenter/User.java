package com.welbelia.mainland.publibs.personalcenter;

/**
 * The user of the personal centre module.
 */
public interface User {

    String getUserId();

    String getUserToken();
}
