/*
 * Builds the display style (label, text color, text size, typeface, background) for picker column
 * items from Lynx UI nodes and their rendered Android text. resolve finds the first text-bearing
 * node in the subtree and merges the inline "style" strings of the node and that text node. It
 * then fills each attribute from a fixed chain of sources, stopping at the first non-null one.
 * styleFingerprint folds a similar set of inputs into one Int, so a caller can tell whether item
 * styling changed. The remaining helpers parse CSS-like strings, color values, font weights and
 * Android spans.
 */
package com.zenlafen.xelement.pickerview

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.widget.TextView

import com.zenlafen.react.bridge.ReadableType
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.text.FlattenUIText
import com.zenlafen.tasm.behavior.ui.text.UIText

/**
 * Holds no state, so every call depends only on the nodes and values passed in.
 */
internal object PickerViewColumnStyleResolver {

    // Each attribute is taken from the inline style first, then from the node's props,
    // then from its nested text node and finally from the rendered text itself.
    fun resolve(
        node: LynxBaseUI,
        label: String,
        defaultTextSizePx: Float
    ): PickerViewColumnItemStyle {
        val textNode = findStyledTextNode(node)
        // plus keeps the left side's non-null fields, so the item node's inline style wins over
        // its text node's. For example, node "color: red" plus text "color: blue; font-size: 14px"
        // gives red and 14.
        val styleNode = parseInlineStyle(node) + parseInlineStyle(textNode)

        val textSizePx =
            styleNode.fontSizePx
                ?: readFontSizePx(node)
                ?: textNode?.let { readFontSizePx(it) }
                ?: extractTextSizeFromSpanned(styledCharSequence(textNode))

        val textColor =
            styleNode.color
                ?: readColorProp(node)
                ?: textNode?.let { readColorProp(it) }
                ?: extractColorFromSpanned(styledCharSequence(textNode))
                ?: extractColorFromTextView(textNode)

        val typeface =
            styleNode.typeface
                ?: readTypefaceProp(node)
                ?: textNode?.let { readTypefaceProp(it) }
                ?: extractTypefaceFromSpanned(styledCharSequence(textNode))
                ?: extractTypefaceFromTextView(textNode)

        // Unlike the other attributes, the rendered background of the node and then of its text
        // node is checked before the node's background props.
        val backgroundColor =
            styleNode.backgroundColor
                ?: extractBackgroundColor(node)
                ?: textNode?.let { extractBackgroundColor(it) }
                ?: readBackgroundColorProp(node)

        // A size of zero or less becomes null, so a span size of 0 never reaches the item style.
        return PickerViewColumnItemStyle(
            text = label,
            textColor = textColor,
            textSizePx = textSizePx?.takeIf { it > 0f },
            typeface = typeface,
            backgroundColor = backgroundColor
        )
    }

    // Hashes every style input of the nodes (and of their nested text nodes) so that style changes can be detected.
    fun styleFingerprint(nodes: List<LynxBaseUI>): Int {
        var hash = 1
        nodes.forEach { node ->
            val inline = parseInlineStyle(node)
            // Each step is hash = 31 * hash + value, so the same nodes in a different order give a
            // different result. toBits hashes the exact float bit pattern.
            hash = 31 * hash + node.fontSize.toBits()
            hash = 31 * hash + (inline.fontSizePx?.toBits() ?: 0)
            hash = 31 * hash + (inline.color ?: readColorProp(node) ?: 0)
            hash = 31 * hash + (inline.fontWeightRaw?.hashCode() ?: readFontWeightRaw(node)?.hashCode() ?: 0)
            hash = 31 * hash + (inline.backgroundColor ?: extractBackgroundColor(node) ?: 0)
            hash = 31 * hash + (readProp(node, "style")?.toString()?.hashCode() ?: 0)
            val textNode = findStyledTextNode(node)
            // Skipped when the node is itself the text node, so its values are not folded in
            // twice.
            if (textNode != null && textNode != node) {
                hash = 31 * hash + textNode.fontSize.toBits()
                hash = 31 * hash + (readColorProp(textNode) ?: 0)
                hash = 31 * hash + (extractColorFromSpanned(styledCharSequence(textNode)) ?: 0)
                hash = 31 * hash + (extractBackgroundColor(textNode) ?: 0)
            }
        }
        return hash
    }

