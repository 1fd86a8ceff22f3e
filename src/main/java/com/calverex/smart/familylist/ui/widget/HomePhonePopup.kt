/*
 * Shows a content view as an overlay inside the activity's content frame, on a full-screen
 * half-transparent black layer that dismisses itself when tapped. show clears any earlier overlay,
 * pushes the content's first child below the display cutout on API 29 and up, and attaches the
 * layer. dismiss detaches it and clears the showing flag. The same layer is reused across shows.
 */
package com.calverex.smart.familylist.ui.widget

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class HomePhonePopup(
    private val activity: Activity,
) : HomeFamilyPopup {

    private val rootView: FrameLayout
            by lazy {
                // Built once and reused, so every show replaces its children instead of creating a
                // new layer.
                FrameLayout(activity).apply {
                    setBackgroundColor(Color.parseColor("#80000000"))
                    setOnClickListener {
                        dismiss()
                    }
                }
            }
    private var showing = false
    private var dismissListener: OnPopDismissListener? = null

    override fun isShowing(): Boolean? {
        return showing
    }

    override fun show(contentView: View, anchor: View?, listener: OnPopDismissListener?) {

        // Detaching first keeps addView from failing on a layer that still has a parent from the
        // previous show.
        dismiss()

        val sdk = Build.VERSION.SDK_INT

        contentView.elevation = 10f

        //修改一下notch的高度，全面屏显示正常
        if (sdk >= 29) {
            // Requires a ViewGroup whose first child exists and has margin params; otherwise this
            // throws.
            val parent = (contentView as ViewGroup)
            val child = parent.getChildAt(0)
            val layoutParams =
                child.layoutParams as (ViewGroup.MarginLayoutParams)
            val topMargin = layoutParams.topMargin
            val cutout =
                activity.windowManager.defaultDisplay.cutout
            val safeInsetTop =
                if (cutout != null) cutout.safeInsetTop else 0
            // The margin only grows: an 80px cutout inset over a 24px margin sets 80, while a
            // 100px margin stays 100.
            if (safeInsetTop > topMargin) {
                (child.layoutParams as (ViewGroup.MarginLayoutParams)).topMargin =
                    safeInsetTop
            }
        }

        rootView.removeAllViews()
        // Full width (-1, MATCH_PARENT) and wrapped height (-2, WRAP_CONTENT), so the content sits
        // at the top of the dimmed layer.
        rootView.addView(contentView, ViewGroup.LayoutParams(-1, -2))
        (activity.findViewById<View>(android.R.id.content) as FrameLayout).addView(rootView)
        dismissListener = listener
        showing = true
    }

    override fun dismiss() {
        // When the layer is not attached, this leaves the view tree unchanged, so repeated calls
        // only reset the flag.
        rootView.parent?.let {
            (it as ViewGroup).removeView(rootView)
            val pending = dismissListener
            dismissListener = null
            pending?.onDismiss()
        }
        showing = false
    }
}
