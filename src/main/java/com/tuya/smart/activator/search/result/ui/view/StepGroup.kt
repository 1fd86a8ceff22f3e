/*
 * The search loading page's row of progress steps; StepData is one step, its icon and text. The
 * steps stand with a line between each two (step, line, step, line, step); the current step
 * counts them all: the first `step` of them are lit, the rest dimmed.
 */
package com.tuya.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class StepGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    data class StepData(@DrawableRes val icon: Int, @StringRes val text: Int)

    fun setStepData(steps: List<StepData>) {
        removeAllViews()
        steps.forEachIndexed { index, step ->
            if (index > 0) {
                addView(View(context).apply { setBackgroundColor(LINE_COLOR) }, LayoutParams(0, LINE_HEIGHT, 1f).apply {
                    gravity = Gravity.CENTER_VERTICAL
                })
            }
            addView(TextView(context).apply {
                setText(step.text)
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, step.icon, 0, 0)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        setCurrentStep(0)
    }

    fun setCurrentStep(step: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                isSelected = i < step
                alpha = if (i < step) 1f else DIMMED
            }
        }
    }

    private companion object {
        const val LINE_COLOR = 0xFFBDBDBD.toInt()
        const val LINE_HEIGHT = 4
        const val DIMMED = 0.4f
    }
}
