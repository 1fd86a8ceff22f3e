/*
 * Pairs a fetch mode, which is CACHE_FIRST unless given, with a background-refresh flag that must
 * always be passed.
 */
package com.calverex.smart.ai.assistant.data

data class PanelAgentInfoOptions(
    @FetchType val fetchType: Int = FetchType.CACHE_FIRST,
    val backgroundRefresh: Boolean
) {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FetchType {
        companion object {
            const val CACHE_ONLY = 0x01
            const val CACHE_FIRST = 0x02
            const val CACHE_IGNORE = 0x03
        }
    }
}
