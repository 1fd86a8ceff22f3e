/*
 * Builds a BLE scan filter that matches manufacturer data carrying a given 16-character UUID
 * string, and reads that string back out of scanned manufacturer data. Both directions use the
 * same layout, 23 bytes in all: two fixed bytes, the 16 UUID bytes at offset 2, then five more
 * bytes.
 */
package com.calverex.smart.nearunlock.util;

import android.bluetooth.le.ScanFilter;

import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;

public final class ScanFilterUtil {
    private static final String TAG = "ScanFilterUtil";

    private static final int MANUFACTURER_ID = 0x4C;

    private ScanFilterUtil() {
    }

    /**
     * uuid needs at least 16 characters or arraycopy throws, and only the first 16 are used. No
     * mask is passed, so every template byte, zeros included, must match.
     */
    public static ScanFilter getScanFilter(String uuid) {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        byte[] mData = new byte[]{
                0x2, 0x15,

                0x0, 0x0, 0x0, 0x0,
                0x0, 0x0, 0x0, 0x0,
                0x0, 0x0, 0x0, 0x0,
                0x0, 0x0, 0x0, 0x0,

                0x0, 0x0, 0x0, 0x0,
                (byte) 0xCE};
        byte[] uuidBytes = uuidToByteArray(uuid);
        // uuid bytes start 2, len is 16
        System.arraycopy(uuidBytes, 0, mData, 2, 16);
        builder.setManufacturerData(MANUFACTURER_ID, mData);
        return builder.build();
    }

    private static boolean isLegalManufacturerData(byte[] manufacturerData) {
        return null != manufacturerData && manufacturerData.length >= 23;
    }

    /**
     * Reverses getScanFilter: bytes 2 to 17 become a String in the platform charset, so
     * "ABCDEFGHIJKLMNOP" written by the filter reads back unchanged. Null data, or data under 23
     * bytes, gives "".
     */
    public static String manufacturerDataToUuid(byte[] manufacturerData) {
        byte[] scanRecordUuidBytes = null;
        if (isLegalManufacturerData(manufacturerData)) {
            int uuidLen = 16;
            scanRecordUuidBytes = new byte[uuidLen];
            // uuid bytes start 2, len is 16
            System.arraycopy(manufacturerData, 2, scanRecordUuidBytes, 0, uuidLen);
        } else {
            L.d(TAG, "illegal manufacturerData: " + Arrays.toString(manufacturerData));
        }
        if (null == scanRecordUuidBytes) {
            return "";
        }

        return new String(scanRecordUuidBytes);
    }

    private static byte[] uuidToByteArray(String uuid) {
        // Each char keeps only its low 8 bits, so non-ASCII characters do not round-trip.
        byte[] bytes = new byte[uuid.length()];
        int index = 0;
        for (char c : uuid.toCharArray()) {
            bytes[index++] = (byte) c;
        }
        return bytes;
    }
}
