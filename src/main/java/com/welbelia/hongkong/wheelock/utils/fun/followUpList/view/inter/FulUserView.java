package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import rx.Observable;

/**
 * A view that can hand out the logged-in follow-up list user and store a refreshed one.
 */
public interface FulUserView {
    Observable<FulUserInterface> getFulUser();

    void toSaveUser(String userBeanStr);
}
