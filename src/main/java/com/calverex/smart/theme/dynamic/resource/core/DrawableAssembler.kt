/*
 * Builds a Drawable from a parsed Element tree by dispatching on the element's tag name to a
 * builder for that drawable type. Elements rejected by isUnsupportedElement, and tags not in the
 * table, yield null, so callers must handle a missing drawable. The theme is passed to every
 * builder except the nine-patch one, which receives only the context and element.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.calverex.smart.theme.dynamic.resource.bean.Element
import com.calverex.smart.theme.dynamic.resource.extension.bitmapDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.clipDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.colorDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.insetDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.isUnsupportedElement
import com.calverex.smart.theme.dynamic.resource.extension.layerListDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.levelListDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.ninePatchDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.rippleDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.rotateDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.scaleDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.shapeDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.stateListDrawableAssemble
import com.calverex.smart.theme.dynamic.resource.extension.transitionDrawableAssemble

object DrawableAssembler {

    /**
     * Tag names follow Android drawable XML root elements, with "selector" building a state list.
     * Matching is exact and case-sensitive, so a tag such as "Shape" falls through to null.
     */
    fun assemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
        // The support check runs before the tag switch, so an unsupported element returns null
        // even when its tag appears in the table.
        if (isUnsupportedElement(element))
            return null;
        return when (element.tag) {
            "nine-patch" -> ninePatchDrawableAssemble(context, element)
            "bitmap" -> bitmapDrawableAssemble(context, element, theme)
            "color" -> colorDrawableAssemble(context, element, theme)
            "shape" -> shapeDrawableAssemble(context, element, theme)
            "level-list" -> levelListDrawableAssemble(context, element, theme)
            "clip" -> clipDrawableAssemble(context, element, theme)
            "scale" -> scaleDrawableAssemble(context, element, theme)
            "rotate" -> rotateDrawableAssemble(context, element, theme)
            "inset" -> insetDrawableAssemble(context, element, theme)
            "selector" -> stateListDrawableAssemble(context, element, theme)
            "ripple" -> rippleDrawableAssemble(context, element, theme)
            "transition" -> transitionDrawableAssemble(context, element, theme)
            "layer-list" -> layerListDrawableAssemble(context, element, theme)
            else -> null
        }
    }

}
