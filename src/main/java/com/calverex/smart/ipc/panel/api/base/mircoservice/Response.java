/*
 * What a panel micro service answers: the object it made (a dialog, a toast, a presenter).
 */
package com.calverex.smart.ipc.panel.api.base.mircoservice;

public class Response<T> {
    private final T result;

    public Response(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
