/*
 * Reads and writes debug switches: the Lynx devtool and vConsole flags per mini-app id, plus one
 * global JS console flag.
 */
package com.zenlanex.smart.gzlminiapp.core.db

/**
 * 调试相关配置项的 KV 读写接口。
 */
interface IGZLConfigKVManager {
    fun getLynxDevtoolEnable(miniAppId: String): Boolean
    fun setLynxDevtoolEnable(miniAppId: String, enable: Boolean)
    fun isVConsoleDebugOn(miniAppId: String): Boolean
    fun setVConsoleDebugOn(miniAppId: String, debugOn: Boolean)
    fun getJSConsoleEnable(): Boolean
    fun setJSConsoleEnable(enable: Boolean)
}
