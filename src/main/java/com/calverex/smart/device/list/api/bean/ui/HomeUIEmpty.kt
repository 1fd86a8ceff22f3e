/* The device list of a room with no devices: the home (relation id) and whether its user may add some. */
package com.calverex.smart.device.list.api.bean.ui

class HomeUIEmpty(val relationId: String, val isAdmin: Boolean) : IHomeUIItem
