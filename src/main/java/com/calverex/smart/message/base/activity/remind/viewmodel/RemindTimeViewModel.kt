/*
 * Holds a reminder time in minutes; setMinute posts it to a private holder that observers see
 * read-only as timeLiveData.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.v0_2
import androidx.lifecycle.x_2

class RemindTimeViewModel : v0_2() {
    private val _timeLiveData = MutableLiveData<Int>()
    val timeLiveData : x_2<Int> = _timeLiveData

    fun setMinute(minute: Int) {
        _timeLiveData.postValue(minute)
    }
}
