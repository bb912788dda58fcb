/*
 * Abstract MVP fragment base that ties view V to presenter P through CaBaseMvpFragment and adds
 * phone-call callbacks, with no members of its own.
 */
package com.welbelia.basic.view.base;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class HkBaseMvpFragment<V extends BaseView,P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P> implements PhoneCallView {
}
