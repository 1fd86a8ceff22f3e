/*
 * An outcome and its data, such as (true, 0) for a call that succeeded or (false, errorCode).
 */
package com.calverex.smart.asynclib.rx.data;

public class Result<S, D> {
    public final S success;
    public final D data;

    public Result(S success, D data) {
        this.success = success;
        this.data = data;
    }

    public S getSuccess() {
        return success;
    }

    public D getData() {
        return data;
    }
}
