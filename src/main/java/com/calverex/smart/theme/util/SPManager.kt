/*
 * Stores theme settings in MMKV through MMKVUtil, and the context parameters are accepted but not
 * used for storage.
 */
package com.calverex.smart.theme.util

import android.content.Context
import com.calverex.smart.utils.MMKVUtil
import com.calverex.stencil.utils.SecuritySharePreferencesUtil

object SPManager {

    private const val PREVIEW_THEME = "iot_preview_theme_cofig"

    private fun getNightModeSp(context: Context) = SecuritySharePreferencesUtil(context, "thing_theme_night_mode")

    fun putInt(context: Context, key: String, value: Int) {
        MMKVUtil.put(key, value)
    }

    fun getInt(context: Context, key: String, def: Int): Int {
        // A stored 0 is treated as unset: getInt(ctx, k, 5) returns 5 both when k is absent and
        // when 0 was saved.
        val value = MMKVUtil.getInt(key, 0)
        return if (value == 0) {
            def
        } else {
            value
        }
    }

    fun savePreviewTheme(previewTheme: String) {
        MMKVUtil.put(PREVIEW_THEME, previewTheme)
    }

    fun getPreviewTheme(): String {
        return MMKVUtil.getString(PREVIEW_THEME, "")
    }

    /**
     * After removal, getPreviewTheme returns its default again.
     */
    fun rmPreviewTheme() {
        MMKVUtil.remove(PREVIEW_THEME)
    }

}
