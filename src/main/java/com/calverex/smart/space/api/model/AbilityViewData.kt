package com.calverex.smart.space.api.model

import java.io.Serializable

/** How an ability shows (written from the display rows): its icon font glyph, and an enum's entries. */
data class AbilityViewData(val icon: String? = null, val subList: List<AbilityViewDataItem>? = null) : Serializable

/** One entry of an enum ability: its value key, glyph and text. */
data class AbilityViewDataItem(val key: String? = null, val icon: String? = null, val text: String? = null) : Serializable
