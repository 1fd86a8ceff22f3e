package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet

/** The guide video's player view: the platform's VideoView. */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.VideoView(context, attrs, defStyleAttr)
