/*
 * Has no members; the constructor always throws, so instances can't exist.
 */
package com.raltedor.utils;

/**
 * <pre>
 *     desc   : 正则相关工具类
 * </pre>
 */
public final class RegexUtils {

    public RegexUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
