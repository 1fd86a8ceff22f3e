/*
 * The shrinker's merged click listener of this name: it hands a click to the handler that its kind
 * names, with its target. Its one maker in the tree is the home-switch popup (HomeFuncManager,
 * kind 5: the family manager row).
 */
package com.calverex.smart.device_detail.cell

import android.view.View
import com.calverex.smart.familylist.ui.HomeFuncManager

class PluginConstantsCallback(private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            5 -> HomeFuncManager.handleManagerClick(target as HomeFuncManager, v)
        }
    }
}
