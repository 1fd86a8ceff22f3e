/*
 * A deferred call of the hybrid container.
 */
package com.calverex.smart.jsbridge.base;

public interface Callback {
    void invoke(Object... args);
}
