/*
 * Drives each timed scan stage for BlueLockScanner. Every message, whatever its code, starts a
 * scan whose length depends on the owner's current scanStep.
 */
package com.dh.bluelock.impl;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

final class ScanStepHandler extends Handler {

	public static final int scanLazy = 2;
	public static final int scanOnLine = 1;
	public static final int IDLE = 0;
	public static final int scanAgain = 3;
	public static final int connectDevice = 4;
	public static final int stepDurationMs = 10;
	final BlueLockScanner owner;

	ScanStepHandler(BlueLockScanner parent) {
		this.owner = parent;
	}

	@Override
	public final void handleMessage(Message message) {
		// On Android 7.0 and later, the online stage jumps straight to the again stage with a
		// single 4000 ms scan. Any other step value starts nothing.
		switch ( this.owner.scanStep ) {
		case scanOnLine: // on line
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0
				this.owner.scanStep = scanAgain;
				this.owner.blckPub.scanDevice( 4000 );
				return;
			}
			owner.blckPub.scanDevice(1000);
			return;
		case scanLazy: // lazy
			owner.blckPub.scanDevice(1000);
			return;
		case scanAgain: // again
			owner.blckPub.scanDevice(2000);
			return;
		}
	}
}
