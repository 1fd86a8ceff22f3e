/*
 * The older device list's data of a home, as its request callback hands it on.
 */
package com.tuya.smart.device.list.api.data

interface IDeviceListDataSource
