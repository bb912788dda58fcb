/*
 * Page contract the container receives through setCurrentFragment: back-press handling and
 * activity-result delivery.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import android.content.Intent;

public interface CourseRegisterOtherInfoBaseView {

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
