/*
 * Stand-in for the remote configuration SDK's type token: a value's generic type, taken from the
 * anonymous subclass a caller makes.
 */
package com.calverex.smart.android.tangram.api;

public abstract class TypeWrapper<T> {
    protected TypeWrapper() {
    }
}
