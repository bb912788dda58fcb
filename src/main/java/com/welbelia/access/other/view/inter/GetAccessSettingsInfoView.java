package com.welbelia.access.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * View of GetAccessSettingsInfoPresenter: it only has to supply the logged-in user.
 */
public interface GetAccessSettingsInfoView extends BaseView {
    Observable<UserInterface> showUserLoginUiAction();
}
