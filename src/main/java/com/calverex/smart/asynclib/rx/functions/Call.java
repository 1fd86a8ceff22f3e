/*
 * A source that returns its value.
 */
package com.calverex.smart.asynclib.rx.functions;

public abstract class Call<T> {
    public abstract T call();
}
