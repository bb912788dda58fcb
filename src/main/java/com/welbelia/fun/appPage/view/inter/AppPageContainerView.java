package com.welbelia.fun.appPage.view.inter;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * A module container (activity) that its pages ask for the app-page starter.
 */
public interface AppPageContainerView {

    AppPageStarterPresenter getAppPageStarterPresenter();
}
