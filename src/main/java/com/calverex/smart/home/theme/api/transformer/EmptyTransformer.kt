/*
 * Removes the drawable entirely for themed styles and passes it through unchanged for all others.
 */
package com.calverex.smart.home.theme.api.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

internal class EmptyTransformer : DrawableTransformer {

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        return when (style) {
            // Returning null for styles 2 and 3 leaves those views with no drawable.
            2, 3 -> null
            else -> data
        }
    }
}
