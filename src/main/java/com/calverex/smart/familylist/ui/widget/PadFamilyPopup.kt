/*
 * show first dismisses any earlier window, which fires that window's listener. It then detaches
 * contentView from its old parent, because a view can have only one parent. The view is wrapped in
 * a focusable, wrap-content PopupWindow dropped below the anchor, or below the activity's content
 * view when the anchor is null.
 */
package com.calverex.smart.familylist.ui.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * The home-switch list on a pad in landscape: a popup window under the anchor.
 */
class PadFamilyPopup(private val activity: Activity) : HomeFamilyPopup {
    private var popup: PopupWindow? = null

    override fun isShowing(): Boolean? = popup?.isShowing == true

    override fun show(contentView: View, anchor: View?, listener: OnPopDismissListener?) {
        dismiss()
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        popup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { listener?.onDismiss() }
            showAsDropDown(anchor ?: activity.findViewById(android.R.id.content))
        }
    }

    override fun dismiss() {
        popup?.dismiss()
        // Clearing the reference makes isShowing report false afterwards.
        popup = null
    }
}
