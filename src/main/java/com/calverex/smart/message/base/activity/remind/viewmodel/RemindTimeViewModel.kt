/*
 * Holds a reminder time in minutes; setMinute posts it to a private holder that observers see
 * read-only as timeLiveData.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RemindTimeViewModel : ViewModel() {
    private val _timeLiveData = MutableLiveData<Int>()
    val timeLiveData : LiveData<Int> = _timeLiveData

    fun setMinute(minute: Int) {
        _timeLiveData.postValue(minute)
    }
}
