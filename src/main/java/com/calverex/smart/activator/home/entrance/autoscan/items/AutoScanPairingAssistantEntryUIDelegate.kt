/*
 * Renders the pairing assistant entry row. On every bind it registers the row's entry view with
 * DefaultPairingAssistantEntryController, tagged with the AutoScanFailure source. The bean only
 * selects this delegate, and its fields are not read. No operator is returned, so the list
 * attaches no click handling here.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.pairingassistant.DefaultPairingAssistantEntryController
import com.calverex.smart.activator.ui.kit.widgets.pairingassistant.PairingAssistantEntryController
import com.calverex.smart.activator.ui.kit.widgets.pairingassistant.PairingAssistantSource
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * 配对助手入口点插件。
 */
class AutoScanPairingAssistantEntryUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanPairingAssistantEntryUIBean, AutoScanPairingAssistantEntryViewHolder>(context) {

    /**
     * Every instance of this delegate refers to the same DefaultPairingAssistantEntryController
     * object.
     */
    private val pairingAssistantController: PairingAssistantEntryController =
        DefaultPairingAssistantEntryController

    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_pairing_assistant_entry

    override fun isUIItemBeanYouT(dataBean: IUIItemBean?): Boolean =
        dataBean is AutoScanPairingAssistantEntryUIBean

    override fun generateViewHolder(itemView: View?): AutoScanPairingAssistantEntryViewHolder =
        AutoScanPairingAssistantEntryViewHolder(itemView!!)

    override fun updateViewHolder(
        viewHolder: AutoScanPairingAssistantEntryViewHolder?,
        dataBean: AutoScanPairingAssistantEntryUIBean?,
    ) {
        // A missing holder ends the bind without attaching anything. Binding a recycled holder
        // again attaches its view again.
        val viewHolder = viewHolder ?: return
        // 把 viewHolder 上的 entryView 注册到 controller
        pairingAssistantController.attach(viewHolder.entryView, PairingAssistantSource.AutoScanFailure)
    }

    override fun generateOperator(): IOperator<*>? = null
}
