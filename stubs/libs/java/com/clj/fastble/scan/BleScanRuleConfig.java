/*
 * Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble:FastBleLib): holds the scan time-out.
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private long mScanTimeOut = 10000;

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    /**
     * Only the time-out is set here; FastBle's builder also sets scan filters.
     */
    public static class Builder {
        private long mScanTimeOut = 10000;

        public Builder setScanTimeOut(long timeOut) {
            mScanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mScanTimeOut = mScanTimeOut;
            return config;
        }
    }
}
