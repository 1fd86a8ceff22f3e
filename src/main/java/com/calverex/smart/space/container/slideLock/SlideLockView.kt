package com.calverex.smart.space.container.slideLock

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The slide lock page's track (written from its binding, which only places it; no member of it is called). */
class SlideLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
