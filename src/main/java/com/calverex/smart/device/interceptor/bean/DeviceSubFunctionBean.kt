/*
 * The data of a device's sub-function page, handed through the interceptor contract; no caller reads a field.
 */
package com.calverex.smart.device.interceptor.bean

class DeviceSubFunctionBean
