/*
 * Lets a page react to activity results and report whether it handled a back press.
 */
package com.welbelia.fun.tbc.activityList.view.inter;

import android.content.Intent;

public interface ActivityListBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
