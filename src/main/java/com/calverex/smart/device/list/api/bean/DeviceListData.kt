/* What the home device list shows after a refresh: its rooms and the cards. */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

class DeviceListData(val rooms: List<IRoomUIBean>, val list: List<HomeItemUIBean>)
