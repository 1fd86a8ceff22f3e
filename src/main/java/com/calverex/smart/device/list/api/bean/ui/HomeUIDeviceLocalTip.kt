/* The tip over the devices found on the local network (NaLocalDevicesTipDelegate's row). */
package com.calverex.smart.device.list.api.bean.ui

class HomeUIDeviceLocalTip : IHomeUIItem
