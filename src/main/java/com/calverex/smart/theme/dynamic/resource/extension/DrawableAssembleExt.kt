/*
 * Builds each kind of drawable that DrawableAssembler dispatches to from a parsed drawable XML
 * element (XmlParser), as the platform's drawable inflation does, for the attributes written as
 * text: colours ("#RRGGBB", "@color/name"), sizes ("8dp", "2px", "@dimen/name"), drawables
 * ("@drawable/name", a colour, or a child element), numbers and gravities. An element naming a
 * theme attribute ("?attr/...") cannot be built without its theme's inflation and is unsupported.
 * Written from DrawableAssembler.
 */
package com.calverex.smart.theme.dynamic.resource.extension

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.RotateDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.theme.dynamic.resource.bean.Element
import com.calverex.smart.theme.dynamic.resource.core.DrawableAssembler

/**
 * Matches on the name alone, ignoring namespace and prefix; the first match in document order
 * wins, and an absent attribute gives null.
 */
private fun Element.attr(name: String): String? = attributes.firstOrNull { it.name == name }?.value

private fun resourceId(context: Context, value: String, type: String): Int = when {
    value.startsWith("@$type/") -> context.resources.getIdentifier(value.substringAfter('/'), type, context.packageName)
    value.startsWith("@") -> value.substring(1).toIntOrNull() ?: 0
    else -> 0
}

/**
 * Text starting with "#" is parsed directly, and Color.parseColor throws on malformed text; any
 * other text must resolve as a colour resource, else null.
 */
private fun color(context: Context, value: String?, theme: Resources.Theme?): Int? = when {
    value == null -> null
    value.startsWith("#") -> Color.parseColor(value)
    else -> resourceId(context, value, "color").takeIf { it != 0 }?.let { context.resources.getColor(it, theme) }
}

private fun dimen(context: Context, value: String?): Float? {
    if (value == null) return null
    // A dimension resource wins; otherwise, at density 2, "8dp" gives 16f, a bare "5" counts as 5
    // pixels, and "8pt" or "50%" give null.
    val id = resourceId(context, value, "dimen")
    if (id != 0) return context.resources.getDimension(id)
    val metrics = context.resources.displayMetrics
    val unit = mapOf("dip" to TypedValue.COMPLEX_UNIT_DIP, "dp" to TypedValue.COMPLEX_UNIT_DIP,
        "sp" to TypedValue.COMPLEX_UNIT_SP, "px" to TypedValue.COMPLEX_UNIT_PX).entries.firstOrNull { value.endsWith(it.key) }
    // The unit suffix is stripped before parsing: "12sp" leaves "12", which applyDimension then
    // scales as sp.
    val number = (unit?.let { value.removeSuffix(it.key) } ?: value).toFloatOrNull() ?: return null
    return TypedValue.applyDimension(unit?.value ?: TypedValue.COMPLEX_UNIT_PX, number, metrics)
}

/**
 * Names are OR-ed together, as in "center_vertical|end"; an unknown name adds 0, so "bogus" gives
 * 0, and the default applies only when the attribute is absent.
 */
private fun gravity(value: String?, default: Int): Int = value?.split('|')?.fold(0) { flags, name ->
    flags or when (name.trim()) {
        "top" -> Gravity.TOP; "bottom" -> Gravity.BOTTOM; "left" -> Gravity.LEFT; "right" -> Gravity.RIGHT
        "start" -> Gravity.START; "end" -> Gravity.END; "center" -> Gravity.CENTER
        "center_vertical" -> Gravity.CENTER_VERTICAL; "center_horizontal" -> Gravity.CENTER_HORIZONTAL
        "fill" -> Gravity.FILL; "fill_vertical" -> Gravity.FILL_VERTICAL; "fill_horizontal" -> Gravity.FILL_HORIZONTAL
        else -> 0
    }
} ?: default

/** The drawable an attribute names, else the element's first child element built. */
private fun drawable(context: Context, element: Element, theme: Resources.Theme?, attribute: String = "drawable"): Drawable? {
    val value = element.attr(attribute)
    if (value != null) {
        // Only "#" and "@color/" text is tried as a colour; any other value reaches color as null.
        color(context, value.takeIf { it.startsWith("#") || it.startsWith("@color/") }, theme)?.let { return ColorDrawable(it) }
        // A value that resolves to nothing falls through to the first child element.
        val id = resourceId(context, value, "drawable")
        if (id != 0) return ResourcesCompat.getDrawable(context.resources, id, theme)
    }
    // The first child, whatever its tag, is built by DrawableAssembler.assemble, so nested
    // elements recurse.
    return element.children.firstOrNull()?.let { DrawableAssembler.assemble(context, it, theme) }
}

