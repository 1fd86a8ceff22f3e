/*
 * Holds one shared AutoScanArgs value. Each notify call copies the current value with a new first
 * argument and its own fields, keeping the rest, or builds a fresh one when there is no value.
 */
package com.calverex.smart.activator.home.entrance.livedata

import androidx.lifecycle.LiveData
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs
import com.calverex.smart.activator.home.entrance.bean.StickyBarState

/**
 * 自动扫描状态
 */
object AutoScanLiveData : LiveData<AutoScanArgs>() {
    fun clear() {
        // After this, the next notify starts from a new AutoScanArgs instead of a copy.
        value = null
    }

    /**
     * 通知当前网关信息
     */
    @Synchronized
    fun notifyCurrentGateway(gwId: String, gwName: String) {
        value = (value?.copy(0, gwId = gwId, gwName = gwName) ?: AutoScanArgs(
            0,
            gwId = gwId,
            gwName = gwName
        ))
    }

    /**
     * 通知吸顶栏状态
     */
    fun notifyStickyBarState(state: StickyBarState) {
        value = (value?.copy(1, state) ?: AutoScanArgs(1, state))
    }

}
