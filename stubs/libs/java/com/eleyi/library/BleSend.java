/*
 * Stand-in for the eleyi lock SDK's BleSend (com.eleyi.library, a vendor SDK the registry does not
 * serve). It only builds the command frames the app writes to a DY01 lock: bytes 0-3 a fixed
 * header, byte 4 the command type (22 = query lock info, 23 = open), then the payload. No lock is
 * near this host, so no frame is ever answered.
 */
package com.eleyi.library;

public class BleSend {

    private static final byte TYPE_QUERY_LOCK_INFO = 22;
    private static final byte TYPE_OPEN_LOCK = 23;

    private static final byte[] HEADER = new byte[]{(byte) 0xA5, 0x5A, 0x00, 0x01};

    public byte[] queryLockInfo() {
        return frame(TYPE_QUERY_LOCK_INFO, new byte[0]);
    }

    public byte[] openLock(byte[] sn, byte openType, byte[] time) {
        byte[] payload = new byte[sn.length + 1 + time.length];
        System.arraycopy(sn, 0, payload, 0, sn.length);
        payload[sn.length] = openType;
        System.arraycopy(time, 0, payload, sn.length + 1, time.length);
        return frame(TYPE_OPEN_LOCK, payload);
    }

    private static byte[] frame(byte type, byte[] payload) {
        byte[] out = new byte[HEADER.length + 1 + payload.length];
        System.arraycopy(HEADER, 0, out, 0, HEADER.length);
        out[HEADER.length] = type;
        System.arraycopy(payload, 0, out, HEADER.length + 1, payload.length);
        return out;
    }
}
