package com.welbelia.Module.moduleImpl.view.inter;

/**
 * A view that can start a phone call: the same contract as the app's
 * com.welbelia.basic.base.inter.PhoneCallView (callPhone(String)).
 */
public interface PhoneCallView extends com.welbelia.basic.base.inter.PhoneCallView {
}
