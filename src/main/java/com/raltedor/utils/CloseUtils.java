/*
 * Holds no members and can't be created: its public constructor always throws
 * UnsupportedOperationException, so any instantiation attempt fails at runtime.
 */
package com.raltedor.utils;

/**
 * <pre>
 *     desc   : 关闭相关工具类
 * </pre>
 *
 */
public final class CloseUtils {

    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////
    public CloseUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
