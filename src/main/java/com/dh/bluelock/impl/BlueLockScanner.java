/*
 * Runs a staged Bluetooth lock scan and connects to the first scanned device that matches a
 * configured device list. startScan sets the shared scanStep and posts a message to
 * ScanStepHandler, which starts a scan whose length depends on that step. Scan results build a
 * sorted list, and scanDeviceEndCallBack moves scanStep forward (online, lazy, again) and reposts
 * until a match connects or the last stage reports failure. leDev holds the matched device; while
 * it is set, new scan results are ignored.
 */
package com.dh.bluelock.impl;

import android.content.Context;
import android.os.Handler;

import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 掃描操作
 */
public class BlueLockScanner extends BlueLockPubCallBackBase {
	private final String logTag = BlueLockScanner.class.getName();


	/**
	 * deviceList holds the configured devices to match, with their passwords, user ids and minimum
	 * signal levels. The handler is bound to this instance so it can read and change scanStep.
	 */
	public BlueLockScanner( Context context, List< LEDevice > deviceList, boolean needCmpRssi) {
		super(context) ;
		this.deviceList = deviceList;
		this.needCmpRssi = needCmpRssi;
		this.scanMode = 0; // default
		this.scannedDevices = new ArrayList< LEDevice >() ;
		stepHandler = new ScanStepHandler( this ) ;
	}

	/**
	 * Pending step messages are removed first, so a queued step cannot start a new scan after the
	 * stop. Clearing leDev lets later scan results through again.
	 */
	public final void stopScan() {
		stepHandler.removeCallbacksAndMessages( null ) ;
		this.scanStep = ScanStepHandler.IDLE ;
		this.blckPub.stopScanDevice();
		this.leDev = null ;
	}

	/**
	 * No scan starts here: the handler runs 10 ms later and picks the scan length from whatever
	 * scanStep holds at that moment.
	 */
	public final void startScan( final int scanMode_ar ) {
		scanStep = ScanStepHandler.scanOnLine ;
		stepHandler.sendEmptyMessageDelayed( ScanStepHandler.scanOnLine, ScanStepHandler.stepDurationMs ) ;
		this.leDev = null ;
		this.scanMode = scanMode_ar ;
	}

	/**
	 * Scans the sorted scanned list in order, checking each entry against every configured device
	 * by id or by address. With needCmpRssi set, the scanned rssi must be at least the configured
	 * rssi. The first hit copies the configured password and user id onto the scanned device and
	 * stores it in leDev. Any exception, or no hit, returns null.
	 */
	private LEDevice findMatchedDevice() {
		try {
			int dev_cnt = this.scannedDevices.size() ;
			int list_cnt = this.deviceList.size( ) ;
			for (int i=0; i<dev_cnt; i++) {
				for (int j=0; j<list_cnt; j++) {
					if ( (this.deviceList.get(j).getDeviceId( ).equals( this.scannedDevices.get(i).getDeviceId( ) )) || (this.deviceList.get(j).getDeviceAddr( ).equals( this.scannedDevices.get(i).getDeviceAddr( ) ) ) ) {
						if ( !this.needCmpRssi || (this.scannedDevices.get(i).getRssi() >= this.deviceList.get(j).getRssi() ) ) {
							this.scannedDevices.get(i).setDevicePsw( this.deviceList.get( j ).getDevicePsw( ) ) ;
							this.scannedDevices.get(i).setUserId( this.deviceList.get( j ).getUserId( ) ) ;
							this.leDev = this.scannedDevices.get(i);
							return this.leDev;
						}
					}
				}
			}
		} catch ( Exception exception ) {
			return null;
		}
		return null;
	}

	/**
	 * Returns 0 once a match has started connecting and -34 when none matched. A match stops
	 * scanning and clears the list. A non-empty user id selects the user connect; otherwise the
	 * plain connect is used and is passed scanMode.
	 */
	private int connectScannedDevice() {
		leDev = findMatchedDevice();
		if (leDev != null) {
			scanStep = ScanStepHandler.connectDevice;
			blckPub.stopScanDevice();
			scannedDevices.clear();
			// connect
			if (this.leDev.getUserId() != null && !this.leDev.getUserId().isEmpty()) {
				DebugLog.log("getScannedLockAndConn");
				this.leDev.getDeviceId();
				String devicePsw = this.leDev.getDevicePsw();
				this.leDev.getUserId();
				blckPub.connectUserDevice(
						this.leDev,
						devicePsw);
			} else {
				this.leDev.getDeviceId();
				blckPub.connectDevice(
						this.leDev,
						this.leDev.getDevicePsw(), this.scanMode);
			}
			return 0;
		}
		return -34; // not found
	}

