package com.calverex.smart.familylist.ui.widget

/**
 * Told when a home-switch popup goes away.
 */
interface OnPopDismissListener {
    fun onDismiss()
}
