/*
 * Forwards each typed config-center read to the adapter held in MiniAppConfig.config, so an
 * implementer gets boolean, int and string lookups by default. The adapter is looked up on every
 * call rather than cached, and the defaults value is passed through for that adapter to apply.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter

interface ConfigCenterWrapper : IConfigCenterAdapter {

    override fun valueBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean {
        return MiniAppConfig.config.configCenterAdapter
            .valueBoolean( biz, key, defaultsValue)
    }
    override fun valueInt(biz: String, key: String, defaultsValue: Int): Int {
        return MiniAppConfig.config.configCenterAdapter
            .valueInt( biz, key, defaultsValue)
    }

    override fun valueString(biz: String, key: String, defaultsValue: String): String {
        return MiniAppConfig.config.configCenterAdapter
            .valueString( biz, key, defaultsValue)
    }

}
