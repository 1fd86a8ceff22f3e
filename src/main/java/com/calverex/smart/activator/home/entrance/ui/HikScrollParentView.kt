/*
 * The add-device home's scrolling body: one vertical column (auto-scan block above the manual
 * category block) that scrolls as a whole.
 */
package com.calverex.smart.activator.home.entrance.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class HikScrollParentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs)
