/* The tip over the devices shared with this home. */
package com.calverex.smart.device.list.api.bean.ui

class HomeUIShareTip : IHomeUIItem
