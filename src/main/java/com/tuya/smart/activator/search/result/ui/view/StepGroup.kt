/*
 * The search loading page's row of progress steps; StepData is one step, its icon and text.
 */
package com.tuya.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class StepGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    data class StepData(@DrawableRes val icon: Int, @StringRes val text: Int)
}
