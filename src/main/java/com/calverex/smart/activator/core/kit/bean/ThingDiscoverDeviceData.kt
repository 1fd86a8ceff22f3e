/*
 * A device that the Bluetooth scan found, as the scan keeps it by its unique id.
 */
package com.calverex.smart.activator.core.kit.bean

class ThingDiscoverDeviceData
