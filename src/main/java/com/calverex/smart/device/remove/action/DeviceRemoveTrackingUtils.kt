/*
 * Sends device analytics events: the companion holds parameter-name keys, and two helpers fill a
 * string map with some of those keys and pass it, under a fixed event id, to
 * DeviceCoreProxy.statService.
 */
package com.calverex.smart.device.remove.action

import com.calverex.smart.device.remove.proxy.DeviceCoreProxy

internal class DeviceRemoveTrackingUtils {

    companion object {

        const val EVENT_UNBIND = 17

        const val RECORDER_UNBIND_FACTORY_RESET = "removeCompletely"

        const val THING_EVENT_PARAM_NAME_device_group_id = "device_group_id"

        const val THING_EVENT_PARAM_NAME_thing_id = "thingId"

        const val THING_EVENT_PARAM_NAME_position = "position"

        const val THING_EVENT_PARAM_NAME_page_name = "page_name"

        const val THING_EVENT_PARAM_NAME_category = "category"

        const val THING_EVENT_PARAM_NAME_category_code = "category_code"

        const val THING_EVENT_PARAM_NAME_pid = "pid"

        const val THING_EVENT_PARAM_NAME_tab_num = "tab_num"

        const val THING_EVENT_PARAM_NAME_subId = "subId"

        const val THING_EVENT_PARAM_NAME_remove_type = "remove_type"

        const val THING_EVENT_PARAM_NAME_have_quick_dp = "have_quick_dp"

        const val THING_EVENT_PARAM_NAME_is_share = "is_share"

        const val THING_EVENT_PARAM_NAME_is_simulation_device = "is_simulation_device"

        const val THING_EVENT_PARAM_NAME_card_num = "card_num"

        const val THING_EVENT_PARAM_NAME_list_type = "list_type"


        /**
         * Records thingId and position exactly as given; both are required non-null strings.
         */
        fun statDeviceClickEvent(devId: String, position: String) {
            val params = mutableMapOf<String, String>().apply {
                put(THING_EVENT_PARAM_NAME_thing_id, devId)
                put(THING_EVENT_PARAM_NAME_position, position)
            }
            // With statService null, the ?. call drops the event without any error.
            DeviceCoreProxy.statService?.event(
                "thing_14vvby6hqfcv401nctnpim96t2jjdrl9",
                params
            )
        }

        fun statDeviceDeleteEvent(devId: String, removeType : String) {
            val params = mutableMapOf<String, String>().apply {
                // If the device lookup returns null, no keys are put and the event is still sent
                // with an empty map.
                val deviceBean = DeviceCoreProxy.getDeviceInfo(devId)
                deviceBean?.let {
                    put(THING_EVENT_PARAM_NAME_pid, it.productId)
                    // Category fields are added only when the device carries a product bean;
                    // otherwise the map holds just pid, subId, remove_type and
                    // is_simulation_device.
                    it.productBean?.let { productBean ->
                        put(THING_EVENT_PARAM_NAME_category, productBean.category)
                        put(THING_EVENT_PARAM_NAME_category_code, productBean.categoryCode)
                    }
                    // subId is set to the device id passed in, not to a separate sub-device value.
                    put(THING_EVENT_PARAM_NAME_subId, devId)
                    put(THING_EVENT_PARAM_NAME_remove_type, removeType)
                    // For example, isVirtual true gives is_simulation_device "1", and false gives
                    // "0".
                    put(THING_EVENT_PARAM_NAME_is_simulation_device,  if (it.isVirtual) "1" else "0")
                }

            }
            DeviceCoreProxy.statService?.event("thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2", params)
        }

    }
}
