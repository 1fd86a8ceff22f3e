/*
 * Holder that cannot be instantiated, because its constructor always throws; CommandResult is an
 * empty nested type.
 */
package com.solvivik.smart.utils;

public class ShellUtils {

    public ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class CommandResult {
    }

}
