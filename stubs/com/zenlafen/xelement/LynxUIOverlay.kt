/* Stand-in for the Lynx element library's overlay element: a container of its children, shown while `visible`. */
package com.zenlafen.xelement

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.UIGroup

open class LynxUIOverlay(context: LynxContext) : UIGroup<FrameLayout>(context) {
    override fun createView(context: Context): FrameLayout = FrameLayout(context).apply { visibility = View.GONE }

    @LynxProp(name = "visible", defaultBoolean = false)
    fun setVisible(value: Boolean) {
        view?.visibility = if (value) View.VISIBLE else View.GONE
    }
}
