/*
 * A device's Matter information, as the info manager's contract names it; no caller reads a field.
 */
package com.calverex.smart.device.info

class DeviceMatterInfoBean
