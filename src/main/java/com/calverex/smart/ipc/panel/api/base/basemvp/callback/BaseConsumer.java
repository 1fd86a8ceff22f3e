/* A callback that takes one value (the camera pages' answer to a call). */
package com.calverex.smart.ipc.panel.api.base.basemvp.callback;

public interface BaseConsumer<T> {
    void accept(T value);
}
