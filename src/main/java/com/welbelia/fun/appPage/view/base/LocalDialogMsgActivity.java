/*
 * Shows one dialog and nothing else. start() packs an address into a string extra. onCreate parses
 * it back, reads title, message and button text from its query, and shows an AlertDialog. Because
 * the activity finishes when the dialog is dismissed, the screen lasts exactly as long as the
 * dialog.
 */
package com.welbelia.fun.appPage.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

/**
 * Shows the message of an app-page address /common/showLocalDialog (query: title, message,
 * positiveBtnText) as a dialog, and closes with it.
 */
public class LocalDialogMsgActivity extends AppCompatActivity {
    public static final String EXTRA_uri = "EXTRA_uri";

    /**
     * A null uri is passed on as a null extra; onCreate then parses an empty string, and the
     * dialog shows with no title and no message.
     */
    public static void start(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, LocalDialogMsgActivity.class);
        intent.putExtra(EXTRA_uri, uri == null ? null : uri.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uriStr = getIntent().getStringExtra(EXTRA_uri);
        Uri uri = Uri.parse(uriStr == null ? "" : uriStr);
        // getQueryParameter throws UnsupportedOperationException on an opaque uri such as
        // mailto:x, so such an address falls back to null values instead.
        String title = uri.isHierarchical() ? uri.getQueryParameter("title") : null;
        String message = uri.isHierarchical() ? uri.getQueryParameter("message") : null;
        String positiveBtnText = uri.isHierarchical() ? uri.getQueryParameter("positiveBtnText") : null;
        // A missing or empty positiveBtnText falls back to the shared confirm text.
        if (TextUtils.isEmpty(positiveBtnText)) {
            positiveBtnText = getString(com.welbelia.kwah.solaria.R.string.util_text_confirm);
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtnText, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Every dismissal ends the activity, whether by the button (its null
                        // listener still dismisses), back or an outside touch, so no empty screen
                        // stays behind.
                        finish();
                    }
                })
                .show();
    }
}
