/*
 * Intent extra keys, result keys, event codes and an error code, kept in one object so every
 * screen uses the same values.
 */
package com.calverex.smart.device_detail.utils

import kotlin.jvm.JvmField

object DeviceDetailConstant {
    val EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type"
    val EXTRA_PANEL_DEV_ID = "extra_panel_dev_id"
    val EXTRA_PANEL_GROUP_ID = "extra_panel_group_id"
    val EXTRA_MINI_APP_ID = "extra_miniApp_id"
    val EXTRA_PANEL_NAME = "extra_panel_name"
    val EXTRA_IS_GROUP = "extra_is_group"
    val EXTRA_DATA = "extra_data"

    const val INTENT_KEY_OTA_UPGRADE_STATE: String = "ota_upgrade_state"
    const val OTA_UPGRADE_FINISHED = 1002

    @JvmField
    var EXTRA_RESULT_CHANGE_TITLE = "extra_result_change_title"
    @JvmField
    var EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit"


    @JvmField
    var NOT_FINISH_BEFORE_ACTIVITY = "not finish before activity"
    /**
     * Event codes run from 1 to 9 and then from 16 to 19, skipping 10 to 15; each value is
     * distinct.
     */
    const val EVENT_FEEDBACK = 1
    const val EVENT_SCENE_AND_AUTOMATION = 2
    const val EVENT_CREATE_GROUP = 3
    const val EVENT_SHARE_DEVICE = 4
    const val EVENT_CHANGE_ROOM = 5
    const val EVENT_CHANGE_NAME = 6
    const val EVENT_CHANGE_ICON_BY_LIBRARY = 7
    const val EVENT_CHANGE_ICON = 8
    const val EVENT_OFFLINE_NOTIFICATION = 9
    const val EVENT_EDIT_HEADER_INFO = 16
    const val EVENT_UNBIND = 17
    const val EVENT_PRODUCT_INSTRUCTION = 18
    const val EVENT_PRODUCT_INSTRUCTION_EXPOSURE = 19


    /**
     * Data info error code
     */
    const val DATA_INFO_ERROR = "300000"
}
