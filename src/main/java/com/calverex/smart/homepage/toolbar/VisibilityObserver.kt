/*
 * Follows the showFamilyManage flag when there is no AI entry: the family title shows while it is
 * set, and the avatar (where there is one) shows with it.
 */
package com.calverex.smart.homepage.toolbar

import android.view.View
import androidx.lifecycle.Observer

internal class VisibilityObserver(private val titleView: View?, private val avatarView: View?) : Observer<Boolean> {
    override fun onChanged(showFamilyManage: Boolean) {
        val visibility = if (showFamilyManage) View.VISIBLE else View.GONE
        titleView?.visibility = visibility
        avatarView?.visibility = visibility
    }
}
