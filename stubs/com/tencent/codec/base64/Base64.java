/* Stand-in for the vendor's Base64 codec: the standard encoding, over java.util.Base64. */
package com.tencent.codec.base64;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
