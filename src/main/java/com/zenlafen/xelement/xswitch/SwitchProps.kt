/*
 * Turns raw prop strings into the control's type, an ARGB color and a per-state palette.
 * normalizeColor passes the string through parseColorOrNull, which first tries a var(...)
 * reference and then a hex or named color. Any failure falls back to a default color.
 * buildVisualState combines the resolved active color with the type, checked and disabled flags to
 * choose track, thumb, border, checkmark and alpha. The default sizes give each type's dp size
 * when none is set.
 */
package com.zenlafen.xelement.xswitch

import android.graphics.Color

object SwitchProps {
    private const val TRANSPARENT = Color.TRANSPARENT
    private const val DEFAULT_ACTIVE_COLOR = 0xFF5B8FF9.toInt()
    private const val SURFACE_COLOR = Color.WHITE
    private const val INACTIVE_SWITCH_TRACK_COLOR = 0xFFE5E5EA.toInt()
    private const val INACTIVE_CHECKBOX_BORDER_COLOR = 0xFFC7C7CC.toInt()
    private const val DISABLED_SOLID_COLOR = 0xFFD9D9D9.toInt()
    private const val ENABLED_ALPHA = 1f
    private const val DISABLED_SWITCH_ALPHA = 0.6f

    /**
     * Matching ignores case, and null or any other value yields SWITCH.
     */
    fun normalizeType(type: String?): SwitchType {
        return if (type.equals("checkbox", ignoreCase = true)) {
            SwitchType.CHECKBOX
        } else {
            SwitchType.SWITCH
        }
    }

    fun normalizeColor(color: String?, fallback: Int = DEFAULT_ACTIVE_COLOR): Int {
        return parseColorOrNull(color) ?: fallback
    }

    private fun parseColorOrNull(color: String?): Int? {
        // Surrounding whitespace is trimmed, and null, empty or blank input yields null, so
        // normalizeColor returns its fallback.
        val raw = color?.trim().orEmpty()
        if (raw.isEmpty()) {
            return null
        }

        // CSS variables are resolved before plain color values.
        resolveVarColor(raw)?.let { return it }

        return try {
            when {
                // Strings without '#' go to Color.parseColor, which accepts its known color names.
                // Anything else, such as "rgb(...)", throws and ends up as null.
                !raw.startsWith("#") -> Color.parseColor(raw)
                // Each shorthand digit is doubled, so "#abc" becomes "#aabbcc" and the
                // five-character form "#fabc" becomes "#ffaabbcc". The leading digit of the
                // eight-digit form is alpha.
                raw.length == 4 -> Color.parseColor("#${expandShorthand(raw.substring(1))}")
                raw.length == 5 -> Color.parseColor("#${expandShorthand(raw.substring(1))}")
                raw.length == 7 -> Color.parseColor(raw)
                raw.length == 9 -> Color.parseColor(raw)
                else -> null
            }
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    private fun resolveVarColor(raw: String): Int? {
        if (!raw.startsWith("var(") || !raw.endsWith(")")) {
            return null
        }
        val body = raw.substring(4, raw.length - 1).trim()
        if (body.isEmpty()) {
            return null
        }

        // Only the first comma splits name from fallback, so "var(--x, #fff)" gives "--x" and
        // "#fff". A fallback containing commas, such as "rgb(1,2,3)", is cut short and fails to
        // parse.
        val commaIndex = body.indexOf(',')
        val varName = if (commaIndex >= 0) body.substring(0, commaIndex).trim() else body
        val fallback = if (commaIndex >= 0) body.substring(commaIndex + 1).trim() else null

        // Known theme variables map to fixed colors; anything else uses the fallback value.
        val mapped =
            when (varName) {
                "--app-native-primary-color" -> Color.parseColor("#007AFF")
                "--app-native-warn-color" -> Color.parseColor("#FF4444")
                else -> null
            }
        // A mapped variable wins even when a fallback is given.
        if (mapped != null) {
            return mapped
        }
        // The fallback goes back through parseColorOrNull, so it may itself be a var(...). With no
        // comma the fallback is null and the result is null.
        return parseColorOrNull(fallback)
    }

    private fun expandShorthand(color: String): String {
        return buildString(color.length * 2) {
            color.forEach { component ->
                append(component)
                append(component)
            }
        }
    }

    fun buildVisualState(
            type: SwitchType,
            checked: Boolean,
            disabled: Boolean,
            color: String?
    ): SwitchVisualState {
        // An unparsable or missing color uses the default active color.
        val activeColor = normalizeColor(color)
        return when (type) {
            SwitchType.SWITCH -> {
                SwitchVisualState(
                        trackColor =
                                when {
                                    !checked -> INACTIVE_SWITCH_TRACK_COLOR
                                    else -> activeColor
                                },
                        thumbColor = SURFACE_COLOR,
                        borderColor = TRANSPARENT,
                        checkmarkColor = TRANSPARENT,
                        disabledAlpha = if (disabled) DISABLED_SWITCH_ALPHA else ENABLED_ALPHA
                )
            }
            SwitchType.CHECKBOX -> {
                when {
                    // For a checkbox, disabled is checked before checked. The box then turns solid
                    // grey at full alpha and still shows a white check when checked.
                    disabled ->
                            SwitchVisualState(
                                    trackColor = DISABLED_SOLID_COLOR,
                                    thumbColor = TRANSPARENT,
                                    borderColor = DISABLED_SOLID_COLOR,
                                    checkmarkColor = if (checked) SURFACE_COLOR else TRANSPARENT,
                                    disabledAlpha = ENABLED_ALPHA
                            )
                    checked ->
                            SwitchVisualState(
                                    trackColor = activeColor,
                                    thumbColor = TRANSPARENT,
                                    borderColor = activeColor,
                                    checkmarkColor = SURFACE_COLOR,
                                    disabledAlpha = ENABLED_ALPHA
                            )
                    else ->
                            SwitchVisualState(
                                    trackColor = SURFACE_COLOR,
                                    thumbColor = TRANSPARENT,
                                    borderColor = INACTIVE_CHECKBOX_BORDER_COLOR,
                                    checkmarkColor = TRANSPARENT,
                                    disabledAlpha = ENABLED_ALPHA
                            )
                }
            }
        }
    }

    /**
     * These match the reference height and checkbox size in SwitchLayoutMetrics, so a view at
     * default size gets the reference proportions.
     */
    fun defaultWidthDp(type: SwitchType): Int {
        return when (type) {
            SwitchType.SWITCH -> 51
            SwitchType.CHECKBOX -> 24
        }
    }

    fun defaultHeightDp(type: SwitchType): Int {
        return when (type) {
            SwitchType.SWITCH -> 31
            SwitchType.CHECKBOX -> 24
        }
    }
}