/**
 * This check is recursive: one "?attr/..." value anywhere in the subtree marks the root
 * unsupported.
 */
fun isUnsupportedElement(element: Element): Boolean =
    element.attributes.any { it.value?.startsWith("?") == true } || element.children.any { isUnsupportedElement(it) }

/**
 * The result is null when the color attribute is absent or does not resolve.
 */
fun colorDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? =
    color(context, element.attr("color"), theme)?.let { ColorDrawable(it) }

fun bitmapDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    // Only a source that yields a BitmapDrawable is accepted; a colour or shape source gives null.
    val source = drawable(context, element, theme, "src") as? BitmapDrawable ?: return null
    // Gravity defaults to FILL.
    return BitmapDrawable(context.resources, source.bitmap).apply { gravity = gravity(element.attr("gravity"), Gravity.FILL) }
}

/**
 * The src drawable is returned as it resolves, with no theme.
 */
fun ninePatchDrawableAssemble(context: Context, element: Element): Drawable? = drawable(context, element, null, "src")

fun shapeDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val shape = GradientDrawable()
    // A value other than oval, line or ring, or no value at all, gives a rectangle.
    shape.shape = when (element.attr("shape")) {
        "oval" -> GradientDrawable.OVAL; "line" -> GradientDrawable.LINE; "ring" -> GradientDrawable.RING
        else -> GradientDrawable.RECTANGLE
    }
    // Children apply in document order, so a later child of the same tag overrides an earlier one;
    // unknown tags are ignored.
    for (child in element.children) {
        when (child.tag) {
            "solid" -> color(context, child.attr("color"), theme)?.let { shape.setColor(it) }
            "corners" -> dimen(context, child.attr("radius"))?.let { shape.cornerRadius = it }
            "stroke" -> shape.setStroke(dimen(context, child.attr("width"))?.toInt() ?: 0,
                color(context, child.attr("color"), theme) ?: Color.TRANSPARENT)
            "size" -> shape.setSize(dimen(context, child.attr("width"))?.toInt() ?: -1, dimen(context, child.attr("height"))?.toInt() ?: -1)
            "gradient" -> {
                // Absent stops are dropped: a red start and a blue end with no centre colour give
                // a two-colour array.
                shape.colors = listOfNotNull(color(context, child.attr("startColor"), theme),
                    color(context, child.attr("centerColor"), theme), color(context, child.attr("endColor"), theme)).toIntArray()
                // The angle is normalised into 0..359, so -90 becomes 270, TOP_BOTTOM; an angle
                // that is not a multiple of 45, such as 30, falls to LEFT_RIGHT.
                shape.orientation = when (((child.attr("angle")?.toFloatOrNull()?.toInt() ?: 0) % 360 + 360) % 360) {
                    45 -> GradientDrawable.Orientation.BL_TR; 90 -> GradientDrawable.Orientation.BOTTOM_TOP
                    135 -> GradientDrawable.Orientation.BR_TL; 180 -> GradientDrawable.Orientation.RIGHT_LEFT
                    225 -> GradientDrawable.Orientation.TR_BL; 270 -> GradientDrawable.Orientation.TOP_BOTTOM
                    315 -> GradientDrawable.Orientation.TL_BR; else -> GradientDrawable.Orientation.LEFT_RIGHT
                }
                shape.gradientType = when (child.attr("type")) {
                    "radial" -> GradientDrawable.RADIAL_GRADIENT; "sweep" -> GradientDrawable.SWEEP_GRADIENT
                    else -> GradientDrawable.LINEAR_GRADIENT
                }
                // "50%" gives no dimension, so the radius stays unset.
                dimen(context, child.attr("gradientRadius"))?.let { shape.gradientRadius = it }
            }
        }
    }
    return shape
}

fun stateListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val states = StateListDrawable()
    // Only item children count, and each one becomes one state set.
    for (item in element.children.filter { it.tag == "item" }) {
        // Each state_ name is found by reflection among the fields of android.R.attr. "true" adds
        // its id, and any other value adds the negated id, which requires the state to be off; an
        // unknown name is dropped.
        val state = item.attributes.filter { it.name?.startsWith("state_") == true }.mapNotNull { attribute ->
            val id = android.R.attr::class.java.fields.firstOrNull { it.name == attribute.name }?.getInt(null) ?: return@mapNotNull null
            if (attribute.value == "true") id else -id
        }.toIntArray()
        // The platform picks the first state set that matches, so document order matters; an item
        // that cannot be built is skipped.
        drawable(context, item, theme)?.let { states.addState(state, it) }
    }
    return states
}

