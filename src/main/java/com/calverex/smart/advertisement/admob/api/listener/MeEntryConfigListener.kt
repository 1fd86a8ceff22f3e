/*
 * Signals a ME entry config change without data; implementers re-read config.
 */
package com.calverex.smart.advertisement.admob.api.listener

/**
 * ME 页入口配置变化回调
 */
interface MeEntryConfigListener {
    fun onMeEntryConfigChanged()
}
