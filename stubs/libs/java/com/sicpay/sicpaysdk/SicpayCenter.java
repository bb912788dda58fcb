/*
 * Stand-in for the Sicpay payment SDK's SicpayCenter (com.sicpay.sicpaysdk), a proprietary billing service that
 * cannot be had here. A payment started through it never completes: it answers "unpaid" by showing that the
 * payment service is not available, and the order stays unpaid.
 */
package com.sicpay.sicpaysdk;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

public class SicpayCenter {

    public static void startSicpay(Activity activity, JSONObject requestParam, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("Payment service not available: the order stays unpaid.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
