/*
 * Serves a raw-resource TTF font to a WebView. The family name is read lazily from the font file
 * and falls back to the resource entry name, while the shared locator opens the resource again for
 * each request.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context
import android.webkit.WebResourceResponse
import androidx.annotation.RawRes
import com.zenlanex.smart.gzlminiapp.core.utils.readFontFamily

class ResourceWebFont(
    @RawRes val resId: Int,
    private val name: String,
    context: Context
) : CustomWebFont() {
    @FontFormat
    override val format: String = FontFormat.TTF
    /**
     * The raw resource is opened and closed only the first time family is read.
     */
    override val family by lazy {
        val resourceFamily = context.resources.openRawResource(resId).use {
            it.readFontFamily()
        }
        resourceFamily ?: context.resources.getResourceEntryName(resId)
    }
    override val tag: String = name
    /**
     * Weight comes from the name: a case-sensitive "bold" gives 700, anything else 400. The tag is
     * the given name rather than the family-weight default.
     */
    override val weight: Int? = if (name.contains("bold")) 700 else 400
    override val locator: ResourceFontLocator = ResourceFontLocator

    object ResourceFontLocator : FontLocator {
        override fun getFontResource(
            font: CustomWebFont,
            context: Context
        ): WebResourceResponse? {
            (font as? ResourceWebFont)?.let { r ->
                return try {
                    // The stream is handed to the response unclosed; a missing resource gives
                    // null, and so does any font that is not a ResourceWebFont.
                    val inputStream = context.resources.openRawResource(r.resId)
                    WebResourceResponse(
                        FontFormat.getMimeType(r.format),
                        "UTF-8",
                        inputStream
                    )
                } catch (e: Exception) {
                    null
                }
            }
            return null
        }
    }
}
