/*
 * Builds the ordered list of items that a room's device list shows. Empty input yields a single
 * HomeUIEmpty placeholder carrying the relation id and admin flag. Otherwise each item is put into
 * one bucket by its flags. The output is regular devices, then hidden devices with a
 * HomeUIHideTip, then the local, shared and GHA groups, each group led by its own tip item.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIDeviceLocalTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty
import com.calverex.smart.device.list.api.bean.ui.HomeUIGHATip
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIShareTip
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList

class DefaultProvideShownData {
  fun provideShownData(
    config: DeviceListConfig,
    data: List<HomeItemUIBean>,
    room: IRoomUIBean
  ): List<IHomeUIItem> {
    if (data.isEmpty()) {
      return arrayListOf(
        HomeUIEmpty(
          config.relationManager.relationId().toString(),
          config.relationManager.isAdmin
        )
      )
    }
    val shownData: MutableList<IHomeUIItem> = arrayListOf()
    val adminDevices: MutableList<HomeItemUIBean> = ArrayList()
    val hiddenDevices: MutableList<HomeItemUIBean> = ArrayList()
    val sharedDevices: MutableList<HomeItemUIBean> = ArrayList()
    val localDevices: MutableList<HomeItemUIBean> = ArrayList()
    val ghaDevices: MutableList<HomeItemUIBean> = ArrayList()
      data.forEach { item ->
        try {
          // The checks run in order, so an item lands in the first bucket whose flag matches. For
          // example, an item that is both shared and hidden is listed only with the shared
          // devices.
          when {
            item.isShared -> {
              sharedDevices.add(item)
            }

            item.isLocalDev -> {
              localDevices.add(item)
            }

            item.isHide -> {
              hiddenDevices.add(item)
          }
              item.isGHADev -> {
                ghaDevices.add(item)
            }

            else -> {
              adminDevices.add(item)
            }
          }
        } catch (e: Exception) {
          // If reading an item's flags throws, that item is left out and the remaining items are
          // still sorted.
          e.printStackTrace()
        }
      }
    // True only when no regular devices remain and at least one is hidden. For example, 0 regular
    // and 2 hidden gives true, while 1 regular and 2 hidden gives false.
    val isAllHidden = adminDevices.isEmpty() && hiddenDevices.isNotEmpty()
    // A hide tip is added only when hidden devices exist. If the room's hide layout is open, the
    // tip follows the hidden devices. If it is closed, the hidden devices are left out and the tip
    // follows the regular ones.
    when {
      hiddenDevices.isEmpty() -> {
        shownData.addAll(adminDevices)
      }

      room.isDeviceOpenHideLayout -> {
        shownData.addAll(adminDevices)
        shownData.addAll(hiddenDevices)
        shownData.add(HomeUIHideTip(isAllHidden, true, room))
      }

      else -> {
        shownData.addAll(adminDevices)
        shownData.add(HomeUIHideTip(isAllHidden, false, room))
      }
    }
    if (hiddenDevices.isNotEmpty()) {
      logDevList("HomeUIHideTip:isallhide:${isAllHidden},room.isDeviceOpenHideLayout:${room.isDeviceOpenHideLayout}, Room:${room.name}")
    }

    if (localDevices.isNotEmpty()) {
      shownData.add(HomeUIDeviceLocalTip())
      shownData.addAll(localDevices)
    }

    if (sharedDevices.isNotEmpty()) {
      shownData.add(HomeUIShareTip())
      shownData.addAll(sharedDevices)
    }

    if (ghaDevices.isNotEmpty()) {
      shownData.add(HomeUIGHATip())
      shownData.addAll(ghaDevices)
    }

    return shownData
  }
}
