package com.calverex.smart.uibizcomponents.external;

/** Hands out a component's implementation. */
public interface Facade<T> {
    T getValue();
}
