/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a fetched resource, or the error that stopped it.
 */
package com.zenlafen.tasm.resourceprovider;

public class LynxResourceResponse<T> {
    private final T data;
    private final Throwable error;

    private LynxResourceResponse(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <T> LynxResourceResponse<T> onSuccess(T data) {
        return new LynxResourceResponse<>(data, null);
    }

    public static <T> LynxResourceResponse<T> onFailed(Throwable error) {
        return new LynxResourceResponse<>(null, error);
    }

    public boolean success() {
        return error == null;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
