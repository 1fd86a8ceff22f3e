/*
 * Compares list entries: upgrade-device items match by devId, gateway-name items by gwName, and
 * contents count as unchanged only when the two items are equal.
 */
package com.calverex.smart.ota.ui.kit.view.list

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.ota.ui.kit.bean.DevUIItem

class DevUpgradeUIBeanDiffCallback : DiffUtil.ItemCallback<DevUIItem>() {
    override fun areItemsTheSame(oldItem: DevUIItem, newItem: DevUIItem): Boolean {
        return if (oldItem is DevUIItem.UpgradeDevItem && newItem is DevUIItem.UpgradeDevItem) {
            oldItem.data.devId == newItem.data.devId
        } else if (oldItem is DevUIItem.GwNameItem && newItem is DevUIItem.GwNameItem) {
            oldItem.data.gwName == newItem.data.gwName
        } else {
            // Mixed kinds, or any other kind, never match, so they are treated as distinct
            // entries.
            false
        }
    }

    override fun areContentsTheSame(oldItem: DevUIItem, newItem: DevUIItem): Boolean {
        return newItem == oldItem
    }
}
