package com.zenlanex.smart.gzlminiapp.core.resource

/**
 * What a launch opens a mini app for beside its id: a panel (a device or a group, whose id keys the
 * mini app's texts) or an entry code.
 */
sealed class MiniAppExtraInfo {
    open val extraId: String?
        get() = null

    sealed class PanelExtra : MiniAppExtraInfo()

    class DeviceExtra(override val extraId: String) : PanelExtra()

    class GroupExtra(val groupId: Long) : PanelExtra() {
        override val extraId: String
            get() = groupId.toString()
    }

    class EntryCodeExtra(val entryCode: String) : MiniAppExtraInfo()
}
