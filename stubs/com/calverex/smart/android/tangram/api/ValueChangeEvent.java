/*
 * Stand-in for the remote configuration SDK's change: a value's old and new value.
 */
package com.calverex.smart.android.tangram.api;

public class ValueChangeEvent<T> {
    public final T oldValue;
    public final T newValue;

    public ValueChangeEvent(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
