/*
 * Uses the same one-time load for the native request asset. The unlocked check serves cached text,
 * and the locked recheck stops two first callers from both reading the asset.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.engine

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * Loads `assets/thingplugin_ttt_native_request.js` (trimmed) and caches it.
 */
object ThingScriptNativeRequestJs {

  private const val ASSET_PATH = "thingplugin_ttt_native_request.js"

  @Volatile
  private var cached: String? = null

  fun getOrLoad(): String {
    cached?.let { return it }
    synchronized(this) {
      cached?.let { return it }
      // A null from the read is stored as an empty string, so later calls return it without
      // rereading.
      val loaded = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), ASSET_PATH)?.trim().orEmpty()
      cached = loaded
      return loaded
    }
  }
}
