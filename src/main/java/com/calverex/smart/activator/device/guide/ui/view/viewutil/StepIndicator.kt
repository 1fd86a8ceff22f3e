package com.calverex.smart.activator.device.guide.ui.view.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The reset-step page's step mark (its layout names it; no code draws steps on it). */
class StepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
