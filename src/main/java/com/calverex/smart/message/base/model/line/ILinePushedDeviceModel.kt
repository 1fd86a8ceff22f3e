/*
 * The devices that push to LINE: the list, and the list that stays after the user's changes.
 */
package com.calverex.smart.message.base.model.line

interface ILinePushedDeviceModel {
    fun getPushedDeviceList()

    fun saveFinalPushDeviceList(devIds: List<String>)

    fun onDestroy()
}
