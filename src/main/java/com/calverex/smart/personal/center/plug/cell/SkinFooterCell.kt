/*
 * Adds a blank footer view whose height matches the activity's android.R.id.tabs view.
 */
package com.calverex.smart.personal.center.plug.cell

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell

@ArcherCell(
    name = "personal_center_skin_footer",
    type = CellType.DEFAULT
)
class SkinFooterCell: DefaultArcherCell() {

    override fun onCreateView(parent: ViewGroup): View? {
        val context = parent.context
        // Outside an Activity there is no tabs view to measure, so a plain unsized View is
        // returned.
        if (context !is Activity) return View(context)
        // When the activity has no tabs view, no footer view is created.
        val tabs = context.findViewById<View>(android.R.id.tabs) ?: return null
        // Read once at creation; if the tabs view has not been laid out yet, this is 0.
        val height = tabs.height
        val view = View(context)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        view.layoutParams = layoutParams
        return view
    }



}
