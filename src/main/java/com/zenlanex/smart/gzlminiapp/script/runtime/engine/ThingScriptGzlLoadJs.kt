/*
 * Reads the asset script once and caches it. The volatile field plus a second check inside
 * synchronized ensure concurrent first callers trigger only one read.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.engine

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * 从 assets [ASSET_PATH] 读入脚本内容（去除首尾空白）并缓存。
 */
object ThingScriptGzlLoadJs {

  private const val ASSET_PATH = "thingplugin_ttt_gzl_load.js"

  @Volatile
  private var cached: String? = null

  fun getOrLoad(): String {
    cached?.let { return it }
    synchronized(this) {
      cached?.let { return it }
      val loaded = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), ASSET_PATH)
          ?.trim()
          .orEmpty()
      cached = loaded
      return loaded
    }
  }
}
