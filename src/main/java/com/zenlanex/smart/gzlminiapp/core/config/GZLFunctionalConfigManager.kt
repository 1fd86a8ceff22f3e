/*
 * A function app's own config (in no file; written from FunctionAppResolveTask): its package's app
 * config file read as GZLFunctionConfig, as GZLMiniAppConfigManager reads a mini app's.
 */
package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.GZLFunctionConfig
import java.io.File

object GZLFunctionalConfigManager {
    /** The config read from the file; null when it is missing or does not parse. */
    @JvmStatic
    fun parseFunctionalConfig(path: String): GZLFunctionConfig? {
        val file = File(path)
        if (!file.isFile) return null
        return runCatching { JSON.parseObject(file.readText(), GZLFunctionConfig::class.java) }.getOrNull()
    }
}
