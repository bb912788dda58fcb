/*
 * Shows a dialog saying that a permission was refused. Its cancel button just closes the dialog,
 * and its settings button opens the system's details page for this app, where the user can grant
 * the permission by hand.
 */
package com.welbelia.utils.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.R;

public class PermissionHelper {

    /**
     * Tells the user that a permission the job needs was refused, and offers to open the app's
     * system settings page to grant it.
     */
    public static void showMissingPermissionDialog(final Activity activity) {
        // A missing or finishing activity gets no dialog, since the dialog's window would belong
        // to it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.util_permission_missing_title)
                .setMessage(R.string.util_permission_missing_message)
                .setNegativeButton(R.string.util_permission_cancel, null)
                .setPositiveButton(R.string.util_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI with this app's package name tells the settings
                        // screen which app's details to show.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
