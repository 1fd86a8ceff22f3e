/* The end of the home device list (NaLastDelegate's row). */
package com.calverex.smart.device.list.api.bean.ui

class HomeUILastTip : IHomeUIItem
