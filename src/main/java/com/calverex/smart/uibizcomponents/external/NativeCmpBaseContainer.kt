package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** Base of the native (non-template) ui-biz components: a card holding the component's layout. */
abstract class NativeCmpBaseContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    abstract val componentName: String
}
