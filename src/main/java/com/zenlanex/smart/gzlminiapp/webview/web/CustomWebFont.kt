/*
 * Describes a font that can be served to a WebView: format, family and weight build a CSS tag, and
 * the locator supplies the response stream.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context
import android.webkit.WebResourceResponse

abstract class CustomWebFont {

    @FontFormat
    abstract val format: String

    abstract val locator: FontLocator

    abstract val family: String

    /**
     * For css style
     */
    abstract val weight: Int?

    /**
     * Tag for css config
     */
    open val tag: String by lazy {
        // Family "Foo" with weight 700 gives "Foo-700"; with no weight the tag is just the family.
        weight?.run { "$family-$weight" } ?: family
    }

    interface FontLocator {
        fun getFontResource(font: CustomWebFont, context: Context): WebResourceResponse?
    }
}
