package com.welbelia.hkUtils.pc_hk.model.error;

/**
 * The app's com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils: its static
 * dealCommonException(Throwable, BaseView) shows network and format errors.
 */
public class ModelSourceExceptionUtils extends com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils {
}
