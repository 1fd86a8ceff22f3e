/*
 * Base for non-cancelable dialogs. In onCreate it stretches the window to full width with wrapped
 * height over a transparent background, then gives the binding's root 48dp side margins.
 */
package com.example.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.example.base.R
import com.example.base.utils.CommUtils

abstract class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /** ******************************************** 抽象函数  ******************************************** */

    abstract fun getBinding(): ViewBinding

    /** ******************************************** 生命周期回调  ******************************************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.color.transparent)
        }

        // The margins are set on the root returned by getBinding, so that root should be the view
        // already shown as content; on a 360dp-wide screen the content ends up 264dp wide.
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            val margin = CommUtils.dpToPx(context, 48f)
            marginStart = margin
            marginEnd = margin
            getBinding().root.layoutParams = this
        }
    }

    /**
     * Runs at construction, so back presses and outside touches do not dismiss the dialog unless a
     * subclass turns cancelling back on.
     */
    init {
        setCancelable(false)
    }
}
