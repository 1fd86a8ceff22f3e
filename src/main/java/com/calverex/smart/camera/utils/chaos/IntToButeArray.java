/* An int as its four bytes, the highest first (the payload of a battery camera's wake-up message). */
package com.calverex.smart.camera.utils.chaos;

public final class IntToButeArray {
    private IntToButeArray() {
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
