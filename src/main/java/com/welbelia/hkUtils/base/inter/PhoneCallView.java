package com.welbelia.hkUtils.base.inter;

/**
 * A view that can start a phone call: the app's com.welbelia.basic.base.inter.PhoneCallView.
 */
public interface PhoneCallView extends com.welbelia.basic.base.inter.PhoneCallView {
}
