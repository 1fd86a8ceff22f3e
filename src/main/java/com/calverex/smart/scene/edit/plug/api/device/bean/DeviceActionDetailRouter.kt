/*
 * Parameters of a scene plug router's launch (DeviceActionDetailRouter); no router in the tree reads them.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

class DeviceActionDetailRouter