    /**
     * Depth-first and pre-order: the node itself is returned if it renders text. Otherwise the
     * lazy sequence stops at the first child subtree that contains a match, so earlier siblings
     * win.
     */
    private fun findStyledTextNode(node: LynxBaseUI): LynxBaseUI? =
        when {
            node is FlattenUIText || node is UIText -> node
            node is LynxUI<*> && node.getView() is TextView -> node
            else -> node.children.asSequence().mapNotNull(::findStyledTextNode).firstOrNull()
        }

    private fun parseInlineStyle(node: LynxBaseUI?): InlineStyle {
        if (node == null) {
            return InlineStyle()
        }
        val rawStyle = readProp(node, "style")?.toString()
        val parsed = parseInlineStyleString(rawStyle)
        // The typeface comes only from font-weight. fontWeightRaw is kept as well because
        // styleFingerprint hashes the raw value.
        return parsed.copy(typeface = typefaceFromFontWeight(parsed.fontWeightRaw))
    }

    fun parseInlineStyleString(style: String?): InlineStyle {
        if (style.isNullOrBlank()) {
            return InlineStyle()
        }

        var fontSize: Float? = null
        var color: Int? = null
        var fontWeight: Any? = null
        var backgroundColor: Int? = null

        // Entries without a colon are dropped. limit = 2 keeps any further colons in the value.
        // Property names are lowercased, but values keep their case.
        style
            .split(';')
            .mapNotNull { entry ->
                val pair = entry.split(':', limit = 2)
                if (pair.size != 2) {
                    return@mapNotNull null
                }
                // A later duplicate property overrides an earlier one. An unparsable later color
                // resets color to null, but an invalid later font-size keeps the earlier valid
                // size.
                pair[0].trim().lowercase() to pair[1].trim()
            }
            .forEach { (property, value) ->
                when (property) {
                    "font-size" ->
                        value.removeSuffix("px").trim().toFloatOrNull()?.takeIf { it > 0f }?.let { fontSize = it }
                    "color" -> color = parseColorValue(value)
                    "font-weight" -> fontWeight = value
                    "background-color", "background" -> backgroundColor = parseColorValue(value)
                }
            }

        return InlineStyle(
            fontSizePx = fontSize,
            color = color,
            fontWeightRaw = fontWeight,
            backgroundColor = backgroundColor
        )
    }

    /**
     * Numbers are taken as packed ARGB. Double and Float go through Long so values above Int.MAX
     * wrap, e.g. 4294901760.0 becomes -65536, which is 0xFFFF0000.
     */
    fun parseColorValue(raw: Any?): Int? {
        return when (raw) {
            null -> null
            is Int -> raw
            is Long -> raw.toInt()
            is Double -> raw.toLong().toInt()
            is Float -> raw.toLong().toInt()
            is String -> {
                val value = raw.trim()
                if (value.isEmpty()) {
                    return null
                }
                // Color.parseColor throws IllegalArgumentException for forms it does not know.
                // Only the "rgba(...)" form is then tried; anything else yields null.
                try {
                    Color.parseColor(value)
                } catch (e: IllegalArgumentException) {
                    parseRgba(value)
                }
            }
            else -> null
        }
    }

