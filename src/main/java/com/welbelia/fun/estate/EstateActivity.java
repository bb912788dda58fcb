package com.welbelia.fun.estate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.estate.view.page.EstateListSelectorFragment;
import com.welbelia.kwah.solaria.R;

import rx.Observable;
import rx.functions.Func1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * The estate selector page. It ends with result code 1 and the picked estate in
 * EstateListSelectorFragment.EXTRA_selected_estate.
 */
public class EstateActivity extends AppBaseActivity {

    public static final int RESULT_CODE_SELECTED = 1;

    /**
     * Shows the selector from a fragment and emits the estate picked (nothing when the user backs
     * out).
     */
    public static <T extends Fragment> Observable<EstateBean> selectEstate(T fragment) {
        Intent intent = new Intent(fragment.getActivity(), EstateActivity.class);
        return RxActivityResult.on(fragment).startIntent(intent)
                .filter(new Func1<Result<T>, Boolean>() {
                    @Override
                    public Boolean call(Result<T> result) {
                        return result.resultCode() == RESULT_CODE_SELECTED && result.data() != null;
                    }
                })
                .map(new Func1<Result<T>, EstateBean>() {
                    @Override
                    public EstateBean call(Result<T> result) {
                        return (EstateBean) result.data().getParcelableExtra(EstateListSelectorFragment.EXTRA_selected_estate);
                    }
                });
    }

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EstateActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estate_activity_main);
        new EstateListSelectorFragment.Builder(this).clearFragmentStack().display();
        ((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar_pub_title_bar))
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
