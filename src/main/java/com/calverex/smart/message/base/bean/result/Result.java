/*
 * Bundles an a0_2 of NetworkState with an a0_2 of the payload type so the two travel together.
 */
package com.calverex.smart.message.base.bean.result;

import androidx.lifecycle.a0_2;

public class Result<T> {
    public a0_2<NetworkState> networkState;
    public a0_2<T> t;

    public Result(a0_2<NetworkState> networkState, a0_2<T> t){
        this.networkState = networkState;
        this.t = t;
    }
}
