/*
 * Told when the device list applies new data.
 */
package com.calverex.smart.device.list.api.ui

interface IDeviceDataApplyListener
