package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

/**
 * A mini app's risk reminder: the launch asks for it ([requestShowReminder], state
 * [STATE_NEED_CHECK]), the page shows the safety dialog, and the user's answer ([accept] or
 * [reject]) lets the launch go on or stop. A user who ticks "don't remind again" is not asked again
 * for that mini app (kept in the container's store).
 */
class RiskReminder {
    /** The answers, as the launch step names them. */
    object State {
        const val CONFIRM = STATE_ACCEPTED
        const val CANCEL = STATE_REJECTED
    }

    private val stateData = MutableLiveData(STATE_BEFORE_LOAD)
    val state: LiveData<Int> get() = stateData

    private var info: MiniAppInfo? = null
    val miniAppInfo: MiniAppInfo? get() = info

    /** Whether the dialog is shown as a safety warning (the page's flow). */
    var isSafeWarnFlow = false
        private set

    fun setMiniAppInfo(miniAppInfo: MiniAppInfo?) {
        info = miniAppInfo
    }

    fun setSafeWarnFlow(safeWarnFlow: Boolean) {
        isSafeWarnFlow = safeWarnFlow
    }

    fun requestShowReminder() = stateData.postValue(STATE_NEED_CHECK)

    fun accept() = stateData.postValue(STATE_ACCEPTED)

    fun reject() = stateData.postValue(STATE_REJECTED)

    fun getIsReeminderShown(miniAppId: String?): Boolean = GZLMMKVManager.getBoolean(KEY_SHOWN + miniAppId, false)

    fun setIsReeminderShown(miniAppId: String?, shown: Boolean) = GZLMMKVManager.set(KEY_SHOWN + miniAppId, shown)

    companion object {
        const val STATE_BEFORE_LOAD = 0
        const val STATE_NEED_CHECK = 1
        const val STATE_ACCEPTED = 2
        const val STATE_REJECTED = 3
        private const val KEY_SHOWN = "miniapp_risk_reminder_shown_"
    }
}
