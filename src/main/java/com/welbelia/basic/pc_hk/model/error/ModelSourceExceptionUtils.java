/*
 * Turns the two common model failures into toasts on a BaseView and tells the caller whether it
 * handled them.
 */
package com.welbelia.basic.pc_hk.model.error;

import com.welbelia.basic.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

/**
 * Describe:处理异常基类，避免在每个view中都去乱拿字符串
 */


public class ModelSourceExceptionUtils {

    /**
     * A format error is logged and gets the failed-to-get-data text, not the network text. Any
     * other throwable returns false with nothing shown, so the caller must handle it.
     */
    public static boolean dealCommonException(Throwable e,BaseView baseView){
        if(e instanceof ModelSource.NetworkException){
            baseView.showInfo(baseView.getResourceString(R.string.util_toast_network_fail));
            return true;
        }


        if(e instanceof ServerResultFormatException){
            e.printStackTrace();
            baseView.showInfo(baseView.getResourceString(R.string.util_toast_failed_get_data));
            return true;
        }

        return false;

    }
}
