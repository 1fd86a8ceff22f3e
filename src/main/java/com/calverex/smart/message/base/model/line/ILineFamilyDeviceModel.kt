/*
 * The user's homes, and the devices chosen in them to push to LINE.
 */
package com.calverex.smart.message.base.model.line

interface ILineFamilyDeviceModel {
    fun getFamilyList()

    fun savePushDeviceList(devIds: List<String>)

    fun onDestroy()
}
