/*
 * Names the string keys for device-list events: card gestures such as long press, switch, on and
 * off, DP, group icon and name clicks, plus extended DP changes, service and provider creation,
 * and DP control dialog dismissal.
 */
package com.calverex.smart.device.list.api

class DeviceListEvents {
    companion object {
        const val EXTENDED_DP_CHANGE = "extended_dp_change"

        const val DEVICE_CARD_LONG_PRESS = "device_card_long_press"
        const val DEVICE_CARD_SWITCH_CLICK = "device_card_switch_click"
        const val DEVICE_CARD_DP_CLICK = "device_card_dp_click"
        const val DEVICE_CARD_GROUP_ICON_CLICK = "device_card_group_icon_click"
        const val DEVICE_CARD_NAME_CLICK = "device_card_name_click"
        /**
         * Its value ends in dp_controller, so it does not match the constant's name.
         */
        const val DEVICE_CARD_SHOW_DP_COLLECTION_CONTROLLER = "device_card_show_dp_controller"
        const val DEVICE_CARD_SWITCH_OFF_CLICK = "device_card_switch_off_click"
        const val DEVICE_CARD_SWITCH_ON_CLICK = "device_card_switch_on_click"
        /**
         * Its value says service created, not list created.
         */
        const val DEVICE_LIST_CREATED = "device_list_service_created"
        const val DEVICE_LIST_PROVIDER_CREATED = "device_list_provider_created"
        const val DP_CONTROL_DIALOG_DISMISSED = "dp_control_dialog_dismissed"
    }
}
