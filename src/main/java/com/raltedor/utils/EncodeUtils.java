/*
 * Has no members; the constructor always throws, so instances can't exist.
 */
package com.raltedor.utils;

/**
 * <pre>
 *     desc   : 编码解码工具类
 * </pre>
 */
public final class EncodeUtils {

    public EncodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
