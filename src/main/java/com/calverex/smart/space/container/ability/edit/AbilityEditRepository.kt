package com.calverex.smart.space.container.ability.edit

import android.content.Context
import com.calverex.smart.space.container.ext.encode
import com.calverex.smart.space.container.iconfont.IconFontManager

/** The icons an ability may take (written from AbilityEditViewModel): the space icon font's glyphs, by name, in the font's order. */
class AbilityEditRepository {
    fun getIconsMap(context: Context): Map<String, String> {
        val glyphs = IconFontManager.getIconFontGlyphsBean(context)?.glyphs.orEmpty()
        return LinkedHashMap<String, String>().apply {
            glyphs.forEach { glyph ->
                val name = glyph.name ?: return@forEach
                val unicode = glyph.unicode ?: return@forEach
                put(name, encode(unicode))
            }
        }
    }
}
