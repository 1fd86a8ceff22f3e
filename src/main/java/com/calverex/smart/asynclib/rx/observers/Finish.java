/*
 * An observer of an Async step's value under the name finish.
 */
package com.calverex.smart.asynclib.rx.observers;

import com.calverex.smart.asynclib.rx.Observer;

public abstract class Finish<T> implements Observer<T> {
    public abstract void finish(T value);

    @Override
    public final void push(T value) {
        finish(value);
    }
}
