package com.welbelia.kwah.solaria;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.welbelia.kwah.solaria";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GooglePlay";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.2.2";

  public static final String INNER_VERSION_NAME = "2.2.2__2324051c_210716_1928";
  public static final boolean WEBSERVICE_URL_MERCHANT = true;
  public static final boolean CRASH_UPLOAD_SERVER_CAPABLE = true;
  
  public static final boolean SERVER_URL_OFFICIAL = BuildConfig.WEBSERVICE_URL_MERCHANT;
  public static final boolean IS_UAT = !SERVER_URL_OFFICIAL;
	
  public static final boolean IS_FOR_V1_1 = false;
  public static final boolean IS_SHOW_COMING_SOON = true;
  
}
