/*
 * Declares what the host activity offers its pages: registering the current page, the shared title
 * bar, the pay-confirm, record-list and bill-pay pages, leaving the module, and going back. The
 * interfaces it extends add user, login, bad-authority, web-opening and date-picking actions,
 * which ChbBaseFragment forwards.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;

import java.util.ArrayList;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity that hosts the clubhouse pages (ClubHouseBookingActivity). Pages reach other pages,
 * the user and the web views through it.
 */
public interface ChbContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, WebOpenView, DateTimePickerView1 {

    /**
     * ChbBaseFragment calls this with itself in onViewCreated, so the page whose view was created
     * last is the one registered.
     */
    void setCurrentFragment(ChbBaseFragment currentFragment);

    ChbTitleBarView getChbToolBarView();

    /**
     * The returned Observable emits an rx_activity_result Result; ChbBookingFragment refreshes its
     * slots on any Result.
     */
    Observable<Result<Fragment>> showPointPayDetailPage(Context context, Fragment fragment,
                                                        String resultMessage, ArrayList<String> orderNos,
                                                        ChbFacilityBean clubFacility, String price,
                                                        String currentTime, String bookDate,
                                                        String bookTime, String createTime,
                                                        ArrayList<AvailableBookSessionBean> sessionBeans,
                                                        ArrayList<RecordListItem> itemlist);

    /**
     * ChbBookingFragment calls this after a free booking and then finishes its own activity.
     */
    void showRecordList(Context context);

    void exitClubHouseModule();

    void pageBack();

    Observable<Result<Activity>> showChbHouseBilPayPage(Activity activity, String billPayUrl, long bilId);
}
