package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view a ui-biz component's public view stands on; its delegate shows inside it. */
open class ComponentStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
