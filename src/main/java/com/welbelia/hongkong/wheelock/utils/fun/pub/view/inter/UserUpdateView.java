package com.welbelia.hongkong.wheelock.utils.fun.pub.view.inter;

import rx.Observable;

/**
 * A view that fetches the current user's information again from the server.
 */
public interface UserUpdateView<T> {
    Observable<T> update4UserInfo();
}
