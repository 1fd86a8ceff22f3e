/*
 * An accessory of a device, as the accessories manager's contract names it; no caller reads a field.
 */
package com.calverex.smart.device.accessories.bean

class AccessoryBean