    private fun parseRgba(value: String): Int? {
        val normalized = value.trim()
        if (!normalized.startsWith("rgba(") || !normalized.endsWith(")")) {
            return null
        }

        // substring(5, length - 1) strips "rgba(" and ")". For "rgba(255, 0, 0, 0.5)" alpha is
        // (0.5 * 255).toInt() = 127, giving 0x7FFF0000. Non-integer channels throw, and
        // runCatching turns that into null.
        val parts = normalized.substring(5, normalized.length - 1).split(",")
        if (parts.size != 4) {
            return null
        }

        return runCatching {
            val r = parts[0].trim().toInt().coerceIn(0, 255)
            val g = parts[1].trim().toInt().coerceIn(0, 255)
            val b = parts[2].trim().toInt().coerceIn(0, 255)
            val alpha = (parts[3].trim().toFloat().coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
            (alpha shl 24) or (r shl 16) or (g shl 8) or b
        }.getOrNull()
    }

    /**
     * Only text nodes yield styled text. UIText prefers the text currently shown in its view and
     * falls back to its origin text.
     */
    private fun styledCharSequence(node: LynxBaseUI?): CharSequence? =
        when (node) {
            null -> null
            is FlattenUIText -> node.getText()
            is UIText -> node.getView()?.text ?: node.getOriginText()
            else -> null
        }

    /**
     * A numeric prop or a string such as "16px" wins. Otherwise the node's own fontSize is used
     * when positive, and nothing is returned when neither value is positive.
     */
    private fun readFontSizePx(node: LynxBaseUI): Float? {
        val fontSize = readProp(node, "font-size")
        val px =
            when (fontSize) {
                is Number -> fontSize.toFloat().takeIf { it > 0f }
                is String ->
                    fontSize.trim().removeSuffix("px").trim().toFloatOrNull()?.takeIf { it > 0f }
                else -> null
            }
        return px ?: node.fontSize.takeIf { it > 0f }
    }

    private fun readColorProp(node: LynxBaseUI): Int? =
        parseColorValue(readProp(node, "color"))

    private fun readBackgroundColorProp(node: LynxBaseUI): Int? =
        parseColorValue(readProp(node, "background-color") ?: readProp(node, "background"))

    private fun readFontWeightRaw(node: LynxBaseUI): Any? =
        readProp(node, "font-weight")

    private fun readTypefaceProp(node: LynxBaseUI): Typeface? =
        typefaceFromFontWeight(readFontWeightRaw(node))

    /**
     * Number-typed props come back as Double, so numeric colors reach the Double branch of
     * parseColorValue. If the typed getter throws, the generic get is tried, then null.
     */
    private fun readProp(node: LynxBaseUI, key: String): Any? {
        val props = node.props ?: return null
        if (!props.hasKey(key)) {
            return null
        }
        return try {
            when (props.getType(key)) {
                ReadableType.Null -> null
                ReadableType.Boolean -> props.getBoolean(key)
                ReadableType.Number -> props.getDouble(key)
                ReadableType.Int -> props.getInt(key)
                ReadableType.Long -> props.getLong(key)
                ReadableType.String -> props.getString(key)
                else -> props.get(key)
            }
        } catch (e: Exception) {
            try {
                props.get(key)
            } catch (e1: Exception) {
                null
            }
        }
    }

    /**
     * A zero or fully transparent background counts as absent, so the callers' chains go on to the
     * next source.
     */
    private fun extractBackgroundColor(node: LynxBaseUI): Int? {
        val bg = node.lynxBackground?.backgroundColor ?: return null
        if (bg == 0 || Color.alpha(bg) == 0) {
            return null
        }
        return bg
    }

    fun extractTypefaceFromSpanned(text: CharSequence?): Typeface? {
        if (text !is Spanned || text.isEmpty()) {
            return null
        }

        // The last StyleSpan wins, and its style alone decides the typeface.
        text.getSpans(0, text.length, StyleSpan::class.java)
            .lastOrNull()
            ?.let { span ->
                return typefaceFromAndroidStyle(span.style)
            }

        // Without a StyleSpan, fall back to the typeface applied by the last metric-affecting span.
        text.getSpans(0, text.length, MetricAffectingSpan::class.java)
            .reversed()
            .forEach { span ->
                if (span is StyleSpan) {
                    return@forEach
                }
                // A fresh TextPaint per span keeps one span's typeface from carrying into the next
                // span's check. Walking the reversed list means the last applied span is checked
                // first.
                val paint = TextPaint()
                span.updateDrawState(paint)
                paint.typeface?.let { return it }
            }
        return null
    }

    private fun extractTypefaceFromTextView(node: LynxBaseUI?): Typeface? =
        (node as? LynxUI<*>)?.getView()?.let { (it as? TextView)?.typeface }

    /**
     * The mask keeps only the BOLD and ITALIC bits, so the result is one of the four default style
     * typefaces.
     */
    fun typefaceFromAndroidStyle(style: Int): Typeface =
        Typeface.defaultFromStyle(style and Typeface.BOLD_ITALIC)

    fun extractTextSizeFromSpanned(text: CharSequence?): Float? {
        if (text !is Spanned || text.isEmpty()) {
            return null
        }
        // The last AbsoluteSizeSpan's size is returned unchanged as a Float. A size of zero or
        // less counts as absent.
        text.getSpans(0, text.length, AbsoluteSizeSpan::class.java)
            .lastOrNull()
            ?.size
            ?.takeIf { it > 0 }
            ?.let { return it.toFloat() }
        return null
    }

    fun extractColorFromSpanned(text: CharSequence?): Int? {
        if (text !is Spanned || text.isEmpty()) {
            return null
        }
        // The last ForegroundColorSpan's color wins. Earlier spans covering other ranges are
        // ignored.
        text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .lastOrNull()
            ?.let { return it.foregroundColor }
        return null
    }

    private fun extractColorFromTextView(node: LynxBaseUI?): Int? =
        (node as? LynxUI<*>)?.getView()?.let { (it as? TextView)?.currentTextColor }

    /**
     * "bold" and "normal" match in any case. Numeric strings such as "600" go through the numeric
     * mapping, while values like "bolder" or "600.5" give null. Doubles are truncated toward zero.
     */
    fun typefaceFromFontWeight(raw: Any?): Typeface? =
        when (raw) {
            null -> null
            is String -> {
                val value = raw.trim()
                when {
                    value.equals("bold", ignoreCase = true) -> Typeface.DEFAULT_BOLD
                    value.equals("normal", ignoreCase = true) -> Typeface.DEFAULT
                    else -> value.toIntOrNull()?.let(::typefaceFromNumericWeight)
                }
            }
            is Int -> typefaceFromNumericWeight(raw)
            is Number -> typefaceFromNumericWeight(raw.toInt())
            else -> null
        }

    // 0 and 1 stand for normal and bold; 2..10 map onto the CSS weights 100..900.
    fun typefaceFromNumericWeight(weight: Int): Typeface {
        // Examples: 5 maps to 400, 1 maps to 700, and 700 or 11 pass through unchanged. A literal
        // CSS weight from 2 to 10 is therefore read as a step, not as a weight.
        val resolvedWeight =
            when (weight) {
                0 -> 400
                1 -> 700
                in 2..10 -> (weight - 1) * 100
                else -> weight
            }
        return try {
            when {
                // From API 28 the weight-aware Typeface.create is used, with the weight clamped to
                // 1..1000. Earlier versions, and any thrown error, only choose between bold (600
                // or more) and default.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                    Typeface.create(
                        Typeface.DEFAULT,
                        resolvedWeight.coerceIn(1, 1000),
                        false
                    ) ?: if (resolvedWeight >= 600) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                resolvedWeight >= 600 -> Typeface.DEFAULT_BOLD
                else -> Typeface.DEFAULT
            }
        } catch (e: Throwable) {
            if (resolvedWeight >= 600) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    /**
     * Null means the property was not set. typeface is only filled by parseInlineStyle;
     * parseInlineStyleString leaves it null.
     */
    internal data class InlineStyle(
        val fontSizePx: Float? = null,
        val color: Int? = null,
        val typeface: Typeface? = null,
        val fontWeightRaw: Any? = null,
        val backgroundColor: Int? = null
    ) {
        /**
         * A left-biased merge done field by field. It is not commutative: a + b keeps a's values
         * wherever both are set.
         */
        operator fun plus(other: InlineStyle): InlineStyle =
            InlineStyle(
                fontSizePx = fontSizePx ?: other.fontSizePx,
                color = color ?: other.color,
                typeface = typeface ?: other.typeface,
                fontWeightRaw = fontWeightRaw ?: other.fontWeightRaw,
                backgroundColor = backgroundColor ?: other.backgroundColor
            )
    }
}
