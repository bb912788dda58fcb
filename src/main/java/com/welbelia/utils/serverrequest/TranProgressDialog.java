package com.welbelia.utils.serverrequest;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a request runs.
 */
public class TranProgressDialog extends ProgressDialog {

    public TranProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
