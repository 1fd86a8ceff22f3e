package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The message tab's alarm reminder tip (written from its binding, which only places it; no member of it is called). */
class AlarmRemindTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
