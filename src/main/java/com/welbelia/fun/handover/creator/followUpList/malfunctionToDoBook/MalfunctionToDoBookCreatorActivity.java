package com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defectState.view.page.DefectStateListFragment;

/**
 * The defects whose follow-up visit is still to be booked: the owner's defect list, from which a
 * defect's page books the visit.
 */
public class MalfunctionToDoBookCreatorActivity extends DefectCreatorActivity {

    public static void startGetMalfunctionToDoBookRecordListPage(Context context) {
        Intent intent = new Intent(context, MalfunctionToDoBookCreatorActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(DefectCreatorActivity.ABuilder.EXTRA_PAGE_TAG, DefectStateListFragment.PAGE_TAG);
        intent.putExtra(DefectCreatorActivity.ABuilder.EXTRA_RepairListFragmentBuilder, new DefectStateListFragment.Builder());
        context.startActivity(intent);
    }
}
