/*
 * An outcome and its data, such as (true, 0) for a call that succeeded or (false, errorCode); the
 * data is also read as failure (the error code of a call that failed).
 */
package com.calverex.smart.asynclib.rx.data;

public class Result<S, D> {
    public final S success;
    public final D data;
    public final D failure;

    public Result(S success, D data) {
        this.success = success;
        this.data = data;
        this.failure = data;
    }

    public S getSuccess() {
        return success;
    }

    public D getData() {
        return data;
    }
}
