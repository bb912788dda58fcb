package com.welbelia.mainland.publibs.personalcenter.bean;

import java.io.Serializable;

/**
 * The estate the personal centre module serves (PersonalCenterModule.getAppEstate()).
 */
public class AppEstateBean implements Serializable {
}
