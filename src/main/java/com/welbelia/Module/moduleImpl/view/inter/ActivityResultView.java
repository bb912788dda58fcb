package com.welbelia.Module.moduleImpl.view.inter;

import android.content.Intent;

import rx.Observable;

/**
 * A view that starts another activity for a result and hands the result to its presenter.
 */
public interface ActivityResultView {

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * Emits the results that come back to this view (onActivityResult).
     */
    Observable<ActivityResultObj> createActivityResultObservable();

    class ActivityResultObj {
        public final int mRequestCode;
        public final int mResultCode;
        public final Intent mData;

        public ActivityResultObj(int requestCode, int resultCode, Intent data) {
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
        }
    }
}
