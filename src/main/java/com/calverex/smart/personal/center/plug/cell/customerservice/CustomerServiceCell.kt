/*
 * Adds a customer-service row that is visible only when the aihelp_config pack setting is
 * non-empty, with a red dot that mirrors the stored customer_service_new flag. The cell owns a
 * presenter that asks the model to re-check the flag. A change comes back through updateRedDot,
 * which rereads the flag and asks the container to rebind. The tab-change listener and the cached
 * show result gate those re-checks, so they run only while the tab is selected and the row is
 * shown. Because show starts false, show() must run before onResume or onTabEnter can trigger any
 * re-check.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

import android.content.Context
import android.view.View
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.aihelper.AiHelper
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Customer service entry in the personal center tab.
 */
@ArcherCell(name = "personal_center_customerservice_setting", type = CellType.DEFAULT)
class CustomerServiceCell : PersonalTabCell("personal_center_customerservice_setting"), View.OnClickListener, CustomerServiceContract.IView, ITabChangeListener {
    companion object {
        const val ACTIVITY_CUSTOMER_SERVICE = "customerService"
    }
    private var mPresenter: CustomerServiceContract.IPresenter? = null
    private var isNew = false
    private var show = false
    private var mTabSelected = true

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // With a null context no presenter is created, and every later mPresenter call is skipped.
        context?.let { mPresenter = CustomerServicePresenter(it, this) }
        serviceOf<IPlugPersonalCenterService>()?.registerTabChangeListener(this)
        // Binds the last stored flag at once, before any remote re-check.
        updateRedDot()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        serviceOf<IPlugPersonalCenterService>()?.unregisterTabChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (show && mTabSelected) {
            mPresenter?.updateRedDot()
        }
    }

    override fun onTabEnter() {
        mTabSelected = true
        if (show) {
            mPresenter?.updateRedDot()
        }
    }

    override fun onTabLeave() {
        mTabSelected = false
    }

    override suspend fun show(): Boolean {
        val aihelpString = PackConfig.getString("aihelp_config", "")
        // An empty value, such as the "" default, hides the row and blocks red-dot re-checks.
        return if (aihelpString.isEmpty()) {
            show = false
            false
        }else{
            show = true
            true
        }
    }

    override fun updateRedDot() {
        isNew = ThingSecurityPreferenceGlobalUtil.getBoolean("customer_service_new")
        containerControl.updateCell(this)
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean()
        tabCellBean.text = viewHolder.itemView.context.getString(R.string.tab_customerservice)
        tabCellBean.iconResId = R.drawable.personal_icon_phone_customer_service
        tabCellBean.colorIconResId = R.drawable.personal_icon_custom_service6
        tabCellBean.hasNew = isNew
        viewHolder.update(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Records the menu event, syncs and opens the AI help page, then also routes to the
        // customer-service URL.
        trackMenuEvent(ACTIVITY_CUSTOMER_SERVICE, null)
        AiHelper.syncInfo()
        AiHelper.enterAIHelpPage()
        UrlRouter.execute(v.context, "thingSmart://customerService")
    }
}
