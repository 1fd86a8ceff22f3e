/*
 * The one listener of the device data service's list updates (AbsDeviceDataService.setDataUpdateListener).
 */
package com.calverex.smart.device.list.api.data

interface IDataUpdateListener
