/* The health data center's byte helpers. */
package com.calverex.smart.health.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class BigDataUtils {
    private BigDataUtils() {
    }

    /** The characters' UTF-8 bytes. */
    public static byte[] getBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
    }
}
