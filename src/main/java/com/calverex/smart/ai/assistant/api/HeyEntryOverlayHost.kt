/*
 * Supplies the blur backdrop and host ViewGroups used during HEY entry morphing.
 */
package com.calverex.smart.ai.assistant.api

import android.view.ViewGroup

/**
 * HEY 入口变形使用的 overlay 宿主。
 */
interface HeyEntryOverlayHost {
    fun blurBackdrop(): ViewGroup

    fun host(): ViewGroup
}
