/*
 * The debug switches' store (GZLStorageManager's config cache): per mini app the Lynx devtool and
 * vConsole flags, and the global JS console flag, kept in the container's store.
 */
package com.zenlanex.smart.gzlminiapp.core.db

class GZLConfigKVManager private constructor() : IGZLConfigKVManager {
    override fun getLynxDevtoolEnable(miniAppId: String): Boolean =
        GZLMMKVManager.getBoolean("lynx_devtool_$miniAppId", false)

    override fun setLynxDevtoolEnable(miniAppId: String, enable: Boolean) {
        GZLMMKVManager.set("lynx_devtool_$miniAppId", enable)
    }

    override fun isVConsoleDebugOn(miniAppId: String): Boolean =
        GZLMMKVManager.getBoolean("vconsole_debug_$miniAppId", false)

    override fun setVConsoleDebugOn(miniAppId: String, debugOn: Boolean) {
        GZLMMKVManager.set("vconsole_debug_$miniAppId", debugOn)
    }

    override fun getJSConsoleEnable(): Boolean = GZLMMKVManager.getBoolean("js_console_enable", false)

    override fun setJSConsoleEnable(enable: Boolean) {
        GZLMMKVManager.set("js_console_enable", enable)
    }

    companion object {
        private val INSTANCE = GZLConfigKVManager()

        @JvmStatic
        fun instance(): GZLConfigKVManager = INSTANCE
    }
}
