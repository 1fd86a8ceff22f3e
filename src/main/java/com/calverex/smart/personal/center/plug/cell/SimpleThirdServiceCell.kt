/*
 * Shows a third party services entry whose visibility comes from a ThirdServiceConfig. The cell
 * registers as a tab change listener on creation and unregisters on destroy. Every tab entry calls
 * config.onCreate(), which restores the cached list and starts a network refresh. show() therefore
 * reflects whatever list the config last held. A click sends temporary users to complete their
 * profile and everyone else to the more services page, along with the cached active flag.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils

@ArcherCell(
    name = "personal_simple_third_service",
    type = CellType.DEFAULT
)
class SimpleThirdServiceCell : PersonalTabCell("personal_simple_third_service"), ITabChangeListener,
    View.OnClickListener {

    /**
     * Built lazily with an empty callback, so a list update triggers nothing here; visibility is
     * rechecked only when show() runs.
     */
    private val config: ThirdServiceConfig by lazy {
        ThirdServiceConfig { }
    }

    override fun onClick(v: View) {
        // Temporary users never reach the services page; they are sent to finish their profile
        // instead.
        if (ThirdServiceUtils.isTemporaryUser()) {
            ThirdServiceUtils.gotoCompleteUserInfoViewController(v.context)
            return
        }
        // The flag stays null until the config has loaded a list from cache or the network.
        ThirdServiceUtils.jumpMoreService(config.mServiceMoreBean?.isActiveService, v.context)
    }

    override fun onCreate(context: Context?) {
        PersonalCenterTabListenerManager.registerTabChangeListener(this)
    }

    override fun onDestroy() {
        config.onDestroy()
        PersonalCenterTabListenerManager.unregisterTabChangeListener(this)
    }

    override suspend fun show(): Boolean = config.show()

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.more_service_thirdparty_service)
            iconResId = R.drawable.personal_icon_third_service
            colorIconResId = R.drawable.personal_icon_third_service6
        })

        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onTabEnter() {
        // Each tab entry reloads the cache and sends a fresh request, so the list can change
        // between visits.
        config.onCreate()
    }

    override fun onTabLeave() {}

}
