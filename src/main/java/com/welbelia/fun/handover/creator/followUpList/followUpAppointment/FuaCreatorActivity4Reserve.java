package com.welbelia.fun.handover.creator.followUpList.followUpAppointment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * The follow-up appointment opened to book again (from a booking's page): the same pages as
 * FuaCreatorActivity, in a task of their own whose result goes back to the caller.
 */
public class FuaCreatorActivity4Reserve extends FuaCreatorActivity {

    public static <T extends Fragment> Observable<Result<T>> startFoaSelection(Activity activity, T fragment, String defectId) {
        return RxActivityResult.on(fragment).startIntent(createSelectionIntent(activity, FuaCreatorActivity4Reserve.class, defectId, null));
    }
}
