/*
 * Loads icon-font resources from the app assets: a JSON glyph table under iconfont/ maps glyph
 * names to unicode values, and the matching .ttf is loaded as a Typeface. getIcon turns a glyph
 * name into the text to draw, so callers pair it with getTypeface for the same font name. Both the
 * parsed table and typefaces are held in this object.
 */
package com.calverex.smart.space.container.iconfont

import android.content.Context
import android.graphics.Typeface
import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.space.container.ext.encode
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

object IconFontManager {
    private const val ICON_FONT_FILE_NAME = "space_icon_font"
    private var iconFontGlyphsBean: IconFontGlyphsBean? = null
    private var iconFontGlyphsName: String? = null
    private val typefaceCache = ConcurrentHashMap<String, Typeface>()

    fun getIcon(context: Context, key: String?, ttfName: String = ICON_FONT_FILE_NAME): String? {
        val iconFontGlyphsBean = getIconFontGlyphsBean(context, ttfName) ?: return null
        return iconFontGlyphsBean.run {
            glyphs?.find {
                // A null key falls back to the glyph named space_cold; no match or a missing
                // unicode yields null.
                it.name == (key ?: "space_cold")
            }?.unicode?.let { encode(it) }
        }
    }

    fun getIconFontGlyphsBean(context: Context, ttfName: String = ICON_FONT_FILE_NAME): IconFontGlyphsBean? {
        // A stored non-null table for the same font name is returned directly; a null parse result
        // is not kept, so the asset is read again next call, and a missing asset throws out of this
        // method.
        return iconFontGlyphsBean?.takeIf { iconFontGlyphsName == ttfName } ?: run {
            var tmpBean: IconFontGlyphsBean? = null
            context.assets.open("iconfont${File.separator}${ttfName}.json")
                .use {
                    JSONReader(InputStreamReader(it, StandardCharsets.UTF_8))
                        .use {
                             tmpBean = it.readObject(object : TypeReference<IconFontGlyphsBean>() {})
                        }
                }

            iconFontGlyphsBean = tmpBean
            iconFontGlyphsName = ttfName
            iconFontGlyphsBean
        }
    }

    fun getTypeface(context: Context, ttfName: String = ICON_FONT_FILE_NAME): Typeface? {
        return typefaceCache[ttfName] ?: run {
            return try {
                val tmpType = Typeface.createFromAsset(context.assets, "iconfont${File.separator}${ttfName}.ttf")
                typefaceCache[ttfName] = tmpType
                typefaceCache[ttfName]
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
