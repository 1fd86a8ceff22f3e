/*
 * Adds a tappable chip under the nickname TextView of a profile picture view, inside the
 * nickname's ConstraintLayout parent. apply finds an existing chip by its fixed id, or on first
 * use inflates a new one and constrains it according to the nickname's horizontal gravity and
 * margins. Later calls only refresh the chip's visibility, text, text color, icon and click
 * handler. The chip is therefore one view kept in the parent across calls.
 */
package com.calverex.smart.personal.center.plug.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView

/**
 * Injects the welfare chip below the nickname of a profile picture view.
 */
object WelfareChipInjector {

    fun apply(
        delegate: IProfilePictureView?,
        iconUrl: String?,
        iconFallbackRes: Int,
        title: String?,
        onClick: (() -> Unit)?
    ) {
        // Returns silently when there is no delegate, no nickname, or no ConstraintLayout parent.
        val nickname: TextView = delegate?.getTvNickname() ?: return
        val parent = nickname.parent as? ConstraintLayout ?: return
        var chip = parent.findViewById<View>(R.id.welfare_injected_chip)

        // An empty title hides an existing chip; if no chip exists yet, nothing is inflated.
        if (title.isNullOrEmpty()) {
            chip?.visibility = View.GONE
            return
        }

        // Layout params are computed only here, at inflation, so they reflect the nickname's
        // layout at that first call.
        if (chip == null) {
            chip = LayoutInflater.from(parent.context)
                .inflate(R.layout.personal_view_welfare_chip, parent, false)
                .apply { id = R.id.welfare_injected_chip }
            val lp = chip.layoutParams as ConstraintLayout.LayoutParams
            val n = nickname.layoutParams as? ConstraintLayout.LayoutParams
            lp.topToBottom = nickname.id
            // Only the horizontal bits are compared: gravity CENTER masks to CENTER_HORIZONTAL and
            // takes this branch, while START does not.
            if (nickname.gravity and Gravity.HORIZONTAL_GRAVITY_MASK ==
                Gravity.CENTER_HORIZONTAL
            ) {
                // 状况 B：昵称居中 → 标签在父布局中水平居中
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 0.5f
                lp.marginStart = n?.marginStart ?: 0            // 昵称 start 偏移
            } else {
                // 状况 A/C（start/end 对齐）：标签约束到昵称
                lp.startToStart = nickname.id
                val wRight = n?.endToStart ?: ConstraintLayout.LayoutParams.UNSET
                if (wRight != ConstraintLayout.LayoutParams.UNSET) lp.endToStart = wRight
                else lp.endToEnd = n?.endToEnd.let {
                    if (it != null && it != ConstraintLayout.LayoutParams.UNSET) it
                    else ConstraintLayout.LayoutParams.PARENT_ID
                }
                lp.horizontalBias = 0f
                lp.marginStart = 0
            }
            lp.marginEnd = n?.marginEnd ?: 0                     // 沿用昵称的 end 边距
            lp.constrainedWidth = true
            // Two density-independent pixels, for example 6 px at density 3.0.
            lp.topMargin = (2 * parent.resources.displayMetrics.density).toInt()
            parent.addView(chip, lp)
        }

        chip.visibility = View.VISIBLE

        chip.findViewById<TextView>(R.id.tv_welfare_chip_title)?.apply {
            text = title
            // Sync with the nickname color now, and again after layout
            setTextColor(nickname.currentTextColor)
            // Posting re-reads the color after the nickname's pending updates have run.
            nickname.post { setTextColor(nickname.currentTextColor) }
        }
        val icon = chip.findViewById<ImageView>(R.id.iv_welfare_chip_icon)
        icon?.bindWelfareChipIcon(iconUrl, iconFallbackRes)

        // The listener is replaced on each call; a null onClick makes taps do nothing.
        chip.setOnClickListener { onClick?.invoke() }
    }
}
