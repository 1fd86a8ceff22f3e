/*
 * The older device list's business manager, as its client hands it out.
 */
package com.tuya.smart.homepage.device.list.usecase

interface ITuyaDeviceListBizManager
