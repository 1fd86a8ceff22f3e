package com.calverex.smart.home

import android.view.View
import androidx.annotation.LayoutRes

/**
 * A home guide: its tag (a guide shows once), the view it points at, its place among the guides,
 * its layout, where it sits from the anchor's bottom left, the padding around the anchor it
 * highlights, and whether it may show now.
 */
class GuideParam(
    val tag: String,
    val anchor: View,
    val index: Int,
    @LayoutRes val layoutId: Int,
    val horizontalOffset: Int = 0,
    val verticalOffset: Int = 0,
    val highlightPaddingHorizontal: Int = 0,
    val highlightPaddingVertical: Int = 0,
    val showCondition: () -> Boolean = { true }
)
