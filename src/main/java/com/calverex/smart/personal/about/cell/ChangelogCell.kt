/*
 * About-page cell registered as personal_about_changelog that shows a change-log entry only when a
 * pack config flag is on. When tapped, it opens a mini app through the router. show() decides
 * whether the cell is visible, and onBindViewHolder sets the label and the click handler.
 */
package com.calverex.smart.personal.about.cell

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_changelog",type = CellType.DEFAULT)
class ChangelogCell:ClickableTextCell() {

    companion object{
        /**
         * Mini-app unique code that goes into the router URL on click.
         */
        const val UNIQUE_CODE = "entrydd3xiag3unvaw"


        /**
         * Pack config key, and a missing value counts as false, so the cell stays hidden unless
         * the flag is set.
         */
        const val IS_SUPPORT_ABOUT_UPDATE_LOG = "is_support_about_update_log"
    }


    override suspend fun show(): Boolean {
        return PackConfig.getBoolean(IS_SUPPORT_ABOUT_UPDATE_LOG,false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        // The context is taken once at bind time and reused later by the click listener.
        val context= viewHolder.itemView.context
        val bean= ClickableTextBean()
        bean.text=context.getString(R.string.change_log)
        viewHolder.update(bean)

        viewHolder.itemView.setOnClickListener {
            L.d("ChangelogCell", "click cell")
            UrlRouter.execute(context, "${UrlRouter.getScheme()}://miniApp?uniqueCode=$UNIQUE_CODE")
        }
    }
}
