/*
 * Bundles a MutableLiveData of NetworkState with a MutableLiveData of the payload type so the two travel together.
 */
package com.calverex.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

public class Result<T> {
    public MutableLiveData<NetworkState> networkState;
    public MutableLiveData<T> t;

    public Result(MutableLiveData<NetworkState> networkState, MutableLiveData<T> t){
        this.networkState = networkState;
        this.t = t;
    }
}
