/*
 * Holds an icon, a description and board items. @JvmOverloads lets Java callers omit items, which
 * then default to empty.
 */
package com.zenlanex.smart.gzlminiapp.open.api

import android.graphics.drawable.Drawable

class BoardLeadingSlot @JvmOverloads constructor(
    val icon: Drawable?,
    val description: String,
    val items: List<BoardItem?> = emptyList()
)
