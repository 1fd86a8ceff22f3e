/*
 * Remembers whether a widget tied to a list of URLs should show, keyed by the first URL's host and
 * path. getShow reads an in-memory override first, then the user's stored preference, and defaults
 * to true. Mode 0 hides the widget only for this process and clears the stored value. Mode 1
 * stores false. An empty list is always shown and is never changed.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

object GZLSyneRelRemoveManager {
    private const val MMKV_WIDGET_HIDDEN_KEY = "MMKV_WIDGET_REMOVE_MODE_KEY"

    private fun getHiddenKey(key: List<String>) : String {
        val hosts = ArrayList<String>(key.size)
        // The first entry's host and path form the key.
        for (item in key) {
            val url = Uri.parse(item)
            return url.host + url.path
        }
        val hiddenKeyOrigin = hosts.joinToString { "_" }
        return "${MMKV_WIDGET_HIDDEN_KEY}_${EncryptUtil.toMd5(hiddenKeyOrigin)}"
    }

    /**
     * Read before the stored preference and kept only while the process lives.
     */
    private val onceShow: MutableMap<String, Boolean> by lazy { mutableMapOf<String, Boolean>() }

    fun getShow(key: List<String>): Boolean {
        if (key.isEmpty()) return true
        return onceShow[getHiddenKey(key)] ?: ThingSecurityUserSharePreferenceUtil.getBoolean(getHiddenKey(key), true)
    }

    fun removeMode(mode: Int,key:List<String>) {
        if (key.isEmpty()) return
        when (mode) {
            0 -> {
                onceShow[getHiddenKey(key)] = false
                ThingSecurityUserSharePreferenceUtil.remove(getHiddenKey(key))
            }
            1 -> {
                ThingSecurityUserSharePreferenceUtil.set(getHiddenKey(key), false)
            }
            else -> { }
        }
    }
}
