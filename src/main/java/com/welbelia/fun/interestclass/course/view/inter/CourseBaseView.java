/*
 * Callbacks a course page receives for activity results and back presses.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import android.content.Intent;

public interface CourseBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
