/*
 * Limits format strings to five CSS font format names at compile time and maps each one to a MIME
 * type and a file extension.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/**
 * With SOURCE retention, lint can check uses of the annotation, but it is not present at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    FontFormat.TTF,
    FontFormat.OTF,
    FontFormat.SVG,
    FontFormat.WOFF,
    FontFormat.WOFF2
)
annotation class FontFormat {
    companion object {
        const val TTF = "truetype"
        const val OTF = "opentype"
        const val SVG = "svg"
        const val WOFF = "woff"
        const val WOFF2 = "woff2"

        fun getMimeType(@FontFormat format: String): String {
            // Any string outside the known set, and TTF itself, falls to the ttf branch.
            return when (format) {
                SVG -> "image/svg+xml"
                OTF -> "font/otf"
                WOFF -> "font/woff"
                WOFF2 -> "font/woff2"
                else -> "font/ttf"
            }
        }

        fun getFileExtension(@FontFormat format: String): String {
            return when (format) {
                SVG -> "svg"
                OTF -> "otf"
                WOFF -> "woff"
                WOFF2 -> "woff2"
                else -> "ttf"
            }
        }
    }
}
