/*
 * Carries two signals, finish and open-server, to observers; each method posts 0, so observers act
 * on the arrival, not the number.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SubscribeServiceViewModel : ViewModel() {
    private val _finishLiveData = MutableLiveData<Int>()
    val finishLiveData : LiveData<Int> = _finishLiveData

    private val _openServer = MutableLiveData<Int>()
    val openServer : LiveData<Int> = _openServer

    fun finish() {
        _finishLiveData.postValue(0)
    }

    fun openServer() {
        _openServer.postValue(0)
    }
}
