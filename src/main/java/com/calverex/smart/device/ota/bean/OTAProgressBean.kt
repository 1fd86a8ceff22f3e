/*
 * An OTA result of the OTA manager's contract; no caller reads a field.
 */
package com.calverex.smart.device.ota.bean

class OTAProgressBean
