/*
 * Stand-in for the remote configuration SDK's change listener: told a value's change.
 */
package com.calverex.smart.android.tangram.api;

public abstract class ValueChanged<T> {
    public abstract void onChanged(ValueChangeEvent<T> event);
}
