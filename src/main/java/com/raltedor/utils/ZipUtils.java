/*
 * Has no members; the constructor always throws, so instances can't exist.
 */
package com.raltedor.utils;

/**
 * <pre>
 *     desc   : 压缩相关工具类
 * </pre>
 */
public final class ZipUtils {

    public ZipUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
