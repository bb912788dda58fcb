/*
 * Callbacks for the door-opening screen. They report the results of tap, shake and auto-sense
 * opening, show prize and no-prize dialogs built from a RewardBean, start and stop the door
 * animation, and show a log line. getOpenDoorUser supplies the door user as an Observable.
 */
package com.welbelia.access_control.fun.accessControl.view;

import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface OpenDoorView extends BaseView {
    void onStaffOpenClassRoom(String classRoomName);

    void onClickOpenSucc();

    void onClickOrShakeSearchFail();

    void onClickOpenDoorFail();

    void onAutoFeelOrShakeOpenSucc();

    void onAutoFeelOpenFail();

    void createPrizeDialog(RewardBean rewardbean);

    void createNoPrizeDialog(RewardBean nopriderewardbean);

    void onShakeOpenFail();

    void showDoorActionAnimation();

    void stopDoorActionAnimation();

    void showDoorLog(String log);

    Observable<OpenDoorUserBean> getOpenDoorUser();
}
