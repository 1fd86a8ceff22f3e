/*
 * Adds an online customer-service row whose visibility and red dot come from callbacks of the
 * OnlineCustomerManager singleton. The cell registers itself as a callback in onCreate and
 * unregisters in onDestroy. updateOnlineCustomerBean stores the latest bean and updateRedDot
 * stores the new-message flag; each asks the container to redraw. show() reads the stored bean,
 * and onBindViewHolder copies the red-dot flag into the row.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.manager.OnlineCustomerManager
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.bean.OnlineCustomerBean

@ArcherCell("personal_center_online_customer_service",type = CellType.DEFAULT)
class OnlineCustomerServiceCell :
    PersonalTabCell("personal_center_online_customer_service"),View.OnClickListener,
    OnlineCustomerManager.IOnlineCustomerCallback {

    /**
     * Null until the manager delivers a bean, so the row stays hidden before the first callback.
     */
    private var onlineCustomerBean: OnlineCustomerBean? = null
    private var hasNew: Boolean = false

    override fun onClick(v: View) {

        trackMenuEvent("online_customer_service", null)

        // A configured custom link takes precedence over the manager's customer-service URL.
        val cellLink = customLink
        if (cellLink != null) {
            UrlRouter.execute(v.context, cellLink)
            return
        }

        // The URL is read from the manager at click time, not from the stored bean; a missing
        // manager or an empty URL makes the tap do nothing.
        val onlineCustomerUrl = OnlineCustomerManager.getInstance()?.onlineCustomerUrl
        if (!onlineCustomerUrl.isNullOrEmpty()) {
            UrlRouter.execute(v.context,onlineCustomerUrl)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        OnlineCustomerManager.getInstance()?.registerOnlineCustomerCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        OnlineCustomerManager.getInstance()?.unregisterOnlineCustomerCallback(this)
    }

    override suspend fun show(): Boolean {
        val csAppCode =onlineCustomerBean?.csAppCode
        // A null bean, a null code or an empty code hides the row.
        return !csAppCode.isNullOrEmpty()
    }

    override fun updateOnlineCustomerBean(bean: OnlineCustomerBean?) {
        this.onlineCustomerBean = bean
        // Unlike the red dot, every bean update redraws the cell, even when the bean is unchanged.
        containerControl.updateCell(this)
    }

    override fun updateRedDot(hasNew: Boolean) {
        // Skips redundant redraws; for example, two false reports in a row trigger only the first
        // update, if any.
        if (this.hasNew != hasNew) {
            this.hasNew = hasNew
            containerControl.updateCell(this)
        }
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val cellBean = TabCellBean()
        cellBean.text = viewHolder.itemView.context.getString(R.string.thing_online_customer_service)
        cellBean.iconResId = R.drawable.personal_icon_custom_service
        cellBean.colorIconResId =
            (R.drawable.personal_icon_custom_service6)
        // Carries the latest red-dot state into the row on each bind, which is why updateRedDot
        // asks for a redraw.
        cellBean.hasNew = hasNew

        viewHolder.update(cellBean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
