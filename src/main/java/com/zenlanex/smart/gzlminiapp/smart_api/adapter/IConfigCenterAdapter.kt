package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Values of the host's remote configuration, by business and key. */
interface IConfigCenterAdapter {
    fun valueBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean

    fun valueInt(biz: String, key: String, defaultsValue: Int): Int

    fun valueString(biz: String, key: String, defaultsValue: String): String
}