	private List< LEDevice > scannedDevices ;
	private Handler stepHandler ;
	private int scanMode;
	private Comparator rssiComparator = new DeviceComparator( this ) ;


	public final int maxRetry = 10 ;
	public final int startStep = 1 ;
	/**
	 * Package-private because ScanStepHandler both reads and writes it.
	 */
	int scanStep = 0 ;
	@Override
	public void scanDeviceCallBack(LEDevice device, int status, int rssi) {
		// Once a device is matched, results are dropped until stopScan, startScan or a disconnect
		// clears leDev.
		if (leDev != null) {
			return;
		}
		DebugLog.log("scan dev: " + device.getDeviceName());
		if (status == 0) { // scan ok
			try {
				for (int i = 0; i < scannedDevices.size() ; i++) {
					if (scannedDevices.get(i).getDeviceAddr().equals(
							device.getDeviceAddr())) {
						this.scannedDevices.get(i).setRssi( device.getRssi() ) ;
					}
				}
				this.scannedDevices.add( device ) ;
				// The list is re-sorted after every addition, so findMatchedDevice visits entries
				// in comparator order.
				Collections.sort( this.scannedDevices, rssiComparator) ;
			} catch ( Exception ex ) { }
		}
		// In the lazy and again stages, matching is tried on each result instead of waiting for
		// the scan to end.
		if ((ScanStepHandler.scanLazy == scanStep) || (ScanStepHandler.scanAgain == scanStep)) {
			connectScannedDevice();
		}
	}

	@Override
	public void scanDeviceEndCallBack(int errCode) {

		DebugLog.log("scanStep: " + this.scanStep);
		// The online stage tries a match at scan end and, on -34, moves to the lazy stage and
		// rescans. The lazy stage moves to again and rescans. The again stage goes idle, reports
		// -9 and signals scan failure.
		switch ( this.scanStep ) {
			case ScanStepHandler.scanOnLine:
				int ret = connectScannedDevice( ) ;
				if (-34 == ret) {
					scanStep = ScanStepHandler.scanLazy ;
					scannedDevices.clear( ) ;
					stepHandler.sendEmptyMessageDelayed(ScanStepHandler.scanOnLine, ScanStepHandler.stepDurationMs );
				}
				break ;
			case ScanStepHandler.scanLazy:
				scanStep = ScanStepHandler.scanAgain ;
				scannedDevices.clear( ) ;
				stepHandler.sendEmptyMessageDelayed(ScanStepHandler.scanOnLine, ScanStepHandler.stepDurationMs);
				break;
			case ScanStepHandler.scanAgain:
				this.scanStep = ScanStepHandler.IDLE ;
				openCloseDeviceCallBack( -9, 0 ) ;
				scannedDevices.clear( ) ;
				this.blckPub.onScanFailed( ) ;
				break;
			default:
				scannedDevices.clear( ) ;
				break ;
		}
	}

	// notifications
	@Override
	public void disconnectDeviceCallBack(int status, int rssi) {
		// Clearing leDev after a disconnect lets scanDeviceCallBack collect devices again.
		if (leDev == null) {
			return;
		}
		leDev = null;
		scannedDevices.clear();
	}

	@Override
	public void readDeviceUnitCallBack(int status, String userId, String keyOfUse) {
	}

	@Override
	public void confDeviceIdAndUnitCallBack(int errCode) {
	}

	@Override
	public void readCommunityUnitCallBack(int cmdType, int errCode, int mode, List CUI) {
	}

	@Override
	public void delCommunityUnitCallBack(int errCode) {
	}

	@Override
	public void confCommunityUnitCallBack(int errCode) {
	}

	@Override
	public void flashAddKeyCallBack(int errCode) {
	}

	@Override
	public void flashReadKeyWithIndexCallBack(int errCode) {
	}

	@Override
	public void flashDeleteKeyCallBack(int errCode) {
	}

	@Override
	public void setDefaultDeviceCallBack(int errCode) {
	}

	@Override
	public void openCloseDeviceCallBack(int errCode, int param, String... properties) { }
}
