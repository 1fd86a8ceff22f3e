/*
 * A source that works out its value.
 */
package com.calverex.smart.asynclib.rx.functions;

public abstract class Action<T> {
    public abstract T action();
}
