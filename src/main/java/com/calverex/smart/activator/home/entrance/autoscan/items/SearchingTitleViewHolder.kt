/*
 * Binds the searching title row and, like the guest title, sets an optional icon plus plain or
 * highlighted text. It also spins or stops the icon by isWaitForStart: when false, it cancels any
 * running previous animation, loads a fresh rotation with a linear interpolator and starts it.
 * When true, it clears the icon's animation. mRotateAnimation keeps the last started animation
 * across binds.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class SearchingTitleViewHolder(itemView: View) :
    AbsTextViewHolder<SearchingTitleBean>(itemView) {
    private var titleRichTextView: EPromotionTitleTextView? = null
    private var icon: ImageView? = null
    /**
     * Last rotation started on the icon; null until the first bind with isWaitForStart false.
     */
    private var mRotateAnimation: Animation? = null

    init {
        titleRichTextView = itemView.findViewById(R.id.tvSearchingTip)
        icon = itemView.findViewById(R.id.ivSearchingIcon)
    }

    fun setHighlightTextClickListener(clickListener: View.OnClickListener) {
        titleRichTextView?.setOnClickListener(clickListener)
    }


    override fun update(dataBean: SearchingTitleBean) {
        super.update(dataBean)

        dataBean.iconRes?.let { iconRes ->
            icon?.let {
                it.setImageResource(iconRes)
            }

        }

        // Covers both null and empty highlightText.
        if (TextUtils.isEmpty(dataBean.highlightText)) {
            titleRichTextView?.let {
                titleRichTextView?.text = dataBean.text
            }

        } else {
            titleRichTextView?.let {
                titleRichTextView?.setProtectTxt(
                    dataBean.text, dataBean.highlightText
                )
            }
        }

        // For example, isWaitForStart false restarts the spin on each bind, while true stops it.
        if (!dataBean.isWaitForStart) {
            mRotateAnimation?.let {
                // Only an animation that has not ended is cancelled before being replaced.
                if (!it.hasEnded()) {
                    it.cancel()
                }
            }

            mRotateAnimation =
                AnimationUtils.loadAnimation(itemView.context, R.anim.rorate_circle_progress)
            // Set after loading, so the rotation runs at constant speed.
            mRotateAnimation?.interpolator = LinearInterpolator()

            icon?.startAnimation(mRotateAnimation)
        } else {
            // The field still holds the old animation, and the next spinning bind cancels it if
            // unfinished.
            icon?.clearAnimation()
        }
    }
}
