package com.calverex.smart.familylist.ui.widget

import android.view.View

/**
 * The container of the home-switch list: a phone overlay or a pad popup, shown under an anchor.
 */
interface HomeFamilyPopup {
    fun isShowing(): Boolean?

    fun show(contentView: View, anchor: View?, listener: OnPopDismissListener?)

    fun dismiss()
}
