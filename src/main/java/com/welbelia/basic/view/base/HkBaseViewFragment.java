/*
 * Abstract non-MVP fragment base that adds BaseView and phone-call callbacks to CaBaseViewFragment
 * and declares no members.
 */
package com.welbelia.basic.view.base;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.mvp.BaseView;

public abstract class HkBaseViewFragment extends CaBaseViewFragment implements BaseView,PhoneCallView {
}
