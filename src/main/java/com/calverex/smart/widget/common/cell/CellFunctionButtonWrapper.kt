/*
 * A FrameLayout that holds either its own ThingGlideImageView or a view supplied by the caller,
 * never both. Each image setter puts the image view back first, which drops any custom view.
 */
package com.calverex.smart.widget.common.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.widget.ThingGlideImageView

class CellFunctionButtonWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    var customButtonView: View? = null
    private val imageView = ThingGlideImageView(context)

    /**
     * If the first child is anything but the image view, every child is removed and
     * customButtonView is cleared; the image view is then re-added filling the parent, since -1
     * means MATCH_PARENT.
     */
    private fun ensureImageView() {
        if (childCount > 0 && getChildAt(0) !== imageView) {
            removeAllViews()
            customButtonView = null
        }
        if (childCount == 0) {
            addView(imageView, -1, -1)
        }
    }

    var imageDrawable: Drawable?
        get() = if (customButtonView != null) {
            null
        } else {
            imageView.drawable
        }
        set(drawable) {
            ensureImageView()
            imageView.setActualImageResource(drawable)
        }

    fun setImageResource(resId: Int) {
        ensureImageView()
        imageView.setActualImageResource(resId)
    }

    fun setImageURI(uri: String?) {
        ensureImageView()
        imageView.setImageURI(uri)
    }

    /**
     * Removes all children, including the image view. A null buttonView leaves the wrapper empty
     * until an image setter runs. Without layoutParams the view fills the parent.
     */
    fun setCustomButtonView(buttonView: View?, layoutParams: FrameLayout.LayoutParams?) {
        if (childCount > 0) {
            removeAllViews()
        }
        customButtonView = buttonView
        var params: FrameLayout.LayoutParams? = layoutParams
        if (params == null) {
            params = LayoutParams(-1, -1)
        }
        buttonView?.let {
            addView(buttonView, params)
        }
    }
}
