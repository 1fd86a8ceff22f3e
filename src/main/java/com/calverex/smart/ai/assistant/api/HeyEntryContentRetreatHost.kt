/*
 * Contract for adding and removing views as HEY entry content retreat targets.
 */
package com.calverex.smart.ai.assistant.api

import android.view.View

/**
 * HEY 入口内容后退目标的注册接口。
 */
interface HeyEntryContentRetreatHost {
    fun registerRetreatTarget(target: View)

    fun unregisterRetreatTarget(target: View)
}