fun levelListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val levels = LevelListDrawable()
    for (item in element.children.filter { it.tag == "item" }) {
        drawable(context, item, theme)?.let {
            // Missing bounds default to 0, so an item with neither bound covers level 0 alone.
            levels.addLevel(item.attr("minLevel")?.toIntOrNull() ?: 0, item.attr("maxLevel")?.toIntOrNull() ?: 0, it)
        }
    }
    return levels
}

/**
 * Items that cannot be built are dropped; each drawable keeps its item, so insets are read from
 * the right element.
 */
private fun layers(context: Context, element: Element, theme: Resources.Theme?): List<Pair<Element, Drawable>> =
    element.children.filter { it.tag == "item" }.mapNotNull { item -> drawable(context, item, theme)?.let { item to it } }

fun layerListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val items = layers(context, element, theme)
    val layers = LayerDrawable(items.map { it.second }.toTypedArray())
    // Indices follow the filtered list and so match the LayerDrawable's layers; missing insets are
    // 0, and fractions truncate, 10.5 to 10.
    items.forEachIndexed { index, (item, _) ->
        layers.setLayerInset(index, dimen(context, item.attr("left"))?.toInt() ?: 0, dimen(context, item.attr("top"))?.toInt() ?: 0,
            dimen(context, item.attr("right"))?.toInt() ?: 0, dimen(context, item.attr("bottom"))?.toInt() ?: 0)
    }
    return layers
}

/**
 * Item insets are not applied here.
 */
fun transitionDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable =
    TransitionDrawable(layers(context, element, theme).map { it.second }.toTypedArray())

fun insetDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val inner = drawable(context, element, theme) ?: return null
    // inset is the fallback for each side: at density 2, inset="4dp" with insetTop="8dp" gives
    // left 8, top 16, right 8, bottom 8.
    val all = dimen(context, element.attr("inset"))?.toInt() ?: 0
    return InsetDrawable(inner, dimen(context, element.attr("insetLeft"))?.toInt() ?: all, dimen(context, element.attr("insetTop"))?.toInt() ?: all,
        dimen(context, element.attr("insetRight"))?.toInt() ?: all, dimen(context, element.attr("insetBottom"))?.toInt() ?: all)
}

fun clipDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val inner = drawable(context, element, theme) ?: return null
    // The orientation is horizontal unless clipOrientation is exactly "vertical".
    val orientation = if (element.attr("clipOrientation") == "vertical") ClipDrawable.VERTICAL else ClipDrawable.HORIZONTAL
    return ClipDrawable(inner, gravity(element.attr("gravity"), Gravity.LEFT), orientation)
}

fun scaleDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val inner = drawable(context, element, theme) ?: return null
    // "50%" becomes 0.5f; an absent or unparsable value becomes -1f, which ScaleDrawable takes as
    // no scaling along that axis.
    fun percent(name: String) = element.attr(name)?.removeSuffix("%")?.toFloatOrNull()?.div(100f) ?: -1f
    return ScaleDrawable(inner, gravity(element.attr("scaleGravity"), Gravity.LEFT), percent("scaleWidth"), percent("scaleHeight"))
}

fun rotateDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val inner = drawable(context, element, theme) ?: return null
    return RotateDrawable().apply {
        drawable = inner
        // Absent or non-numeric degrees keep RotateDrawable's own values.
        element.attr("fromDegrees")?.toFloatOrNull()?.let { fromDegrees = it }
        element.attr("toDegrees")?.toFloatOrNull()?.let { toDegrees = it }
    }
}

fun rippleDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    // Falls back to light grey when no colour resolves.
    val ripple = ColorStateList.valueOf(color(context, element.attr("color"), theme) ?: Color.LTGRAY)
    val items = element.children.filter { it.tag == "item" }
    // The mask is the first item whose id is exactly "@android:id/mask", and the content is the
    // first item without that id; either may be null.
    val mask = items.firstOrNull { it.attr("id") == "@android:id/mask" }?.let { drawable(context, it, theme) }
    val content = items.firstOrNull { it.attr("id") != "@android:id/mask" }?.let { drawable(context, it, theme) }
    return RippleDrawable(ripple, content, mask)
}
