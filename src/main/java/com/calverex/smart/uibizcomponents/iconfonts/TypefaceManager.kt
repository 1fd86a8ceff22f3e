package com.calverex.smart.uibizcomponents.iconfonts

import android.content.Context
import android.graphics.Typeface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

/**
 * Icon fonts by style name: the font `iconfont/<style>.ttf` and its glyph table
 * `iconfont/<style>.json` (icon key to glyph text) among the app's assets. A style the app does
 * not ship has no typeface and no glyphs.
 */
class TypefaceManager private constructor(private val context: Context) {

    private val typefaces = HashMap<String, Typeface?>()
    private val glyphs = HashMap<String, JSONObject>()

    fun getTypeface(style: String?): Typeface? {
        style ?: return null
        return typefaces.getOrPut(style) {
            try {
                Typeface.createFromAsset(context.assets, "iconfont/$style.ttf")
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    fun getIconfontValue(style: String?, key: String?): String? {
        if (style == null || key == null) return null
        return glyphs.getOrPut(style) {
            TemplateUtils.getContent(context, "iconfont/$style.json")?.let { JSON.parseObject(it) } ?: JSONObject()
        }.getString(key)
    }

    companion object {
        @Volatile
        private var instance: TypefaceManager? = null

        @JvmStatic
        fun instance(context: Context): TypefaceManager =
            instance ?: synchronized(this) {
                instance ?: TypefaceManager(context.applicationContext).also { instance = it }
            }
    }
}
