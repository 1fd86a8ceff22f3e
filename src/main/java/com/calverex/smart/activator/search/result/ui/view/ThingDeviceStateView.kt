/*
 * A device row's state on the search result list (activator_item_device): where the device's
 * adding stands, as a word.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum

class ThingDeviceStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun updateDeviceState(itemData: ThingDisplayActiveBean) {
        setText(
            when (itemData.deviceState) {
                ThingDeviceStateEnum.DEVICE_COMPLETE_STATE -> R.string.activator_state_added
                ThingDeviceStateEnum.DEVICE_FAIL_STATE,
                ThingDeviceStateEnum.DEVICE_RETRY_STATE,
                ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE -> R.string.activator_state_failed
                ThingDeviceStateEnum.DEVICE_LOADING_STATE,
                ThingDeviceStateEnum.DEVICE_PROCESS_STATE,
                ThingDeviceStateEnum.DEVICE_PROCESSING_STATE -> R.string.activator_state_adding
                else -> R.string.activator_state_to_add
            }
        )
    }
}
