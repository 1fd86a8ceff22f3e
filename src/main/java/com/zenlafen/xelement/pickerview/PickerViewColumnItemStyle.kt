/*
 * A plain value type holding one picker item's text and its optional color, size, typeface and
 * background overrides.
 */
package com.zenlafen.xelement.pickerview

import android.graphics.Typeface

internal data class PickerViewColumnItemStyle(
  val text: String,
  val textColor: Int? = null,
  val textSizePx: Float? = null,
  val typeface: Typeface? = null,
  val backgroundColor: Int? = null
)
