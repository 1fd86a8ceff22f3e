/*
 * Receives the value of an Async step.
 */
package com.calverex.smart.asynclib.rx;

public interface Observer<T> {
    void push(T value);
}
