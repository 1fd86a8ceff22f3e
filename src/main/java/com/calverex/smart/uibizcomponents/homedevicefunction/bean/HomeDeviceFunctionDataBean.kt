package com.calverex.smart.uibizcomponents.homedevicefunction.bean

/** One function item of a device card's function list: its icon, name and status with their colours. */
class HomeDeviceFunctionDataBean {
    var icon: CharSequence? = ""
    var iconColor: Int = 0
    var title: CharSequence? = ""
    var titleColor: Int = 0
    var status: CharSequence? = ""
    var statusColor: Int = 0
    var description: String = ""
}
