package com.welbelia.mainland.publibs.personalcenter;

/**
 * Given to PersonalCenterModule.gotoUserVerify, for the page that asked for the user's
 * verification.
 */
public interface CheckVerifyListener {
}
