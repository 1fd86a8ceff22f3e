package com.zenlanex.smart.gzlminiapp.core.resource

/**
 * extraId is the string form of each variant: the entry code, the group id in decimal, or the
 * device id.
 */
sealed interface MiniAppExtraInfo {
    val extraId: String?

    data class EntryCodeExtra(val entryCode: String) : MiniAppExtraInfo {
        override val extraId: String
            get() = entryCode
    }

    sealed interface PanelExtra : MiniAppExtraInfo

    data class GroupExtra(val groupId: Long) : PanelExtra {
        override val extraId: String
            get() = groupId.toString()
    }

    data class DeviceExtra(val deviceId: String) : PanelExtra {
        override val extraId: String
            get() = deviceId
    }
}
