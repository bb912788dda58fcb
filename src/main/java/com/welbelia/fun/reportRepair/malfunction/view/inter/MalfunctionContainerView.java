/*
 * Defines the contract between the repair pages and the activity that hosts them.
 * MalfunctionBaseFragment casts its activity to this type in onAttach and keeps it. It then
 * forwards the login and authority actions and the toolbar lookup to it. Fragments placed by
 * MalfunctionFragmentBuilder go into the container id held here. Each show* method takes the
 * calling fragment along with the page's own arguments, such as session strings, a request id or a
 * title.
 */
package com.welbelia.fun.reportRepair.malfunction.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;

import rx.Observable;
import rx_activity_result.Result;

/**
 * fragment的容器接口：承载报修页面的 activity（ReportRepairActivity）须实现它。
 * The show* methods open the other repair pages and emit the page's result.
 */
public interface MalfunctionContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    //尽量在不使用硬代码的情况下维持容器与其内部fragment的关系，所以增加此静态变量
    int mContainerResID = R.id.container_fl_repairRequest_activity_main;

    /**
     * Format pattern with one %s slot. MalfunctionBaseFragment.onAttach fills it with the host's
     * simple class name and throws the result as the RuntimeException message when the host does
     * not implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity:%s必须继承自FragmentActivity，且实现MalfunctionContainerView接口";

    /**
     * Called from MalfunctionBaseFragment.onViewCreated only when isContainerPage() is true, so
     * detail tabs never become current. It runs before any subclass's own onViewCreated work,
     * because subclasses call super first.
     */
    void setCurrentFragment(MalfunctionBaseFragment fragment);

    /**
     * May return null. MalfunctionBaseFragment stores whatever this returns and calls renew() on
     * it only when it is non-null.
     */
    MalfunctionTitleBarView getMalfunctionToolBarView();

    /**
     * Goes back the given number of pages.
     */
    void goBackPage(int step);

    /**
     * Leaves the repair module.
     */
    void exitOtModule();

    <T extends Fragment> Observable<Result<T>> showRepairHomeHistoryPage(Context context, T onActivityResultFragment, String derSession);

    <T extends Fragment> Observable<Result<T>> showHelpDeskAssignment(Context context, T onActivityResultFragment, String malfunctionId, String derSession);

    <T extends Fragment> Observable<Result<T>> showWorkLogPage(Context context, T onActivityResultFragment, String derSession);

    <T extends Fragment> Observable<Result<T>> showAddMaterialsPage(Context context, T onActivityResultFragment);

    <T extends Fragment> Observable<Result<T>> showReviewPage(Context context, T onActivityResultFragment, String derSession);

    <T extends Fragment> Observable<Result<T>> showSignaturePage(Context context, T onActivityResultFragment);

    <T extends Fragment> Observable<Result<T>> showChargePage(Context context, T onActivityResultFragment, String derSession, String hdSession);

    <T extends Fragment> Observable<Result<T>> showFinishWorkLog(Context context, T onActivityResultFragment, String derSession, String hdSession);

    <T extends Fragment> Observable<Result<T>> showUploadExtraInfoPage(Context context, T onActivityResultFragment, String derSession);

    /**
     * Opens the review page of a repair request (MalfunctionReviewListFragment.Builder(context, malfunctionId, title)).
     */
    <T extends Fragment> Observable<Result<T>> showMalfunctionReviewList(Context context, T onActivityResultFragment, String malfunctionId, String title);
}
