package com.welbelia.utils.mvp.utils;

/**
 * The errors every view handles the same way: a network failure or an unreadable answer shows a
 * toast and returns true; anything else returns false for the caller to handle. The behaviour
 * is that of the in-tree twin of the same name, joined here.
 */
public class ModelSourceExceptionUtils extends com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils {
}
