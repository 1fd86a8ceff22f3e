/*
 * Reads one argument of a React Native module's method from the mini app's script value, as the
 * method's parameter type needs it (a boolean, number, string, map, array, callback, promise ...).
 * Written from RNBridgeCore, which keeps one reader a parameter type.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor

abstract class ArgumentExtractor<T> {
    abstract fun extractArgument(obj: Any?): T?
}
