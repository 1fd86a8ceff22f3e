package com.calverex.smart.space.container.iconfont

/** The space icon font's glyph table, read from its JSON asset (IconFontManager): each glyph's name and hex code. */
class IconFontGlyphsBean {
    var glyphs: List<IconFontGlyph>? = null
}

class IconFontGlyph {
    var name: String? = null
    var unicode: String? = null
}
