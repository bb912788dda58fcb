/*
 * Exception with no message or cause, created by the status-code handler when a server reply fails
 * validation. It also holds a deprecated static helper that turns common failures into a toast.
 */
package com.welbelia.basic.pc_hk.model.error;

import android.content.Context;

import com.welbelia.basic.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

/**
 * Describe:一般的异常处理
 */


public class HkUtilsBgErrorException extends Exception {


    /**
     * Shows the network-failure toast for a NetworkException or a ServerResultFormatException and
     * returns true; any other throwable returns false with nothing shown.
     */
    @Deprecated
    public static boolean dealBgErrorException(Context context,Throwable e,BaseView baseView) {
        if (e instanceof ModelSource.NetworkException) {
            baseView.showInfo(baseView.getResourceString(R.string.util_toast_network_fail));
            return true;
        }

        if (e instanceof ServerResultFormatException) {
            e.printStackTrace();
            baseView.showInfo(baseView.getResourceString(R.string.util_toast_network_fail));
            return true;
        }

        return false;
    }



}
