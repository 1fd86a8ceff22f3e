/*
 * Told how the device list maps its devices or groups (T) to list items; registered with the device
 * data service (AbsDeviceDataService.addDeviceMapperListener / addGroupMapperListener).
 */
package com.calverex.smart.device.list.api

interface OnDataMapperListener<T>
