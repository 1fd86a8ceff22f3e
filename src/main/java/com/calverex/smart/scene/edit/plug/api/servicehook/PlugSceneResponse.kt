package com.calverex.smart.scene.edit.plug.api.servicehook

/**
 * What a scene plug service answers when the scene editor asks it to open a page or hand over a
 * part: whether it took the call, and what it handed over. UNPROCESSED leaves the call to the
 * editor's own page.
 */
class PlugSceneResponse<T>(val processed: Boolean, val data: T? = null) {
    companion object {
        @JvmField
        val UNPROCESSED = PlugSceneResponse<Boolean>(false)
    }
}
