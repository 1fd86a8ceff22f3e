package com.calverex.smart.message.base.bean.result;

/** Where a request of the message pages stands: loading, done, or failed with the cloud's message. */
public class NetworkState {
    public final boolean loading;
    public final String error;

    public NetworkState(boolean loading, String error) {
        this.loading = loading;
        this.error = error;
    }
}
