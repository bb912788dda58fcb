/*
 * Activity base implementing BaseView; showUserOffLineView accepts the server message but takes no
 * action.
 */
package com.welbelia.basic.view.base;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.mvp.BaseView;

public class HkBaseActivity extends CaBaseActivity implements BaseView {
    @Override
    public void showUserOffLineView(String appServerLangMessage) {

    }
}
