/*
 * Stand-in for Nordic's BLE library Data (no.nordicsemi.android:ble, not served): a byte array.
 */
package no.nordicsemi.android.ble.data;

public class Data {
    private final byte[] mValue;

    public Data(byte[] value) {
        mValue = value;
    }

    public byte[] getValue() {
        return mValue;
    }

    /**
     * The byte at offset, or null when the offset lies outside the data.
     */
    public Byte getByte(int offset) {
        if (mValue == null || offset < 0 || offset >= mValue.length) {
            return null;
        }
        return mValue[offset];
    }
}
