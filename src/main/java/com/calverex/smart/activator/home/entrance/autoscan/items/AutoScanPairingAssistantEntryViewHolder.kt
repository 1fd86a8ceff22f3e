/*
 * Holds the pairing assistant entry row and looks up its entry view once, at construction, so the
 * delegate can attach that view to a controller on each bind.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.pairingassistant.PairingAssistantEntryView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanPairingAssistantEntryViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanPairingAssistantEntryUIBean>(itemView) {

    val entryView: PairingAssistantEntryView =
        itemView.findViewById(R.id.viewPairingAssistantEntry)!!

    /**
     * Only the base text update runs, and nothing extra is drawn from the bean.
     */
    override fun update(dataBean: AutoScanPairingAssistantEntryUIBean?) {
        super.update(dataBean)
    }
}
