/*
 * Exposes a read-only LiveData flag for a mini app's abandon reminder. The flag starts as true,
 * and requestShowReminder switches it to false, which observers then receive.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

@Keep
class AbandonReminder {

    companion object {
        private const val KEY_ABANDON_DIALOG_NO_REMIND = "miniapp_abandon_dialog_no_remind"
    }

    var miniAppInfo: MiniAppInfo? = null

    private val stateData = MutableLiveData(true)

    val state: LiveData<Boolean>
        get() = stateData

    fun requestShowReminder() {
        // Setting value directly must happen on the main thread, because LiveData enforces this.
        stateData.value = false
    }
}
