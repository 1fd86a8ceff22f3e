package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The view a ui-biz component's public view stands on; its delegate shows inside it. */
open class ComponentStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var delegateView: View? = null

    /** Shows the delegate's view in place of what the stub held; it then shows and hides with the stub. */
    fun setDelegateView(view: View) {
        delegateView = view
        if (view.parent === this) return
        removeAllViews()
        addView(view)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        delegateView?.visibility = visibility
    }
}
