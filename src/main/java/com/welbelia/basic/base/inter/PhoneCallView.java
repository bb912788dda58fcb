/*
 * Lets a caller ask a view to start a phone call to a given number.
 */
package com.welbelia.basic.base.inter;

public interface PhoneCallView {
	void callPhone(String tel);
}
