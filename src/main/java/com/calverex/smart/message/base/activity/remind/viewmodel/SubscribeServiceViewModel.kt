/*
 * Carries two signals, finish and open-server, to observers; each method posts 0, so observers act
 * on the arrival, not the number.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.v0_2
import androidx.lifecycle.x_2

class SubscribeServiceViewModel : v0_2() {
    private val _finishLiveData = MutableLiveData<Int>()
    val finishLiveData : x_2<Int> = _finishLiveData

    private val _openServer = MutableLiveData<Int>()
    val openServer : x_2<Int> = _openServer

    fun finish() {
        _finishLiveData.postValue(0)
    }

    fun openServer() {
        _openServer.postValue(0)
    }
}
