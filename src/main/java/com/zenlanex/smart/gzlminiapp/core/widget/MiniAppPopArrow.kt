/*
 * The mini app's pop-up card under an anchor (its more-menu drop-down, the leading slot's menu and
 * guide): the content in a rounded card of the given colour, padding and elevation, with an arrow
 * pointing at the anchor's centre. Centred on the anchor, or at a distance from the window's end,
 * and kept inside the edge protection. Written from its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

class MiniAppPopArrow @JvmOverloads constructor(
    context: Context,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
) : PopupWindow(width, height) {
    private val density = context.resources.displayMetrics.density
    private val cardBackground = GradientDrawable().apply { setColor(Color.WHITE) }
    private val card = FrameLayout(context).apply { background = cardBackground }
    private val arrow = ArrowView(context)
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(arrow, LinearLayout.LayoutParams((12 * density).toInt(), (6 * density).toInt()))
        addView(card, LinearLayout.LayoutParams(width, height))
    }
    private var verticalOffset = 0
    private var edgeProtection = 0
    private var alignEnd = -1
    private var miniAppId: String? = null

    init {
        arrow.visibility = View.GONE
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.setContentView(root)
    }

    override fun setContentView(contentView: View?) {
        // PopupWindow's constructor sets a content before this class's fields are made.
        @Suppress("UNNECESSARY_SAFE_CALL")
        card?.removeAllViews()
        if (contentView != null) card.addView(contentView)
    }

    /** The mini app it is shown for. */
    fun setMiniAppId(miniAppId: String?) {
        this.miniAppId = miniAppId
    }

    fun setDismissIfOutsideTouch(dismiss: Boolean) {
        isOutsideTouchable = dismiss
        isFocusable = dismiss
    }

    fun setShowArrow(show: Boolean) {
        arrow.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setBackgroundColor(color: Int) {
        cardBackground.setColor(color)
        arrow.paint.color = color
        arrow.invalidate()
    }

    fun setCornerRadius(radius: Int) {
        cardBackground.cornerRadius = radius.toFloat()
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        card.setPadding(left, top, right, bottom)
    }

    fun setVerticalOffset(offset: Int) {
        verticalOffset = offset
    }

    fun setCardElevation(elevation: Int) {
        card.elevation = elevation.toFloat()
    }

    /** The least distance kept from the window's sides. */
    fun setEdgeProtection(padding: Int) {
        edgeProtection = padding
    }

    /** Places the card's end this far from the window's end instead of centring it on the anchor. */
    fun setAlignEnd(distance: Int) {
        alignEnd = distance
    }

    fun show(anchor: View) {
        val windowWidth = anchor.rootView.width.takeIf { it > 0 } ?: anchor.resources.displayMetrics.widthPixels
        root.measure(
            View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popWidth = if (width > 0) width else root.measuredWidth
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorCenter = location[0] + anchor.width / 2
        val wanted = if (alignEnd >= 0) windowWidth - alignEnd - popWidth else anchorCenter - popWidth / 2
        val x = wanted.coerceAtMost(windowWidth - edgeProtection - popWidth).coerceAtLeast(edgeProtection)
        (arrow.layoutParams as LinearLayout.LayoutParams).leftMargin =
            (anchorCenter - x - arrow.layoutParams.width / 2).coerceIn(0, (popWidth - arrow.layoutParams.width).coerceAtLeast(0))
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, location[1] + anchor.height + verticalOffset)
    }

    /** The arrow: a triangle pointing up at the anchor, in the card's colour. */
    private class ArrowView(context: Context) : View(context) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            path.reset()
            path.moveTo(0f, height.toFloat())
            path.lineTo(width / 2f, 0f)
            path.lineTo(width.toFloat(), height.toFloat())
            path.close()
            canvas.drawPath(path, paint)
        }
    }
}
