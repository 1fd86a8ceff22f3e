/*
 * The style of the home device list's items.
 */
package com.calverex.smart.device.list.api.ui

interface DeviceInfoHolder
